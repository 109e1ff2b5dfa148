/*
 * Shows a list of localized strings as selectable cards, each with its text as title, its key as
 * subtitle and a check icon on at most one row. The selection is an index held in
 * selectedPosition, where -1 means none. A click only reports the row to the registered listener.
 * The caller marks it by calling setSelectedPosition, which rebinds every row so the icon moves.
 * getSelectedCard reads the same index back from the list.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.LocalizedString;

import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LocalizedString> cards;
    private OnItemClickListener listener;
    /**
     * -1 means no card is selected. Any other value is used as an index into cards, so it must
     * stay inside the list while it is set.
     */
    private int selectedPosition = -1;

    public BankCardAdapter(Context context, List<LocalizedString> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders from createHolder.
        bindViewHolder((BankCardViewHolder) holder, position);
    }

    public BankCardViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_card, parent, false);
        return new BankCardViewHolder(itemView);
    }

    public void bindViewHolder(BankCardViewHolder holder, int position) {
        LocalizedString card = cards.get(position);
        holder.title.setText(card.getText());
        holder.subtitle.setText(card.getKey());
        // INVISIBLE rather than GONE keeps the icon's space in the layout on unchecked rows.
        holder.checkIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    // The position sent is the one captured at bind time. The adapter does not
                    // change the selection itself.
                    listener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public LocalizedString getSelectedCard() {
        // Returns null when nothing is selected; otherwise reads cards at that index, so a value
        // of 2 gives the third card.
        if(selectedPosition == -1) return null;
        return cards.get(selectedPosition);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Every row is rebound rather than only the old and new ones, since the previous index is
        // not kept.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class BankCardViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView checkIcon;
        public BankCardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            checkIcon = itemView.findViewById(R.id.iv_check);
        }
    }
}

/*
 * Shows a list of SettingItem rows in a RecyclerView using one of two row layouts per item. Items
 * whose badge is 0 get a plain title and subtitle card, and all others get a card that also has a
 * header and an icon. getItemViewType picks the type from the badge, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills whichever holder it receives. Row
 * clicks are sent, with their position, to the listener from setOnItemClickListener. That listener
 * is read at click time, so it can be set or replaced whenever the host likes.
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
import com.galsato.unitconverter.model.SettingItem;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener itemClickListener;
    private List<SettingItem> items;
    private Context context;

    public SettingAdapter(Context context, List<SettingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before its data exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SettingItem item = items.get(position);
        // The holder class follows the view type from getItemViewType, so badge-0 rows only get
        // title and subtitle.
        if (viewHolder instanceof CardViewHolder) {
            CardViewHolder holder = (CardViewHolder) viewHolder;
            holder.title.setText(item.getLabel());
            holder.subtitle.setText(item.getDetail());
        }else if (viewHolder instanceof RecommendViewHolder){
            RecommendViewHolder holder = (RecommendViewHolder) viewHolder;
            holder.headerTitle.setText(item.getHint());
            // The header is hidden only when the hint equals the empty string; a null hint is not
            // equal to it, so the header stays visible.
            holder.headerView.setVisibility("".equals(item.getHint())?View.GONE:View.VISIBLE);
            holder.title.setText(item.getLabel());
            holder.subtitle.setText(item.getDetail());
            // An icon of 0 means no resource, and the image is cleared so that a reused holder
            // does not keep the icon of an earlier row.
            if (item.getIcon()!=0){
                holder.icon.setImageResource(item.getIcon());
            }else {
                holder.icon.setImageBitmap(null);
            }
        }

        // Each bind sets a new click listener on the row, replacing the previous one, and it
        // reports the position passed to this bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that happen before any listener is set are dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(viewHolder.itemView, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Badge 0 maps to type 0 and any other badge maps to type 1. onCreateViewHolder relies on
        // only these two values appearing.
        return items.get(position).getBadge() == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                view = layoutInflater.inflate(R.layout.adapter_setting_card, parent, false);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.adapter_setting_card_recommend, parent, false);
                break;
        }
        // Because getItemViewType only returns 0 or 1, the view is always inflated before a holder
        // is built.
        return viewType == 0 ? new CardViewHolder(view) : new RecommendViewHolder(view);
    }

    public SettingItem getItem(int position) {
        // Returns null when there is no list at all.
        return items == null ? null : items.get(position);
    }

    /**
     * Holder for type 1 rows. It adds a header view and title, whose visibility follows the item's
     * hint, and an icon view.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        View headerView;
        TextView headerTitle;
        ImageView icon;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            this.headerView = itemView.findViewById(R.id.item_header);
            this.headerTitle = (TextView) itemView.findViewById(R.id.tv_title_header);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_app);
        }
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView subtitle;

        public CardViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }
    }

    /**
     * Receives the clicked row view and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

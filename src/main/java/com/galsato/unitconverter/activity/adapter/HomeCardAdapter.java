/*
 * Shows one card per section name. Each item names a string resource for the title and, as ic_
 * plus the name plus _p, a mipmap for the icon. A click on a card passes its view and bind-time
 * index to the listener registered with setOnItemClickListener. setItems swaps the list and
 * rebinds every card.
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

import java.util.List;

public class HomeCardAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private Context context;

    public HomeCardAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HomeCardViewHolder) holder, position);
    }

    public HomeCardViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_card, parent, false);
        return new HomeCardViewHolder(itemView);
    }

    public void bindViewHolder(HomeCardViewHolder holder, int position) {
        String s = items.get(position);
        // For example, an item named area resolves the string area here and the mipmap ic_area_p
        // below.
        int resId = context.getResources().getIdentifier(s, "string", context.getPackageName());
        holder.title.setText(resId);

        int iconId = context.getResources().getIdentifier("ic_" + s + "_p", "mipmap", context.getPackageName());
        holder.sectionIcon.setImageResource(iconId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before a listener is set are ignored.
                if(listener != null) listener.onItemClick(holder.itemView, position);
            }
        });
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private HomeCardClickListener listener;

    public void setOnItemClickListener(HomeCardClickListener listener) {
        this.listener = listener;
    }

    public interface HomeCardClickListener {
        void onItemClick(View view, int position);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Every card is rebound, which also reattaches the click handlers with the new indexes.
        this.notifyDataSetChanged();
    }

    class HomeCardViewHolder extends RecyclerView.ViewHolder {
        ImageView sectionIcon;
        TextView title;
        public HomeCardViewHolder(View itemView) {
            super(itemView);
            sectionIcon = itemView.findViewById(R.id.iv_section);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}

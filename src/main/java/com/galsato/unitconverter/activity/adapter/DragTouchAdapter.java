/*
 * Lists names in a SwipeMenuRecyclerView whose rows can be reordered by dragging a handle. In mode
 * 0 each item names a string resource for its title and, with an ic_ prefix and _p suffix, a
 * mipmap for its icon. In any other mode the item is a currency code whose lowercased form names
 * both resources, and missing ones leave an empty title and no icon. createHolder gives each
 * holder the recycler view, so that touching the handle can start a drag on it.
 */
package com.galsato.unitconverter.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class DragTouchAdapter extends RecyclerView.Adapter {

    private SwipeMenuRecyclerView recyclerView;
    private List<String> items;
    /**
     * 0 selects the section lookup; every other value selects the currency-code lookup.
     */
    private int mode = 0;

    public DragTouchAdapter(SwipeMenuRecyclerView recyclerView, List<String> items, int mode) {
        this.recyclerView = recyclerView;
        this.items = items;
        this.mode = mode;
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
        bindViewHolder((DragTouchViewHolder) holder, position);
    }

    public DragTouchViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_touch, parent, false);
        DragTouchViewHolder holder = new DragTouchViewHolder(itemView);
        // This is set before the holder is returned, so the first touch on the handle already has
        // a view to drag in.
        holder.menuRecyclerView = recyclerView;
        return holder;
    }

    public void bindViewHolder(DragTouchViewHolder holder, int position) {
        if(mode == 0) {
            String s = items.get(position);
            // The item is used as the resource name as it stands. For example, speed looks up the
            // string speed and the mipmap ic_speed_p.
            int resId = recyclerView.getResources().getIdentifier(s, "string", recyclerView.getContext().getPackageName());
            holder.title.setText(resId);
            int iconId = recyclerView.getResources().getIdentifier("ic_" + s + "_p", "mipmap", recyclerView.getContext().getPackageName());
            holder.icon.setImageResource(iconId);

        } else {
            String s = items.get(position);
            // TRY becomes TRY_ and then try_, since try is a Java keyword and cannot name a
            // resource.
            if("TRY".equalsIgnoreCase(s)) {
                s = s + "_";
            }
            int resId = recyclerView.getResources().getIdentifier(s.toLowerCase(), "string", recyclerView.getContext().getPackageName());
            if(resId != 0) {
                holder.title.setText(resId);
            } else {
                holder.title.setText("");
            }
            int iconId = recyclerView.getResources().getIdentifier(s.toLowerCase(), "mipmap", recyclerView.getContext().getPackageName());
            if(iconId != 0) {
                holder.icon.setImageResource(iconId);
            } else {
                // Clearing the image stops a reused row from keeping another currency's icon.
                holder.icon.setImageBitmap(null);
            }
        }
    }

    static class DragTouchViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        ImageView icon;
        TextView title;
        SwipeMenuRecyclerView menuRecyclerView;
        public DragTouchViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            itemView.findViewById(R.id.iv_touch).setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // The drag starts on press, without waiting for a long press.
                menuRecyclerView.startDrag(this);
            }
            // Returning false leaves the event unconsumed, so the handle's own touch handling
            // still runs.
            return false;
        }
    }
}

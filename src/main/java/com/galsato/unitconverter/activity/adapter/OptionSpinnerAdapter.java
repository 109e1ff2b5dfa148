/*
 * Shows a list of plain strings, one per row, each in a single TextView, and reuses row views
 * through a holder stored in the view's tag.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsato.unitconverter.R;

import java.util.List;

public class OptionSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public OptionSpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override public int getCount() {
        // A null list yields an empty spinner instead of failing here; getItem and getView still
        // index the list directly.
        return items == null ? 0 : items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder = null;
        View view = null;
        if(convertView == null) {
            holder = new SpinnerViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_spinner_item, null);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        // Set on every call, since a reused view still shows the text of the row it last
        // displayed.
        holder.title.setText(items.get(position));
        return view;
    }

    class SpinnerViewHolder {
        TextView title;
    }
}

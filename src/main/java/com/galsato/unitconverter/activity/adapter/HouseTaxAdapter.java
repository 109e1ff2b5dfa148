/*
 * Feeds a list of labelled cost rows built from one CostBreakdown, in one of two fixed layouts
 * chosen by type: 0 gives six rows, and any other value gives nine. getView inflates or reuses a
 * row and puts a placeholder amount in the subtitle. It then hands off to bindSimpleItem or
 * bindFullItem, which set the title for the position and, when a model is present, replace the
 * placeholder with the matching whole-number figure. setModel swaps the breakdown and asks the
 * list to redraw, so rows shown before a model arrives keep the placeholder until then.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.CostBreakdown;
import com.galsato.unitconverter.util.NumberUtil;

public class HouseTaxAdapter extends BaseAdapter {
    private Context context;
    /**
     * Row layout selector fixed at construction and read by both getCount and getView, so the two
     * always agree: 0 picks the six-row set, anything else the nine-row set.
     */
    private int type;
    /**
     * May be null; every bind checks it before reading a figure.
     */
    private CostBreakdown model;

    public HouseTaxAdapter(Context context, int type, CostBreakdown model) {
        this.context = context;
        this.type = type;
        this.model = model;
    }

    public void setModel(CostBreakdown model) {
        this.model = model;
        notifyDataSetChanged();
    }

    /**
     * Must match the cases in the bind method chosen by type, or some positions would get no
     * title: 6 rows for type 0, 9 otherwise.
     */
    @Override public int getCount() {
        return type == 0 ? 3 * 2 : 3 * 3;
    }

    /**
     * Every row shows a different field of the same breakdown, so the whole model is returned for
     * any position.
     */
    @Override public Object getItem(int position) {
        return model;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder = null;
        View view = null;
        if(convertView == null) {
            holder = new ResultViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_house_tax, null);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ResultViewHolder) convertView.getTag();
        }

        // Reset first because a reused row still holds its previous figure; when model is null the
        // bind methods leave this placeholder in place.
        holder.subtitle.setText(R.string.invalid_amount);
        if (type == 0) {
            bindSimpleItem(holder, position);
        } else {
            bindFullItem(holder, position);
        }

        return view;
    }

    /**
     * Six-row set: price, deed tax, stamp duty, notary fees, the agency handling fee read from
     * getOther, and the total. Each figure is the integer part of NumberUtil.roundNumber(value,
     * 1); intValue() drops any fraction, so a rounded 1234.6 shows as 1234.
     */
    private void bindSimpleItem(ResultViewHolder holder, int position) {
        switch (position) {
            case 0 :
                holder.title.setText(R.string.house_total_price);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getTotalPrice(), 1).intValue()+"");
                break;
            case 1 :
                holder.title.setText(R.string.deed_tax);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getDeedTax(), 1).intValue()+"");
                break;
            case 2 :
                holder.title.setText(R.string.stamp_duty);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getStampDuty(), 1).intValue()+"");
                break;
            case 3 :
                holder.title.setText(R.string.notary_fees);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getNotaryFee(), 1).intValue()+"");
                break;
            case 4 :
                holder.title.setText(R.string.agency_handling_fee);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getOther(), 1).intValue()+"");
                break;
            case 5 :
                holder.title.setText(R.string.total_taxes_and_fees);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getTotal(), 1).intValue()+"");
                break;
        }
    }

    /**
     * Nine-row set: adds income tax, the VAT surcharge from getTax, the agency fee read from
     * getInsurance and land price, and leaves out the getOther row. Figures are cut to whole
     * numbers the same way as in bindSimpleItem.
     */
    private void bindFullItem(ResultViewHolder holder, int position) {
        switch (position) {
            case 0 :
                holder.title.setText(R.string.house_total_price);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getTotalPrice(), 1).intValue()+"");
                break;
            case 1 :
                holder.title.setText(R.string.deed_tax);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getDeedTax(), 1).intValue()+"");
                break;
            case 2 :
                holder.title.setText(R.string.personal_tax);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getIncomeTax(), 1).intValue()+"");
                break;
            case 3 :
                holder.title.setText(R.string.vat_surcharge);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getTax(), 1).intValue()+"");
                break;
            case 4 :
                holder.title.setText(R.string.stamp_duty);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getStampDuty(), 1).intValue()+"");
                break;
            case 5 :
                holder.title.setText(R.string.notary_fees);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getNotaryFee(), 1).intValue()+"");
                break;
            case 6 :
                holder.title.setText(R.string.agency_fees);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getInsurance(), 1).intValue()+"");
                break;
            case 7 :
                holder.title.setText(R.string.land_price);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getLandPrice(), 1).intValue()+"");
                break;
            case 8 :
                holder.title.setText(R.string.total_taxes_and_fees);
                if (model != null)
                    holder.subtitle.setText(NumberUtil.roundNumber(model.getTotal(), 1).intValue()+"");
                break;
        }
    }

    /**
     * Kept in the row view's tag so a reused row skips the findViewById lookups.
     */
    class ResultViewHolder {
        TextView title, subtitle;
    }
}

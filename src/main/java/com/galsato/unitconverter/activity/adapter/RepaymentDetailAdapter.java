/*
 * Lists a loan's repayment schedule, one row per entry of the InstallmentModel's monthly payment
 * array, each titled with a 1-based month number and showing that month's amount.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.InstallmentModel;
import com.galsato.unitconverter.util.NumberUtil;

public class RepaymentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Must not be null: getItemCount and onBindViewHolder read its payment array without checks.
     */
    private InstallmentModel model;

    public RepaymentDetailAdapter(Context context, InstallmentModel model) {
        this.context = context;
        this.model = model;
    }

    @Override public int getItemCount() {
        return model.getMonthlyPayments().length;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_repayment_detail, parent, false);
        return new RepaymentViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepaymentViewHolder viewHolder = (RepaymentViewHolder)holder;

        // repayment_month is used as a format pattern with the month as its argument, so position
        // 0 becomes month 1.
        String title = String.format(context.getString(R.string.repayment_month), (position + 1));
        viewHolder.title.setText(title);
        double repaymentData = model.getMonthlyPayments()[position];
        // Shows the value from NumberUtil.roundNumber(..., 1) as it is, without cutting it to a
        // whole number or applying formatNumber.
        viewHolder.repayment.setText(NumberUtil.roundNumber(repaymentData, 1)+"");
    }

    class RepaymentViewHolder extends RecyclerView.ViewHolder {
        TextView title, repayment;

        public RepaymentViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            repayment = (TextView) itemView.findViewById(R.id.tv_repayment);
        }
    }
}

/*
 * Builds a fixed six-row table comparing two repayment plans side by side: the left column reads
 * model and the right reads compareModel. Row 0 is a header of column labels. Rows 1 to 5 show
 * months, monthly repayment, monthly decrease, total interest and total payment, or a placeholder
 * while model is null. Row 2 reveals a first-month note, and row 3 shows a detail button on a
 * taller row. Clicks go to an optional OnItemClickListener, and updateModels swaps both plans and
 * redraws every row.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.InstallmentModel;
import com.galsato.unitconverter.util.NumberUtil;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private InstallmentModel model;
    /**
     * Read only inside the model != null checks, so it must be non-null whenever model is.
     */
    private InstallmentModel compareModel;

    /**
     * Read at click time rather than at bind time, so setClickListener can be called before or
     * after rows are bound.
     */
    private OnItemClickListener clickListener;

    public ResultAdapter(Context context, InstallmentModel model, InstallmentModel compareModel) {
        this.context = context;
        this.model = model;
        this.compareModel = compareModel;
    }

    @Override public int getItemCount() {
        return 6;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_installment, parent, false);
        return new InstallmentViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InstallmentViewHolder viewHolder = (InstallmentViewHolder)holder;
        // Header labels are grey and value rows orange; both branches set the colour because
        // holders are reused across positions.
        if (position == 0) {
            viewHolder.equalPayment.setTextColor(context.getResources().getColor(R.color.darkgray));
            viewHolder.equalPrincipal.setTextColor(context.getResources().getColor(R.color.darkgray));
        } else {
            viewHolder.equalPayment.setTextColor(context.getResources().getColor(R.color.theme_orange_color));
            viewHolder.equalPrincipal.setTextColor(context.getResources().getColor(R.color.theme_orange_color));
        }

        if (position == 2) {
            viewHolder.firstMonth.setVisibility(View.VISIBLE);
        } else {
            viewHolder.firstMonth.setVisibility(View.GONE);
        }

        if (position == 3) {
            viewHolder.repaymentDetail.setVisibility(View.VISIBLE);
            // Row 3 gets the taller extension height to fit its button, and every other row gets
            // the normal height. The params are replaced on each bind because a reused holder may
            // carry the other size.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.installment_item_extension_height));
            viewHolder.itemView.setLayoutParams(lp);
        } else {
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.installment_item_height));
            viewHolder.itemView.setLayoutParams(lp);
            viewHolder.repaymentDetail.setVisibility(View.GONE);
        }

        // The detail button only responds once a plan is present.
        if (model != null)
            viewHolder.repaymentDetail.setEnabled(true);
        else
            viewHolder.repaymentDetail.setEnabled(false);

        // Placeholders go in first, so value rows keep them while model is null and a reused
        // holder never shows an old figure.
        viewHolder.equalPayment.setText(R.string.invalid_amount);
        viewHolder.equalPrincipal.setText(R.string.invalid_amount);

        switch (position) {
            case 0 :
                viewHolder.title.setText(R.string.loan_details);
                viewHolder.equalPayment.setText(R.string.principal_and_interest);
                viewHolder.equalPrincipal.setText(R.string.equal_principal);
                break;
            case 1 :
                viewHolder.title.setText(R.string.repayment_period);
                if (model != null) {
                    // The period is shown in months: 20 years gives 240.
                    viewHolder.equalPayment.setText((model.getYears() * 12) + "");
                    viewHolder.equalPrincipal.setText((compareModel.getYears() * 12) + "");
                }
                break;
            case 2 :
                viewHolder.title.setText(R.string.monthly_repayment);
                if (model != null) {
                    viewHolder.equalPayment.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(model.getMonthlyRepayment(), 1)));
                    // The two columns use different getters: getMonthlyRepayment for model and
                    // getMonthlyPayment for compareModel.
                    viewHolder.equalPrincipal.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(compareModel.getMonthlyPayment(), 1)));
                }
                break;
            case 3 :
                viewHolder.title.setText(R.string.decrease);
                if (model != null) {
                    // The left plan's monthly decrease is a fixed 0.0 rather than a value read
                    // from the model.
                    viewHolder.equalPayment.setText("0.0");
                    viewHolder.equalPrincipal.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(compareModel.getMonthlyDecrease(), 1)));
                }
                break;
            case 4 :
                viewHolder.title.setText(R.string.total_interest);
                if (model != null) {
                    viewHolder.equalPayment.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(model.getTotalInterest(), 1)));
                    viewHolder.equalPrincipal.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(compareModel.getTotalInterest(), 1)));
                }
                break;
            case 5 :
                viewHolder.title.setText(R.string.total_payment);
                if (model != null) {
                    viewHolder.equalPayment.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(model.getTotalPayment(), 1)));
                    viewHolder.equalPrincipal.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(compareModel.getTotalPayment(), 1)));
                }
                break;
        }

        // Listeners are set anew on every bind; the row listener passes on the position captured
        // for this bind.
        viewHolder.repaymentDetail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onDetailClick(viewHolder.repaymentDetail);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(viewHolder.itemView, position);
            }
        });
    }

    public void setClickListener(OnItemClickListener l) {
        this.clickListener = l;
    }

    /**
     * Both plans are replaced together and every row is rebound, since each row reads both.
     */
    public void updateModels(InstallmentModel model, InstallmentModel compareModel) {
        this.model = model;
        this.compareModel = compareModel;

        notifyDataSetChanged();
    }

    class InstallmentViewHolder extends RecyclerView.ViewHolder {
        TextView title, equalPayment, equalPrincipal, firstMonth;
        Button repaymentDetail;

        public InstallmentViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_title);
            equalPayment = (TextView) itemView.findViewById(R.id.tv_equal_payment);
            equalPrincipal = (TextView) itemView.findViewById(R.id.tv_equal_interest);
            firstMonth = (TextView) itemView.findViewById(R.id.tv_first_month);
            repaymentDetail = (Button) itemView.findViewById(R.id.bt_repayment_detail);
        }
    }

    /**
     * Callbacks for a tap on a whole row, with its position, and for a tap on row 3's detail
     * button.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onDetailClick(View detail);
    }
}

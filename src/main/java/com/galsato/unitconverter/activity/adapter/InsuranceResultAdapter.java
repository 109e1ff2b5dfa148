/*
 * Fills an eight-row table of social-insurance contributions for an AdapterView: a header row,
 * five insurance rows, a provident-fund row and a total row, each with a personal and a company
 * column. Rates come from the InsuranceModel and amounts from two BodyMeasurements results, one
 * per column. The two setters replace either source and call notifyDataSetChanged so the list runs
 * getView again for its rows. Rows are built through a view holder kept in the row view's tag.
 * Each row first resets its amounts to the placeholder text, so a reused view does not show
 * another row's numbers.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.BodyMeasurements;
import com.galsato.unitconverter.model.InsuranceModel;
import com.galsato.unitconverter.util.NumberUtil;

public class InsuranceResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * These two results feed the personal and company amount columns; either may be null, and then
     * rows 1 to 7 keep the placeholder in that column.
     */
    private BodyMeasurements personalResult;
    private BodyMeasurements companyResult;
    /**
     * Source of the rates in rows 1 to 6; getView reads it for those rows without a null check, so
     * it must be set whenever they are drawn.
     */
    private InsuranceModel insuranceModel;

    public InsuranceResultAdapter(Context context, InsuranceModel insuranceModel, BodyMeasurements personalResult, BodyMeasurements companyResult) {
        this.context = context;
        this.insuranceModel = insuranceModel;
        this.personalResult = personalResult;
        this.companyResult = companyResult;
    }

    /**
     * Swaps the rate source and asks the list to redraw, so the rate columns are rebuilt from the
     * new model.
     */
    public void setInsuranceModel(InsuranceModel insuranceModel) {
        this.insuranceModel = insuranceModel;
        notifyDataSetChanged();
    }

    /**
     * Replaces both column results at once; passing null for one leaves that column showing the
     * placeholder after the redraw.
     */
    public void setResults(BodyMeasurements personalResult, BodyMeasurements companyResult) {
        this.personalResult = personalResult;
        this.companyResult = companyResult;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed row count: header 0, insurance rows 1 to 5, provident fund 6 and total 7, one for
        // each case of the switch in getView.
        return 8;
    }

    @Override
    public Object getItem(int i) {
        return personalResult;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InsuranceBreakdownViewHolder viewHolder = null;
        // A null view means there is nothing to reuse: the layout is inflated, its five text views
        // are looked up once and the holder is stored in the tag, so reused views skip the
        // findViewById calls.
        if(view == null){
            viewHolder = new InsuranceBreakdownViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_salary, null);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.personalAmount = (TextView) view.findViewById(R.id.tv_insurance_person);
            viewHolder.personalRate = (TextView) view.findViewById(R.id.tv_rate_person);
            viewHolder.companyAmount = (TextView) view.findViewById(R.id.tv_insurance_company);
            viewHolder.companyRate = (TextView) view.findViewById(R.id.tv_rate_company);

            view.setTag(viewHolder);
        }else {
            viewHolder = (InsuranceBreakdownViewHolder) view.getTag();
        }
        // The header row holds column labels in the plain text colour, while value rows use the
        // orange theme colour; both branches set a colour because a reused view may come from the
        // other kind of row.
        if(i == 0){
            viewHolder.personalAmount.setTextColor(context.getResources().getColor(R.color.text_color));
            viewHolder.companyAmount.setTextColor(context.getResources().getColor(R.color.text_color));
        }else {
            viewHolder.personalAmount.setTextColor(context.getResources().getColor(R.color.theme_orange_color));
            viewHolder.companyAmount.setTextColor(context.getResources().getColor(R.color.theme_orange_color));
        }
        // Reset before the switch: when a result is null the switch leaves this placeholder
        // instead of whatever the reused view showed before.
        viewHolder.personalAmount.setText(R.string.invalid_amount);
        viewHolder.companyAmount.setText(R.string.invalid_amount);

        // The header and total rows have no rate, so their rate views are hidden with INVISIBLE,
        // which keeps the space they take in the row layout.
        if(i == 0 || i == 7){
            viewHolder.personalRate.setVisibility(View.INVISIBLE);
            viewHolder.companyRate.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.personalRate.setVisibility(View.VISIBLE);
            viewHolder.companyRate.setVisibility(View.VISIBLE);
        }

        switch (i){
            case 0:
                viewHolder.title.setText(R.string.pay_item);
                viewHolder.personalAmount.setText(R.string.personal_pay);
                viewHolder.companyAmount.setText(R.string.business_pay);
                break;
            case 1:
                viewHolder.title.setText(R.string.pension);
                // Rates are fractions shown as percentages by plain double concatenation, for
                // example 0.25 * 100 gives 25.0 and the text "25.0%".
                viewHolder.personalRate.setText(insuranceModel.getPensionInsurance() * 100 + "%");
                viewHolder.companyRate.setText(insuranceModel.getPensionInsuranceCompany() * 100 + "%");

                if(personalResult != null){
                    // Amounts go through roundNumber with 0 as its second argument and then
                    // formatNumber; rows 2 to 7 follow the same pattern for their own getter.
                    viewHolder.personalAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(personalResult.getPension(), 0)));
                }
                if(companyResult != null){
                    viewHolder.companyAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(companyResult.getPension(), 0)));
                }
                break;
            case 2:
                viewHolder.title.setText(R.string.medical);
                viewHolder.personalRate.setText(insuranceModel.getMedicalInsurance() * 100 + "%");
                viewHolder.companyRate.setText(insuranceModel.getMedicalInsuranceCompany() * 100 + "%");

                if(personalResult != null){
                    viewHolder.personalAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(personalResult.getMedical(), 0)));
                }
                if(companyResult != null){
                    viewHolder.companyAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(companyResult.getMedical(), 0)));
                }
                break;
            case 3:
                viewHolder.title.setText(R.string.unemployed);
                viewHolder.personalRate.setText(insuranceModel.getUnemployedInsurance() * 100 + "%");
                viewHolder.companyRate.setText(insuranceModel.getUnemployedInsuranceCompany() * 100 + "%");

                if(personalResult != null){
                    viewHolder.personalAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(personalResult.getUnemployment(), 0)));
                }
                if(companyResult != null){
                    viewHolder.companyAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(companyResult.getUnemployment(),  0)));
                }
                break;
            case 4:
                viewHolder.title.setText(R.string.work_injury);
                viewHolder.personalRate.setText(insuranceModel.getWorkInjuryInsurance() * 100 + "%");
                viewHolder.companyRate.setText(insuranceModel.getWorkInjuryInsuranceCompany() * 100 + "%");

                if(personalResult != null){
                    viewHolder.personalAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(personalResult.getWorkInjury(), 0)));
                }
                if(companyResult != null){
                    viewHolder.companyAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(companyResult.getWorkInjury(),  0)));
                }
                break;
            case 5:
                viewHolder.title.setText(R.string.fertility);
                viewHolder.personalRate.setText(insuranceModel.getFertilityInsurance() * 100 + "%");
                viewHolder.companyRate.setText(insuranceModel.getFertilityInsuranceCompany() * 100 + "%");

                if(personalResult != null){
                    viewHolder.personalAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(personalResult.getFertility(), 0)));
                }
                if(companyResult != null){
                    viewHolder.companyAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(companyResult.getFertility(),  0)));
                }
                break;
            case 6:
                viewHolder.title.setText(R.string.provident_fund);
                // Unlike rows 1 to 5, the rate passes through roundNumber with 1 before the
                // percent sign, and the single getProvidentFund rate fills both the personal and
                // the company rate views.
                viewHolder.personalRate.setText(NumberUtil.roundNumber(insuranceModel.getProvidentFund() * 100, 1) + "%");
                viewHolder.companyRate.setText(NumberUtil.roundNumber(insuranceModel.getProvidentFund() * 100, 1) + "%");

                if(personalResult != null){
                    viewHolder.personalAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(personalResult.getProvidentFund(), 0)));
                }
                if(companyResult != null){
                    viewHolder.companyAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(companyResult.getProvidentFund(),  0)));
                }
                break;
            case 7:
                // The total row shows only the two getTotal amounts; its rate views were hidden
                // above.
                viewHolder.title.setText(R.string.total_benefits);
                if(personalResult != null){
                    viewHolder.personalAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(personalResult.getTotal(), 0)));
                }
                if(companyResult != null){
                    viewHolder.companyAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(companyResult.getTotal(),  0)));
                }
                break;
        }

        return view;
    }

    /**
     * Holds the five text views of one row; stored in the row view's tag and read back when the
     * view is reused.
     */
    class InsuranceBreakdownViewHolder {
        TextView title;
        TextView personalAmount;
        TextView personalRate;
        TextView companyAmount;
        TextView companyRate;
    }
}

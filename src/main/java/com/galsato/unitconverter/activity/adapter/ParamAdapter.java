/*
 * Lists twelve editable tax and fee rates of a HouseTaxModel: a header row followed by eleven
 * inputs, each tied to one rate. Rates are kept in the model as fractions and shown as
 * percentages. Binding multiplies by 100, and the text watcher divides typed numbers by 100 before
 * calling the matching setter, writing straight into the model object passed in. Tapping an input
 * hands it to the supplied KeyboardController, and each hint shows the rate from a copy taken when
 * the adapter was built.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.HouseTaxModel;

public class ParamAdapter extends RecyclerView.Adapter {
    private Context context;
    private HouseTaxModel model;
    /**
     * Only read for hints; edits go through model's setters and never touch this copy, so the
     * hints keep the rates the adapter started with.
     */
    private HouseTaxModel defaultModel;
    private KeyboardController keyboard;

    public ParamAdapter(Context context, HouseTaxModel model, KeyboardController keyboard) {
        this.context = context;
        this.model = model;
        this.keyboard = keyboard;

        // Copy of the initial values, shown as hints
        try {
            defaultModel = model.copy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public int getItemCount() {
        // One header plus eleven rate rows; must match the cases in bindParam and in its text
        // watcher.
        return 3 * 4;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createParamHolder(parent, viewType);
    }

    /**
     * viewType is ignored: every row uses the same layout, and the header differs only in what
     * bindParam hides.
     */
    public ParamViewHolder createParamHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_house_tax_param, parent, false);
        return new ParamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindParam((ParamViewHolder) holder, position);
    }

    public void bindParam(final ParamViewHolder holder, final int position) {
        // Final local so the click listener below can capture it.
        final EditText input = holder.percentInput;
        holder.percentInput.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                keyboard.attachEditText(input);
            }
        });

        // Row 0 is a header with a bold title, a visible column label and no input; the other rows
        // reverse all three. Both branches set every property so each row gets an explicit state.
        if (position == 0) {
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.percentInput.setVisibility(View.GONE);
        } else {
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.subtitle.setVisibility(View.GONE);
            holder.percentInput.setVisibility(View.VISIBLE);
        }

        switch (position) {
            case 0 :
                holder.title.setText(R.string.tax_and_fee);
                holder.subtitle.setText(context.getString(R.string.proportion) + "(%)");
                break;
            case 1 :
                holder.title.setText(context.getString(R.string.deed_tax) + "(" + context.getString(R.string.low) + ")");
                // Shown as a percentage, so a stored 0.5 becomes 50.0 in the field. Concatenating
                // a double keeps a decimal point, so even whole percentages read like 50.0.
                holder.percentInput.setText(model.getDeedTaxLow() * 100 + "");
                holder.percentInput.setHint(defaultModel.getDeedTaxLow() * 100 + "");
                break;
            case 2 :
                holder.title.setText(context.getString(R.string.deed_tax) + "(" + context.getString(R.string.medium) + ")");
                holder.percentInput.setText(model.getDeedTax() * 100 + "");
                holder.percentInput.setHint(defaultModel.getDeedTax() * 100 + "");
                break;
            case 3 :
                holder.title.setText(context.getString(R.string.deed_tax) + "(" + context.getString(R.string.high) + ")");
                holder.percentInput.setText(model.getDeedTaxHigh() * 100 + "");
                holder.percentInput.setHint(defaultModel.getDeedTaxHigh() * 100 + "");
                break;
            case 4 :
                holder.title.setText(R.string.stamp_duty);
                holder.percentInput.setText(model.getStampTax() * 100 + "");
                holder.percentInput.setHint(defaultModel.getStampTax() * 100 + "");
                break;
            case 5 :
                holder.title.setText(R.string.notary_fees);
                holder.percentInput.setText(model.getNotaryCost() * 100 + "");
                holder.percentInput.setHint(defaultModel.getNotaryCost() * 100 + "");
                break;
            case 6 :
                holder.title.setText(R.string.tax);
                holder.percentInput.setText(model.getIncomeTax() * 100 + "");
                holder.percentInput.setHint(defaultModel.getIncomeTax() * 100 + "");
                break;
            case 7 :
                holder.title.setText(R.string.vat_surcharge);
                holder.percentInput.setText(model.getIncreaseTax() * 100 + "");
                holder.percentInput.setHint(defaultModel.getIncreaseTax() * 100 + "");
                break;
            case 8 :
                holder.title.setText(R.string.agency_fees);
                holder.percentInput.setText(model.getAgentAgencyFee() * 100 + "");
                holder.percentInput.setHint(defaultModel.getAgentAgencyFee() * 100 + "");
                break;
            case 9 :
                holder.title.setText(R.string.land_price);
                holder.percentInput.setText(model.getIntegratedLand() * 100 + "");
                holder.percentInput.setHint(defaultModel.getIntegratedLand() * 100 + "");
                break;
            case 10 :
                holder.title.setText(R.string.agency_handling_fee);
                holder.percentInput.setText(model.getAgencyPropertyRights() * 100 + "");
                holder.percentInput.setHint(defaultModel.getAgencyPropertyRights() * 100 + "");
                break;
            case 11 :
                holder.title.setText(R.string.maintenance_fund);
                holder.percentInput.setText(model.getMaintenanceFund() * 100 + "");
                holder.percentInput.setHint(defaultModel.getMaintenanceFund() * 100 + "");
                break;
        }

        // Added after the text is set, so the setText calls above never reach this watcher. Each
        // later edit rewrites only the one rate for this row's position.
        holder.percentInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                String temp = s.toString().trim();
                // Empty input is ignored, so clearing a field keeps the last rate in the model
                // rather than setting it to zero.
                if (TextUtils.isEmpty(temp)) return;

                double percent = 0;
                // Text that does not parse as a number, such as a lone decimal point, also leaves
                // the model unchanged.
                try {
                    percent = Double.parseDouble(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Back to a fraction: typing 3 stores 0.03, typing 12.5 stores 0.125.
                percent /= 100;

                switch (position) {
                    // The header row has no input and no rate.
                    case 0 : break;
                    case 1 : model.setDeedTaxLow(percent); break;
                    case 2 : model.setDeedTax(percent); break;
                    case 3 : model.setDeedTaxHigh(percent); break;
                    case 4 : model.setStampTax(percent); break;
                    case 5 : model.setNotaryCost(percent); break;
                    case 6 : model.setIncomeTax(percent); break;
                    case 7 : model.setIncreaseTax(percent); break;
                    case 8 : model.setAgentAgencyFee(percent); break;
                    case 9 : model.setIntegratedLand(percent); break;
                    case 10 : model.setAgencyPropertyRights(percent); break;
                    case 11 : model.setMaintenanceFund(percent); break;
                }
            }
        });
    }

    class ParamViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle;
        EditText percentInput;

        public ParamViewHolder(View itemView) {
            super(itemView);
            // Kept out of the recycle pool, so a holder whose watcher captured one position is not
            // handed to another.
            setIsRecyclable(false);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            percentInput = (EditText) itemView.findViewById(R.id.et_percent);

            itemView.setOnClickListener(null);
        }
    }
}

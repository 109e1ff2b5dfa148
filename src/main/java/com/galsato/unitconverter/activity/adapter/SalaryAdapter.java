/*
 * Lets the user edit the personal and company contribution rates of five insurance items in a
 * RecyclerView of six rows, row 0 being a column header. Each rate field shows the current
 * InsuranceModel value times 100, and as its hint the matching value from the object copy()
 * returned at construction. A tap attaches the field to the shared custom number keyboard in
 * decimal mode. A TextWatcher then parses the typed percentage, divides it by 100 and writes it
 * into the InsuranceModel the caller passed in, so code holding that same reference sees the
 * edits.
 */
package com.galsato.unitconverter.activity.adapter;

import android.content.Context;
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
import com.galsato.unitconverter.model.InsuranceModel;

public class SalaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Written in place by the text watcher through its setters; the adapter never replaces this
     * reference.
     */
    private InsuranceModel insuranceModel;
    /**
     * Read only for the field hints, while the watcher writes only to insuranceModel.
     */
    private InsuranceModel defaultModel;
    /**
     * Custom number keyboard shared by every field; the EditText currently attached to it tells
     * the watcher which column was edited.
     */
    private KeyboardController keyboard;
    public SalaryAdapter(Context context, InsuranceModel insuranceModel, KeyboardController keyboard) {
        this.context = context;
        this.insuranceModel = insuranceModel;
        this.keyboard = keyboard;

        // If copy() throws, the exception is printed and defaultModel stays null.
        try {
            defaultModel = insuranceModel.copy();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is created by createParamViewHolder, so the cast holds for all positions.
        bindViewHolder((SalaryParamViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createParamViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Header row 0 plus the five editable insurance rows 1 to 5; there is no provident-fund or
        // total row here.
        return 6;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SalaryParamViewHolder createParamViewHolder(ViewGroup parent, int type){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_salary_param, parent, false);

        return new SalaryParamViewHolder(itemView);
    }

    public void bindViewHolder(SalaryParamViewHolder holder, final int pos){
        // With touch-mode focus off, a tap is delivered as a click instead of first moving focus,
        // so the click listeners below run on each tap and attach the custom keyboard.
        holder.personalRateField.setFocusableInTouchMode(false);
        holder.companyRateField.setFocusableInTouchMode(false);
        // Row 0 is the header: it swaps the two edit fields for labels ending in "(%)" to mark the
        // columns as percentages; both branches set all four visibilities so a row's look does not
        // depend on an earlier bind.
        if(pos == 0){
            holder.personalPayLabel.setVisibility(View.VISIBLE);
            holder.companyPayLabel.setVisibility(View.VISIBLE);
            holder.personalRateField.setVisibility(View.GONE);
            holder.companyRateField.setVisibility(View.GONE);
            holder.title.setText(R.string.pay_item);
            holder.personalPayLabel.setText(context.getString(R.string.personal_pay) + "(%)");
            holder.companyPayLabel.setText(context.getString(R.string.business_pay) + "(%)");
        }else {
            holder.personalPayLabel.setVisibility(View.GONE);
            holder.companyPayLabel.setVisibility(View.GONE);
            holder.personalRateField.setVisibility(View.VISIBLE);
            holder.companyRateField.setVisibility(View.VISIBLE);
        }
        // Final locals so the anonymous click listeners can capture the two fields.
        final EditText personalField = holder.personalRateField;
        final EditText companyField = holder.companyRateField;
        holder.personalRateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap attaches this field to the keyboard and sets its type to DECIMAL again.
                keyboard.attachEditText(personalField);
                keyboard.setType(KeyboardController.KeyboardType.DECIMAL);
            }
        });
        holder.companyRateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.attachEditText(companyField);
                keyboard.setType(KeyboardController.KeyboardType.DECIMAL);
            }
        });

        // One watcher instance is shared by both fields of the row, and the Editable does not say
        // which field changed, so the watcher asks the keyboard for its attached EditText and
        // switches on that view's id.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String valueStr = editable.toString().trim();
                // An empty field is ignored, so clearing a rate leaves the model's previous value
                // in place.
                if(TextUtils.isEmpty(valueStr)){
                    return;
                }
                double d = 0D;
                // Text that does not parse as a double is logged and ignored the same way.
                try {
                    d = Double.parseDouble(valueStr);
                }catch (Exception ex){
                    ex.printStackTrace();
                    return;
                }
                // entered as a percentage
                double value = d / 100;
                EditText editText = keyboard.getEditText();
                // With no field attached there is no way to tell the column, so nothing is
                // written.
                if(editText == null){
                    return;
                }
                // pos is the row captured when this watcher was created; positions without a case
                // here, such as the header, write nothing.
                switch (pos){
                    case 1:
                        switch (editText.getId()){
                            case R.id.et_person:
                                insuranceModel.setPensionInsurance(value);
                                break;
                            case R.id.et_company:
                                insuranceModel.setPensionInsuranceCompany(value);
                                break;
                        }
                        break;
                    case 2:
                        switch (editText.getId()){
                            case R.id.et_person:
                                insuranceModel.setMedicalInsurance(value);
                                break;
                            case R.id.et_company:
                                insuranceModel.setMedicalInsuranceCompany(value);
                                break;
                        }
                        break;
                    case 3:
                        switch (editText.getId()){
                            case R.id.et_person:
                                insuranceModel.setUnemployedInsurance(value);
                                break;
                            case R.id.et_company:
                                insuranceModel.setUnemployedInsuranceCompany(value);
                                break;
                        }
                        break;
                    case 4:
                        switch (editText.getId()){
                            case R.id.et_person:
                                insuranceModel.setWorkInjuryInsurance(value);
                                break;
                            case R.id.et_company:
                                insuranceModel.setWorkInjuryInsuranceCompany(value);
                                break;
                        }
                        break;
                    case 5:
                        switch (editText.getId()){
                            case R.id.et_person:
                                insuranceModel.setFertilityInsurance(value);
                                break;
                            case R.id.et_company:
                                insuranceModel.setFertilityInsuranceCompany(value);
                                break;
                        }
                        break;
                }
            }
        };
        // Current values go into the text and values from defaultModel into the hint, which is
        // shown only while the field is empty.
        switch (pos){
            case 1:
                holder.title.setText(R.string.pension);
                holder.personalRateField.setText(insuranceModel.getPensionInsurance() * 100 + "");
                holder.companyRateField.setText(insuranceModel.getPensionInsuranceCompany() * 100 + "");

                holder.personalRateField.setHint(defaultModel.getPensionInsurance() * 100 + "");
                holder.companyRateField.setHint(defaultModel.getPensionInsuranceCompany() * 100 + "");
                break;
            case 2:
                holder.title.setText(R.string.medical);
                holder.personalRateField.setText(insuranceModel.getMedicalInsurance() * 100 + "");
                holder.companyRateField.setText(insuranceModel.getMedicalInsuranceCompany() * 100 + "");

                holder.personalRateField.setHint(defaultModel.getMedicalInsurance() * 100 + "");
                holder.companyRateField.setHint(defaultModel.getMedicalInsuranceCompany() * 100 + "");
                break;
            case 3:
                holder.title.setText(R.string.unemployed);
                holder.personalRateField.setText(insuranceModel.getUnemployedInsurance() * 100 + "");
                holder.companyRateField.setText(insuranceModel.getUnemployedInsuranceCompany() * 100 + "");

                holder.personalRateField.setHint(defaultModel.getUnemployedInsurance() * 100 + "");
                holder.companyRateField.setHint(defaultModel.getUnemployedInsuranceCompany() * 100 + "");
                break;
            case 4:
                holder.title.setText(R.string.work_injury);
                holder.personalRateField.setText(insuranceModel.getWorkInjuryInsurance() * 100 + "");
                holder.companyRateField.setText(insuranceModel.getWorkInjuryInsuranceCompany() * 100 + "");

                holder.personalRateField.setHint(defaultModel.getWorkInjuryInsurance() * 100 + "");
                holder.companyRateField.setHint(defaultModel.getWorkInjuryInsuranceCompany() * 100 + "");
                break;
            case 5:
                holder.title.setText(R.string.fertility);
                holder.personalRateField.setText(insuranceModel.getFertilityInsurance() * 100 + "");
                holder.companyRateField.setText(insuranceModel.getFertilityInsuranceCompany() * 100 + "");

                holder.personalRateField.setHint(defaultModel.getFertilityInsurance() * 100 + "");
                holder.companyRateField.setHint(defaultModel.getFertilityInsuranceCompany() * 100 + "");
                break;
        }
        // The watcher is attached after the setText calls above, so filling the fields on this
        // bind does not write back into the model.
        holder.personalRateField.addTextChangedListener(watcher);
        holder.companyRateField.addTextChangedListener(watcher);
    }

    /**
     * setIsRecyclable(false) keeps these holders out of the recycled pool, so a field whose
     * watcher captured one pos is not handed to another position through the pool.
     */
    class SalaryParamViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView personalPayLabel;
        TextView companyPayLabel;

        EditText personalRateField;
        EditText companyRateField;

        public SalaryParamViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            personalPayLabel = (TextView) itemView.findViewById(R.id.tv_person);
            companyPayLabel = (TextView) itemView.findViewById(R.id.tv_company);

            personalRateField = (EditText) itemView.findViewById(R.id.et_person);
            companyRateField = (EditText) itemView.findViewById(R.id.et_company);

            itemView.setOnClickListener(null);
        }
    }
}

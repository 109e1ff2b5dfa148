/*
 * Computes a service tax for a whole-number amount typed into an edit field and shows the tax
 * together with either the net or the gross figure. Every text change and checkbox toggle runs
 * recalculate; unlike the insurance screen there is no model or result list, only static
 * InsuranceCalculator calls.
 */
package com.galsato.unitconverter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.SalaryActivityV2;
import com.galsato.unitconverter.util.InsuranceCalculator;
import com.galsato.unitconverter.util.NumberUtil;

public class ServiceTaxFragment extends Fragment implements TextWatcher {
  private EditText amountEdit;
  private TextView taxView, resultView, labelView;
  private CheckBox preTaxCheckBox;

  /**
   * The arguments bundle is empty, and nothing is read back from it.
   */
  public static ServiceTaxFragment newInstance() {
    ServiceTaxFragment fragment = new ServiceTaxFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_service_tax, container, false);
    amountEdit = (EditText) view.findViewById(R.id.et_amount);
    amountEdit.addTextChangedListener(this);
    preTaxCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
    labelView = (TextView) view.findViewById(R.id.tv_result_label);
    taxView = (TextView) view.findViewById(R.id.tv_result_tax);
    resultView = (TextView) view.findViewById(R.id.tv_result);
    amountEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The cast fails unless the host is SalaryActivityV2.
        SalaryActivityV2 activity = (SalaryActivityV2) getActivity();
        activity.numberKeyboard.attachEditText(amountEdit);
      }
    });

    preTaxCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        labelView.setText(preTaxCheckBox.isChecked()? R.string.pre_tax_salary:R.string.after_tax_salary);
        recalculate();
      }
    });
    return view;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    recalculate();
  }

  private void recalculate() {
    String data = amountEdit.getText().toString().trim();
    // Only the two text views are reset, since no results are kept in fields.
    if ("".equals(data)) {
      resultView.setText(R.string.invalid_amount);
      taxView.setText(R.string.invalid_amount);
      return;
    }

    try {
      // parseInt rejects decimals such as "100.5" and values past the int range, and both land in
      // the catch block.
      double amount = Integer.parseInt(data);
      // When checked, the typed amount is treated as net and replaced by the gross salary computed
      // from it.
      if (preTaxCheckBox.isChecked()) amount = InsuranceCalculator.calculateGrossSalary((int)amount).doubleValue();
      // Index 3 of the service tax result is taken as the tax and rounded to 2 decimals.
      Number tax = NumberUtil.roundNumber(InsuranceCalculator.calculateServiceTax((int)amount)[3], 2);
      taxView.setText(NumberUtil.formatNumber(tax.doubleValue(), 2));
      // Checked shows the gross amount; unchecked shows the typed amount minus the rounded tax,
      // both with two decimals.
      if (preTaxCheckBox.isChecked()) resultView.setText("" + NumberUtil.formatNumber(amount, 2));
      else resultView.setText(NumberUtil.formatNumber(amount - tax.doubleValue(), 2));
    } catch (Exception e) {
      e.printStackTrace();
      resultView.setText(R.string.invalid_amount);
      taxView.setText(R.string.invalid_amount);
    }
  }
}

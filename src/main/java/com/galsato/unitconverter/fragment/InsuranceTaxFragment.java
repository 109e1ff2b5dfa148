/*
 * Computes income tax and social insurance figures from an amount typed into an edit field and
 * shows them in two text views plus a list. Each text change and each toggle of the checkbox runs
 * recalculate, which parses the amount, first turns a net amount into gross when the box is
 * checked, and splits the calculator's two-element result between the tax view and the list
 * adapter. The model is read from stored JSON in the constructor, then replaced by the argument
 * bundle in onCreateView, and setInsuranceModel keeps the field, the arguments and the adapter in
 * step.
 */
package com.galsato.unitconverter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.SalaryActivityV2;
import com.galsato.unitconverter.activity.adapter.InsuranceResultAdapter;
import com.galsato.unitconverter.model.BodyMeasurements;
import com.galsato.unitconverter.model.InsuranceModel;
import com.galsato.unitconverter.util.AppConfig;
import com.galsato.unitconverter.util.InsuranceCalculator;
import com.galsato.unitconverter.util.NumberUtil;

public class InsuranceTaxFragment extends Fragment implements TextWatcher {
  private TextView taxView, resultView, resultLabel;
  private EditText amountEdit;
  private CheckBox preTaxCheckBox;
  private ListView listView;
  private InsuranceModel insuranceModel;
  private BodyMeasurements taxResult;
  private BodyMeasurements socialResult;
  private InsuranceResultAdapter adapter;

  /**
   * Leaves insuranceModel null when nothing is stored under the key.
   */
  public InsuranceTaxFragment() {
    String data = AppConfig.getString2("InsuranceModel");
    if (!TextUtils.isEmpty(data)) insuranceModel = InsuranceModel.fromJson(data);
  }

  public static InsuranceTaxFragment newInstance(InsuranceModel insuranceModel) {
    InsuranceTaxFragment fragment = new InsuranceTaxFragment();
    Bundle args = new Bundle();
    args.putParcelable("InsuranceModel", insuranceModel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_salary_tax, container, false);
    amountEdit = (EditText) view.findViewById(R.id.et_amount);
    amountEdit.addTextChangedListener(this);
    preTaxCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
    taxView = (TextView) view.findViewById(R.id.tv_result_tax);
    resultView = (TextView) view.findViewById(R.id.tv_result);
    resultLabel = (TextView) view.findViewById(R.id.tv_result_label);
    listView = (ListView)view.findViewById(R.id.listview);
    // Requires an arguments bundle, as newInstance and setInsuranceModel set; the value here
    // overrides whatever the constructor loaded.
    insuranceModel = getArguments().getParcelable("InsuranceModel");
    // On first creation both results are still null, so the list starts without figures.
    adapter = new InsuranceResultAdapter(getActivity(), insuranceModel, taxResult, socialResult);
    listView.setAdapter(adapter);
    amountEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The host activity must be SalaryActivityV2 or the cast throws; the tap hands this field
        // to that activity's number keyboard.
        SalaryActivityV2 activity = (SalaryActivityV2) getActivity();
        activity.numberKeyboard.attachEditText(amountEdit);
      }
    });
    preTaxCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        resultLabel.setText(preTaxCheckBox.isChecked()? R.string.pre_tax_salary:R.string.after_tax_salary);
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

  /**
   * Reaches the adapter and the views, directly and through recalculate, so it must only be called
   * after onCreateView; keeping the model in the arguments lets a recreated view read it back in
   * onCreateView.
   */
  public void setInsuranceModel(InsuranceModel insuranceModel) {
    this.insuranceModel = insuranceModel;
    Bundle args = new Bundle();
    args.putParcelable("InsuranceModel", insuranceModel);
    setArguments(args);
    adapter.setInsuranceModel(insuranceModel);
    recalculate();
  }

  private void recalculate() {
    String data = amountEdit.getText().toString().trim();
    // Whitespace-only input trims to empty, and both results are cleared so the adapter shows
    // nothing stale.
    if ("".equals(data)) {
      taxResult = null;
      socialResult = null;
      resultView.setText(R.string.invalid_amount);
      taxView.setText(R.string.invalid_amount);
      adapter.setResults(taxResult, socialResult);
      return;
    }

    try {
      double amount = Double.parseDouble(data);
      // When checked, the input is the after-tax amount and the result shows the pre-tax salary
      if (preTaxCheckBox.isChecked()) amount = InsuranceCalculator.calculateGrossFromNet(amount, insuranceModel);

      // Index 0 becomes taxResult and index 1 socialResult; the adapter gets both together further
      // down.
      BodyMeasurements[] results = InsuranceCalculator.calculateInsuranceItems(amount, insuranceModel);
      taxResult = results[0];
      socialResult = results[1];
      // Income tax is rounded to zero decimals before formatting, and the empty-string prefix
      // turns the formatted value into a String.
      taxView.setText("" + NumberUtil.formatNumber(NumberUtil.roundNumber(taxResult.getIncomeTax(), 0)));

      // When unchecked, the shown figure is getNetSalary of the tax result. When checked, it is the
      // gross amount derived from the typed value.
      double value = taxResult.getNetSalary();
      if (preTaxCheckBox.isChecked()) value = amount;
      resultView.setText("" + NumberUtil.formatNumber(NumberUtil.roundNumber(value, 0)));
      adapter.setResults(taxResult, socialResult);
    } catch (Exception e) {
      e.printStackTrace();
      taxResult = null;
      socialResult = null;
      resultView.setText(R.string.invalid_amount);
      taxView.setText(R.string.invalid_amount);
      adapter.setResults(taxResult, socialResult);
    }
  }
}

/*
 * Turns an amount typed on a custom number keyboard into a salary breakdown. Every text change and
 * checkbox toggle runs calculate, which parses the amount, converts it with calculateGrossFromNet
 * when the checkbox is checked, asks InsuranceCalculator for two BodyMeasurements records, shows
 * the rounded tax and amount, and hands the records to the list adapter. The InsuranceModel is
 * loaded from AppConfig at start and can be edited on SalaryParamActivity, whose returned model
 * goes into the adapter before a recalculation. firstResult and secondResult are state shared
 * between calculate and the adapter.
 */
package com.galsato.unitconverter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.InsuranceResultAdapter;
import com.galsato.unitconverter.model.BodyMeasurements;
import com.galsato.unitconverter.model.InsuranceModel;
import com.galsato.unitconverter.util.AdManager;
import com.galsato.unitconverter.util.AppConfig;
import com.galsato.unitconverter.util.InsuranceCalculator;
import com.galsato.unitconverter.util.NumberUtil;

/**
 * Watches amountInput as a TextWatcher; only afterTextChanged acts.
 */
public class SalaryActivity extends BaseActivity implements TextWatcher{
    private TextView taxResult;
    private TextView resultAmount;
    private TextView resultLabel;
    private ListView listView;
    private EditText amountInput;
    private CheckBox preTaxCheckBox;

    /**
     * Replaced in onCreate when a saved JSON copy exists, and again by the parameter screen's
     * result.
     */
    private InsuranceModel insuranceModel = new InsuranceModel();
    private InsuranceResultAdapter adapter;
    private KeyboardController numberKeyboard;
    /**
     * The two records from the last successful calculation, or null after empty or failing input;
     * calculate passes them to the adapter each time.
     */
    private BodyMeasurements firstResult;
    private BodyMeasurements secondResult;

    private void initViews(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The right menu item is retitled and its icon cleared, so it shows the parameter label as
        // text.
        toolbar.inflateMenu(R.menu.right_toolbar_menu);
        toolbar.getMenu().findItem(R.id.action_right).setTitle(R.string.parameter);
        toolbar.getMenu().findItem(R.id.action_right).setIcon(null);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if(itemId == R.id.action_right){
                    Intent intent = new Intent(SalaryActivity.this, SalaryParamActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("InsuranceModel", insuranceModel);
                    intent.putExtras(bundle);
                    // Request code 1001 and the "InsuranceModel" key are what onActivityResult
                    // matches when the parameter screen returns.
                    ActivityCompat.startActivityForResult(SalaryActivity.this, intent, 1001, ActivityOptionsCompat.makeSceneTransitionAnimation(SalaryActivity.this).toBundle());
                }
                return true;
            }
        });

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.salary);

        amountInput = findViewById(R.id.et_amount);
        // The adapter created below must exist before the first text change, because calculate
        // calls setResults on it.
        amountInput.addTextChangedListener(this);
        preTaxCheckBox = findViewById(R.id.checkbox);
        taxResult = findViewById(R.id.tv_result_tax);
        resultAmount = findViewById(R.id.tv_result);
        resultLabel = findViewById(R.id.tv_result_label);
        listView = findViewById(R.id.listview);
        adapter = new InsuranceResultAdapter(this, insuranceModel, firstResult, secondResult);
        listView.setAdapter(adapter);

        numberKeyboard = new KeyboardController(this, KeyboardController.KeyboardType.NUMBER);
        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom number keyboard is attached to the field only when the field is
                // clicked.
                numberKeyboard.attachEditText(amountInput);
            }
        });

        preTaxCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling swaps the result label and recomputes, since checked mode converts the
                // typed amount first.
                resultLabel.setText(preTaxCheckBox.isChecked() ? R.string.pre_tax_salary : R.string.after_tax_salary);
                calculate();
            }
        });

        AdManager.showBanner(this, 1);
    }

    private void calculate(){
        // An empty or all-space field shows the invalid text in both outputs and clears the
        // results.
        String amountString = amountInput.getText().toString().trim();
        if("".equals(amountString)){
            firstResult = null;
            secondResult = null;
            resultAmount.setText(R.string.invalid_amount);
            taxResult.setText(R.string.invalid_amount);
            adapter.setResults(firstResult, secondResult);
            return;
        }

        // Unparsable input such as "-" throws here and ends in the catch, which resets the same
        // state as empty input.
        try {
            double amount = Double.parseDouble(amountString);
            if(preTaxCheckBox.isChecked()){
                // Checked mode replaces the typed figure with the result of calculateGrossFromNet,
                // and the breakdown below runs on that converted amount.
                amount = InsuranceCalculator.calculateGrossFromNet(amount, insuranceModel);
            }
            // At least two entries are needed; a shorter array throws on the index below and is
            // handled by the catch.
            BodyMeasurements[] bodyMeasurements = InsuranceCalculator.calculateInsuranceItems(amount, insuranceModel);
            // Index 0 supplies the tax (getIncomeTax) and the non-checked display amount (getNetSalary).
            // Both are rounded to 0 decimals before formatting.
            firstResult = bodyMeasurements[0];
            secondResult = bodyMeasurements[1];
            taxResult.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(firstResult.getIncomeTax(), 0)) + "");
            double displayAmount = firstResult.getNetSalary();
            // In the checked mode, the displayed figure is the converted amount rather than
            // getNetSalary.
            if(preTaxCheckBox.isChecked()){
                displayAmount = amount;
            }
            resultAmount.setText(NumberUtil.formatNumber(NumberUtil.roundNumber(displayAmount, 0)) + "");
            adapter.setResults(firstResult, secondResult);
        } catch (Exception e) {
            e.printStackTrace();
            firstResult = null;
            secondResult = null;
            resultAmount.setText(R.string.invalid_amount);
            taxResult.setText(R.string.invalid_amount);
            adapter.setResults(firstResult, secondResult);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary);
        String insurance = AppConfig.getString2("InsuranceModel");
        // A missing or empty stored string keeps the default model.
        if(!TextUtils.isEmpty(insurance)){
            insuranceModel = InsuranceModel.fromJson(insurance);
        }
        // initViews runs after the model is loaded because it builds the adapter with
        // insuranceModel.
        initViews();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 finishing with RESULT_OK updates the model; a cancel leaves it as it
        // was.
        if(requestCode == 1001 && resultCode == RESULT_OK){
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Returned extras take priority; with no data intent the model is reloaded
                    // from AppConfig instead, and with data but no extras it stays unchanged.
                    insuranceModel = extras.getParcelable("InsuranceModel");
                }
            }else {
                String insurance = AppConfig.getString2("InsuranceModel");
                if(!TextUtils.isEmpty(insurance)){
                    insuranceModel = InsuranceModel.fromJson(insurance);
                }
            }
            // The adapter gets the new model before calculate, so the recomputed list uses it.
            adapter.setInsuranceModel(insuranceModel);
            calculate();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including each typed digit, recalculates from the full field text.
        calculate();
    }
}

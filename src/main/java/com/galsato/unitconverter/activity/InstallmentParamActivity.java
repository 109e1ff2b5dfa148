/*
 * Editor for the loan rate parameters: the business rate and provident fund rate are shown as
 * percentages and the business base as stored. Each edit made through the custom keyboard writes
 * straight into the rateModel working copy. The toolbar action returns that copy to the caller in
 * the result intent without saving it. The save button writes it to AppConfig as JSON and returns
 * RESULT_OK without data, so the caller reloads the rates from storage.
 */
package com.galsato.unitconverter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.model.InterestRateModel;
import com.galsato.unitconverter.util.AppConfig;

public class InstallmentParamActivity extends BaseActivity implements TextWatcher{

    private EditText businessEdit, businessBaseEdit,annuityEdit;

    private Button saveButton;

    private KeyboardController numberKeyboard;

    /**
     * Working copy: replaced in onCreate by the passed or stored model, then changed in place by
     * afterTextChanged.
     */
    private InterestRateModel rateModel = new InterestRateModel();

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

        toolbar.inflateMenu(R.menu.right_toolbar_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns the edited model in the extras under the same key the caller reads,
                // without persisting it.
                if(item.getItemId() == R.id.action_right){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("InterestRateModel",rateModel);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    onBackPressed();
                }
                return true;
            }
        });

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.mortgage);

        businessEdit = findViewById(R.id.et_business);
        businessBaseEdit = findViewById(R.id.et_business_base);
        annuityEdit = findViewById(R.id.et_annuity);
        saveButton = findViewById(R.id.bt_save);

        // Rates are kept as fractions and shown as percentages, e.g. 0.25 × 100.0 shows "25.0";
        // the hints keep the starting values.
        businessEdit.setText(rateModel.getBusinessRate() * 100.0 + "");
        annuityEdit.setText(rateModel.getProvidentFundRate() * 100.0 + "");

        businessEdit.setHint(rateModel.getBusinessRate() * 100.0 + "");
        annuityEdit.setHint(rateModel.getProvidentFundRate() * 100.0 + "");

        // The base value is shown as stored, without scaling.
        businessBaseEdit.setText(rateModel.getBusinessRateBase() + "");
        businessBaseEdit.setHint(rateModel.getBusinessRateBase() + "");

        // Watchers are attached after the initial setText calls, so filling the fields does not
        // feed back into the model.
        businessEdit.addTextChangedListener(this);
        businessBaseEdit.addTextChangedListener(this);
        annuityEdit.addTextChangedListener(this);

        numberKeyboard = new KeyboardController(this, false);
        businessEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberKeyboard.attachEditText(businessEdit);
            }
        });
        businessBaseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberKeyboard.attachEditText(businessBaseEdit);
            }
        });
        annuityEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberKeyboard.attachEditText(annuityEdit);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists the edited rates, then returns RESULT_OK with no intent; the caller
                // treats missing data as a sign to read AppConfig.
                AppConfig.putString("InterestRateModel",rateModel.toJson());
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty or unparsable text is ignored, and the model keeps its previous value for that
        // field.
        String value = editable.toString().trim();
        if(TextUtils.isEmpty(value)) return;
        double decimal = 0;
        try {
            decimal = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // One watcher serves three fields, so the field being edited is taken from the keyboard's
        // attached EditText.
        EditText editText = numberKeyboard.getEditText();
        if(editText == null) return;

        switch (editText.getId()){
            case R.id.et_business:
                // Percent back to a fraction, e.g. 5 becomes 0.05.
                rateModel.setBusinessRate(decimal / 100.0);
                break;
            case R.id.et_business_base:
                // The base is stored exactly as entered, matching how it is displayed.
                rateModel.setBusinessRateBase(decimal);
                break;
            case R.id.et_annuity:
                rateModel.setProvidentFundRate(decimal / 100.0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_param);

        // A model passed in the extras takes precedence. The stored JSON is read only when there
        // are no extras. With neither, the default rates stay.
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            InterestRateModel model = bundle.getParcelable("InterestRateModel");
            if(null != model){
                rateModel = model;
            }
        }else{
            String rateStr = AppConfig.getString2("InterestRateModel");
            if(!TextUtils.isEmpty(rateStr)){
                rateModel = InterestRateModel.fromJson(rateStr);
            }
        }
        // initViews fills the fields from rateModel, so it has to run after the model is chosen.
        initViews();
    }
}

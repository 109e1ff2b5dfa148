/*
 * Mortgage repayment screen: the user enters a business loan amount, a provident-fund loan amount,
 * or both, and picks a term from "1" to "30". Every text change or tab switch runs calculate,
 * which reads the inputs for the selected tab. It asks LoanCalculator for one InstallmentModel per
 * repayment mode (0 and 1) and hands both to ResultAdapter. Rates live in an InterestRateModel
 * loaded from AppConfig JSON in onCreate. The rates can be edited in InstallmentParamActivity,
 * whose result replaces rateModel and triggers a recalculation. primaryModel is the mode 0 result,
 * and it is what the detail screen receives.
 */
package com.galsato.unitconverter.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.ResultAdapter;
import com.galsato.unitconverter.decoration.DividerItemDecoration;
import com.galsato.unitconverter.model.InstallmentModel;
import com.galsato.unitconverter.model.InterestRateModel;
import com.galsato.unitconverter.util.AdManager;
import com.galsato.unitconverter.util.AppConfig;
import com.galsato.unitconverter.util.LoanCalculator;

import java.util.Arrays;

/**
 * 银行贷款还款计算
 */

public class InstallmentActivity extends BaseActivity implements TextWatcher, ResultAdapter.OnItemClickListener{

    /**
     * 贷款类型按钮
     */
    private Button businessButton, annuityButton, combinationButton;

    /**
     * 选中状态线
     */
    private LinearLayout tabLine;
    /**
     * 顶部面板
     */
    private LinearLayout topLayout;
    /**
     * 商业贷款布局
     */
    private RelativeLayout businessLayout, annuityLayout, loanPeriodLayout;

    /**
     * Amount fields are typed through the custom keyboard; loanPeriodEdit only displays the
     * picker's choice and is never typed into.
     */
    private EditText businessEdit, annuityEdit, loanPeriodEdit;

    /**
     * 模型
     */
    private InterestRateModel rateModel = new InterestRateModel();

    /**
     * 键盘
     */
    private KeyboardController numberKeyboard;

    /**
     * 期限选择
     */
    private String[] periodOptions;

    /**
     * 选中的期限索引
     */
    private int selectedPeriodIndex;

    /**
     * Picker over periodOptions; its selection is written into loanPeriodEdit, whose TextWatcher
     * then reruns calculate.
     */
    private OptionsPickerView<String> periodPicker;

    /**
     * 还款数据
     */
    private RecyclerView resultRecyclerView;
    private ResultAdapter resultAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Latest mode 0 result, or null after invalid input; it is the model onDetailClick sends to
     * the detail screen.
     */
    private InstallmentModel primaryModel;

    /**
     * Latest mode 1 result; it is set and cleared together with primaryModel.
     */
    private InstallmentModel secondaryModel;

    /**
     * 动画
     */
    private void animateTabLine(View target){
        // Slides the tab line from its current translationX (cut to int) to the clicked button's
        // left edge within its parent, so the line ends under that tab.
        ObjectAnimator translation = ObjectAnimator.ofFloat(tabLine,
                "translationX",
                (int) tabLine.getTranslationX(),
                target.getLeft());
        translation.setDuration(300);
        translation.start();
    }

    /**
     * Must run after setContentView; the order matters because the TextWatchers are attached
     * before the period text is set, and that setText already calls calculate.
     */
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
        toolbar.getMenu().findItem(R.id.action_right)
                .setTitle(R.string.parameter);
        toolbar.getMenu().findItem(R.id.action_right)
                .setIcon(null);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.action_right){
                    // The current rates travel to the parameter screen; request code 1001 is what
                    // onActivityResult checks for.
                    Intent intent = new Intent(InstallmentActivity.this,InstallmentParamActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("InterestRateModel",rateModel);
                    intent.putExtras(bundle);
                    ActivityCompat.startActivityForResult(InstallmentActivity.this,intent,
                            1001,
                            ActivityOptionsCompat.makeSceneTransitionAnimation(InstallmentActivity.this).toBundle());
                }
                return true;
            }
        });

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.mortgage);

        businessButton = findViewById(R.id.bt_business);
        annuityButton = findViewById(R.id.bt_annuity);
        combinationButton = findViewById(R.id.bt_combination);
        tabLine = findViewById(R.id.ln_tab_line);

        // The business tab starts selected, and calculate branches on which tab button is
        // selected.
        businessButton.setSelected(true);

        int lineHeight = tabLine.getLayoutParams().height;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Tab line width is one third of the screen width, e.g. 360 px for a 1080 px screen,
        // keeping its layout height and pinned to the bottom.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels / 3,
                lineHeight);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLine.setLayoutParams(lineParams);

        topLayout = findViewById(R.id.ln_top);
        // The top panel is fixed to the height of three input rows.
        int topHeight = 3 * getResources().getDimensionPixelSize(R.dimen.layout_input_height);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight);
        topLayout.setLayoutParams(topParams);

        businessLayout = findViewById(R.id.rl_business);
        annuityLayout = findViewById(R.id.rl_annuity);
        loanPeriodLayout = findViewById(R.id.rl_loan_period);

        // Only the business input shows at first, matching the preselected business tab.
        annuityLayout.setVisibility(View.GONE);

        businessEdit = findViewById(R.id.et_business);
        annuityEdit = findViewById(R.id.et_annuity);
        loanPeriodEdit = findViewById(R.id.et_loan_period);

        businessEdit.addTextChangedListener(this);
        annuityEdit.addTextChangedListener(this);
        loanPeriodEdit.addTextChangedListener(this);


        // A tap does not give these fields focus; input goes through the click listeners below, to
        // the custom keyboard or to the picker.
        businessEdit.setFocusableInTouchMode(false);
        annuityEdit.setFocusableInTouchMode(false);
        loanPeriodEdit.setFocusableInTouchMode(false);

        resultRecyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        resultRecyclerView.setLayoutManager(layoutManager);
        // A 1dp divider converted to pixels, e.g. 3 px at a density of 3.0.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        resultRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL,
                dividerHeight,
                ContextCompat.getColor(this,R.color.divider_color)));

        // The adapter starts with no models; calculate or clearResults fills it, so it must exist
        // before any text is set.
        resultAdapter = new ResultAdapter(this,null,null);
        resultAdapter.setClickListener(this);
        resultRecyclerView.setAdapter(resultAdapter);

        // One keyboard serves both amount fields; attachEditText switches which field it types
        // into.
        numberKeyboard = new KeyboardController(this, KeyboardController.KeyboardType.NUMBER);

        businessEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberKeyboard.attachEditText(businessEdit);
            }
        });
        annuityEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberKeyboard.attachEditText(annuityEdit);
            }
        });
        loanPeriodEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               periodPicker.show();
            }
        });

        // Index i holds the text of i+1, so the options run from "1" to "30".
        periodOptions = new String[30];
        for(int i = 0; i < 30; ++i)periodOptions[i] = (i+1) + "";

        // Defaults to the last option, "30"; this setText fires afterTextChanged, so calculate
        // runs once here with empty amounts and clears the results.
        selectedPeriodIndex = periodOptions.length - 1;
        loanPeriodEdit.setText(periodOptions[selectedPeriodIndex]);

        initPicker();
        setupTabs();
        AdManager.showBanner(this,1);
    }

    private void setupTabs(){
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button)v;
                // Clicking the already selected tab changes nothing and skips the recalculation.
                if(button.isSelected()) return;
                // The keyboard is hidden because the field it is attached to may be hidden by the
                // layout switch below.
                numberKeyboard.hideAnimated();

                businessButton.setSelected(false);
                annuityButton.setSelected(false);
                combinationButton.setSelected(false);
                button.setSelected(true);

                // The combination tab shows both amount rows; each other tab shows only its own.
                switch (v.getId()){
                    case R.id.bt_business:
                        businessLayout.setVisibility(View.VISIBLE);
                        annuityLayout.setVisibility(View.GONE);
                        break;
                    case R.id.bt_annuity:
                        businessLayout.setVisibility(View.GONE);
                        annuityLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.bt_combination:
                        businessLayout.setVisibility(View.VISIBLE);
                        annuityLayout.setVisibility(View.VISIBLE);
                        break;
                }
                animateTabLine(v);
                // Recalculate because the selected tab decides which amounts calculate reads.
                calculate();
            }
        };

        businessButton.setOnClickListener(tabClick);
        annuityButton.setOnClickListener(tabClick);
        combinationButton.setOnClickListener(tabClick);
    }

    private void initPicker(){
        // options1 is an index into periodOptions; the picker opens on the last option, matching
        // the default selectedPeriodIndex.
        periodPicker = new OptionsPickerView.Builder(this,new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectedPeriodIndex = options1;
                loanPeriodEdit.setText(periodOptions[selectedPeriodIndex]);
            }
        }).setSubmitText(this.getString(R.string.ok))
                .setCancelText(this.getString(R.string.cancel))
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(this.getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(this.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(this.getResources().getColor(R.color.colorPrimary))
                .setContentTextSize(22)
                .setLinkage(false).isCenterLabel(false)
                .setSelectOptions(periodOptions.length-1)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();
        // The picker lists the same strings as periodOptions, so picker indexes and array indexes
        // match.
        periodPicker.setPicker(Arrays.asList(periodOptions));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any change in any of the three fields reruns the whole calculation; which field changed is
     * not checked.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 计算结果
        calculate();
    }

    /**
     * Reads the term and the amounts of the selected tab. Empty, unparsable or zero amounts clear
     * the results instead of calculating. Amounts are then scaled by 10000, and each loan part is
     * computed for both repayment modes.
     */
    private void calculate(){

        int length = 0;
        try {
            // The options are all numeric, so this parse fails only if periodOptions is changed;
            // on failure the results are cleared.
            length = Integer.parseInt(periodOptions[selectedPeriodIndex]);
        } catch (Exception e) {
            e.printStackTrace();
            clearResults();
            return;
        }

        double business = 0, annuity = 0;
        // These trimmed strings are read only by the combination branch.
        String businessStr = businessEdit.getText().toString().trim(),
                annuityStr = annuityEdit.getText().toString().trim();
        // The business tab reads only the business amount; annuity stays 0, and the same holds the
        // other way round for the annuity tab.
        if(businessButton.isSelected()){
            String temp = businessEdit.getText().toString().trim();
            try {
                business = Double.parseDouble(temp);
                if(business == 0){
                    clearResults();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                clearResults();
                return;
            }
        }else if(annuityButton.isSelected()){
            String temp = annuityEdit.getText().toString().trim();
            try {
                annuity = Double.parseDouble(temp);
                if(annuity == 0){
                    clearResults();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                clearResults();
                return;
            }
        }else{

            // In combination mode both amounts must parse and be nonzero; one empty field clears
            // everything.
            try {
                business = Double.parseDouble(businessStr);
                annuity = Double.parseDouble(annuityStr);
                if(business == 0 ||
                        annuity == 0){
                    clearResults();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                clearResults();
                return;
            }
        }

        // Amounts are entered in units of 10000, e.g. 50 becomes 500000 before it reaches
        // LoanCalculator.
        business = business * 10000;
        annuity = annuity * 10000;

        // 最后一个参数为还款方式（0 或 1）
        if(businessButton.isSelected()){
            // The business loan uses the discounted business rate, computed once for mode 0 and
            // once for mode 1.
            primaryModel = LoanCalculator.calculateInstallment(business,
                    rateModel.getDiscountedBusinessRate(),
                    length,
                    0);
            secondaryModel = LoanCalculator.calculateInstallment(business,
                    rateModel.getDiscountedBusinessRate(),
                    length,
                    1);
        }else if(annuityButton.isSelected()){
            // A provident-fund-only loan uses the provident fund rate.
            primaryModel = LoanCalculator.calculateInstallment(annuity,
                    rateModel.getProvidentFundRate(),
                    length,
                    0);
            secondaryModel = LoanCalculator.calculateInstallment(annuity,
                    rateModel.getProvidentFundRate(),
                    length,
                    1);
        }else {
            // Each part gets its own rate per mode, and the business and provident-fund results of
            // the same mode are summed with add.
            InstallmentModel primaryBusiness = LoanCalculator.calculateInstallment(business,
                    rateModel.getDiscountedBusinessRate(),
                    length,
                    0);
            InstallmentModel primaryAnnuity = LoanCalculator.calculateInstallment(annuity,
                    rateModel.getProvidentFundRate(),
                    length,
                    0);

            InstallmentModel secondBusiness = LoanCalculator.calculateInstallment(business,
                    rateModel.getDiscountedBusinessRate(),
                    length,
                    1);
            InstallmentModel secondAnnuity = LoanCalculator.calculateInstallment(annuity,
                    rateModel.getProvidentFundRate(),
                    length,
                    1);
            if(secondBusiness != null)
                secondaryModel = secondBusiness.add(secondAnnuity);
            if(primaryBusiness != null)
                primaryModel = primaryBusiness.add(primaryAnnuity);
        }
        // The adapter takes the mode 1 model first and the mode 0 model second.
        resultAdapter.updateModels(secondaryModel,primaryModel);
    }

    /**
     * Nulling both models also makes onDetailClick do nothing until a valid calculation succeeds.
     */
    private void clearResults(){
        secondaryModel = primaryModel = null;
        resultAdapter.updateModels(null,null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With data the rates come from the returned extras. Without data, as when the parameter
        // screen's save button returns, the rates are reloaded from the stored JSON.
        if(requestCode == 1001 && resultCode == RESULT_OK){
            if(data != null){
                Bundle bundle = data.getExtras();
                if(bundle != null) {
                    rateModel = bundle.getParcelable("InterestRateModel");
                }
            }else {
                String rateStr = AppConfig.getString2("InterestRateModel");
                if(!TextUtils.isEmpty(rateStr))
                    rateModel = InterestRateModel.fromJson(rateStr);
            }
            // Rerun with the new rates so the list reflects them at once.
            calculate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment);

        // Saved rates replace the defaults of the field initializer; with nothing saved, those
        // defaults stay.
        String rateStr = AppConfig.getString2("InterestRateModel");
        if(!TextUtils.isEmpty(rateStr)) {
            rateModel = InterestRateModel.fromJson(rateStr);
        }

        // initViews runs after setContentView and after rateModel is chosen, because its first
        // calculate already uses the rates.
        initViews();
    }


    /**
     * Item clicks are ignored; only the detail click is handled.
     */
    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onDetailClick(View v) {
        // With no valid result there is nothing to show.
        if(primaryModel == null) return;
        Intent intent = new Intent(this,RepaymentDetailActivity.class);
        Bundle bundle = new Bundle();
        // Only the mode 0 result is passed on; the mode 1 result is not sent.
        bundle.putParcelable("InstallmentModel",primaryModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}

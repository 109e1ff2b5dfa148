/*
 * Hosts two pages in a ViewPager, an insurance tax page and a service tax page, switched either by
 * swiping or by two tab buttons with an underline that slides beneath the selected one. Both
 * routes hide the shared number keyboard, mark one button selected and animate the underline; a
 * tab click also moves the pager. The InsuranceModel is loaded from AppConfig, passed to the
 * insurance page at creation, and replaced after SalaryParamActivity returns, when it is pushed
 * into that page.
 */
package com.galsato.unitconverter.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.FragmentsPagerAdapter;
import com.galsato.unitconverter.fragment.InsuranceTaxFragment;
import com.galsato.unitconverter.fragment.ServiceTaxFragment;
import com.galsato.unitconverter.model.InsuranceModel;
import com.galsato.unitconverter.util.AdManager;
import com.galsato.unitconverter.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class SalaryActivityV2 extends BaseActivity{
    /**
     * The underline under the selected tab; initViews sets its width to half the screen and it
     * then moves only by translationX.
     */
    private LinearLayout tabLine;
    private Button serviceButton;
    private Button salaryButton;
    private ViewPager viewPager;
    /**
     * Index 0 is the insurance page, paired with salaryButton; index 1 is the service page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Created in onCreate before initViews; tab changes call hideAnimated on it, so it must exist
     * before any tab can change.
     */
    public KeyboardController numberKeyboard;
    private InsuranceModel insuranceModel = new InsuranceModel();

    /**
     * Animates from the current translation to the button's left edge in its parent over 300 ms;
     * on a 1080 px screen with the service tab at left 540, the line moves from 0 to 540.
     */
    private void animateTabLine(View v) {
        int fromX = (int)tabLine.getTranslationX();
        int toX = v.getLeft();
        ObjectAnimator animator = ObjectAnimator.ofFloat(tabLine, "translationX", fromX, toX);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Runs when a page is selected, by swiping or by setCurrentItem; it does not move the pager
     * itself.
     */
    private void selectTab(Button bt){
        //隐藏键盘
        numberKeyboard.hideAnimated();

        salaryButton.setSelected(false);
        serviceButton.setSelected(false);
        bt.setSelected(true);

        animateTabLine(bt);
    }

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
        toolbar.getMenu().findItem(R.id.action_right).setTitle(R.string.parameter);
        toolbar.getMenu().findItem(R.id.action_right).setIcon(null);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if(itemId == R.id.action_right){
                    Intent intent = new Intent(SalaryActivityV2.this, SalaryParamActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("InsuranceModel", insuranceModel);
                    intent.putExtras(bundle);
                    ActivityCompat.startActivityForResult(SalaryActivityV2.this, intent, 1001, ActivityOptionsCompat.makeSceneTransitionAnimation(SalaryActivityV2.this).toBundle());
                }
                return true;
            }
        });

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.salary);

        salaryButton = findViewById(R.id.bt_salary);
        serviceButton = findViewById(R.id.bt_service);
        salaryButton.setSelected(true);
        tabLine = findViewById(R.id.ln_tab_line);

        //tab line height
        int height = tabLine.getLayoutParams().height;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // Two tabs share the width, so the line is half the screen wide, 540 px on a 1080 px
        // screen, keeping its layout height and sitting at the parent's bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth/2, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLine.setLayoutParams(layoutParams);

        //viewPager
        viewPager = findViewById(R.id.view_pager);
        fragments = new ArrayList<>();
        // The insurance page gets the model at creation; later changes reach it through
        // setInsuranceModel.
        fragments.add(InsuranceTaxFragment.newInstance(insuranceModel));
        fragments.add(ServiceTaxFragment.newInstance());
        // A limit equal to the page count keeps both pages alive while the other is shown.
        viewPager.setOffscreenPageLimit(fragments.size());

        FragmentsPagerAdapter viewPagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 selects the salary tab, any other page the service tab.
                selectTab(position == 0 ? salaryButton : serviceButton);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setTabClickListeners();

        AdManager.showBanner(this, 1);
    }

    private void setTabClickListeners(){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button bt = (Button) v;
                // A click on the already selected tab is ignored, so the line and page stay put.
                if(bt.isSelected()) return;

                //隐藏键盘
                numberKeyboard.hideAnimated();

                salaryButton.setSelected(false);
                serviceButton.setSelected(false);
                bt.setSelected(true);

                animateTabLine(v);

                // The page follows whichever button is now selected and jumps without scrolling;
                // the change also fires onPageSelected, which runs selectTab for the same button.
                viewPager.setCurrentItem(salaryButton.isSelected() ? 0 : 1, false);
            }
        };
        salaryButton.setOnClickListener(listener);
        serviceButton.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_v2);
        String insurance = AppConfig.getString2("InsuranceModel");
        // A missing or empty saved string keeps the default model.
        if(!TextUtils.isEmpty(insurance)){
            insuranceModel = InsuranceModel.fromJson(insurance);
        }

        // The keyboard must exist before initViews wires the tab handlers that hide it.
        numberKeyboard = new KeyboardController(this, KeyboardController.KeyboardType.NUMBER);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK counts; extras take priority, a null data intent
        // reloads from AppConfig, and data without extras leaves the model unchanged.
        if(requestCode == 1001 && resultCode == RESULT_OK){
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    insuranceModel = extras.getParcelable("InsuranceModel");
                }
            }else {
                String insurance = AppConfig.getString2("InsuranceModel");
                if(!TextUtils.isEmpty(insurance)){
                    insuranceModel = InsuranceModel.fromJson(insurance);
                }
            }
            // Only InsuranceTaxFragment instances receive the new model.
            for (Fragment fragment : fragments) {
                if(fragment instanceof InsuranceTaxFragment){
                    ((InsuranceTaxFragment)fragment).setInsuranceModel(insuranceModel);
                }else if(fragment instanceof ServiceTaxFragment){

                }
            }
        }
    }
}

/*
 * Hosts a two-page house tax screen: page 0 is the new-house fragment and page 1 the old-house
 * fragment, both built with the same HouseTaxModel. onCreate loads that model from the
 * "HouseTaxModel" JSON in AppConfig when one is stored, and creates the keyboard before initViews.
 * The two tab buttons and the ViewPager are kept in step. A button tap updates the selection,
 * slides the underline and sets the page, while a page swipe calls selectTab. The parameter action
 * opens HouseTaxParamActivity with the model for result 1001. On return, onActivityResult replaces
 * the model and pushes it into both fragments.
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
import com.galsato.unitconverter.fragment.NewHouseTaxFragment;
import com.galsato.unitconverter.fragment.OldHouseTaxFragment;
import com.galsato.unitconverter.model.HouseTaxModel;
import com.galsato.unitconverter.util.AdManager;
import com.galsato.unitconverter.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class HouseTaxActivity extends BaseActivity{

    /**
     * Created in onCreate before initViews, because every tab change calls hideAnimated on it.
     */
    public KeyboardController keyboard;

    private Button newTabButton,oldTabButton;
    private LinearLayout tabLine;
    private ViewPager viewPager;

    /**
     * Replaced in initViews; onActivityResult walks this list to push a new model into the
     * fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Defaults apply until onCreate finds stored JSON or a result replaces the model.
     */
    private HouseTaxModel model = new HouseTaxModel();

    /**
     * Slides the underline over 300 ms from its current offset to the tab's left edge. Starting
     * from the current translationX keeps a tap during an animation from jumping. For example, if
     * the old tab's left edge is at 540 px, the line moves from 0 to 540.
     */
    private void moveTabLine(View view){
        int translationX = (int) tabLine.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(tabLine,"translationX",translationX,view.getLeft());
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Does not change the page, because it is called from onPageSelected after the pager has
     * already moved.
     */
    private void selectTab(Button view){
        keyboard.hideAnimated();
        newTabButton.setSelected(false);
        oldTabButton.setSelected(false);
        view.setSelected(true);

        switch (view.getId()){
            case R.id.bt_new:
            case R.id.bt_old:
            default:

                break;
        }

        moveTabLine(view);
    }

    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseTaxActivity.this.onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.right_toolbar_menu);
        // The shared menu item is turned into a text-only action by replacing its title and
        // clearing its icon.
        toolbar.getMenu().findItem(R.id.action_right).setTitle(R.string.parameter);
        toolbar.getMenu().findItem(R.id.action_right).setIcon(null);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.action_right){
                    Intent intent = new Intent(HouseTaxActivity.this,HouseTaxParamActivity.class);
                    Bundle bundle = new Bundle();
                    // The model travels as a Parcelable under the same key that the parameter
                    // screen reads. Request code 1001 is matched in onActivityResult.
                    bundle.putParcelable("HouseTaxModel",model);
                    intent.putExtras(bundle);
                    ActivityCompat.startActivityForResult(HouseTaxActivity.this,intent,1001, ActivityOptionsCompat
                            .makeSceneTransitionAnimation(HouseTaxActivity.this)
                            .toBundle());
                }
                return true;
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.housetax);

        newTabButton = (Button) findViewById(R.id.bt_new);
        oldTabButton = (Button) findViewById(R.id.bt_old);

        newTabButton.setSelected(true);

        tabLine = (LinearLayout) findViewById(R.id.ln_tab_line);

        // Keeps the layout's line height, but the new params replace the old ones, so the width
        // becomes half the screen and ALIGN_PARENT_BOTTOM is the only rule. For example, a 1080 px
        // wide screen gives a 540 px line.
        int height = tabLine.getLayoutParams().height;
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int halfWidth = metrics.widthPixels/2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(halfWidth,height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLine.setLayoutParams(params);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The order is fixed as 0 = new and 1 = old, which onPageSelected and setCurrentItem both
        // assume.
        fragments = new ArrayList<>();
        fragments.add(NewHouseTaxFragment.newInstance(model));
        fragments.add(OldHouseTaxFragment.newInstance(model));
        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to the new tab and any other page maps to the old tab.
                selectTab(position==0?newTabButton:oldTabButton);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button tab = (Button) view;
                // Tapping the tab that is already selected does nothing, so the keyboard and the
                // underline stay as they are.
                if(tab.isSelected()){
                    return;
                }
                keyboard.hideAnimated();
                newTabButton.setSelected(false);
                oldTabButton.setSelected(false);
                tab.setSelected(true);
                switch (view.getId()){
                    case R.id.bt_new:
                    case R.id.bt_old:
                    default:

                        break;
                }
                moveTabLine(view);
                // The page comes from whichever button is now selected, and it jumps without
                // scrolling. The page change then fires onPageSelected, which runs selectTab for
                // the same tab.
                viewPager.setCurrentItem(newTabButton.isSelected()?0:1,false);
            }
        };

        newTabButton.setOnClickListener(onClickListener);
        oldTabButton.setOnClickListener(onClickListener);

        AdManager.showBanner(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1001){
            if(resultCode==RESULT_OK){

                // A non-null data comes from the parameter screen's toolbar action, which carries
                // the model. A null data comes from its save button, which stored the JSON
                // instead, so the model is reloaded from AppConfig.
                if(data!=null){
                    Bundle bundle = data.getExtras();
                    if(bundle!=null){
                        model = bundle.getParcelable("HouseTaxModel");
                    }
                }else{
                    String json = AppConfig.getString2("HouseTaxModel");
                    if(!TextUtils.isEmpty(json)){
                        model = HouseTaxModel.fromJson(json);
                    }
                }
            }
        }
        // Runs for every request and result code, so both fragments get the current model again
        // even when nothing changed.
        for(Fragment f : fragments){
            if(f instanceof NewHouseTaxFragment){
                ((NewHouseTaxFragment) f).setModel(model);
            }else if(f instanceof OldHouseTaxFragment){
                ((OldHouseTaxFragment) f).setModel(model);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_tax);

        // Must happen before initViews, since the fragments are created with this model.
        String json = AppConfig.getString2("HouseTaxModel");
        if(!TextUtils.isEmpty(json)){
            model = HouseTaxModel.fromJson(json);
        }
        keyboard = new KeyboardController(this, KeyboardController.KeyboardType.NUMBER);
        initViews();
    }

}

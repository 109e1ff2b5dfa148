/*
 * Shows the About screen: a toolbar with back navigation, the app name joined with
 * SystemUtil.getVersionName(), and a disclaimer. When AppConfig.isAdFree() is false it also shows
 * a random target number and arms long-press listeners on the launcher icon and the app name,
 * which together count a press sequence that switches ad-free mode on. The counters are instance
 * fields, so they begin at zero only when a new activity is created.
 */
package com.galsato.unitconverter.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.util.AppConfig;
import com.galsato.unitconverter.util.SystemUtil;

import java.util.Random;

public class AboutActivity extends BaseActivity {

    private ImageView launcherView;
    private TextView appNameView;
    private TextView promptTitleView;
    private TextView promptContentView;
    private TextView randomView;

    /**
     * Stays 0 in ad-free mode; otherwise it is set after the listeners are attached, which works
     * because they only read it when a press arrives.
     */
    private int targetPressCount = 0;
    private int launcherPressCount = 0;
    private int appNamePressCount = 0;

    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.setting_about);

        launcherView = (ImageView) findViewById(R.id.iv_launcher);
        appNameView = (TextView) findViewById(R.id.tv_app_name);

        randomView = (TextView) findViewById(R.id.tv_random);


        String name = getString(R.string.app_name);
        String versionName = SystemUtil.getVersionName();
        appNameView.setText(name+" "+versionName);

        promptTitleView = (TextView) findViewById(R.id.tv_prompt_title);
        promptContentView = (TextView) findViewById(R.id.tv_prompt_content);
        promptTitleView.setText(R.string.disclaimer_title);
        promptContentView.setText(R.string.disclaimer_content);

        if(!AppConfig.isAdFree()) {
            // A matching sequence of long presses on the launcher icon and app name unlocks the ad-free mode
            launcherView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Unlocks when the launcher count already equals the target and the app-name
                    // count equals half of it. Example with target 7: seven launcher long presses
                    // take the count from 0 to 7, three app-name presses make that count 3 (7 /
                    // 2), and the next launcher press unlocks. If the app name is pressed a fourth
                    // time, this press raises the launcher count to 8 and the sequence can no
                    // longer match in this instance.
                    if (launcherPressCount == targetPressCount && appNamePressCount == targetPressCount / 2) {
                        AppConfig.setAdFree(true);
                        launcherView.setOnLongClickListener(null);
                        appNameView.setOnLongClickListener(null);
                        randomView.setVisibility(View.INVISIBLE);
                    } else {
                        launcherPressCount++;
                    }
                    return true;
                }
            });
            appNameView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Presses made before the launcher count reaches the target exactly are
                    // ignored.
                    if (launcherPressCount == targetPressCount) {
                        appNamePressCount++;
                    }
                    return true;
                }
            });
            Random random = new Random();
            // nextInt(5) gives 0 to 4, so the target is 5 to 9 and the app-name presses needed, by
            // integer division, are 2 to 4.
            targetPressCount = random.nextInt(5) + 5;
            randomView.setText(targetPressCount + "");
        }else{
            randomView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }


}

/*
 * Builds a divided list from SettingItem.loadSettingItems and registers the activity itself as the
 * click listener. onItemClick dispatches on the clicked item's key string: some keys open screens
 * through openActivity, one opens the store page for this package, and one opens a share chooser.
 */
package com.galsato.unitconverter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.SettingAdapter;
import com.galsato.unitconverter.decoration.DividerItemDecoration;
import com.galsato.unitconverter.model.SettingItem;

/**
 * List of settings. Each row opens its screen, the market page or a share chooser by its key.
 */
public class SettingActivity extends BaseActivity implements SettingAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SettingAdapter adapter;

    private void initViews() {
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
        titleView.setText(R.string.setting);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, width, ContextCompat.getColor(this, R.color.divider_color)));

        // The items are loaded once when the screen is created.
        adapter = new SettingAdapter(this, SettingItem.loadSettingItems());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Keys that match no case fall through the switch and do nothing.
        String key = adapter.getItem(position).getKey();
        switch (key) {
            case "master_bank":
                // Uses BaseActivity.openActivity, so the screen opens with a scene transition.
                openActivity(BankListActivity.class);
                break;
            case "setting_feedback":
                openActivity(AdviseActivity.class);
                break;
            case "setting_about":
                openActivity(AboutActivity.class);
                break;
            case "setting_encourage_us":
                // startActivity throws when no installed app handles the market URI; the exception
                // is caught, so the click then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The package name selects this app's own store page.
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "recommend_to_friends":
                // The shared text is the app name, and the chooser is titled with the recommend
                // string.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
                startActivity(Intent.createChooser(intent, getString(R.string.recommend_to_friends)));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls depend on it.
        setContentView(R.layout.activity_setting);
        initViews();
    }
}

/*
 * Shows the app's tools as cards in a three-column grid and opens the tool that is tapped. The
 * card order starts from ToolConfig.toolNames, or from the order stored by AppConfig.getSortCode.
 * A stored order is merged with the defaults through ListMerger and written back when the merger
 * reports a change. The sort action opens EditActivity for result 1000; on RESULT_OK the order is
 * read back from AppConfig and handed to the adapter. Back presses may first show a rating prompt,
 * and otherwise need a second press within two seconds, or a tap on the Snackbar action, to leave.
 */
package com.galsato.unitconverter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.config.ToolConfig;
import com.galsato.unitconverter.activity.adapter.HomeCardAdapter;
import com.galsato.unitconverter.util.Analytics;
import com.galsato.unitconverter.util.AppConfig;
import com.galsato.unitconverter.util.ListMerger;

import java.util.Arrays;
import java.util.List;

public class HomeActivity extends BaseActivity implements HomeCardAdapter.HomeCardClickListener {

    private RecyclerView recyclerView;
    private HomeCardAdapter adapter;

    /**
     * Card order; index i is the card at adapter position i, which onItemClick relies on to map a
     * tap to a tool name.
     */
    private List<String> items;

    /**
     * Used only to clear backPressedOnce two seconds after a first back press.
     */
    private Handler handler = new Handler();
    private boolean backPressedOnce = false;

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.bt_setting);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(SettingActivity.class);
            }
        });
        toolbar.inflateMenu(R.menu.home_toolbar_editing);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.action_sort){
                    Intent intent = new Intent(HomeActivity.this,EditActivity.class);
                    // Sends the current order but no "editType", so EditActivity defaults to 0 and
                    // saves through setSortCode. Request code 1000 is matched in onActivityResult.
                    intent.putExtra("sort_code",items.toArray(new String[items.size()]));
                    ActivityCompat.startActivityForResult(HomeActivity.this,
                            intent,1000, ActivityOptionsCompat
                                    .makeSceneTransitionAnimation(HomeActivity.this)
                                    .toBundle());
                }
                return true;
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.app_name_real);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);

        List<String> defaultItems = Arrays.asList(ToolConfig.toolNames);
        String[] codes = AppConfig.getSortCode();
        if(codes!=null){
            items = Arrays.asList(codes);
            // The casts below rely on mergeLists returning the merged List<String> at index 0 and
            // a Boolean at index 1 that says whether the stored order must be rewritten.
            Object[] merged = ListMerger.mergeLists(defaultItems,items);
            items = (List<String>) merged[0];
            boolean isNeedUpdate = (boolean) merged[1];
            if(isNeedUpdate){
                AppConfig.setSortCode(items.toArray(new String[items.size()]));
            }
        }else{
            // When nothing is stored, the default order is shown and nothing is persisted yet.
            items = defaultItems;
        }
        adapter = new HomeCardAdapter(this,items);
        recyclerView.setAdapter(adapter);
        // HomeActivity itself receives card taps through HomeCardClickListener.
        adapter.setOnItemClickListener(this);
    }

    /**
     * The negative button leaves at once through the superclass, skipping the double-press check.
     * The positive button saves the version flag and opens the store page through a market URI. If
     * no app handles that URI, startActivity throws; the exception is caught and printed, and the
     * activity stays open.
     */
    private void showEvaluateDialog(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.evaluate_message)
                .setNegativeButton(R.string.evaluate_cancel, (dialogInterface, i) -> {
                    super.onBackPressed();
                })
                .setPositiveButton(R.string.evaluate_ok, (dialogInterface, i) -> {
                    AppConfig.saveVersionFlag(true);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .show();
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes items, which is the list last given to the adapter.
        String master = items.get(position);
        // Every tap is tracked before the launch, whichever tool is opened.
        Analytics.trackModule(master);
        // ConversionActivity is the fallback. Any name other than the thirteen cases below goes
        // there, with the name passed as the "master" extra.
        Intent intent = new Intent(HomeActivity.this,ConversionActivity.class);
        switch (master){
            case "calculator":
                intent = new Intent(HomeActivity.this,CalculatorActivity.class);
                break;
            case "ruler":
                intent = new Intent(HomeActivity.this,RulerActivity.class);
                break;
            case "protractor":
                intent = new Intent(HomeActivity.this,ProtractorActivity.class);
                break;
            case "decibel":
                intent = new Intent(HomeActivity.this,DecibelActivity.class);
                break;
            case "numerical_capital":
                intent = new Intent(HomeActivity.this,NumericalCapitalActivity.class);
                break;
            case "scientific":
                intent = new Intent(HomeActivity.this,ScientificActivity.class);
                break;
            case "numerical":
                intent = new Intent(HomeActivity.this,NumericalActivity.class);
                break;
            case "exchange":
                intent = new Intent(HomeActivity.this,CurrencyActivity.class);
                break;
            case "mortgage":
                intent = new Intent(HomeActivity.this,InstallmentActivity.class);
                break;
            case "housetax":
                intent = new Intent(HomeActivity.this,HouseTaxActivity.class);
                break;
            case "clothes":
                intent = new Intent(HomeActivity.this,ClothesSizeActivity.class);
                break;
            case "bust":
                intent = new Intent(HomeActivity.this,BustActivity.class);
                break;
            case "tax":
                intent = new Intent(HomeActivity.this,SalaryActivityV2.class);
                break;
            default:
                intent.putExtra("master",master);
                break;
        }
        ActivityCompat.startActivity(HomeActivity.this,intent,ActivityOptionsCompat
                .makeSceneTransitionAnimation(HomeActivity.this)
                .toBundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1000){
            if(resultCode==RESULT_OK){
                String[] codes = AppConfig.getSortCode();
                // Unlike initViews, this reload does not merge with the defaults. A null stored
                // order falls back to ToolConfig.toolNames.
                items = Arrays.asList(codes==null?ToolConfig.toolNames:codes);
                adapter.setItems(items);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The rating check comes first on every press. When it applies, the method returns before
        // backPressedOnce is set, so the exit logic does not run.
        if(AppConfig.needsVersionUpdate()){
            showEvaluateDialog();
            return;
        }
        // A second press while the flag is still set calls the superclass's back handling and
        // leaves.
        if(backPressedOnce){
            super.onBackPressed();
        }else{
            // Tells the user to press again; the Snackbar's action also lets them leave
            // immediately.
            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),R.string.exit_again, Snackbar.LENGTH_SHORT)
                    .setAction(getString(R.string.exit), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomeActivity.super.onBackPressed();
                        }
                    }).show();

            // Each first press posts its own reset, which clears the flag after 2000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            },2000);
        }
        // Set on both branches. Example: a press at 0 s sets the flag, and a press at 1.5 s exits.
        // If the second press comes at 2.5 s, the reset has already run, so the Snackbar shows
        // again.
        backPressedOnce = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initViews();
    }

}

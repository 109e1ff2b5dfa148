/*
 * Lets the user edit a HouseTaxModel's parameters in a list built by ParamAdapter, which is given
 * the model and the keyboard. onCreate takes the model from the intent extras when there are any,
 * and otherwise from the stored JSON. There are two exits. The toolbar action returns the model in
 * the result intent without storing it. The save button writes the model's JSON to AppConfig under
 * "HouseTaxModel" and returns RESULT_OK with no data. HouseTaxActivity handles both cases.
 */
package com.galsato.unitconverter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenratix.numberkeyboard.KeyboardController;
import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.ParamAdapter;
import com.galsato.unitconverter.decoration.DividerItemDecoration;
import com.galsato.unitconverter.model.HouseTaxModel;
import com.galsato.unitconverter.util.AppConfig;

public class HouseTaxParamActivity extends BaseActivity {

    private KeyboardController keyboard;
    private Button saveButton;
    private RecyclerView recyclerView;

    /**
     * Default values are used only when there are no extras and no stored JSON.
     */
    private HouseTaxModel model = new HouseTaxModel();
    private ParamAdapter adapter;

    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseTaxParamActivity.this.onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.right_toolbar_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.action_right){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Returned to the caller only; nothing is written to AppConfig on this path.
                    bundle.putParcelable("HouseTaxModel",model);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    HouseTaxParamActivity.this.onBackPressed();
                }
                return true;
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.housetax);

        saveButton = (Button) findViewById(R.id.bt_save);
        keyboard = new KeyboardController(this, false);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A 1 dp divider converted to pixels and cut to an int; a density of 3 gives 3 px, and 1.5
        // gives 1 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL,size, ContextCompat.getColor(this,R.color.divider_color)));

        // onCreate sets model before calling initViews, so the adapter gets the loaded instance.
        adapter = new ParamAdapter(this,model,keyboard);
        recyclerView.setAdapter(adapter);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the model, then sets a result without data, which makes HouseTaxActivity
                // reload the model from this JSON.
                AppConfig.putString("HouseTaxModel", model.toJson());
                setResult(RESULT_OK);
                HouseTaxParamActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_tax_param);
        Bundle bundle = getIntent().getExtras();
        // The extras bundle is used when present, so the stored model is read only when there are
        // no extras. If neither source yields a model, the default rates stay.
        if(bundle!=null){
            model = bundle.getParcelable("HouseTaxModel");
        }else{
            String json = AppConfig.getString2("HouseTaxModel");
            if(!TextUtils.isEmpty(json)){
                model = HouseTaxModel.fromJson(json);
            }
        }

        initViews();
    }
}

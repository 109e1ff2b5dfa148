/*
 * Chooses the InsuranceModel in onCreate, from the intent extras or from storage, and only then
 * calls initViews, because SalaryAdapter captures that model reference and edits it in place. Both
 * exits call setResult before onBackPressed, so the caller receives the result when the screen
 * finishes.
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
import com.galsato.unitconverter.activity.adapter.SalaryAdapter;
import com.galsato.unitconverter.decoration.DividerItemDecoration;
import com.galsato.unitconverter.model.InsuranceModel;
import com.galsato.unitconverter.util.AppConfig;

/**
 * Editor for InsuranceModel with two exits. The toolbar action returns the model in the result
 * without saving it. The save button stores the serialized model and returns no data.
 */
public class SalaryParamActivity extends BaseActivity {

    private KeyboardController keyboard;
    private Button saveButton;
    private RecyclerView recyclerView;

    /**
     * This default object is the one kept when no extras arrive and nothing is stored.
     */
    private InsuranceModel model = new InsuranceModel();
    private SalaryAdapter adapter;

    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalaryParamActivity.this.onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.right_toolbar_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.action_right){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("InsuranceModel",model);
                    intent.putExtras(bundle);
                    // The result is set before onBackPressed, so it is the one delivered when the
                    // screen finishes.
                    setResult(RESULT_OK,intent);
                    SalaryParamActivity.this.onBackPressed();
                }
                // Every menu click is reported as handled, including items other than
                // action_right.
                return true;
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.salary);

        saveButton = (Button) findViewById(R.id.bt_save);
        // The same keyboard is handed to SalaryAdapter, so the rows' fields share it.
        keyboard = new KeyboardController(this, false);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // One dp converted to pixels and truncated; at density 3.0 this gives 3 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL,size, ContextCompat.getColor(this,R.color.divider_color)));

        // The adapter edits the same model object that both exits return or save.
        adapter = new SalaryAdapter(this,model,keyboard);
        recyclerView.setAdapter(adapter);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callers reload the stored model when the result carries no data.
                AppConfig.putString("InsuranceModel", model.toJson());
                // The result carries no intent, which callers distinguish from the action_right
                // exit.
                setResult(RESULT_OK);
                SalaryParamActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_param);
        Bundle bundle = getIntent().getExtras();
        // The callers pass the model as a parcelable; without extras the stored model is read, and
        // the defaults stay when nothing is stored.
        if(bundle!=null){
            model = bundle.getParcelable("InsuranceModel");
        }else{
            String insurance = AppConfig.getString2("InsuranceModel");
            if(!TextUtils.isEmpty(insurance)){
                model = InsuranceModel.fromJson(insurance);
            }
        }

        // Must come after the model is chosen, because the adapter keeps the reference it is
        // given.
        initViews();
    }
}

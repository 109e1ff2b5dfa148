/*
 * Shows the repayment schedule of an InstallmentModel received in the starting intent's extras
 * under the key "InstallmentModel", as a vertical list with a divider between rows. onCreate reads
 * the model before building the views because the adapter is constructed with it.
 */
package com.galsato.unitconverter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.RepaymentDetailAdapter;
import com.galsato.unitconverter.model.InstallmentModel;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

public class RepaymentDetailActivity extends BaseActivity {

    private InstallmentModel installmentModel;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RepaymentDetailAdapter adapter;

    private void initViews(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow behaves like the system back button.
                onBackPressed();
            }
        });

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.repayment_details);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Draws divider lines between rows in the divider color resource.
        final DefaultItemDecoration swipeMenuItemDecoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color));
        recyclerView.addItemDecoration(swipeMenuItemDecoration);

        // The adapter is given the model once, so installmentModel must already be set when this
        // runs.
        adapter = new RepaymentDetailAdapter(this, installmentModel);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_detail);
        Bundle extras = getIntent().getExtras();
        installmentModel = extras.getParcelable("InstallmentModel");
        initViews();
    }

}

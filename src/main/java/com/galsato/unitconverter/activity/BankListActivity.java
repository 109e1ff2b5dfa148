/*
 * Lets the user choose a bank from a fixed list of ten codes and store the choice. initViews wires
 * the toolbar, fills the RecyclerView from the codes and preselects the row whose key equals
 * AppConfig.getBankCode(). Row taps only move the selection inside BankCardAdapter, and
 * AppConfig.setBankCode is called only from the right-hand toolbar action. The cancel icon goes
 * back without saving.
 */
package com.galsato.unitconverter.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.BankCardAdapter;
import com.galsato.unitconverter.decoration.DividerItemDecoration;
import com.galsato.unitconverter.model.LocalizedString;
import com.galsato.unitconverter.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity implements BankCardAdapter.OnItemClickListener{

    private RecyclerView recyclerView;
    private List<LocalizedString> banks;
    private BankCardAdapter adapter;

    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_cancel_selector);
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
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                // Saves the adapter's selected card if it has one, then goes back either way; with
                // no selection the stored code stays as it was.
                if(id==R.id.action_right){
                    LocalizedString card = adapter.getSelectedCard();
                    if(card!=null) {
                        AppConfig.setBankCode(card.getKey());
                    }
                    onBackPressed();
                }
                return true;
            }
        });

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.master_bank);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Turns 1 dp into pixels for the divider thickness; the cast drops the fraction, so a
        // density of 1.5 gives 1 px and 2.75 gives 2 px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, width, ContextCompat.getColor(this, R.color.divider_color)));

        // Insertion order is the row order, and its indexes are the positions passed to
        // setSelectedPosition and onItemClick.
        banks = new ArrayList<>();
        banks.add(new LocalizedString("BOC"));
        banks.add(new LocalizedString("ICBC"));
        banks.add(new LocalizedString("ABCHINA"));
        banks.add(new LocalizedString("BANKCOMM"));
        banks.add(new LocalizedString("CCB"));
        banks.add(new LocalizedString("CMBCHINA"));
        banks.add(new LocalizedString("CEBBANK"));
        banks.add(new LocalizedString("SPDB"));
        banks.add(new LocalizedString("CIB"));
        banks.add(new LocalizedString("ECITIC"));
        adapter = new BankCardAdapter(this,banks);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Runs after setAdapter and stops at the first matching key; when the stored code matches
        // none, no position is set here.
        for (int i=0;i<banks.size();i++){
            if(banks.get(i).getKey().equals(AppConfig.getBankCode())){
                adapter.setSelectedPosition(i);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        initViews();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only moves the highlight; nothing reaches AppConfig until the toolbar action.
        adapter.setSelectedPosition(position);
    }
}

/*
 * Shows a list of codes passed in the launching intent under "sort_code", lets the user reorder
 * them, and on confirm saves the new order through AppConfig. When the "editType" extra is 0 or
 * missing, the order is saved with setSortCode; any other value saves it with setSortCurrency.
 * onCreate sets the layout and then calls initViews, which wires the toolbar, the
 * SwipeMenuRecyclerView and its listeners. It also builds the adapter over the same sortCodes list
 * that the move listener edits, so a swap shows on screen and is also what gets saved. The result
 * is RESULT_OK with an empty intent, so the caller must read the new order back from AppConfig.
 */
package com.galsato.unitconverter.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.activity.adapter.DragTouchAdapter;
import com.galsato.unitconverter.util.AppConfig;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EditActivity extends BaseActivity {

    private SwipeMenuRecyclerView recyclerView;
    private DragTouchAdapter adapter;

    /**
     * Shared by the adapter and the move listener, and it keeps the intent's original order until
     * a move swaps entries; its order at confirm time is what is written to AppConfig.
     */
    private List<String> sortCodes;
    /**
     * 0 selects setSortCode on confirm; every other value selects setSortCurrency.
     */
    private int editType;

    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // Adapter positions count the recycler's header rows, so the header count is
            // subtracted to get an index into sortCodes. A negative result means a header row, or
            // a holder with no position (NO_POSITION is -1), and is ignored.
            int adapterPosition = srcHolder.getAdapterPosition() - recyclerView.getHeaderItemCount();
            if (adapterPosition < 0) return;
            sortCodes.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition); // 从你的数据里面remove掉,并刷新Adapter。
        }

        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Only rows of the same view type may swap; returning false refuses the move.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                // Item的类型一样才能交互。
                return false;
            }
            // Both positions are converted the same way. With one header, dragging the row at
            // adapter position 3 onto position 1 swaps sortCodes[2] and sortCodes[0].
            int fromAdapterPosition = srcHolder.getAdapterPosition() - recyclerView.getHeaderItemCount();
            int toAdapterPosition = targetHolder.getAdapterPosition() - recyclerView.getHeaderItemCount();
            Collections.swap(sortCodes, fromAdapterPosition, toAdapterPosition);
            adapter.notifyItemMoved(fromAdapterPosition, toAdapterPosition); // 交换原数据，并刷新Adapter。
            return true;
        }
    };

    /**
     * Every row gets the same menu, since position is not used: add and close buttons on the left,
     * and a labelled delete button plus a close button on the right, each 70 wide and full row
     * height.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            leftMenu.addMenuItem(new SwipeMenuItem(EditActivity.this)
                    .setBackground(R.drawable.selector_green)
                    .setImage(R.mipmap.ic_action_add)
                    .setWidth(70)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            leftMenu.addMenuItem(new SwipeMenuItem(EditActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_close)
                    .setWidth(70)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

            rightMenu.addMenuItem(new SwipeMenuItem(EditActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText(R.string.delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(70)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

            rightMenu.addMenuItem(new SwipeMenuItem(EditActivity.this)
                    .setBackground(R.drawable.selector_purple)
                    .setImage(R.mipmap.ic_action_close)
                    .setWidth(70)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    /**
     * RecyclerView的Item的Item的点击监听。
     */
    private SwipeItemClickListener itemClickListener = new SwipeItemClickListener() {
        // Tapping a row does nothing.
        @Override
        public void onItemClick(View itemView, int position) {
        }
    };

    /**
     * Menu点击监听。
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Every menu button only closes the open menu; none of them changes sortCodes.
            menuBridge.closeMenu();
        }
    };


    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.bt_cancel);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
                    onBackPressed();
                else
                    EditActivity.super.onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.edit_toolbar_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Saves the current order of sortCodes; sizing the array to the list makes toArray
                // fill it exactly. setResult comes before onBackPressed so the result is set
                // before the activity finishes.
                if(item.getItemId()==R.id.action_ok){
                    if(editType==0){
                        AppConfig.setSortCode(sortCodes.toArray(new String[sortCodes.size()]));
                    }else{
                        AppConfig.setSortCurrency(sortCodes.toArray(new String[sortCodes.size()]));
                    }
                    Intent intent = new Intent();
                    // The intent carries no data; the caller reads the saved order from AppConfig.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
                return true;
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.sorting);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this,R.color.divider_color)));

        // 添加Item点击监听。
        recyclerView.setSwipeItemClickListener(itemClickListener);

        // 添加菜单点击监听。
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        // With both turned off, neither a long press nor a swipe starts a move or dismissal on its
        // own.
        recyclerView.setLongPressDragEnabled(false); // 关闭长按拖动。
        recyclerView.setItemViewSwipeEnabled(false); // 关闭滑动删除。

        recyclerView.setOnItemMoveListener(itemMoveListener);

        Intent intent = getIntent();
        // A missing extra gives 0, so a caller that passes no "editType" gets its order saved with
        // setSortCode.
        editType = intent.getIntExtra("editType",0);
        // The caller must supply "sort_code", because Arrays.asList throws on a null array. The
        // list is a view over that array, so swaps reorder the array as well.
        sortCodes = Arrays.asList(intent.getStringArrayExtra("sort_code"));
        // The adapter gets the same list instance, so swaps in the move listener show up in it.
        adapter = new DragTouchAdapter(recyclerView,sortCodes,editType);
        recyclerView.setAdapter(adapter);

        // Window transitions exist only from API 21, hence this guard and @TargetApi on
        // setupReturnTransition.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            setupReturnTransition();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupReturnTransition() {
        Fade fade = new Fade();
        getWindow().setReturnTransition(fade);
        // The window holds this same Fade object, so setting the duration after handing it over
        // still applies.
        fade.setDuration(300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // initViews looks up views, so it must run after setContentView.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, but only the home item acts.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return true;
    }
}

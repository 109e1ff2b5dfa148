/*
 * Runs CurrencyActivity against BankRateServer, a local HTTP server started before each test and
 * stopped after it. AppConfig is pointed at the server, so the screen's rate requests reach it.
 * Responses arrive off the main thread, so tests poll with waitFor, which sleeps and idles the
 * main looper to deliver the callbacks. Tests cover conversion with fetched rates, switching
 * banks, a saved currency order applied mid-drag, no refetch on resume, and a failed fetch.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galsato.unitconverter.activity.BankListActivity;
import com.galsato.unitconverter.activity.CurrencyActivity;
import com.galsato.unitconverter.activity.EditActivity;
import com.galsato.unitconverter.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import bankrate.BankRateServer;

/**
 * CurrencyActivity against the bank-rate stand-in (stubs/bankrate) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyActivityTest {

    @Before
    public void startServer() throws Exception {
        // The port that start returns is built into the base URL, so no test depends on a fixed
        // port.
        AppConfig.setBankApiUrl("http://127.0.0.1:" + BankRateServer.start(0) + "/");
    }

    @After
    public void stopServer() {
        BankRateServer.stop();
    }

    /**
     * Polls up to 300 times at 20 ms, about 6 s in all. Each round idles the main looper so
     * callbacks posted from the network thread run. The final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume it. It waits
     * until the rate board has a row, which means the first fetch has been applied.
     */
    private static ActivityController<CurrencyActivity> openLoaded() throws InterruptedException {
        ActivityController<CurrencyActivity> controller = Robolectric.buildActivity(CurrencyActivity.class).setup();
        RecyclerView board = controller.get().findViewById(R.id.rate_view);
        waitFor(() -> board.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** Lays out every row and returns the text of view id in row position. */
    private static String text(Activity activity, int listId, int position, int id) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view.getText().toString();
    }

    private static void type(Activity activity, int position, String keys) throws Exception {
        // Called only for its layout side effect, so the holder at position exists before it is
        // clicked.
        text(activity, R.id.recycler_view, position, R.id.et_amount);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.et_amount).performClick();
        Keys.type(activity, keys);
    }

    @Test
    public void typedAmountConvertsWithTheBankRates() throws Exception {
        CurrencyActivity activity = openLoaded().get();
        // Rows: CNY base, then USD and HKD. Nothing typed: 100 CNY as the hint.
        assertEquals("CNY", text(activity, R.id.recycler_view, 0, R.id.tv_code));
        assertEquals("USD", text(activity, R.id.recycler_view, 1, R.id.tv_code));

        // The USD row becomes the input, and the other rows are recomputed from its 100.
        type(activity, 1, "100");

        // BOC USD: remit buy 707.01, cash sell 711.55, so 1 USD = 7.0928 CNY; HKD 90.48 / 91.06.
        assertEquals("100", text(activity, R.id.recycler_view, 1, R.id.et_amount));
        // 709.28 = 100 × (707.01 + 711.55) / 2 / 100. The HKD row is 709.28 / 0.9077, where 0.9077
        // = (90.48 + 91.06) / 2 / 100; that gives 781.4035. Amounts show four decimals.
        assertEquals("709.2800", text(activity, R.id.recycler_view, 0, R.id.et_amount));
        assertEquals("781.4035", text(activity, R.id.recycler_view, 2, R.id.et_amount));
        assertEquals("707.0100", text(activity, R.id.rate_view, 0, R.id.tv_hui_in_amount));
    }

    @Test
    public void bankChosenInTheBankListIsFetched() throws Exception {
        ActivityController<CurrencyActivity> controller = openLoaded();
        CurrencyActivity activity = controller.get();
        assertEquals("707.0100", text(activity, R.id.rate_view, 0, R.id.tv_hui_in_amount));

        // The screen is paused as if left. Row 1 is picked in the bank list and confirmed through
        // its toolbar action. On resume, CurrencyActivity fetches that bank's rates.
        controller.pause();
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class).setup().get();
        banks.onItemClick(null, 1);
        ((Toolbar) banks.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        controller.resume();

        // ICBC's USD remit buy price.
        waitFor(() -> "707.4400".equals(text(activity, R.id.rate_view, 0, R.id.tv_hui_in_amount)));
    }

    @Test
    public void savedCurrencyOrderIsUsedOnReturn() throws Exception {
        CurrencyActivity activity = openLoaded().get();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sort, 0);
        // The sort action starts EditActivity for a result, with editType 1 and the 16 current
        // codes. The test swaps the first and last codes and sends the new order through a real
        // EditActivity.
        ShadowActivity.IntentForResult sort = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), sort.intent.getComponent().getClassName());
        assertEquals(1, sort.intent.getIntExtra("editType", 0));
        String[] codes = sort.intent.getStringArrayExtra("sort_code");
        assertEquals(16, codes.length);

        // The user's order: TRY moved to the top.
        String[] edited = codes.clone();
        edited[0] = codes[codes.length - 1];
        edited[codes.length - 1] = codes[0];
        Intent edit = new Intent(sort.intent).putExtra("sort_code", edited);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_ok, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // A finger still drags the list when the new order arrives.
        assertEquals("USD", text(activity, R.id.recycler_view, 1, R.id.tv_code));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        long now = SystemClock.uptimeMillis();
        // A down and then a 300 px upward move leave the list in the dragging state. The new order
        // therefore arrives while a touch gesture is still in progress.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 200, 0));
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.getScrollState());
        // receiveResult matches the earlier request by its intent and hands the editor's result
        // code and data to the activity.
        shadowOf(activity).receiveResult(sort.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        // TRY now comes right after the CNY base row in the amount list and first on the rate
        // board. USD, swapped out, is last, at position 15.
        assertEquals("TRY", text(activity, R.id.recycler_view, 1, R.id.tv_code));
        assertEquals("TRY", text(activity, R.id.rate_view, 0, R.id.tv_code));
        assertEquals("USD", text(activity, R.id.rate_view, 15, R.id.tv_code));
    }

    @Test
    public void freshRatesAreNotFetchedAgainOnReturn() throws Exception {
        // The server stops after the first load. A refetch on resume would then fail and show a
        // toast, so no toast after 300 ms means the loaded rates were kept.
        ActivityController<CurrencyActivity> controller = openLoaded();
        BankRateServer.stop();
        controller.pause().resume();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFetchLeavesTheBaseCurrencyUsable() throws Exception {
        // With the server down from the start, the fetch fails. A rates_fetch_failed toast
        // appears, and the amount list keeps only the CNY base row, which still takes input.
        BankRateServer.stop();
        CurrencyActivity activity = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.rates_fetch_failed), ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("CNY", text(activity, R.id.recycler_view, 0, R.id.tv_code));
        type(activity, 0, "5");
        assertEquals("5", text(activity, R.id.recycler_view, 0, R.id.et_amount));
    }
}

/*
 * Covers editing and leaving the home screen. The first test opens the sort editor from the home
 * toolbar and moves the first row onto the second through the list's touch-helper listener. It
 * confirms, then checks that AppConfig stores the new order and that the grid shows it once the
 * result is delivered. The second test walks the back button: a rating prompt, then a two-press
 * exit.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.galsato.unitconverter.activity.EditActivity;
import com.galsato.unitconverter.activity.HomeActivity;
import com.galsato.unitconverter.util.AppConfig;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeEditTest {

    /**
     * Measures with spec 0 (unspecified) and lays out at phone size, so the first rows have
     * holders. It is used for both the editor list and the home grid.
     */
    static String title(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title);
        return title.getText().toString();
    }

    @Test
    public void reorderIsSavedAndShownOnReturn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sort, 0);
        ShadowActivity.IntentForResult sort = shadowOf(home).getNextStartedActivityForResult();

        EditActivity edit = Robolectric.buildActivity(EditActivity.class, sort.intent).setup().get();
        SwipeMenuRecyclerView rows = edit.findViewById(R.id.recycler_view);
        String first = title(rows, 0);
        String second = title(rows, 1);
        // A drag hands the two holders to the listener registered on the list's touch helper.
        DefaultItemTouchHelper drag = ReflectionHelpers.getField(rows, "mDefaultItemTouchHelper");
        // Calling onItemMove directly swaps positions 0 and 1 without a touch drag; it returns
        // true when the move is taken.
        assertTrue(drag.getOnItemMoveListener().onItemMove(
                rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1)));
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_ok, 0);
        assertTrue(edit.isFinishing());
        // Only the first 19 characters are compared: the two swapped keys, exchange then
        // calculator, joined by a comma.
        assertEquals("exchange,calculator", String.join(",", AppConfig.getSortCode()).substring(0, 19));

        // Delivering the editor's result code and data makes HomeActivity show the new order, so
        // the grid now lists the second title first.
        shadowOf(home).receiveResult(sort.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        assertEquals(second, title(grid, 0));
        assertEquals(first, title(grid, 1));
    }

    @Test
    public void ratingPromptThenTwiceBackExit() {
        HomeActivity declined = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first back press shows the rating dialog, and declining it finishes the activity.
        declined.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting starts a view of the app's store page, found by package name. AppConfig then
        // no longer reports a pending version update.
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(AppConfig.needsVersionUpdate());

        // Once rated, back no longer shows the dialog. It shows the exit_again snackbar instead
        // and opens the 2 s window.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.exit_again),
                ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString());
        // Past the 2 s window the next press only warns again; a press inside it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

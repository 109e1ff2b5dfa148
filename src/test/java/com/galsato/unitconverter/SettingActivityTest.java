/*
 * Checks the settings area. The home toolbar opens SettingActivity, each of its rows starts the
 * expected screen or intent, and the About screen shows the app name and version and unlocks the
 * ad-free state after a set pattern of long presses. The bank list stores its choice and shows it
 * as checked when reopened, and the feedback screen turns away short text but accepts longer text
 * and closes. Screens are never launched for real: each start is read back from Robolectric's
 * record of started intents and, where needed, built from that intent. AppConfig is read directly
 * to see what a screen saved.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galsato.unitconverter.activity.AboutActivity;
import com.galsato.unitconverter.activity.AdviseActivity;
import com.galsato.unitconverter.activity.BankListActivity;
import com.galsato.unitconverter.activity.HomeActivity;
import com.galsato.unitconverter.activity.SettingActivity;
import com.galsato.unitconverter.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static Intent tap(Activity activity, RecyclerView list, int position) {
        HomeEditTest.title(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the intent the click started, taken from Robolectric's record; it is null if the
        // click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Only intents that name a component can go through this; the chooser and store-page
        // intents are checked field by field instead.
        return intent.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton in the toolbar is clicked, and the test expects the settings
            // screen to be the next recorded start.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), screen(open));

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows follow SettingItem.loadSettingItems: bank, recommend, encourage, feedback, about.
        assertEquals(BankListActivity.class.getName(), screen(tap(activity, list, 0)));
        Intent chooser = tap(activity, list, 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the text shared is the app
        // name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));
        // Row 2 starts a view intent whose data is a store-page URI built from the package name.
        assertEquals("market://details?id=" + activity.getPackageName(), tap(activity, list, 2).getDataString());
        assertEquals(AdviseActivity.class.getName(), screen(tap(activity, list, 3)));
        Intent about = tap(activity, list, 4);
        assertEquals(AboutActivity.class.getName(), screen(about));
        TextView name = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.tv_app_name);
        // The About screen shows the app name followed by " 1.0".
        assertEquals(activity.getString(R.string.app_name) + " 1.0", name.getText().toString());
    }

    @Test
    public void aboutLongPressesUnlockAdFree() {
        // One app-name press short: the closing launcher press only counts on.
        TextView shown = pressAbout(-1);
        assertFalse(AppConfig.isAdFree());
        assertEquals(View.VISIBLE, shown.getVisibility());

        shown = pressAbout(0);
        // With the exact press count the ad-free flag is set and the number is hidden, made
        // INVISIBLE rather than GONE.
        assertTrue(AppConfig.isAdFree());
        assertEquals(View.INVISIBLE, shown.getVisibility());
    }

    /**
     * Long-presses the launcher icon as often as the About screen shows, the app name half that
     * plus appNameOff, then the launcher icon once more; returns the shown number's view.
     */
    private static TextView pressAbout(int appNameOff) {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView shown = about.findViewById(R.id.tv_random);
        // The count is read back from the screen, so the test works whatever number is shown.
        int target = Integer.parseInt(shown.getText().toString());
        View launcher = about.findViewById(R.id.iv_launcher);
        for (int i = 0; i < target; i++) launcher.performLongClick();
        // Integer division rounds down: a shown 7 gives 3 app-name presses, or 2 with appNameOff
        // of -1.
        for (int i = 0; i < target / 2 + appNameOff; i++) about.findViewById(R.id.tv_app_name).performLongClick();
        launcher.performLongClick();
        return shown;
    }

    @Test
    public void bankChoiceIsSaved() {
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class).setup().get();
        RecyclerView list = banks.findViewById(R.id.recycler_view);
        // Row 2 is chosen, then the toolbar's right action saves the choice and finishes the
        // screen.
        tap(banks, list, 2);
        ((Toolbar) banks.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_right, 0);
        assertTrue(banks.isFinishing());
        // Row 2's choice is stored as this code.
        assertEquals("ABCHINA", AppConfig.getBankCode());

        // A new BankListActivity reads the stored choice back and marks row 2 as checked.
        BankListActivity again = Robolectric.buildActivity(BankListActivity.class).setup().get();
        list = again.findViewById(R.id.recycler_view);
        HomeEditTest.title(list, 2);
        View check = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_check);
        assertEquals(View.VISIBLE, check.getVisibility());
    }

    @Test
    public void feedbackTooShortThenAccepted() {
        AdviseActivity advise = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        EditText content = advise.findViewById(R.id.et_content);
        assertEquals("Tell us what you think. At least 20 characters.", content.getHint().toString());
        // This is under 20 characters whether or not the spaces count: 15 with them, 9 without.
        content.setText("   too short   ");
        advise.findViewById(R.id.bt_submit).performClick();
        assertEquals(String.format(advise.getString(R.string.least_characters_prompt), 20),
                ShadowToast.getTextOfLatestToast());
        // Two seconds of main-looper time pass and the screen is still open, so a rejected
        // submission does not close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(advise.isFinishing());

        // This text has 41 characters, over the 20 minimum.
        content.setText("Please add a bonus field to the tax tool.");
        advise.findViewById(R.id.bt_submit).performClick();
        assertEquals(advise.getString(R.string.thanks_title), ShadowToast.getTextOfLatestToast());
        // After one second of main-looper time the screen is finishing, so an accepted submission
        // closes it by itself after a delay of at most that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(advise.isFinishing());
    }
}

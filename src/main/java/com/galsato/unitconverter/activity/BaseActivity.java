/*
 * Shared base for the app's screens. openActivity starts another screen with a scene-transition
 * bundle made from the current one.
 */
package com.galsato.unitconverter.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Superclass of every screen. It sets no content and no action bar: each screen has its own
 * Toolbar.
 */
public class BaseActivity extends AppCompatActivity {

    protected void openActivity(Class<?> activityClass) {
        // The intent carries no extras, so the target screen opens in its default state.
        ActivityCompat.startActivity(this, new Intent(this, activityClass),
                ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
    }
}

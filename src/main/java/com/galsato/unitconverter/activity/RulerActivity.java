/*
 * Sizes a ruler to the physical screen. setupRuler takes the display's pixel size, divides each
 * axis by its dpi to get inches, converts to whole millimetres for the ruler range, and scales
 * text size and tick length by xdpi against the 160 dpi baseline, so both keep the same physical
 * size across densities.
 */
package com.galsato.unitconverter.activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.util.SystemUtil;
import com.galsato.unitconverter.view.RulerView;

import java.text.DecimalFormat;

public class RulerActivity extends BaseActivity {

    private RulerView rulerView;

    /**
     * DecimalFormat with pattern "0" rounds half-even by default, so 62.5 gives 62 and 63.5 gives
     * 64; the digits are then parsed back.
     */
    private int roundToInt(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        return Integer.parseInt(decimalFormat.format(value));
    }

    private void setupRuler(){
        ViewGroup root = findViewById(android.R.id.content);
        Point point = new Point();
        // From API 17 the real size includes areas taken by system bars; earlier versions report
        // only the usable area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealSize(point);//得到屏幕的分辨率
        } else {
            getWindowManager().getDefaultDisplay().getSize(point);//得到屏幕的分辨率
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        double width = point.x / metrics.xdpi;//宽度，单位为英寸
        double height = point.y / metrics.ydpi;//高度，单位为英寸

        Log.i("TAG", point.x + "-" + point.y + "-" + root.getHeight() + "-" + metrics.xdpi + "-" + metrics.densityDpi + "-" + metrics.density);

        // Inches times 25.4 gives millimetres: 1080 px at 420 xdpi is about 2.571 in, 65.3 mm,
        // rounded to 65. At that density the text size is 14 × 420 / 160 = 36.75 px and the tick
        // length 10 × 420 / 160 = 26.25, truncated to 26.
        rulerView.setRange(roundToInt(width * 2.54 * 10), roundToInt(height * 2.54 * 10))
                .setTextSize((14f * metrics.xdpi) / DisplayMetrics.DENSITY_DEFAULT)
                .setTickLength((int) ((10f * metrics.xdpi) / DisplayMetrics.DENSITY_DEFAULT))
                .refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SystemUtil.hideNavigationBar(this);
        setContentView(R.layout.activity_ruler);

        rulerView = findViewById(R.id.ruler);
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupRuler();
    }

}

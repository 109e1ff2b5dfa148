// Stand-in for the native express ad view of the GDT (Tencent) ad SDK, which no registry serves: an
// empty frame that shows no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public NativeExpressADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Renders nothing, unlike the SDK view, which draws its ad here.
     */
    public void render() {
    }

    public void destroy() {
    }
}

// Stand-in for the native ad size of the GDT (Tencent) ad SDK, which no registry serves: loads no
// ads.
package com.qq.e.ads.nativ;

public class ADSize {

    /**
     * Keeps neither size, unlike the SDK class.
     */
    public ADSize(int width, int height) {
    }
}

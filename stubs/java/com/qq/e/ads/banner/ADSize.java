// Stand-in for the banner size of the GDT (Tencent) ad SDK, which no registry serves: loads no ads.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}

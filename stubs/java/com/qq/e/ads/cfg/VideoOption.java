// Stand-in for the video ad options of the GDT (Tencent) ad SDK, which no registry serves: loads no
// ads, so the options are not kept.
package com.qq.e.ads.cfg;

public final class VideoOption {

    private VideoOption() {
    }

    public static final class Builder {

        /**
         * Ignores the policy, unlike the SDK builder, which stores it.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}

// Stand-in for Banner 1.4 (com.youth.banner.BannerConfig): banner style and indicator position codes.
package com.youth.banner;

public final class BannerConfig {
    /** Style: a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: bottom right. */
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}

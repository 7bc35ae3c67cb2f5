// Stand-in for Banner 1.4 (com.youth.banner.Transformer): how the next image enters the banner.
package com.youth.banner;

public enum Transformer {
    /** The next image grows from three quarters size while it fades in. */
    DepthPage
}

/*
 * Setters that a loading indicator exposes so callers can change its pull, release, refreshing and
 * last-updated texts, its drawable and its font.
 */
package com.ice.lib.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setTextTypeface(Typeface typeface);
}

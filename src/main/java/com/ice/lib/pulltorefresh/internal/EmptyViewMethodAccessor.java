/*
 * Two entry points for attaching an empty-state view, one marked internal.
 */
package com.ice.lib.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}

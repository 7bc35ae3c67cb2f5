/*
 * The contract for a screen that hosts a SlidingMenu: it sets the view shown behind the content,
 * exposes the menu, and toggles or shows the content, the menu or the secondary menu.
 */
package com.ice.lib.sliding.app;

import android.view.View;
import android.view.ViewGroup;

import com.ice.lib.sliding.SlidingMenu;

public interface SlidingActivityBase {
    void setBehindContentView(int layoutResId);

    void setBehindContentView(View view);

    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean enabled);
}

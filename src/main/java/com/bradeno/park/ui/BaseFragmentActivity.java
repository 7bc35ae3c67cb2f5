/*
 * Empty abstract subclass of ICEActivity that sits under BaseActivity.
 */
package com.bradeno.park.ui;

import com.ice.app.ICEActivity;

public abstract class BaseFragmentActivity extends ICEActivity {

}

/*
 * Empty subclass of the support Fragment, adding no behavior of its own.
 */
package com.bradeno.park.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}

/*
 * Shows a two-tab parking-space monitor for one park. Both tabs host GeomannetFragment and differ
 * only by the bayType argument: 02 for the ultrasonic tab and 01 for the geomagnetic one. The park
 * id comes from the TAG_PARKID extra and is exposed through getParkId. The tab strip re-highlights
 * the selected tab after every change, and showProgress and hideProgress manage one non-cancelable
 * progress dialog.
 */
package com.bradeno.park.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.widget.CustomProgressDialog;

public class ParkMonitorActivity extends FragmentActivity {
    private FragmentTabHost mTabHost = null;
    /**
     * onCreate always replaces this value with the TAG_PARKID extra, and getStringExtra returns
     * null when that extra is missing.
     */
    private String parkId = "ff80808156b0d2b40156b649720a0039";

    public static final String TAG_BAY_TYPE = "bayType";
    public static final String TAG_PARKID = "parkId";
    private Button vBtnReturn;
    private TextView vTvTitle;
    private CustomProgressDialog progressDialog;
    private ImageView vBtnFunction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_monitor);
        findView();
        parkId = getIntent().getStringExtra(TAG_PARKID);
        vBtnReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vTvTitle.setText("车位监控");

        // FragmentTabHost needs setup with the fragment manager and the container id before any
        // addTab call.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        Bundle bundle1 = new Bundle();
        bundle1.putString(TAG_BAY_TYPE, "02");

        Bundle bundle2 = new Bundle();
        bundle2.putString(TAG_BAY_TYPE, "01");

        // Tags 0 and 1 follow the order the tabs are added; the first tab added is current after
        // setup.
        mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator("超声波"), GeomannetFragment.class, bundle1);
        mTabHost.addTab(mTabHost.newTabSpec("1").setIndicator("地磁"), GeomannetFragment.class, bundle2);

        updateTabBg();
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabBg();
            }
        });

    }

    private void findView() {
        vBtnReturn = (Button) findViewById(R.id.vBtnReturn);
        vTvTitle = (TextView) findViewById(R.id.vTvTitle);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
    }

    /**
     * Paints every tab gray, then gives the current tab the highlight image, so exactly one tab
     * looks selected.
     */
    private void updateTabBg() {
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(ContextCompat.getColor(this, R.color.tab_gray));
        }
        mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()).setBackgroundResource(R.mipmap.tab_click_bg);
    }

    public String getParkId() {
        return parkId;
    }

    /**
     * Cancels any dialog still referenced before showing a new non-cancelable one, so at most one
     * is on screen.
     */
    public void showProgress(int resID) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new CustomProgressDialog(this, getResources().getString(resID));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses the dialog but keeps the reference; a later showProgress cancels that old dialog
     * again before making a new one.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}

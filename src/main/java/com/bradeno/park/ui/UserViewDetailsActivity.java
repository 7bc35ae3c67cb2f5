/*
 * Shows a user's name and phone from the intent extras, plus five pages (car, coupon, park record,
 * bill and push switch) built for the UserId extra. The pages sit in a ViewPager under a row of
 * text tabs. Tab clicks move the pager, and page changes recolour the tabs through selectTab, so
 * both paths end in the same state. The search icon opens SearchActivity from inside the current
 * page's fragment, so the search result comes back to that fragment rather than to this activity.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.ui.fragment.UserBillFragment;
import com.bradeno.park.ui.fragment.UserCarFragment;
import com.bradeno.park.ui.fragment.UserCouponFragment;
import com.bradeno.park.ui.fragment.UserParkRecordFragment;
import com.bradeno.park.ui.fragment.UserPushSwitchFragment;
import com.bradeno.park.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情：车辆、优惠券、停车记录、账单、消息推送五个页签；停车记录（筛选类型 8）和账单（类型 9）可筛选，
 * 筛选结果由发起的页签在 onActivityResult 中收到
 */
public class UserViewDetailsActivity extends FragmentActivity {
    /**
     * Pager positions. They must match the order in which fragments are added below: car 0, coupon
     * 1, record 2, bill 3, push 4.
     */
    private static final int TAB_RECORD = 2;
    private static final int TAB_BILL = 3;

    private ViewPager vpUser;
    private ImageView imageSearch;
    private TextView[] tabs;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setContentView(R.layout.activity_user_view_details);
        String userId = getIntent().getStringExtra("UserId");
        ((TextView) findViewById(R.id.tvUserName)).setText(getIntent().getStringExtra("UserName"));
        ((TextView) findViewById(R.id.tvUserPhone)).setText(getIntent().getStringExtra("UserPhone"));
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageSearch = (ImageView) findViewById(R.id.image_search);
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is visible only on TAB_RECORD or TAB_BILL, so any position other than 2
                // here means the bill page and gets type 9.
                int current = vpUser.getCurrentItem();
                Intent intent = new Intent(UserViewDetailsActivity.this, SearchActivity.class);
                intent.putExtra("type", current == TAB_RECORD ? 8 : 9);
                // FragmentPagerAdapter tags the fragments it attaches as android:switcher:<pager
                // id>:<position>. After the activity is recreated, the attached fragment can be a
                // restored instance rather than the one in the list. So the tag lookup is tried
                // first, and the list entry is only a fallback.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpUser + ":" + current);
                (fragment != null ? fragment : fragments.get(current)).startActivityForResult(intent, 1);
            }
        });

        fragments.add(UserCarFragment.getInstance(userId));
        fragments.add(UserCouponFragment.getInstance(userId));
        fragments.add(UserParkRecordFragment.getInstance(userId));
        fragments.add(UserBillFragment.getInstance(userId));
        fragments.add(UserPushSwitchFragment.getInstance(userId));
        vpUser = (ViewPager) findViewById(R.id.vpUser);
        // A limit of 4 keeps all five pages created, so each fragment keeps its views and state
        // while the user switches tabs.
        vpUser.setOffscreenPageLimit(fragments.size() - 1);
        vpUser.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vpUser.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The array order must match the fragments list, because the array index is used directly
        // as the pager position.
        tabs = new TextView[]{findViewById(R.id.tvTabCar), findViewById(R.id.tvTabCoupon), findViewById(R.id.tvTabRecord),
                findViewById(R.id.tvTabBill), findViewById(R.id.tvTabPush)};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpUser.setCurrentItem(position);
                }
            });
        }
        // Colours the first tab and hides the search icon for the starting page. It must run after
        // tabs and imageSearch are assigned.
        selectTab(0);
    }

    /**
     * 当前页签文字变蓝；只有停车记录和账单显示筛选按钮
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Every tab is repainted on each call, so only the tab at position ends up blue.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.app_main_blue : R.color.text_black));
        }
        imageSearch.setVisibility(position == TAB_RECORD || position == TAB_BILL ? View.VISIBLE : View.GONE);
    }
}

/*
 * Hosts the car-management home screen: a title bar, a left sliding user menu and a radio-group
 * tab bar. Below the tabs it shows either a home scroll view with two lists or a frame holding one
 * of three fragments. Tab changes go through showTab, which swaps visibility between the scroll
 * view and the frame, then either loads the home lists or replaces the fragment. Network replies
 * are dispatched by mHandler, which getHandler also hands to other classes. showProgress and
 * hideProgress keep at most one CustomProgressDialog referenced at a time.
 */
package com.bradeno.park.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.ice.lib.sliding.SlidingMenu;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.XyLatestNewsAdapter;
import com.bradeno.park.adapter.XyNoticeAdapter;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.model.XyNoticeModel;
import com.bradeno.park.tool.AppUpdate;
import com.bradeno.park.widget.CustomProgressDialog;
import com.bradeno.park.widget.MyToast;
import com.bradeno.park.widget.NoScrollListView;
import com.bradeno.park.widget.XyTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政车辆首页：首页(车辆动态、最新消息)、用车申请、用车审批、来访车辆四个页签，左侧为个人菜单
 */
public class XyMainActivity extends FragmentActivity {

    private XyTitle title;
    private UserInfoPageXy userPage;
    private RadioGroup vRgTab;
    private ScrollView vSvHome;
    private View vFlContent;

    private CarManageFunction carManageFunction = new CarManageFunction();
    /**
     * Both lists are cleared and refilled in place by mHandler, because the adapters hold these
     * exact instances.
     */
    private List<XyNoticeModel> notices = new ArrayList<XyNoticeModel>();
    private List<CarApplyModel> news = new ArrayList<CarApplyModel>();
    private XyNoticeAdapter noticeAdapter;
    private XyLatestNewsAdapter newsAdapter;
    private CustomProgressDialog progressDialog;

    // 用车申请、用车审批、来访车辆
    private Fragment[] fragments = {new XyApplyFragment(), new XyApprovalFragment(), new XyVisitorFragment()};

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hideProgress();
                    MyToast.showToast(getString(R.string.text_none_net));
                    break;
                case 1:
                case 2:
                    hideProgress();
                    MyToast.showToast((String) msg.obj);
                    break;
                case 60001:// 车辆动态
                    // No hideProgress here. The dialog opened by loadHome stays up until the news
                    // reply (60002) or an error arrives.
                    notices.clear();
                    notices.addAll((List<XyNoticeModel>) msg.obj);
                    noticeAdapter.notifyDataSetChanged();
                    break;
                case 60002:// 最新消息
                    hideProgress();
                    news.clear();
                    news.addAll((List<CarApplyModel>) msg.obj);
                    newsAdapter.notifyDataSetChanged();
                    break;
                case 90002:// 版本检查结果
                    hideProgress();
                    // A non-null obj is passed to AppUpdate as a String to show the update dialog.
                    if (msg.obj != null) {
                        new AppUpdate(XyMainActivity.this, (String) msg.obj).showUpdataDialog();
                    } else {
                        MyToast.showToast("已是最新版本");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xy_main);
        // XyTitle is built from the decor view, so it must come after setContentView has inflated
        // the layout.
        title = new XyTitle(getWindow().getDecorView(), true);
        title.setInitialization();
        userPage = new UserInfoPageXy(this, SlidingMenu.LEFT);
        vRgTab = (RadioGroup) findViewById(R.id.vRgTab);
        vSvHome = (ScrollView) findViewById(R.id.vSvHome);
        vFlContent = findViewById(R.id.vFlContent);

        noticeAdapter = new XyNoticeAdapter(this, notices);
        ((NoScrollListView) findViewById(R.id.vLvNotice)).setAdapter(noticeAdapter);
        newsAdapter = new XyLatestNewsAdapter(this, news);
        ((NoScrollListView) findViewById(R.id.vLvNews)).setAdapter(newsAdapter);

        // 标题左侧按钮打开个人菜单
        title.getBtnReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPage.show();
            }
        });
        vRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Converts the checked button id to its child position, so the radio buttons'
                // order in the layout fixes the tab index. The first child is home, and the second
                // opens fragments[0].
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Shows the home tab directly at start, which also issues the first home load.
        showTab(0);
    }

    /**
     * 0为首页，其余换上对应页面(页面创建视图时设置标题和功能按钮，显示时刷新列表)
     */
    private void showTab(int index) {
        // Read before any transaction, so the home branch can remove whatever fragment currently
        // fills the frame.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.vFlContent);
        vSvHome.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        vFlContent.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        if (index == 0) {
            if (current != null) {
                // commit is asynchronous, but the frame is already hidden above, so the old
                // fragment is not seen while its removal is pending.
                getSupportFragmentManager().beginTransaction().remove(current).commit();
            }
            setVTvTitle(getString(R.string.tab_home));
            // Nothing in this class makes the button visible again, so on tabs 1 to 3 its
            // visibility depends on the fragment shown.
            title.getBtnFunction().setVisibility(View.GONE);
            // Reloads both home lists every time the home tab is shown, not only the first time.
            loadHome();
        } else {
            // Tab index 1 to 3 maps to fragments[0] to [2]; for example, tab 2 shows fragments[1].
            // The same instances are reused on every switch.
            getSupportFragmentManager().beginTransaction().replace(R.id.vFlContent, fragments[index - 1]).commit();
        }
    }

    /**
     * 车辆动态与最新消息：审批人(08)看全部申请，申请人看自己的
     */
    private void loadHome() {
        showProgress(R.string.text_load_data);
        carManageFunction.getNoticeList(mHandler);
        // A null userId is passed for user type 08, so the request is not limited to one
        // applicant.
        String userId = "08".equals(MyApplication.user.getUserType()) ? null : MyApplication.user.getUserId();
        // Offset 0 with empty status arguments, so only the first batch is fetched for the home
        // list.
        carManageFunction.getApplyCarHistory("useCar", userId, "", "", 0, mHandler);
    }

    public void setVTvTitle(String text) {
        title.getTvTitle().setText(text);
    }

    /**
     * 标题右侧功能按钮
     */
    public void setFunctionBtn(View.OnClickListener listener, int drawableId) {
        title.getBtnFunction().setImageResource(drawableId);
        title.getBtnFunction().setOnClickListener(listener);
    }

    public void showProgress(int resId) {
        showProgress(getString(resId));
    }

    public void showProgress(String message) {
        // Dismisses any dialog still open before creating the new one, so repeated calls do not
        // stack dialogs.
        hideProgress();
        progressDialog = new CustomProgressDialog(this, message);
        // Not cancelable, so it closes only through hideProgress, which the handler calls on
        // replies.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Other classes get this same handler, so their replies go through the switch above. Codes not
     * listed there are ignored.
     */
    public Handler getHandler() {
        return mHandler;
    }
}

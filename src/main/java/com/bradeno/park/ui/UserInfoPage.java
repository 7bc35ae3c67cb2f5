/*
 * Builds a sliding side menu on top of a host activity that shows the logged-in user's name and
 * four entries: update check, feedback, about and quit. The constructor configures the SlidingMenu
 * and inflates page_user_info into it, then setInitialization looks up the views inside that menu
 * and wires their click listeners, so the layout has to be set before any lookup. show() opens or
 * closes the menu. The update entry hands its request to OtherFunction with the host activity's
 * own handler, and quit wipes the stored login and the cached user before ending the app.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.sliding.SlidingMenu;
import com.ice.util.ICEPreferences;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.function.OtherFunction;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.widget.MyToast;

public class UserInfoPage {
    /**
     * Used only by the update entry; its reply goes to the host activity's handler, not to this
     * page.
     */
    private OtherFunction otherFunction = new OtherFunction();

    private SlidingMenu menu;
    private Activity activity;

    // 信息
    private TextView vTvName;

    // 菜单
    private TextView vTvMenuUpdate;
    private TextView vTvMenuFeedback;
    private TextView vTvMenuAbout;
    private TextView vTvMenuQuit;

    /**
     * Bound to the looper of the thread that builds the page. Code 0 shows the text_none_net
     * string, 1 and 2 both show msg.obj as text, 10002 runs the same logout as the quit entry, and
     * any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    MyToast.showToast(activity.getResources().getString(R.string.text_none_net));
                    break;
                case 1:
                    MyToast.showToast((String) msg.obj);
                    break;
                case 2:
                    MyToast.showToast((String) msg.obj);
                    break;
                case 10002:
                    dealExit();
                    break;
            }
        }
    };

    public UserInfoPage(Activity activity, int mode) {
        this.activity = activity;
        // SlidingMenu
        menu = new SlidingMenu(activity);
        menu.setMode(mode);
        menu.setTouchModeAbove(1);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.user_page_size);
        menu.setFadeDegree(0.35f);

        menu.attachToActivity(activity, 1);
        // setMenu must come before setInitialization, because setFindView searches this inflated
        // layout; without it every lookup returns null and setListener fails on the first view.
        menu.setMenu(R.layout.page_user_info);

        setInitialization();
    }

    public void setInitialization() {
        setFindView();
        setListener();

        // With no logged-in user the name view keeps whatever text the layout gives it.
        if (MyApplication.user != null) {
            vTvName.setText(MyApplication.user.getUserName());
        }
    }

    private void setFindView() {
        // info
        vTvName = (TextView) menu.findViewById(R.id.vTvName);

        // menu
        vTvMenuUpdate = (TextView) menu.findViewById(R.id.vTvMenuUpdate);
        vTvMenuFeedback = (TextView) menu.findViewById(R.id.vTvMenuFeedback);
        vTvMenuAbout = (TextView) menu.findViewById(R.id.vTvMenuAbout);
        vTvMenuQuit = (TextView) menu.findViewById(R.id.vTvMenuQuit);
    }

    private void setListener() {
        // menu--更新
        vTvMenuUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
                // The prompt method differs by host type; a host that is neither BaseActivity nor
                // XyMainActivity only gets the menu closed and no request is sent.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showPrompt("检查中...");
                    otherFunction.getAppUpdate("00", ((BaseActivity) activity).getHandler());
                } else if (activity instanceof XyMainActivity) {
                    XyMainActivity xyMainActivity = ((XyMainActivity) activity);
                    xyMainActivity.showProgress("检查中...");
                    otherFunction.getAppUpdate("00", xyMainActivity.getHandler());
                }

            }
        });

        // menu--意见反馈
        vTvMenuFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle();
                Toast.makeText(activity, "敬请期待", Toast.LENGTH_SHORT).show();
            }
        });

        // menu--关于我们
        vTvMenuAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the update and feedback entries, this one does not toggle the menu before
                // leaving.
                activity.startActivity(new Intent(activity, AboutActivity.class));
            }
        });

        // menu--退出
        vTvMenuQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealExit();
            }
        });
    }

    public void show() {
        menu.toggle();
    }

    private void dealExit() {
        // Overwrites both login keys with empty strings and saves them, then clears the cached
        // UserModel, and only after both stores are updated is the app told to exit.
        ICEPreferences appPreferences = new ICEPreferences();
        appPreferences.setData("tag_login_name", "");
        appPreferences.setData("tag_login_password", "");
        appPreferences.saveData();
        SharedPreferencesUtils.getInstance(activity).clearShare(UserModel.class);
        MyApplication.exit();
    }
}

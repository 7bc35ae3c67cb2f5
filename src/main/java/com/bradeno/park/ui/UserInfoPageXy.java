/*
 * Shows the same sliding user menu as the other page, with the user's name and the update,
 * feedback, about and quit entries, but with a different touch mode above, an update entry that
 * only closes the menu, and a confirmed logout. Quitting shows a dialog; on confirm it asks
 * UserFunction to drop the device id and passes mHandler, whose 10002 case performs the local
 * logout that clears stored login data and exits. The constructor inflates the layout before
 * setInitialization finds views in it.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.sliding.SlidingMenu;
import com.ice.util.ICEPreferences;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.widget.MyToast;

public class UserInfoPageXy {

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
     * This is the handler passed to destroyMemberEquid, so it receives that call's messages: 10002
     * leads to dealExit, 0 shows the text_none_net string, 1 and 2 show msg.obj as text, and other
     * codes do nothing. Created on the thread that builds the page, so handleMessage runs on that
     * thread's looper.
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

    public UserInfoPageXy(Activity activity, int mode) {
        this.activity = activity;
        // SlidingMenu
        menu = new SlidingMenu(activity);
        menu.setMode(mode);
        menu.setTouchModeAbove(2);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.user_page_size);
        menu.setFadeDegree(0.35f);

        menu.attachToActivity(activity, 1);
        menu.setMenu(R.layout.page_user_info);

        setInitialization();
    }

    public void setInitialization() {
        setFindView();
        setListener();

        // Without a logged-in user the name is left as the layout sets it.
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
                // This entry only toggles the menu; no update request is made from this page.
                menu.toggle();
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
                // The about page opens without toggling the menu first, so the menu is not closed
                // by this entry.
                activity.startActivity(new Intent(activity, AboutActivity.class));
            }
        });

        // menu--退出
        vTvMenuQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetUtil.showDialog(activity, "确定要退出吗?", "退出", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is a non-empty literal, so the first branch runs: logout then
                        // happens only if mHandler later receives a 10002 message.
                        String jpushEquipmentId = "123";
                        if (!TextUtils.isEmpty(jpushEquipmentId)) {
                            new UserFunction().destroyMemberEquid(jpushEquipmentId, mHandler);
                        } else {
                            dealExit();
                        }
                    }
                });

            }
        });
    }

    public void show() {
        menu.toggle();
    }

    private void dealExit() {
        // Writes empty strings over both login keys and saves them before clearing the cached
        // UserModel and calling MyApplication.exit, so both stores are updated before the app is
        // told to exit.
        ICEPreferences appPreferences = new ICEPreferences();
        appPreferences.setData("tag_login_name", "");
        appPreferences.setData("tag_login_password", "");
        appPreferences.saveData();
        SharedPreferencesUtils.getInstance(activity).clearShare(UserModel.class);
        MyApplication.exit();
    }
}

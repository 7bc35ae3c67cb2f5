/*
 * Application subclass that prepares process-wide state. Its static initializer registers default
 * header and footer factories with SmartRefreshLayout, so refresh layouts get a classic header
 * with a dynamic last-updated time format and a classic footer without per-screen setup. onCreate
 * then stores the instance in a static field and selects the server. After that it initializes
 * theming, the image loader, OSS, the chat helper and a push error listener, in that order. The
 * static user and memberCount fields are shared across the app.
 */
package com.bradeno.park;

import android.content.Context;

import chatuidemo.DemoHelper;

import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.ice.ICEApplication;
import com.rey.material.app.ThemeManager;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.OSSImageTool;
import com.bradeno.park.tool.ServerVersion;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.DynamicTimeFormat;
import com.bradeno.park.widget.SmartRefreshLayout;
import com.bradeno.park.widget.api.DefaultRefreshFooterCreater;
import com.bradeno.park.widget.api.DefaultRefreshHeaderCreater;
import com.bradeno.park.widget.api.RefreshHeader;
import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.footer.ClassicsFooter;
import com.bradeno.park.widget.header.ClassicsHeader;

public class MyApplication extends ICEApplication {
    public static final String ENCRYPTION_KEY = "CHANGE_ME_KEY_16";
    public static final String TAG_LOGIN_NAME = "tag_login_name";
    public static final String TAG_LOGIN_PASSWORD = "tag_login_password";
    public static final String GUIDE_VERSION = "guide_version";
    public static final int CHART_ANIMATION_DURATION = 1500;
    public static final String PIC_CACHE = "sdcard/quzheng.jpg";
    /**
     * Logged-in user shared across the app; it is null until assigned, so readers must check for
     * null.
     */
    public static UserModel user = null;
    public static String memberCount;

    /**
     * Set to this instance at the start of onCreate; null before then.
     */
    private static MyApplication app;

    static {
        //设置默认的头部刷新创建者
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs on every header creation and applies the theme colors to the layout passed
                // in, not just to the header.
                layout.setPrimaryColorsId(R.color.gray, R.color.c5a5a);//设置全局主题颜色
                return new ClassicsHeader(context).setDrawableSize(18).setTimeFormat(new DynamicTimeFormat("最后更新:  %s"));//指定为经典Header
            }
        });

        //设置默认的底部刷新创建者
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public ClassicsFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(18);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup steps below because DemoHelper.init receives app.
        app = this;
        ServerVersion sv = ServerVersion.getInstance();// 生产测试标识

        // 1:生产 2：测试
        sv.selectServer(1);
        ThemeManager.init(this, 2, 0, null);// 替换控件
        SetUtil.initImageLoader(this);// 初始化图片加载
        OSSImageTool.initOSS(getApplicationContext());
        DemoHelper.getInstance().init(app);
        EMPushHelper.getInstance().setPushListener(new PushListener() {
            @Override
            public void onError(EMPushType pushType, long errorCode) {
                // Push errors are only logged; no retry or user notice follows.
                EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
            }
        });
    }
}

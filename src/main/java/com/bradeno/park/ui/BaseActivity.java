/*
 * Base for the app's screens: it builds a shared loading overlay, fixes the order of the subclass
 * hooks, and passes handler messages to onMessageHandler. After super.onCreate, onInitialization
 * finds the overlay views and then calls onBaseFindView, then wires the overlay and calls
 * onBaseListener. It then hides the overlay, loads the rotating animation and only then calls
 * onBaseInitialization, so subclasses can use their views, listeners and showPrompt there.
 * getHandler gives subclasses the handler to pass to request code, and its messages reach
 * onMessageHandler on the main thread.
 */
package com.bradeno.park.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.tool.ServerVersion;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;

public abstract class BaseActivity extends BaseFragmentActivity {
    private Animation animation;
    private RelativeLayout vRlPrompt;
    private ImageView vIvLoad;
    private TextView vTvPrompt;

    /**
     * Handles only what 0, which StartAnimationThread sends one second after showAutoPrompt, by
     * fading out and hiding the overlay; it ignores other codes.
     */
    private Handler mHandlerAnimation = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 消失
                    Animation animation = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.alpha_out);
                    vRlPrompt.startAnimation(animation);
                    vRlPrompt.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Created by the no-argument constructor during field setup, so it binds to the main looper
     * and onMessageHandler runs on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            onMessageHandler(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitialization();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is reported only when ServerVersion.serverId is 1, and onPause
        // uses the same check so the calls stay paired.
        if (ServerVersion.serverId == 1) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ServerVersion.serverId == 1) {
            MobclickAgent.onPause(this);
        }
    }

    private void onInitialization() {
        findView();
        setOnListener();
        vRlPrompt.setVisibility(View.GONE);
        // Loaded before onBaseInitialization because subclasses may call showPrompt there, and
        // showPrompt attaches this animation to the spinner.
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        onBaseInitialization();
    }

    private void findView() {
        vRlPrompt = (RelativeLayout) findViewById(R.id.vRlPrompt);
        vIvLoad = (ImageView) findViewById(R.id.vIvLoad);
        vTvPrompt = (TextView) findViewById(R.id.vTvPrompt);
        onBaseFindView();
    }

    private void setOnListener() {
        // 拦截提示层的点击，避免穿透到下层视图
        vRlPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        onBaseListener();

    }

    public void showPrompt(String prompt_name) {
        vIvLoad.setAnimation(animation);
        vRlPrompt.setVisibility(View.VISIBLE);
        vTvPrompt.setText(prompt_name);
    }
    /**
     * Unlike showPrompt, this attaches no spinner animation and hides itself. A worker thread
     * waits 1000 ms and posts message 0 to mHandlerAnimation, so the view changes happen back on
     * the main thread.
     */
    public void showAutoPrompt(String prompt_name) {
        vTvPrompt.setText(prompt_name);
        vRlPrompt.setVisibility(View.VISIBLE);
        StartAnimationThread sat=new StartAnimationThread();
        sat.start();
    }
    public void hidePrompt() {
        // An overlay that is already hidden is skipped, so the fade-out does not replay.
        if (vRlPrompt.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
            vRlPrompt.startAnimation(animation);
            vRlPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setICELayout() {
        // Adds the waiting layout to the base class's prompt layout list before the subclass sets
        // its own layout id.
        getLayoutPromptIds().add(R.layout.please_waiting);
        setBaseLayout();
    }

    protected abstract void setBaseLayout();

    protected abstract void onBaseInitialization();

    protected abstract void onBaseFindView();

    protected abstract void onBaseListener();

    protected abstract void onMessageHandler(Message msg);

    public Handler getHandler() {
        return this.mHandler;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Passes the result to MPermissions after the platform call, and any exception it
            // throws is caught and dropped.
            MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } catch (Exception e) {
        }
    }

    private class StartAnimationThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(1000);
                mHandlerAnimation.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Shows whether message push is on for a user. onCreateView reads the user id from the arguments
 * and, when it is not empty, asks UserFunction for the status; the reply reaches
 * UserPushSwitchHandler as code 70006 with a string map, and the text view is set from its
 * "memberSmsStatus" entry.
 */
package com.bradeno.park.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.ui.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 消息推送开关
 */
public class UserPushSwitchFragment extends BaseFragment {
    private View rootView;
    private String userId;
    private TextView tvMessageSwitch;
    private UserPushSwitchHandler mHandler;
    private UserFunction userFunction;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // As in the record list, the inflated view is cached and detached from any old parent
        // before it is returned again.
        if (rootView ==null) {
            rootView = inflater.inflate(R.layout.fragment_user_push_switcth, container, false);
        }else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
        userId = getArguments().getString("UserId");
        tvMessageSwitch= (TextView) rootView.findViewById(R.id.tvMessageSwitch);
        mHandler=new UserPushSwitchHandler(this);
        userFunction=new UserFunction();
        // With an empty user id no request is sent, and the status text keeps whatever the layout
        // shows.
        if (!TextUtils.isEmpty(userId)) {
            userFunction.getUserPushSwitch(userId,mHandler);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 提供fragment入口
     *
     */
    public static Fragment getInstance(String userId) {
        // Puts the user id under "UserId", the key onCreateView reads back.
        UserPushSwitchFragment pushSwitchFragment=new UserPushSwitchFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("UserId", userId);
        pushSwitchFragment.setArguments(dataBundle);
        return pushSwitchFragment;
    }

    /**
     * 设置消息推送开关提示
     */
    private void setSwitch(boolean isOn){
        if (isOn){
            tvMessageSwitch.setText("已开启");
        }else{
            tvMessageSwitch.setText("已关闭");
        }
    }

    class UserPushSwitchHandler extends Handler{

        WeakReference<Fragment> mActivityReference;

        UserPushSwitchHandler(Fragment fragment){
            mActivityReference=new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 70006:
                    Map<String,String> statusMap= (Map<String, String>) msg.obj;
                    if (statusMap!=null) {
                        // "0" shows the off text and "1" shows the on text; any other value leaves
                        // the text unchanged.
                        String messageStatusCode = statusMap.get("memberSmsStatus");
                        if (messageStatusCode.equals("0")) {
                            tvMessageSwitch.setText("已关闭");
                        }
                        if (messageStatusCode.equals("1")) {
                            tvMessageSwitch.setText("已开启");
                        }
                    }

                    break;
            }
    }
}
}

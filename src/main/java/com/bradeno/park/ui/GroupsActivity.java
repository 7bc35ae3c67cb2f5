/*
 * Shows the user's group chats in a list and opens a group chat when a row is tapped. onCreate
 * asks UserFunction for the groups and passes it the handler. A 10006 message carries the
 * GroupListModel that builds the adapter, 0 refreshes the list, and 1 shows a failure toast. A tap
 * stores the row in mPosition and requests permissions; only the grant callback reads mPosition
 * back to open ChatActivity. A local broadcast receiver is registered in onCreate and removed in
 * onDestroy, and it refreshes the list when groups change.
 */
package com.bradeno.park.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import chatuidemo.ui.ChatActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.bradeno.park.R;
import com.bradeno.park.adapter.GroupAdapter;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.GroupListModel;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.MyToast;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.List;

/**
 * 我的工格列表
 */

public class GroupsActivity extends BaseEaseActivity {
    public static final String TAG = "GroupsActivity";
    /**
     * Static reference to the live screen, set in onCreate and cleared in onDestroy, so it is null
     * whenever no instance exists.
     */
    public static GroupsActivity instance;
    protected List<EMGroup> grouplist;
    private GroupAdapter groupAdapter;
    private ListView groupListView;
    private InputMethodManager inputMethodManager;
    private GroupListModel groupListModel;


    private SwipeRefreshLayout swipeRefreshLayout;
    private View progressBar;
    /**
     * Request code shared by the annotations below and by the proxy's switch; all three must stay
     * equal.
     */
    private static final int MY_PERMISSIONS_READ_PHONE_STATE = 0x290;
    /**
     * Row tapped last, kept here because the permission callback does not carry the position.
     */
    private int mPosition;
    private BroadcastReceiver broadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setContentView(R.layout.em_fragment_groups);
        instance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        groupListView = (ListView)findViewById(R.id.list);
        // The reply arrives through handler, so the list stays empty until the 10006 message
        // builds the adapter.
        getGroupList();
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mPosition = position;
                // Opening the chat waits on this request: a grant calls requestPhoneStateSuccess,
                // and a denial only shows a toast.
                MPermissions.requestPermissions(GroupsActivity.this,MY_PERMISSIONS_READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO);
            }
        });

        groupListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the soft keyboard when the list is touched, unless the window already
                // keeps it hidden. Returning false lets the list still scroll and get clicks.
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null)
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        registerGroupChangeReceiver();
    }

    /**
     * 进入聊天
     * @param position
     */
    private void nextToActivity(int position){
        Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
        intent.putExtra("chatType",EaseConstant.CHATTYPE_GROUP);
        // The list position indexes groupListModel directly, so a 10006 message must already have
        // set the model, and the adapter must be built from the same getParkImInfoList.
        intent.putExtra("userId",groupListModel.getParkImInfoList().get(position).getImGroupId());
        startActivityForResult(intent,0);
    }

    void registerGroupChangeReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_group_changed");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refreshes only when this screen is the top activity; while a chat is open the
                // change is not applied here, and onResume redraws on return.
                if (intent.getAction().equals("action_group_changed")) {
                    if (EaseCommonUtils.getTopActivity(GroupsActivity.this).equals(GroupsActivity.class.getName())) {
                        refresh();
                    }
                }
            }
        };
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return from a chat. The adapter is null when the list was empty or has
        // not loaded yet.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取群列表
     */
    @SuppressWarnings("static-access")
    public   void getGroupList(){
        UserFunction uf = new UserFunction();
        uf.getUserGroups(handler);
    }


    /**
     * 刷新群页面
     */
    private void refresh(){
        grouplist = EMClient.getInstance().groupManager().getAllGroups();
        // 列表为空时尚未创建适配器
        if (groupAdapter == null) {
            return;
        }
        groupListView.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * handler
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 refreshes, 1 reports failure, and 10006 delivers the GroupListModel
            // in msg.obj.
            switch (msg.what) {
                case 0:
                    refresh();

                    break;
                case 1:
                    Toast.makeText(GroupsActivity.this, R.string.Failed_to_get_group_chat_information, Toast.LENGTH_LONG).show();
                    break;
                case 10006:
                    groupListModel = (GroupListModel) msg.obj;
                    // An empty list leaves groupAdapter null, which turns refresh and onResume
                    // into no-ops.
                    if (groupListModel.getParkImInfoList().size() != 0) {
                        groupAdapter = new GroupAdapter(GroupsActivity.this, 1, groupListModel.getParkImInfoList());
                        groupListView.setAdapter(groupAdapter);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refresh from being called on a destroyed screen.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        instance = null;
    }

    /**
     * 返回
     * @param view
     */
    @Override
    public void back(View view) {
        finish();
    }



    /**
     * 权限获取成功
     */
    @PermissionGrant(MY_PERMISSIONS_READ_PHONE_STATE)
    public void requestPhoneStateSuccess() {
        // mPosition is the row saved by the click listener before permissions were requested.
        nextToActivity(mPosition);
    }

    /**
     * 权限被拒绝
     */
    @PermissionDenied(MY_PERMISSIONS_READ_PHONE_STATE)
    public void requestPhoneStateFailed() {
        MyToast.showToast("请同意相关权限!");
    }

}

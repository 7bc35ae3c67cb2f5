/*
 * Login screen that restores saved credentials, requires the terms box to be ticked, asks for
 * permissions and then signs in through UserFunction. Results come back to onMessageHandler.
 * Failure codes show a toast and clear the cached UserModel. Code 10000 saves the credentials and
 * user, then either opens the main screen at once or first logs into the EMClient chat service.
 * jumpToMain picks the destination by user type and finishes this activity. onBaseInitialization
 * and onBaseListener use the views found in onBaseFindView, so that method must run before them.
 */
package com.bradeno.park.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import chatuidemo.DemoHelper;
import chatuidemo.db.DemoDBManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ice.util.ICEPreferences;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.ServerVersion;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.tool.ToastUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.MyToast;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity {

    private EditText vEtName;
    private EditText vEtPassword;
    private TextView tv_user_agreement_1;

    /**
     * Decides whether loginHx's error path dismisses the dialog; cancelling the dialog sets it to
     * false.
     */
    private boolean progressShow;
    private Button vBtnLogin;

    private TextView vTvVersion;
    private CheckBox checkBox;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private TextView tv_user_agreement;
    /**
     * Request code matched by the annotations below and by the proxy's switch.
     */
    private static final int MY_PERMISSIONS_READ_PHONE_STATE = 0x28F;
    private ImageView imagePassWordStatus;
    private CheckBox check_user_message;

    /**
     * 初始化布局
     */
    @Override
    protected void setBaseLayout() {
        //透明状态栏
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_login);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void onBaseInitialization() {
        ICEPreferences preferences = new ICEPreferences();
        // The name comes from ICEPreferences first. The CheckBox values read below override both
        // fields when they hold a phone and a password and check is true.
        String name = preferences.getData("tag_login_name", "");
        String password = preferences.getData("tag_login_password", "");

        vEtName.setText(name);
        // The ICEPreferences password is filled in only when remember-password was ticked at the
        // last successful login.
        if (getSharedPreferences("CheckBox", MODE_PRIVATE).getBoolean("check", false)) {
            vEtPassword.setText(password);
        }

        sharedPreferences = getSharedPreferences("CheckBox", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        String phone = sharedPreferences.getString("phone", null);
        String now_passWord = sharedPreferences.getString("password", null);
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(now_passWord) && sharedPreferences.getBoolean("check", false)) {  //相对应保存数据
            checkBox.setChecked(true);
            vEtName.setText(phone);
            vEtPassword.setText(now_passWord);
        }

        // The version label joins the string resource, the app version and ServerVersion.order
        // with no separators.
        vTvVersion.setText(getString(R.string.text_app_version) + MyApplication.getVersionString() + ServerVersion.order);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void onBaseFindView() {
        vEtName = (EditText) findViewById(R.id.vEtName);
        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
        tv_user_agreement_1 = (TextView) findViewById(R.id.tv_user_agreement_1);
        vEtPassword = (EditText) findViewById(R.id.vEtPassword);
        vBtnLogin = (Button) findViewById(R.id.vBtnLogin);
        vTvVersion = (TextView) findViewById(R.id.vTvVersion);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        check_user_message = (CheckBox) findViewById(R.id.check_user_message);
        imagePassWordStatus = (ImageView) findViewById(R.id.imagePassWordStatus);
    }

    /**
     * 设置事件监听
     */
    @Override
    protected void onBaseListener() {
        vBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login needs the agreement box ticked and the permissions granted; dealLogin runs
                // from requestPhoneStateSuccess, not from here.
                if (check_user_message.isChecked()) {
                    MPermissions.requestPermissions(LoginActivity.this, MY_PERMISSIONS_READ_PHONE_STATE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NETWORK_STATE);
                } else {
                    ToastUtil.show("请仔细阅读相关条款并同意");
                }

            }
        });

        //注册协议
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //注册协议
                Bundle dataBundle = new Bundle();
                // Type 0 opens MiandActivity for the registration agreement, and 1 below opens it
                // for the privacy terms.
                dataBundle.putInt("Type", 0);
                Intent intent = new Intent(LoginActivity.this, MiandActivity.class);
                intent.putExtras(dataBundle);
                startActivity(intent);
            }
        });

        //隐私条款
        tv_user_agreement_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("Type", 1);
                Intent intent = new Intent(LoginActivity.this, MiandActivity.class);
                intent.putExtras(dataBundle);
                startActivity(intent, dataBundle);
            }
        });

        imagePassWordStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the flag is true, a tap reveals the password and shows the show icon,
                // otherwise it masks it again. The flag then flips, so taps alternate.
                if (passWordStatus) {
                    vEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imagePassWordStatus.setImageResource(R.mipmap.login_pas_show);
                } else {
                    vEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imagePassWordStatus.setImageResource(R.mipmap.login_pas_dis);
                }
                passWordStatus = !passWordStatus;
            }
        });
    }

    /**
     * Starts true, so the first tap reveals the password.
     */
    private Boolean passWordStatus = true;


    /**
     * 权限获取成功
     */
    @PermissionGrant(MY_PERMISSIONS_READ_PHONE_STATE)
    public void requestPhoneStateSuccess() {
        dealLogin();
    }

    /**
     * 读取手机状态权限被拒绝
     */
    @PermissionDenied(MY_PERMISSIONS_READ_PHONE_STATE)
    public void requestPhoneStateFailed() {
        MyToast.showToast("读取手机状态权限申请失败!");
    }


    /**
     * 处理消息
     *
     * @param msg
     */
    @Override
    protected void onMessageHandler(Message msg) {
        // Codes 0, 1 and 2 are failures: each shows a toast, hides the prompt and clears the
        // cached UserModel so no stale user is left. 10000 is login success, and 10001 is the
        // reply to setMemberEquid.
        switch (msg.what) {
            case 0://网络请求不成功
                //提示网络不通
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                hidePrompt();
                //清除用户持久化缓存
                SharedPreferencesUtils.getInstance(this).clearShare(UserModel.class);
                break;
            case 1:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                SharedPreferencesUtils.getInstance(this).clearShare(UserModel.class);
                break;
            case 2: //登录反馈
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                //清除用户持久化缓存
                SharedPreferencesUtils.getInstance(this).clearShare(UserModel.class);
                break;
            case 10000://登陆成功，
                hidePrompt();
                //保存密码登录信息
                editor.putString("phone", vEtName.getText().toString());
                editor.putBoolean("check", checkBox.isChecked());
                editor.putString("password", checkBox.isChecked() ? vEtPassword.getText().toString() : "");
                editor.commit();
                //获取用户信息
                MyApplication.user = (UserModel) msg.obj;

                ICEPreferences preferences = new ICEPreferences();
                preferences.setData("tag_login_name", vEtName.getText().toString());
                preferences.setData("tag_login_password", checkBox.isChecked() ? vEtPassword.getText().toString() : "");
                preferences.saveData();

                //保存用户信息
                SharedPreferencesUtils.getInstance(this).putObjectToShare(MyApplication.user);

                // Users without chat credentials skip the chat login. Otherwise loginHx runs when
                // DemoHelper reports no session; if a session exists, setMemberEquid is sent and
                // its 10001 reply opens the main screen.
                if (TextUtils.isEmpty(MyApplication.user.getImUserId()) || TextUtils.isEmpty(MyApplication.user.getImPassword())) {
                    jumpToMain();
                } else {
                    if (!DemoHelper.getInstance().isLoggedIn()) {
                        loginHx(MyApplication.user.getImUserId(), MyApplication.user.getImPassword());
                    } else {
                        String token = "123";
                        if (TextUtils.isEmpty(token)) {
                            jumpToMain();
                        } else {
                            if (MyApplication.user != null) {
                                UserFunction userFunction = new UserFunction();
                                userFunction.setMemberEquid(token, getHandler());
                            }
                        }
                    }
                }
                break;
            case 10001://设置设备唯一标识后跳到主页
                jumpToMain();
                break;
            default:
                break;
        }
    }


    /**
     * 处理登录
     */
    private void dealLogin() {
        //登陆网络请求
        if (TextUtils.isEmpty(vEtName.getText().toString()) || TextUtils.isEmpty(vEtPassword.getText().toString())) {
            MyToast.showToast("用户名或密码不能为空");
        } else {
            //显示登录中
            showPrompt(getString(R.string.text_load_login));
            UserFunction uf = new UserFunction();
            uf.onLogin(vEtName.getText().toString(), vEtPassword.getText().toString(), getHandler());
        }

    }

    /**
     * 跳转到主页
     */
    private void jumpToMain() {

        // 用户类型07、08跳转到XyMainActivity，其他跳转到主页
        if ("07".equals(MyApplication.user.getUserType())
                || "08".equals(MyApplication.user.getUserType())) {

            Intent intent = new Intent(LoginActivity.this, XyMainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        }
        // Finishing removes the login screen, so Back from the main screen does not return to it.
        finish();
    }

    /**
     * Shows a dialog that outside touches cannot close, closes the chat database and sets the
     * current user name. It then calls EMClient.login with userName and nickName as the credential
     * pair.
     */
    public void loginHx(final String userName, final String nickName) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();
        // 关闭数据库
        DemoDBManager.getInstance().closeDB();

        // 设置当前用户
        DemoHelper.getInstance().setCurrentUserName(userName);

        EMClient.getInstance().login(userName, nickName, new EMCallBack() {

            @Override
            public void onSuccess() {

                // 加载所有本地群和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // update current user's push nickname
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(userName);
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                // Dismisses only while this activity is not finishing and the dialog is still
                // showing.
                if (!LoginActivity.this.isFinishing() && pd.isShowing()) {

                    pd.dismiss();
                }
                // 获取用户信息
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                jumpToMain();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {

                // A chat login error still opens the main screen; the dialog is dismissed only
                // when progressShow is true.
                jumpToMain();

                if (progressShow) {
                    // Posts the dismiss to the UI thread, because dialogs must be changed there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    });
                }
            }
        });
    }


}

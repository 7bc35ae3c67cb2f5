/*
 * Shows the user's profile and links to the password change screen. onBaseInitialization asks
 * UserFunction for the profile and passes this activity's handler. The text views are filled only
 * when the reply reaches onMessageHandler as message 10004; until then they keep whatever the
 * layout shows.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.R;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.UserInfoModel;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;

/**
 * 个人信息：账号、姓名、电话、所属公司，及修改密码入口
 */
public class EditUserInformationActivity extends BaseActivity {

    private ImageView btnFinish;
    private TextView vTvUserName, vTvRealName, vTvPhone, vTvAgentCompany;
    // 修改密码
    private LinearLayout llChangePassword;

    private UserFunction userFunction;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(getWindow());
        setLayoutId(R.layout.activity_edit_user_information);
    }

    @Override
    protected void onBaseInitialization() {
        // The request answers through getHandler(), so the views bound in onBaseFindView must
        // exist before the reply is handled.
        userFunction = new UserFunction();
        userFunction.getUserInfo(getHandler());
    }

    @Override
    protected void onBaseFindView() {
        btnFinish = (ImageView) findViewById(R.id.btnFinish);
        vTvUserName = (TextView) findViewById(R.id.vTvUserName);
        vTvRealName = (TextView) findViewById(R.id.vTvRealName);
        vTvPhone = (TextView) findViewById(R.id.vTvPhone);
        vTvAgentCompany = (TextView) findViewById(R.id.vTvAgentCompany);
        llChangePassword = (LinearLayout) findViewById(R.id.llChangePassword);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EditUserInformationActivity.this, ChangePassWordActivity.class));
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // Code 0 shows the generic no-network text, and codes 1 and 2 show the String carried in
        // msg.obj, the same scheme the other screens here use.
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 10004:
                // A 10004 reply is expected to carry a UserInfoModel in msg.obj. Each of its four
                // fields is copied to its own text view.
                UserInfoModel userInfo = (UserInfoModel) msg.obj;
                vTvUserName.setText(userInfo.getUserName());
                vTvRealName.setText(userInfo.getRealName());
                vTvPhone.setText(userInfo.getPhone());
                vTvAgentCompany.setText(userInfo.getAgentCompany());
                break;
            // Any other code is ignored and leaves the screen unchanged.
            default:
                break;
        }
    }
}

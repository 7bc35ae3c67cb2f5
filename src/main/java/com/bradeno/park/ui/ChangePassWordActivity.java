/*
 * Changes the user's password after checking that the two entries are non-empty and equal once
 * trimmed. A valid entry goes to UserFunction.updateUserInfo. Its 10005 reply saves the new
 * password under "password" in the "CheckBox" preferences and closes the screen. The two eye icons
 * each switch their field's input type and icon between two states.
 */
package com.bradeno.park.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradeno.park.R;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.tool.ToastUtil;
import com.bradeno.park.util.StatusBarUtil;

public class ChangePassWordActivity extends BaseActivity {

    // 新密码
    private EditText et_new_password;

    // 再次输入新密码
    private EditText et_again_password;

    private Button btnFinish;

    // 确定按钮
    private LinearLayout ll_sure_password;

    private UserFunction userFunction;

    /**
     * Preferences file "CheckBox", opened in onBaseInitialization; the editor is kept so the 10005
     * reply can write to it.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    private ImageView image_new;
    private ImageView image_again;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_change_password);
    }

    @Override
    protected void onBaseInitialization() {
        userFunction = new UserFunction();
        sharedPreferences = getSharedPreferences("CheckBox", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    protected void onBaseFindView() {

        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_again_password = (EditText) findViewById(R.id.et_again_password);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        ll_sure_password = (LinearLayout) findViewById(R.id.ll_sure_password);
        image_new = (ImageView) findViewById(R.id.image_new);
        image_again = (ImageView) findViewById(R.id.image_again);

    }

    @Override
    protected void onBaseListener() {

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //确定按钮
        ll_sure_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserInfo();
            }
        });

        image_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current state is judged by exact equality with the bare password variation
                // flag; each click swaps the input type and the icon together, so both alternate
                // on every press.
                if (et_new_password.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    image_new.setImageResource(R.mipmap.icon_password_miss);
                } else {
                    et_new_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    image_new.setImageResource(R.mipmap.icon_password_show);
                }
            }
        });

        image_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (et_again_password.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    et_again_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    image_again.setImageResource(R.mipmap.icon_password_miss);
                } else {
                    et_again_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    image_again.setImageResource(R.mipmap.icon_password_show);
                }
            }
        });

    }

    /**
     * 修改密码条件
     */
    private void updateUserInfo() {

        // Trimming makes " abc " equal to "abc" and turns a spaces-only entry into an empty one,
        // which the check below rejects.
        String str_new_password = et_new_password.getText().toString().trim();
        String str_again_password = et_again_password.getText().toString().trim();

        if (TextUtils.isEmpty(str_new_password) || TextUtils.isEmpty(str_again_password)) {
            ToastUtil.show("请输入要修改的密码");
        } else {
            // Only the new password is sent; the repeated entry serves just this comparison.
            if (str_new_password.equals(str_again_password)) {
                userFunction.updateUserInfo(str_new_password, getHandler());
            } else {
                ToastUtil.show("两次输入的密码不一致");
            }

        }
    }


    @Override
    protected void onMessageHandler(Message msg) {
        // Hides the prompt before any code is handled, so every reply path clears it.
        hidePrompt();
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 10005:
                ToastUtil.show("修改成功");
                // Reads the field again when the reply arrives and stores its trimmed text, which
                // is the value sent unless the field was edited in between.
                editor.putString("password", et_new_password.getText().toString().trim());
                // commit() writes synchronously, so the value is saved before finish() closes the
                // screen.
                editor.commit();
                finish();
                break;
            default:
                break;
        }

    }
}

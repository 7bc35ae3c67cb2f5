/*
 * Lets a user file a violation report for one vehicle. The vehicle arrives as an IllegalInfoModel
 * extra that pre-fills the plate, owner name and phone. Tapping the photo starts the camera, and
 * onActivityResult keeps the returned bitmap in photo. Submit checks the content and the photo,
 * then passes everything with getHandler() to UserFunction.submitDeclare, and the outcome returns
 * as a Message to onMessageHandler.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.IllegalInfoModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.widget.BaseTitle;

/**
 * 违章申报：车辆（extra "illegalInfoModel"）的车主姓名、电话、违章内容和现场照片（拍照），
 * 提交时照片存到图片服务器，申报成功后返回
 */
public class DeclareActivity extends BaseActivity {

    /**
     * Matched in onActivityResult, so only the camera's result updates the photo.
     */
    private static final int REQUEST_PHOTO = 1;

    private BaseTitle title;
    private TextView vTvCarno;
    private EditText vEtName;
    private EditText vEtPhone;
    private EditText vEtContent;
    private ImageView vIvPhoto;
    private com.rey.material.widget.Button vBtnSubmit;

    private IllegalInfoModel illegalInfo;
    private Bitmap photo;                                                                   // 现场照片
    private UserFunction userFunction;

    @Override
    protected void setBaseLayout() {
        title = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_declare);
    }

    @Override
    protected void onBaseFindView() {
        title.setInitialization();
        vTvCarno = (TextView) findViewById(R.id.vTvCarno);
        vEtName = (EditText) findViewById(R.id.vEtName);
        vEtPhone = (EditText) findViewById(R.id.vEtPhone);
        vEtContent = (EditText) findViewById(R.id.vEtContent);
        vIvPhoto = (ImageView) findViewById(R.id.vIvPhoto);
        vBtnSubmit = (com.rey.material.widget.Button) findViewById(R.id.vBtnSubmit);
    }

    @Override
    protected void onBaseInitialization() {
        title.getTvTitle().setText("违章申报");
        // The extra is required: illegalInfo is used at once, so a missing extra throws
        // NullPointerException here.
        illegalInfo = (IllegalInfoModel) getIntent().getSerializableExtra("illegalInfoModel");
        vTvCarno.setText(illegalInfo.getIllegalCarno());
        vEtName.setText(illegalInfo.getIllegalName());
        vEtPhone.setText(illegalInfo.getIllegalPhone());
        userFunction = new UserFunction();
    }

    @Override
    protected void onBaseListener() {
        // 拍照
        vIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output file is given, so the camera returns only a small thumbnail, not a
                // full-size image.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
            }
        });
        // 提交
        vBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = vEtContent.getText().toString().trim();
                // Content is trimmed before the check, so spaces alone count as empty. Name and
                // phone are sent trimmed but never checked.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(DeclareActivity.this, "请填写违章内容", Toast.LENGTH_SHORT).show();
                } else if (photo == null) {
                    Toast.makeText(DeclareActivity.this, "请拍摄违章照片", Toast.LENGTH_SHORT).show();
                } else {
                    showPrompt("提交中...");
                    // The user name comes from the UserModel saved through SharedPreferencesUtils.
                    // If none was saved, getObjectFromShare returns null and this line throws.
                    userFunction.submitDeclare(SharedPreferencesUtils.getInstance(MyApplication.getContext())
                                    .getObjectFromShare(UserModel.class).getUserName(),
                            illegalInfo.getIllegalAgentid(), illegalInfo.getIllegalParkid(), illegalInfo.getIllegalCarno(),
                            vEtName.getText().toString().trim(), vEtPhone.getText().toString().trim(), content,
                            photo, getHandler());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相机返回的缩略图在 extra "data" 中
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // A cancelled or empty result leaves any earlier photo in place, so a retake replaces
            // it only on success.
            photo = (Bitmap) data.getExtras().get("data");
            vIvPhoto.setImageBitmap(photo);
        }
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // Runs first for every reply, so no code path leaves the prompt from showPrompt showing.
        hidePrompt();
        switch (msg.what) {
            case 0:
                // Code 0 shows the no-network text from resources. Codes 1 and 2 show the message
                // carried in msg.obj.
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            // Only this code closes the screen. Any other unlisted code just hides the prompt and
            // keeps the form.
            case 60009:
                Toast.makeText(this, "申报成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}

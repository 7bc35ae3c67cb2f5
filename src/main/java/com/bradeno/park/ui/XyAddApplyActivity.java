/*
 * Collects a car-use application: plate, driver, reason, and start and end times from two
 * DateTimeView pickers. It checks the input and sends it with CarManageFunction.addApplyCar. The
 * submit click builds a CarApplyModel, validates it and shows a prompt before the request.
 * onMessageHandler hides the prompt on codes 0, 1, 2 and 60003, and closes the screen once 60003
 * confirms the submit.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.rey.material.widget.Button;
import com.bradeno.park.R;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.widget.BaseTitle;
import com.bradeno.park.widget.DateTimeView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新增用车申请
 */
public class XyAddApplyActivity extends BaseActivity {

    /**
     * The activity itself, kept for the toasts and finish calls inside the click and handler
     * callbacks.
     */
    private Activity mActivity;

    private BaseTitle title;

    private EditText vEtCarno, vEtDriver, vEtReason;

    private DateTimeView vDtvBegin, vDtvEnd;

    private Button vBtnSubmit;

    private CarManageFunction carManageFunction;

    /**
     * Minute precision, so any seconds in the picker times are dropped from what is sent.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void setBaseLayout() {
        setLayoutId(R.layout.activity_xy_add_apply);
        mActivity = this;
        title = new BaseTitle(this, true);
    }

    @Override
    protected void onBaseInitialization() {
        carManageFunction = new CarManageFunction();
        title.getTvTitle().setText("新增申请");
    }

    @Override
    protected void onBaseFindView() {
        title.setInitialization();
        vEtCarno = (EditText) findViewById(R.id.vEtCarno);
        vEtDriver = (EditText) findViewById(R.id.vEtDriver);
        vEtReason = (EditText) findViewById(R.id.vEtReason);
        vDtvBegin = (DateTimeView) findViewById(R.id.vDtvBegin);
        vDtvEnd = (DateTimeView) findViewById(R.id.vDtvEnd);
        vBtnSubmit = (Button) findViewById(R.id.vBtnSubmit);
    }

    @Override
    protected void onBaseListener() {
        // 提交申请
        vBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarApplyModel model = new CarApplyModel();
                // Inputs are trimmed, so text made only of spaces counts as empty in the check
                // below.
                model.setRecordCarno(vEtCarno.getText().toString().trim());
                model.setRecordDriver(vEtDriver.getText().toString().trim());
                model.setRecordReason(vEtReason.getText().toString().trim());
                // Both times are formatted before validation. The ordering check below compares
                // the raw millis, not these strings.
                model.setRecordStarttime(mFormat.format(new Date(vDtvBegin.getTimeMillis())));
                model.setRecordEndtime(mFormat.format(new Date(vDtvEnd.getTimeMillis())));
                if (TextUtils.isEmpty(model.getRecordCarno()) || TextUtils.isEmpty(model.getRecordDriver())
                        || TextUtils.isEmpty(model.getRecordReason())) {
                    Toast.makeText(mActivity, "请填写车牌号、驾驶员和用车事由", Toast.LENGTH_SHORT).show();
                } else if (vDtvEnd.getTimeMillis() <= vDtvBegin.getTimeMillis()) {
                    Toast.makeText(mActivity, "结束时间须晚于起始时间", Toast.LENGTH_SHORT).show();
                } else {
                    // The prompt stays until a reply with code 0, 1, 2 or 60003 arrives. Any other
                    // code leaves it on screen.
                    showPrompt("提交中");
                    carManageFunction.addApplyCar(model, getHandler());
                }
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:
                hidePrompt();
                Toast.makeText(mActivity, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                hidePrompt();
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 60003:// 已提交，回到申请列表(返回时刷新)
                hidePrompt();
                Toast.makeText(mActivity, "申请已提交", Toast.LENGTH_SHORT).show();
                mActivity.finish();
                break;
            default:
                break;
        }
    }
}

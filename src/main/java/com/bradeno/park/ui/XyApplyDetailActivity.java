/*
 * Shows one vehicle-use application, received through the intent, as read-only label/value rows
 * and lets the applicant cancel it. onBaseFindView binds the list and the cancel button.
 * onBaseInitialization builds the rows from the model and hides the button unless the record is
 * pending. onBaseListener sends the cancel request, and onMessageHandler handles its reply,
 * closing the screen on success.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ice.util.ICEDate;
import com.rey.material.widget.Button;
import com.bradeno.park.R;
import com.bradeno.park.adapter.XyCommonDetailAdapter;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.tool.DataDictionary;
import com.bradeno.park.widget.BaseTitle;

import java.util.LinkedHashMap;

/**
 * 申请详情
 */
public class XyApplyDetailActivity extends BaseActivity
{
    /**
     * Intent extra key under which the caller puts the serialized CarApplyModel; XyApplyFragment
     * uses it when opening this screen.
     */
    public static final String TAG_APPLY_DETAIL = "tag_apply_detail";

    private Activity mActivity;

    private CarManageFunction carManageFunction;

    private BaseTitle title;

    private ListView vLv;

    private XyCommonDetailAdapter mAdapter;

    private CarApplyModel mModel;

    private LinkedHashMap<String, String> mData;

    private Button vBtnCancle;

    @Override
    protected void setBaseLayout()
    {
        setLayoutId(R.layout.activity_xy_apply_detail);
        mActivity = this;
        title = new BaseTitle(this, true);
    }

    @Override
    protected void onBaseInitialization()
    {
        carManageFunction = new CarManageFunction();

        title.getTvTitle().setText("申请详情");

        // 获取数据
        mModel = (CarApplyModel)getIntent().getSerializableExtra(
            TAG_APPLY_DETAIL);

        // Cancelling is offered only while the status is "01", which the apply list's filter
        // labels as pending; any other or null status hides the button. This relies on vBtnCancle
        // already being bound in onBaseFindView.
        if (!"01".equals(mModel.getRecordApprovalStatus()))
        {
            vBtnCancle.setVisibility(View.GONE);
        }

        // A LinkedHashMap keeps insertion order, so the rows appear in the order they are put
        // below.
        mData = new LinkedHashMap<String, String>();
        mData.put("申请人", mModel.getRecordUsername());
        mData.put("车牌", mModel.getRecordCarno());
        mData.put("起始时间", mModel.getRecordStarttime());
        mData.put("结束时间", mModel.getRecordEndtime());
        mData.put("申请时间", mModel.getRecordCtimeView());
        mData.put("驾驶员", mModel.getRecordDriver());
        mData.put("用车事由", mModel.getRecordReason());
        // Out and back times are optional rows: a null time adds no row, and a present one is
        // rewritten from yyyyMMddHHmmss to yyyy-MM-dd HH:mm, dropping the seconds.
        if (mModel.getRecordOutTime() != null)
        {
            String outtime =
                new ICEDate(mModel.getRecordOutTime(), "yyyyMMddHHmmss").getDateToFormat("yyyy-MM-dd HH:mm");
            mData.put("出场时间", outtime);
        }
        if (mModel.getRecordBackTime() != null)
        {
            String backtime =
                new ICEDate(mModel.getRecordBackTime(), "yyyyMMddHHmmss").getDateToFormat("yyyy-MM-dd HH:mm");
            mData.put("入场时间", backtime);
        }

        mData.put("状态",
            DataDictionary.getApprovalStatus(mModel.getRecordApprovalStatus()));
        // The approver and approval time rows are added only together, and only when both values
        // are non-null.
        if (mModel.getRecordApprovalUsername() != null
            && mModel.getRecordApprovalTimeView() != null)
        {
            mData.put("审批人", mModel.getRecordApprovalUsername());
            mData.put("审批时间",
                new ICEDate(mModel.getRecordApprovalTimeView(), "yyyyMMddHHmmss").getDateToFormat("yyyy-MM-dd HH:mm"));
        }

        mAdapter = new XyCommonDetailAdapter(this, mData);
        vLv.setAdapter(mAdapter);
    }

    @Override
    protected void onBaseFindView()
    {
        title.setInitialization();
        vLv = (ListView)findViewById(R.id.vLv);
        vBtnCancle = (Button)findViewById(R.id.vBtnCancle);
    }

    @Override
    protected void onBaseListener()
    {
        // 取消申请
        vBtnCancle.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                showPrompt("提交中");
                // Requests status "08", which the apply list's filter labels as cancelled, for
                // this record; the reply reaches onMessageHandler through getHandler().
                carManageFunction.updateApplyStatus(mModel.getId(), "08",
                    "0", getHandler());
            }
        });

    }

    @Override
    protected void onMessageHandler(Message msg)
    {
        switch (msg.what)
        {
            // Codes 0, 1 and 2 close the progress prompt and show either the text_none_net string
            // or the String in msg.obj, leaving the screen open.
            case 0:
                hidePrompt();
                Toast.makeText(mActivity,
                    getResources().getString(R.string.text_none_net),
                    Toast.LENGTH_SHORT).show();
                break;
            case 1:
                hidePrompt();
                Toast.makeText(mActivity, (String)msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                hidePrompt();
                Toast.makeText(mActivity, (String)msg.obj, Toast.LENGTH_SHORT).show();
                break;
            // The status-update reply; here the returned object is not compared with this record's
            // id before the screen closes.
            case 60004:
                hidePrompt();
                Toast.makeText(mActivity, "已取消申请", Toast.LENGTH_SHORT).show();
                mActivity.finish();
                break;
            default:
                break;
        }

    }

}

/*
 * Shows one application to an approver as label/value rows and lets them approve or reject it
 * while it is pending. The model arrives through the intent, and onBaseInitialization builds the
 * same rows as the applicant's detail screen. The two buttons send a status update, and
 * onMessageHandler checks the reply against this record's id before closing the screen.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ice.util.ICEDate;
import com.bradeno.park.R;
import com.bradeno.park.adapter.XyCommonDetailAdapter;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.tool.DataDictionary;
import com.bradeno.park.widget.BaseTitle;

import java.util.LinkedHashMap;

/**
 * 审批详情
 */
public class XyApprovalDetailActivity extends BaseActivity
{

    /**
     * Intent extra key; XyApprovalFragment puts the tapped CarApplyModel under it.
     */
    public static final String TAG_APPROVAL_DETAIL = "tag_approval_detail";

    private BaseTitle title;

    private Activity mActivity;

    private ListView vLv;

    private LinkedHashMap<String, String> mData;

    private CarApplyModel mModel;

    private XyCommonDetailAdapter mAdapter;

    private CarManageFunction carManageFunction;

    private LinearLayout vLlAgree;

    private ImageView vIvDisagree;

    private ImageView vIvAgree;

    @Override
    protected void setBaseLayout()
    {
        setLayoutId(R.layout.activity_xy_approval_detail);
        mActivity = this;
        title = new BaseTitle(this, true);
    }

    @Override
    protected void onBaseInitialization()
    {
        carManageFunction = new CarManageFunction();
        title.getTvTitle().setText("审批详情");

        mModel = (CarApplyModel)getIntent().getSerializableExtra(
            TAG_APPROVAL_DETAIL);

        // The approve/reject bar stays visible only for status "01", labelled pending in the apply
        // list filter; any other or null status hides it. vLlAgree must already be bound in
        // onBaseFindView.
        if (!"01".equals(mModel.getRecordApprovalStatus()))
        {
            vLlAgree.setVisibility(View.GONE);
        }
        // Insertion-ordered map, so the rows appear in the order they are put.
        mData = new LinkedHashMap<String, String>();
        mData.put("申请人", mModel.getRecordUsername());
        mData.put("车牌", mModel.getRecordCarno());
        mData.put("起始时间", mModel.getRecordStarttime());
        mData.put("结束时间", mModel.getRecordEndtime());
        mData.put("申请时间", mModel.getRecordCtimeView());
        mData.put("驾驶员", mModel.getRecordDriver());
        mData.put("用车事由", mModel.getRecordReason());
        // Optional time rows are omitted when null. Otherwise they are converted from
        // yyyyMMddHHmmss to yyyy-MM-dd HH:mm, losing the seconds.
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
        // The approver row pair is added only when both the name and the time are present.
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
        vLlAgree = (LinearLayout)findViewById(R.id.vLlAgree);
        vIvDisagree = (ImageView)findViewById(R.id.vIvDisagree);
        vIvAgree = (ImageView)findViewById(R.id.vIvAgree);
    }

    @Override
    protected void onBaseListener()
    {
        // 审批不通过
        vIvDisagree.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                showPrompt(getString(R.string.text_load_data));
                // Rejecting sends status "03", labelled rejected in the apply list filter; the
                // reply arrives in onMessageHandler through getHandler().
                carManageFunction.updateApplyStatus(mModel.getId(), "03",
                    "0", getHandler());
            }
        });

        // 审批通过
        vIvAgree.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                showPrompt("提交中");
                // Approving sends status "02", labelled approved in the apply list filter, through
                // the same update call and handler.
                carManageFunction.updateApplyStatus(mModel.getId(), "02",
                    "0", getHandler());
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg)
    {
        switch (msg.what)
        {
            // Codes 0, 1 and 2 hide the prompt and show a toast without leaving, so either button
            // can be pressed again.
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
            case 60004:
                hidePrompt();
                // The reply carries the id of the updated record. Only when it equals this
                // screen's record does the screen show success and close; otherwise an error toast
                // appears and the screen stays open.
                String id = (String)msg.obj;
                if (mModel.getId().equals(id))
                {
                    Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                }
                else
                {
                    Toast.makeText(mActivity, "修改错误", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}

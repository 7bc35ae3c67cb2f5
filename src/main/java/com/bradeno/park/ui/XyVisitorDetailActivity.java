/*
 * Shows one visitor car application, received through the intent, as an ordered list of labelled
 * rows and lets the approver move it to its next status. onBaseInitialization reads the
 * CarApplyModel stored under TAG_VISITOR_DETAIL, hides the agree/disagree bar unless the status is
 * "01" or "04", and fills a map that XyCommonDetailAdapter renders. Both buttons show a prompt and
 * call updateApplyStatus with the base activity's handler. onMessageHandler closes the screen only
 * when the 60004 reply carries this record's id.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bradeno.park.R;
import com.bradeno.park.adapter.XyCommonDetailAdapter;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.tool.DataDictionary;
import com.bradeno.park.widget.BaseTitle;

import java.util.LinkedHashMap;

public class XyVisitorDetailActivity extends BaseActivity{

    /**
     * Intent extra key: callers put a Serializable CarApplyModel under it, and
     * onBaseInitialization casts the extra to exactly that type.
     */
    public static final String TAG_VISITOR_DETAIL = "tag_visitor_detail";

    private BaseTitle title; // 标题

    private ListView vLv;
    private LinearLayout vLlAgree;
    private ImageView vIvDisagree;
    private ImageView vIvAgree;

    private CarApplyModel mModel;

    /**
     * LinkedHashMap keeps insertion order, so rows appear in the order they are put: visitor,
     * interviewee, type, plate, ID number, application time, status.
     */
    private LinkedHashMap<String,String> mData;

    private XyCommonDetailAdapter mAdapter;

    private CarManageFunction carManageFunction; // 请求

    private Activity mActivity;

    @Override
    protected void setBaseLayout() {
        setLayoutId(R.layout.activity_xy_approval_detail);
        mActivity = this;
        title = new BaseTitle(this,true);
    }

    @Override
    protected void onBaseInitialization() {
        carManageFunction = new CarManageFunction();
        title.getTvTitle().setText("访客详情");
        // Precondition: the starting intent must carry this extra, since mModel is dereferenced
        // right below without a null check.
        mModel = (CarApplyModel) this.getIntent().getSerializableExtra(TAG_VISITOR_DETAIL);

        // Only "01" and "04" have a next step for the agree button, so any other status hides the
        // whole bar, disagree included.
        if(!"01".equals(mModel.getRecordApprovalStatus()) && !"04".equals(mModel.getRecordApprovalStatus())){
            vLlAgree.setVisibility(View.GONE);
        }

        mData = new LinkedHashMap<String, String>();
        mData.put("访客",mModel.getRecordUsername());
        mData.put("访问对象",mModel.getRecordInterviewee());
        String inOutType;
        // The type label comes from the status alone: "04" shows 出场 (exit), while "01" or any
        // other status shows 进场 (entry).
        if("04".equals(mModel.getRecordApprovalStatus())){
            inOutType = "出场";
            int color = Color.parseColor("#FF985A");
        }else {
            inOutType = "进场";
            int color = Color.parseColor("#30D174");
        }
        mData.put("类型",inOutType);
        mData.put("车牌号",mModel.getRecordCarno());
        mData.put("身份证号",mModel.getRecordIdcard());
        mData.put("申请时间",mModel.getRecordCtimeView());
        // The raw status code is passed through DataDictionary to get the text shown in the status
        // row.
        mData.put("状态", DataDictionary.getApprovalStatus(mModel.getRecordApprovalStatus()));

        mAdapter = new XyCommonDetailAdapter(this,mData);
        vLv.setAdapter(mAdapter);
    }

    @Override
    protected void onBaseFindView() {
        title.setInitialization();

        vLv = (ListView)findViewById(R.id.vLv);
        vLlAgree = (LinearLayout)findViewById(R.id.vLlAgree);
        vIvDisagree = (ImageView)findViewById(R.id.vIvDisagree);
        vIvAgree = (ImageView)findViewById(R.id.vIvAgree);
    }

    @Override
    protected void onBaseListener() {
        vIvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrompt("提交中");
                // Disagree always sends "03", whatever the current status. The prompt shown first
                // is hidden again in onMessageHandler.
                carManageFunction.updateApplyStatus(mModel.getId(),"03","1",getHandler());
            }
        });

        vIvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree advances one step, "01" to "04" and "04" to "05". Any other status sends
                // nothing and shows no prompt.
                String nextStatus = null;
                if("01".equals(mModel.getRecordApprovalStatus())){
                    nextStatus = "04";
                }else if("04".equals(mModel.getRecordApprovalStatus())){
                    nextStatus = "05";
                }
                if(nextStatus != null){
                    showPrompt("提交中");
                    carManageFunction.updateApplyStatus(mModel.getId(),nextStatus,"1",getHandler());
                }
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // Codes 0, 1 and 2 hide the prompt and toast: 0 uses the text_none_net string, while 1 and
        // 2 show the String carried in msg.obj.
        switch (msg.what) {
            case 0:
                hidePrompt();
                Toast.makeText(mActivity, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;

            case 1:
                hidePrompt();
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 2:
                hidePrompt();
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 60004: // status update result, obj is the updated id
                hidePrompt();
                String id = (String)msg.obj;
                // A reply whose id differs from this record's keeps the screen open with an error
                // toast instead of finishing.
                if (mModel.getId().equals(id)) {
                    Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
                    // Finishing returns to the calling list. XyVisitorFragment reloads in
                    // onResume, so the new status is reflected there.
                    mActivity.finish();
                }else {
                    Toast.makeText(mActivity, "修改错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

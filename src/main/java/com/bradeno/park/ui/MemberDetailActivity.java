/*
 * Shows one member card's details, passed in by intent, and loads its recharge history into a
 * list. setIntentdata reads the card model and fills the header. getData then asks MemberFunction
 * for the history, and onMessageHandler turns reply code 40003 into a new list adapter and keeps
 * the card stagger type for later use. The renew icon opens MemberPayActivity for a result; when
 * that returns data, the new end time is shown and the history is reloaded. The add button opens
 * the same screen for a new card without waiting for a result. setIntentdata writes into views, so
 * onBaseFindView must have run before it.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.rey.material.widget.Button;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.MemberRecharegHistoryAdapter;
import com.bradeno.park.function.MemberFunction;
import com.bradeno.park.model.MemberModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员详情
 *
 */
public class MemberDetailActivity extends BaseActivity {
    /**
     * 当前页面实例，页面销毁时置空
     */
    public static Activity memberDetailsActivity;

    private TextView vTvMemberDetailParkName;
    private PullToRefreshScrollView vPrRefresh;
    private ImageView ivSelect;
    private LinearLayout vLlParkArea;
    private ListView vLvMemberDetailPay;
    private TextView vTvMemberDetailCarNo;
    private TextView vTvMemberDetailTime;
    private TextView vTvMemberDetailName;
    private TextView vTvMemberDetailPhone;
    private Button vBtnAddMemberDetail;
    private BaseTitle title;
    private ImageView btnFinish;
    private TextView tv;

    private TextView vTvMemberDetailParkArea;

    private MemberFunction memberFunction;
    /**
     * Recharge history from the last 40003 reply. It starts empty, so renewing before a reply
     * arrives uses the stored agent fields.
     */
    private List<MemberModel> memberModels;
    private MemberRecharegHistoryAdapter memberRecharegHistoryAdapter;
    private MemberModel mMemberModel;
    /**
     * Card stagger type from the 40003 reply bundle, "1" when the key is absent. It is sent only
     * with the renew intent and stays empty until that reply.
     */
    private String pcCardType = "";
    /**
     * Agent of the first history record, copied onto the model before renewing. Both agent fields
     * keep their last value when the history is empty.
     */
    private String agentId = "";
    private String agentName = "";


    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(getWindow());
        setLayoutId(R.layout.activity_member_detail);
        // Published in the static field so other screens can reach this live instance; onDestroy
        // clears it.
        memberDetailsActivity = this;
    }

    @Override
    protected void onBaseInitialization() {

        // Reads the card model and fills the header before getData uses the model's ids.
        setIntentdata();
        memberModels = new ArrayList<>();
        memberFunction = new MemberFunction();

        // The prompt stays until onMessageHandler hides it on one of the handled replies.
        showPrompt(getString(R.string.text_load_data));
        getData();
    }

    @Override
    protected void onBaseFindView() {
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        vLvMemberDetailPay = (ListView) findViewById(R.id.vLvMemberDetailPay);
        vTvMemberDetailCarNo = (TextView) findViewById(R.id.vTvMemberDetailCarNo);
        vTvMemberDetailTime = (TextView) findViewById(R.id.vTvMemberDetailTime);
        vTvMemberDetailName = (TextView) findViewById(R.id.vTvMemberDetailName);
        vTvMemberDetailPhone = (TextView) findViewById(R.id.vTvMemberDetailPhone);
        vTvMemberDetailParkName = (TextView) findViewById(R.id.vTvMemberDetailParkName);
        vTvMemberDetailParkArea = (TextView) findViewById(R.id.vTvMemberDetailParkArea);
        vLlParkArea = (LinearLayout) findViewById(R.id.vLlParkArea);
        vBtnAddMemberDetail = (Button) findViewById(R.id.vBtnAddMemberDetail);
        btnFinish = (ImageView) findViewById(R.id.btnFinish);
        ivSelect = (ImageView) findViewById(R.id.ivSelect);
    }

    @Override
    protected void onBaseListener() {

        // Both pull directions only dismiss the refresh indicator after 2000 ms; neither reloads
        // any data.
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vPrRefresh.onRefreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vPrRefresh.onRefreshComplete();
                    }
                }, 2000);
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agent comes from the first history row. With an empty history, agentId and
                // agentName keep their previous values, which start as empty strings.
                if (memberModels.size() > 0) {
                    agentId = memberModels.get(0).getAgentId();
                    agentName = memberModels.get(0).getAgentName();
                }

                mMemberModel.setAgentName(agentName);
                mMemberModel.setAgentId(agentId);

                Intent intent = new Intent(MemberDetailActivity.this, MemberPayActivity.class);
                // The displayed park name replaces the model's park name before it is sent, e.g.
                // 全部停车场 for member type 1.
                mMemberModel.setParkName(vTvMemberDetailParkName.getText().toString());
                intent.putExtra("tag_member_model", mMemberModel);
                intent.putExtra("pcCardType", pcCardType);
                intent.putExtra("tag_isRenew", true);

                // Request code 1. onActivityResult does not check it and reacts to any returned
                // data.
                startActivityForResult(intent, 1);
            }
        });
        vBtnAddMemberDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberDetailActivity.this, MemberPayActivity.class);
                mMemberModel.setParkName(vTvMemberDetailParkName.getText().toString());
                intent.putExtra("tag_member_model", mMemberModel);
                // A new card gets an empty stagger type and renew flag false, and no result is
                // awaited.
                intent.putExtra("pcCardType", "");
                intent.putExtra("tag_isRenew", false);
                startActivity(intent);
            }
        });
    }

    private void setIntentdata() {
        // The caller must put a MemberModel under this key; every later step in this screen reads
        // it.
        mMemberModel = (MemberModel) getIntent().getSerializableExtra("tag_member_model");

        vTvMemberDetailCarNo.setText(mMemberModel.getCarNo());
        vTvMemberDetailTime.setText(mMemberModel.getEndTime());
        vTvMemberDetailName.setText(mMemberModel.getName());
        vTvMemberDetailPhone.setText(mMemberModel.getPhone());
        // Type 1 covers all parks and hides the area row; 2 is one park with all its areas; 3 is
        // one park and one area. Any other value leaves the layout's default texts and visibility.
        switch (mMemberModel.getMemberType()) {
            case 1:
                vTvMemberDetailParkName.setText("全部停车场");
                vLlParkArea.setVisibility(View.GONE);
                break;
            case 2:
                vTvMemberDetailParkName.setText(mMemberModel.getParkName());
                vLlParkArea.setVisibility(View.VISIBLE);
                vTvMemberDetailParkArea.setText("全部区域");
                break;
            case 3:
                vTvMemberDetailParkName.setText(mMemberModel.getParkName());
                vLlParkArea.setVisibility(View.VISIBLE);
                vTvMemberDetailParkArea.setText(mMemberModel.getAreaName());
                break;
        }

    }

    private void getData() {
        // Queries by the card's park id, the agent id of the user stored in shared preferences, an
        // empty string, the plate and the card id. Replies come back as messages on the activity
        // handler.
        memberFunction.getCardParkInfoByCarno(mMemberModel.getMemberParkId(),SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(),"",mMemberModel.getCarNo(),mMemberModel.getCardId(),getHandler());
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            // Codes 0, 1 and 2 are failures: 0 shows the no-network text, while 1 and 2 show the
            // message carried in msg.obj. Each one hides the prompt.
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;

            case 1:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;

            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;

            case 40003:
                // Each reply replaces the whole list and builds a new adapter rather than
                // appending.
                memberModels = (List<MemberModel>) msg.obj;
                if (msg.getData() != null) {
                    // Defaults to "1" when the reply bundle lacks cardStaggerType.
                    pcCardType = msg.getData().getString("cardStaggerType","1");
                }
                memberRecharegHistoryAdapter = new MemberRecharegHistoryAdapter(this, memberModels);
                vLvMemberDetailPay.setAdapter(memberRecharegHistoryAdapter);
                hidePrompt();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned data counts, whatever the request or result code. The endTime extra is
        // shown at once and the history is fetched again.
        if(data != null) {
            showPrompt(getString(R.string.text_load_data));
            String result = data.getExtras().getString("endTime");
            vTvMemberDetailTime.setText(result);
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep holding a destroyed activity.
        memberDetailsActivity = null;
    }
}

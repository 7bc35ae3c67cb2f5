/*
 * Lists parking members page by page, filtered by a status chosen in the SelectMember dropdown and
 * by a plate typed there, under header counts of all members and of new members this month. The
 * rows live in memberModels, which MemberAdapter shares. mPage is a row offset moved in steps of
 * 10, and pageAdvanced marks a pull-up still waiting for its reply. requestData runs on every
 * resume and on pull-down: it resets the offset, clears the list and calls getData, while a
 * pull-up calls getData at the next offset. In onMessageHandler, 40002 appends rows, 20000 and
 * 40000 fill the counts from operator or park data, and failures undo a pending pull-up.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.ice.model.ICEParameterModel;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.MemberAdapter;
import com.bradeno.park.function.MemberFunction;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.MemberModel;
import com.bradeno.park.model.MemberParkModel;
import com.bradeno.park.model.OperatorsModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.BaseTitle;
import com.bradeno.park.widget.NoScrollListView;
import com.bradeno.park.widget.SelectMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场会员列表
 *
 */
public class MemberParkActivity extends BaseActivity {


    /**
     * Same text as the literal extra key read in onBaseInitialization and put into the launched
     * intents.
     */
    public final static String TAG_PARK_ID = "tag_park_id";

    private Button btnFinish;
    private ImageView ivSelect;
    private TextView vTvMemberParkCount;
    private PullToRefreshScrollView vPrRefresh;
    private NoScrollListView vLvMemberPark;
    private TextView vTvMemberCount;
    private TextView vTvMemberAddMonth;
    private String parkId = "";
    private BaseTitle title;
    private LinearLayout vBtnAddMemberDetail;
    private MemberParkModel memberParkModel;
    private MemberFunction memberFunction;
    private ParkFunction parkFunction;
    private SelectMember selectRadio;
    private RelativeLayout vRlMemberCount;
    private RelativeLayout vRvMemberAdd;
    private MemberAdapter memberAdapter;
    private List<MemberModel> memberModels;
    /**
     * Row offset, not a page number: it runs 0, 10, 20 and so on, and is sent with page size 10.
     */
    private int mPage = 0;
    /**
     * True only from a pull-up until its list reply or a failure. It lets a failure take back the
     * 10 rows just added to mPage.
     */
    private boolean pageAdvanced = false;
    private OperatorsModel operators;
    /**
     * Chooses in getData between getParkData, which asks for park counts, and getAgentData, which
     * asks for operator counts.
     */
    private Boolean isPark = false;
    private String mParkName = "";
    private String typeId = "";
    private String countTitle;
    private TextView vTvMemberParkTitle;


    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // Created before the views are found because onBaseFindView calls setInitialization on it.
        selectRadio = new SelectMember(this);
        setLayoutId(R.layout.activity_member_park);
    }

    @Override
    protected void onBaseInitialization() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Without extras the fields keep their defaults. With extras, a missing string key yields
        // null, so parkId or typeId can become null.
        if (bundle != null) {
            parkId = bundle.getString("tag_park_id");
            typeId = bundle.getString("typeId");
            mParkName = bundle.getString("tag_park_name");
            countTitle = bundle.getString("title");
            isPark = bundle.getBoolean("isPark");
        }

        // Gives the count row the focus so the screen does not open with focus on another view.
        vRlMemberCount.setFocusable(true);
        vRlMemberCount.setFocusableInTouchMode(true);
        vRlMemberCount.requestFocus();
        vRlMemberCount.requestFocusFromTouch();

        parkFunction = new ParkFunction();
        memberFunction = new MemberFunction();

        memberModels = new ArrayList<>();
        // The adapter holds the same list object, so rows added or cleared later appear after
        // notifyDataSetChanged.
        memberAdapter = new MemberAdapter(this, memberModels);
        vLvMemberPark.setAdapter(memberAdapter);

        // The first real load comes from onResume through requestData, which shows the prompt
        // again.
        showPrompt(getString(R.string.text_load_data));
        //加载下拉的数据
        List<ICEParameterModel> selects = new ArrayList<>();
        // Each value is the typeId sent with the list request. The empty value means no status
        // filter, and "4" matches what the new-this-month row passes to MemberActivity.
        ICEParameterModel s1 = new ICEParameterModel("全部", "");
        ICEParameterModel s2 = new ICEParameterModel("已过期", "1");
        ICEParameterModel s3 = new ICEParameterModel("未过期", "2");
        ICEParameterModel s4 = new ICEParameterModel("即将过期", "3");
        ICEParameterModel s5 = new ICEParameterModel("当月新增", "4");
        selects.add(s1);
        selects.add(s2);
        selects.add(s3);
        selects.add(s4);
        selects.add(s5);
        selectRadio.setData(selects);
    }

    @Override
    protected void onBaseFindView() {
        selectRadio.setInitialization();
        btnFinish = (Button) findViewById(R.id.btnFinish);
        ivSelect = (ImageView) findViewById(R.id.ivSelect);
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        vLvMemberPark = (NoScrollListView) findViewById(R.id.vLvMemberPark);
        vRlMemberCount = (RelativeLayout) findViewById(R.id.vRlMemberCount);
        vRvMemberAdd = (RelativeLayout) findViewById(R.id.vRlMemberAddMonth);
        vTvMemberCount = (TextView) findViewById(R.id.vTvMemberCount);
        vTvMemberAddMonth = (TextView) findViewById(R.id.vTvMemberAddMonth);
        vBtnAddMemberDetail = (LinearLayout) findViewById(R.id.vBtnAddMemberDetail);
        vTvMemberParkCount = (TextView) findViewById(R.id.vTvMemberParkCount);
        vTvMemberParkTitle = (TextView) findViewById(R.id.vTvMemberParkTitle);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return, e.g. back from MemberPayActivity, so the list
        // restarts from offset 0 each time.
        requestData();
    }

    @Override
    protected void onBaseListener() {

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: an open dropdown is closed first.
                if (selectRadio.isShow()) {
                    selectRadio.hide();
                } else {
                    finish();
                }
            }
        });

        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                memberModels.clear();
                mPage = 0;
                // requestData repeats the clear and the reset, and also clears pageAdvanced and
                // shows the prompt.
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The offset moves by the page size 10, so the next page starts where the last
                // one ended.
                mPage = mPage + 10;
                // Lets onMessageHandler subtract the 10 again if this request fails.
                pageAdvanced = true;
                // Calls getData directly rather than requestData, so the list is kept and the new
                // rows are appended to it.
                getData();
            }
        });


        vRlMemberCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MemberActivity unfiltered with the title 全部, carrying the same park id and
                // mode.
                Intent intent = new Intent(MemberParkActivity.this, MemberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag_park_id", parkId);
                bundle.putString("typeId", "");
                bundle.putString("title", "全部");
                bundle.putBoolean("isPark", isPark);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        vRvMemberAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same screen, filtered by typeId "4", the new-this-month status in the dropdown.
                Intent intent = new Intent(MemberParkActivity.this, MemberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag_park_id", parkId);
                bundle.putString("typeId", "4");
                bundle.putString("title", "当月新增");
                bundle.putBoolean("isPark", isPark);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRadio.show();
            }
        });
        //下拉筛选选择监听
        selectRadio.setOnItemClickListener(new SelectMember.OnItemClickListener() {
            @Override
            public void onItemClick(ICEParameterModel select) {
                // The header shows the chosen name plus a colon, e.g. 已过期:, and typeId becomes its
                // value, e.g. "1". The list then restarts at offset 0 without the loading prompt.
                vTvMemberParkTitle.setText(select.getName() + ":");
                typeId = select.getValue();
                if (memberModels != null) {
                    memberModels.clear();
                }
                memberAdapter.notifyDataSetChanged();
                mPage = 0;
                pageAdvanced = false;
                getData();
            }
        });
        //输入车牌确定
        selectRadio.getBtSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plate is read from the dropdown field inside getData, and the status filter
                // stays as last chosen.
                selectRadio.hide();
                showPrompt(getString(R.string.text_load_data));
                if (memberModels != null) {
                    memberModels.clear();
                }
                memberAdapter.notifyDataSetChanged();
                mPage = 0;
                pageAdvanced = false;
                getData();
            }
        });
        vBtnAddMemberDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens payment for a new card: park id and name are passed, with no member model
                // and an empty stagger type.
                Intent intent = new Intent(MemberParkActivity.this, MemberPayActivity.class);
                intent.putExtra("tag_park_id", parkId);
                intent.putExtra("pcCardType", "");
                intent.putExtra("tag_park_name", mParkName);
                startActivity(intent);
            }
        });
        vLvMemberPark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Cards with flag "3" do not open the detail screen; their 未交费 label opens the
                // payment (MemberAdapter). getCardFlag must not be null here.
                if (!memberModels.get(position).getCardFlag().equals("3")) {
                    Intent intent = new Intent(MemberParkActivity.this, MemberDetailActivity.class);
                    MemberModel memberModel = memberModels.get(position);
                    intent.putExtra("tag_member_model", memberModel);
                    startActivity(intent);
                }

            }
        });
    }


    /**
     * Park mode asks for the park's member counts and for the park member list of the current
     * user's agent, at the current offset with page size 10.
     */
    private void getParkData() {
        memberFunction.getParkMemberInfo(parkId, getHandler());
        memberFunction.getMemberParkingList(parkId, SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), "", mPage, 10, getHandler());
    }

    private void getAgentData() {
        // Agent mode asks for the operator counts of the user's agent and for the member list with
        // an empty park id.
        parkFunction.getOperatorsInfo(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), getHandler());
        memberFunction.getMemberParkingList("", SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), "", mPage, 10, getHandler());
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            // Codes 0, 1 and 2 are failures. Each shows a toast, hides the prompt and ends the
            // refresh animation, and then the check after the switch may undo a pull-up.
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;

            case 1:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;

            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;

            case 20000:
                operators = (OperatorsModel) msg.obj;
                // Counts are numbers here and are turned into text by adding an empty string.
                vTvMemberCount.setText(operators.getMemberParkingCount() + "");
                vTvMemberAddMonth.setText(operators.getNewMemberCount() + "");
                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;

            case 40000:
                memberParkModel = (MemberParkModel) msg.obj;
                // The values are set exactly as MemberParkModel returns them, without conversion.
                vTvMemberCount.setText(memberParkModel.getMemberParkingCount());
                vTvMemberAddMonth.setText(memberParkModel.getNewMemberCount());
                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;

            case 40002:

                List<MemberModel> memberModels1 = (List<MemberModel>) msg.obj;
                // A list reply ends the pending pull-up, so a later failure from another request
                // in the same load does not roll back the offset.
                pageAdvanced = false;
                // The count shown comes from MyApplication.memberCount, not from this reply,
                // followed by 名.
                vTvMemberParkCount.setText(MyApplication.memberCount + "名");
                // A null list shows "no data"; a non-null list, even an empty one, is appended.
                if (memberModels1 != null) {
                    for (MemberModel memberModel : memberModels1) {
                        memberModels.add(memberModel);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                }

                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;
        }
        // A failed pull-up returns the offset to the last page that was loaded.
        if ((msg.what == 0 || msg.what == 1 || msg.what == 2) && pageAdvanced) {
            mPage -= 10;
            pageAdvanced = false;
        }

        // Runs for every message, including failures and count replies, so the shown rows always
        // match memberModels.
        memberAdapter.notifyDataSetChanged();
    }

    private void requestData() {
        showPrompt(getString(R.string.text_load_data));
        // Restarts from the first page: offset 0, no pending pull-up, and an empty list shown
        // before the request goes out.
        mPage = 0;
        pageAdvanced = false;
        memberModels.clear();
        memberAdapter.notifyDataSetChanged();
        getData();
    }


    @Override
    public void onBackPressed() {
        // An open dropdown takes the back press; only when it is closed does the activity finish.
        if (selectRadio.isShow()) {
            selectRadio.hide();
        } else {
            super.onBackPressed();
        }

    }


    /**
     * Both branches send the same filtered list request at the current offset and then the
     * branch-specific count and list requests. Several replies can therefore come back for one
     * load, and each 40002 reply appends its rows.
     */
    private void getData() {
            if (isPark) {
                // The plate filter is the raw text of the dropdown field, which is empty when no
                // plate is entered.
                memberFunction.getParkMemberInfoList(parkId,typeId,selectRadio.getEtCarno().getText().toString(), mPage, 10, getHandler());
                getParkData();
            } else {

                memberFunction.getParkMemberInfoList(parkId,typeId,selectRadio.getEtCarno().getText().toString(), mPage, 10, getHandler());
                getAgentData();
            }
    }
}

/*
 * Shows a paged list of member vehicles for one parking lot or for the logged-in user's agent,
 * with the mode set by the extras read at startup. A non-empty typeId of "4" requests member-info
 * pages through getParkMemberInfoList and shows them with MemberAdapter. Any other typeId requests
 * current-parking pages plus a count header, per park or agent-wide, and shows them with
 * MemberParkAdapter. onResume and pull-down reset the row offset to 0 and clear the list, pull-up
 * advances it by 10, and each reply lands in onMessageHandler keyed by msg.what, which appends
 * rows, updates the header and rolls back the offset on failure.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.ice.model.ICEParameterModel;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.MemberAdapter;
import com.bradeno.park.adapter.MemberParkAdapter;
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
import com.bradeno.park.widget.SelectPark;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员车辆
 */
public class MemberActivity extends BaseActivity {
    /**
     * Extra keys: TAG_PARK_ID is read on entry, and TAG_MEMBER_MODEL carries the tapped row to
     * MemberDetailActivity.
     */
    public static final String TAG_PARK_ID = "tag_park_id";
    public static final String TAG_MEMBER_MODEL = "tag_member_model";

    private BaseTitle title;
    private Button btnFinish;

    private TextView vTvMemberParkCount;
    private TextView vTvMemberParkCountTitle;
    private PullToRefreshScrollView vPrRefresh;
    private NoScrollListView vLvMemberPark;
    /**
     * Backing list shared with whichever adapter is created; the handler and refresh callbacks
     * clear and append to it, so the adapter is notified after each change.
     */
    private List<MemberModel> memberModels;

    private String parkId = "";
    /**
     * A row offset, not a page number: each request asks for 10 rows starting here, so it moves in
     * steps of 10 (0, 10, 20...).
     */
    private int parkPage = 0;
    /**
     * True between a pull-up and its reply, so a failure reply knows it must undo that step.
     */
    private boolean pageAdvanced = false;

    private MemberFunction memberFunction;
    private ParkFunction parkFunction;
    private ImageView ivSelect;
    private TextView tvTitle;
    private SelectPark selectPark;
    private String mParkName = "";

    private OperatorsModel operators;
    private MemberParkModel memberParkModel;
    private String countTitle;
    /**
     * Derived from whether the parkId extra is empty, and chooses per-park versus agent-wide
     * requests in getData.
     */
    private Boolean isPark;
    /**
     * "4" selects member-list mode; any other value, including a missing extra, selects
     * current-parking mode.
     */
    private String typeId;
    private MemberParkAdapter memberParkAdapter;
    private MemberAdapter memberAdapter;
    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // Created before the layout is set, then initialized in onBaseFindView.
        selectPark = new SelectPark(this, "当前停车");
        setLayoutId(R.layout.activity_member);
    }

    @Override
    protected void onBaseInitialization() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the activity to be started with extras, since bundle is used without a check;
        // an absent key yields null, which TextUtils.isEmpty treats as empty.
        parkId = bundle.getString(TAG_PARK_ID);
        typeId = bundle.getString("typeId");
        mParkName = bundle.getString("tag_park_name");
        countTitle = bundle.getString("title");

        // Any non-empty typeId, not only "4", switches the titles to the member list and hides the
        // park selector.
        if (!TextUtils.isEmpty(typeId)){
            tvTitle.setText("会员列表");
            selectPark.setTitle("会员列表");
            ivSelect.setVisibility(View.GONE);
        }else{
            tvTitle.setText("当前停车");
            selectPark.setTitle("当前停车");
            ivSelect.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(parkId)) {
            isPark = false;
        }else{
            isPark = true;
        }

        // With a fixed park the selector stays hidden whichever title branch ran above.
        if (!TextUtils.isEmpty(parkId)){
            ivSelect.setVisibility(View.GONE);
        }


        // The focus requests pull initial focus onto this header.
        vTvMemberParkCountTitle.setText(countTitle);
        vTvMemberParkCountTitle.setFocusable(true);
        vTvMemberParkCountTitle.setFocusableInTouchMode(true);
        vTvMemberParkCountTitle.requestFocus();
        vTvMemberParkCountTitle.requestFocusFromTouch();
        memberFunction = new MemberFunction();
        parkFunction = new ParkFunction();

        // Each entry pairs a display label with a filter code: "" for all, then "1" to "4".
        List<ICEParameterModel> selectParks = new ArrayList<ICEParameterModel>();
        ICEParameterModel list1 = new ICEParameterModel("全部", "");
        ICEParameterModel list2 = new ICEParameterModel("已过期", "1");
        ICEParameterModel list3 = new ICEParameterModel("未过期", "2");
        ICEParameterModel list4 = new ICEParameterModel("即将过期", "3");
        ICEParameterModel list5 = new ICEParameterModel("当月新增", "4");


        selectParks.add(list1);
        selectParks.add(list2);
        selectParks.add(list3);
        selectParks.add(list4);
        selectParks.add(list5);

        memberModels = new ArrayList<MemberModel>();
        // Exactly one of memberAdapter and memberParkAdapter is set; the refresh listener and
        // onResume test memberAdapter for null to tell which one to notify.
        if (!TextUtils.isEmpty(typeId)&&typeId.equals("4")){
            memberAdapter = new MemberAdapter(this,memberModels);
            vLvMemberPark.setAdapter(memberAdapter);
        }else{
            memberParkAdapter = new MemberParkAdapter(this,memberModels);
            vLvMemberPark.setAdapter(memberParkAdapter);
        }
    }

    @Override
    protected void onBaseFindView() {
        selectPark.setInitialization(null);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        ivSelect = (ImageView) findViewById(R.id.ivSelect);
        tvTitle =  (TextView)findViewById(R.id.tvTitle);
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        vLvMemberPark = (NoScrollListView) findViewById(R.id.vLvMemberPark);
        vTvMemberParkCount = (TextView) findViewById(R.id.vTvMemberParkCount);
        vTvMemberParkCountTitle = (TextView) findViewById(R.id.vTvMemberParkCountTitle);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An open park selector is closed first, so a second tap is needed to leave.
                if (selectPark.isShow()) {
                    selectPark.hide();
                } else {
                    finish();
                }
            }
        });


        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing before the request makes old rows vanish at once, and the offset
                // restarts at 0.
                memberModels.clear();
                if (memberAdapter != null) {
                    memberAdapter.notifyDataSetChanged();
                } else {
                    memberParkAdapter.notifyDataSetChanged();
                }
                parkPage = 0;
                pageAdvanced = false;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // After two pull-ups the offset is 20, so the request covers rows 20 to 29.
                parkPage += 10;
                pageAdvanced = true;

                getData();
            }
        });


        vLvMemberPark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {

                // In "4" mode a tap opens the detail view unless cardFlag is "3"; the row's 未交费
                // label opens the payment (MemberAdapter).
                if (!TextUtils.isEmpty(typeId)&&typeId.equals("4")){
                // In member-list mode a row whose cardFlag is "3" does nothing when tapped.
                if (!memberModels.get(i).getCardFlag().equals("3")) {
                    //跳转到一个新的界面

                    Intent intent = new Intent(MemberActivity.this, MemberDetailActivity.class);
                    //传递一个对象模型
                    MemberModel model = memberModels.get(i);
                    intent.putExtra(TAG_MEMBER_MODEL, model);
                    startActivity(intent);
                }

                }else{
                    Log.d("parkdev","memberParkPos="+i);
                    //跳转到一个新的界面

                    Intent intent = new Intent(MemberActivity.this, MemberDetailActivity.class);
                    //传递一个对象模型
                    MemberModel model = memberModels.get(i);
                     // Only parking mode adds pcCardType "1" for the detail screen.
                     intent.putExtra("pcCardType","1");
                    intent.putExtra(TAG_MEMBER_MODEL, model);
                    startActivity(intent);
                }

            }
        });


        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectPark.isShow()) {
                    selectPark.hide();
                } else {
                    selectPark.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading from offset 0 on every resume refreshes the list after returning from the
        // detail screen.
        showPrompt(getString(R.string.text_load_data));

        //停车场会员
        parkPage = 0;
        pageAdvanced = false;
        memberModels.clear();
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        } else {
            memberParkAdapter.notifyDataSetChanged();
        }
        getData();

    }

    /**
     * Every path asks for 10 rows at parkPage. In "4" mode an empty parkId is sent when no park
     * was given; otherwise getParkData or getAgentData each send a header request and a list
     * request whose replies arrive separately.
     */
    private void getData() {
        if (!TextUtils.isEmpty(typeId)&&typeId.equals("4")){
            if (isPark) {
                memberFunction.getParkMemberInfoList(parkId, typeId, "", parkPage, 10, getHandler());
            } else {
                memberFunction.getParkMemberInfoList("", typeId, "", parkPage, 10, getHandler());
            }
        }else{
            if (isPark) {
                getParkData();
            } else {
                getAgentData();
            }
        }
    }

    @Override
    protected void onMessageHandler(Message msg) {
        List<MemberModel> list;
        // Cases 0, 1 and 2 report failures; the others carry a header model or a page of rows.
        switch (msg.what) {
            case 0:  // 网络不通
                Toast.makeText(this, this.getResources().getString
                        (R.string.text_none_net), Toast.LENGTH_SHORT).show();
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
            // Agent-wide header taken from the operators summary.
            case 20000: {
                operators = (OperatorsModel) msg.obj;
                vTvMemberParkCount.setText("当前停车：" + operators.getMemberParkingCount() + "辆");
                hidePrompt();
                vPrRefresh.onRefreshComplete();
            }
            break;
            // Per-park header taken from the park member summary.
            case 40000: {
                memberParkModel = (MemberParkModel) msg.obj;
                vTvMemberParkCount.setText("当前停车：" + memberParkModel.getMemberParkingCount() + "辆");
                hidePrompt();
                vPrRefresh.onRefreshComplete();
            }
            break;
            case 40001: {
                list = (ArrayList<MemberModel>) msg.obj;
                pageAdvanced = false;
                // Offset 0 means a fresh load, so rows added by any earlier reply are dropped
                // before appending.
                if (parkPage == 0) {
                    memberModels.clear();
                }
                // A null page shows a not-loaded toast but keeps the rows already shown.
                if (list != null) {
                    for (MemberModel memberModel : list) {
                        memberModels.add(memberModel);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.text_not_load_data),
                            Toast.LENGTH_SHORT).show();
                }
                hidePrompt();
                vPrRefresh.onRefreshComplete();
            }
            break;
            case 40002:{
                List<MemberModel> addNewlist = (List<MemberModel>)msg.obj;
                pageAdvanced = false;
                // This header uses MyApplication.memberCount, and unlike 40001 this case never
                // clears at offset 0, relying on the clear done in onResume or pull-down.
                vTvMemberParkCount.setText("本月新增 "+MyApplication.memberCount+"名");
                if (addNewlist != null) {
                    for (MemberModel memberModel : addNewlist) {
                        memberModels.add(memberModel);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.text_not_load_data),
                            Toast.LENGTH_SHORT).show();
                }
                hidePrompt();
                vPrRefresh.onRefreshComplete();
            }
            break;
                default:
                    break;
        }

        // A failed pull-up returns the offset to the last page that was loaded.
        if ((msg.what == 0 || msg.what == 1 || msg.what == 2) && pageAdvanced) {
            // Example: a pull-up moves the offset from 10 to 20; a no-network reply (0) returns it
            // to 10, so the next pull-up asks for 20 again.
            parkPage -= 10;
            pageAdvanced = false;
        }

        // Runs after every message, failures included, so the list view matches memberModels.
        if (!TextUtils.isEmpty(typeId)&&typeId.equals("4")){
            memberAdapter.notifyDataSetChanged();
        }   else{
            memberParkAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onBackPressed() {
        // Back closes an open park selector before leaving the screen.
        if (selectPark.isShow()) {
            selectPark.hide();
        } else {
            super.onBackPressed();
        }
    }

    //请求停车场数据
    private void getParkData() {
        // Header and list requests go out together for the same park, so the header is refetched
        // on every page.
        memberFunction.getParkMemberInfo(parkId, getHandler());
        UserModel userModel = SharedPreferencesUtils.getInstance(MyApplication.getContext()).
                getObjectFromShare(UserModel.class);
        // The agent id comes from the UserModel stored in shared preferences and is sent along
        // with the park id.
        memberFunction.getMemberParkingList(parkId, userModel.getAgentid(), "", parkPage, 10, getHandler());

    }

    //请求运营数据
    private void getAgentData() {

        UserModel userModel = SharedPreferencesUtils.getInstance(MyApplication.getContext()).
                getObjectFromShare(UserModel.class);
        // Agent mode sends an empty park id, so the list covers the agent's parks rather than one
        // lot.
        parkFunction.getOperatorsInfo(userModel.getAgentid(), getHandler());
        memberFunction.getMemberParkingList("",userModel.getAgentid(),"",parkPage,10,getHandler());
    }


}

/*
 * Shows an operator dashboard with today's income, member and toll-collector counts, and a paged
 * grid of parks. The base-class hooks find the views, build the adapter and attach the listeners.
 * ParkFunction requests are sent with the stored user's agent id, and their replies come back as
 * Handler messages to onMessageHandler, keyed by msg.what. Two flags track whether the info reply
 * and the park reply have both arrived. onBaseInitialization uses views assigned in
 * onBaseFindView, so that hook must run first.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.ParkAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.OperatorsModel;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.AppUpdate;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营管理界面
 */
public class OperatorsActivity extends BaseActivity{

    private UserInfoPage userPage;                          // 个人信息Page
    private PullToRefreshScrollView vPrRefresh;             // 刷新
    private RelativeLayout  vRlParkIncome,                  // 停车场营收
                            vRlMemberIncome,                // 包月营收
                            vRlMemberInfo,                  // 月票管理
                            vRlTollInfo;                    // 收费员信息
    private TextView        vTvTodayIncome,                 // 今日总营收
                            vTvTodayParkIncome,             // 今日停车场营收
                            vTvTodayMemberIncome,           // 今日包月营收
                            vTvMemberParkingNumber,         // 停车中月票会员数
                            vTvMemberAddNumber,             // 新增月票会员数
                            vTvMemberSumNumber,             // 月票会员总数
                            vTvTollSumNumber,               // 收费员总数
                            vTvTollWorkingNumber,           // 收费员工作中总数
                            vTvParkNumber;                  // 停车场总数
    private NoScrollGridView vGvParkList;                   // 停车场列表

    private ParkFunction        parkFunction;           // 停车场相关函数
    private ParkAdapter         parkAdapter;            // 停车场适配器
    private List<ParkModel>     parks;                  // 停车场实体类
    /**
     * Offset passed to getParkList. Pull-down resets it to 0, and each received park batch raises
     * it.
     */
    private int     parkPage = 0;       // 查询停车场页码
    /**
     * Each flag is set when its reply arrives, and onRefresh finishes only when both are true.
     * Pull-down clears both, while pull-up clears only bRefreshPark.
     */
    private boolean bRefreshInfo,       // 首次加载状态栏状态
                    bRefreshPark;       // 首次停车场列表状态

    @Override
    protected void setBaseLayout() {
        // Makes the status bar translucent with the non-dark theme and stops the root view fitting
        // system windows, then sets the layout.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        setLayoutId(R.layout.activity_operators);
    }

    @Override
    protected void onBaseInitialization() {
        userPage = new UserInfoPage(this, 0);
        SetUtil.setPullupMore(vPrRefresh);

        // The adapter is built on this same list, so adding to parks and calling
        // notifyDataSetChanged is how the grid updates.
        parks = new ArrayList<>();
        parkAdapter = new ParkAdapter(this,parks);
        vGvParkList.setAdapter(parkAdapter);

        // 是否存在用户
        if (SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class) == null) {
            startActivity(new Intent(OperatorsActivity.this,LoginActivity.class));
            finish();
        } else {
            // Both sides of the slash read the same getParkNum value, so 5 parks shows "5/5".
            vTvParkNumber.setText(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getParkNum()+"/"+
                    SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getParkNum());
            // 停车场相关
            parkFunction = new ParkFunction();
            //加载数据
            showPrompt(getString(R.string.text_load_data));
            // The prompt shown above is hidden again in onMessageHandler once a reply arrives.
            getData();
        }

    }

    @Override
    protected void onBaseFindView() {
        vPrRefresh = findViewById(R.id.vPrRefresh);

        vRlParkIncome = findViewById(R.id.vRlParkIncome);
        vRlMemberIncome = findViewById(R.id.vRlMemberIncome);
        vRlMemberInfo = findViewById(R.id.vRlMemberInfo);
        vRlTollInfo = findViewById(R.id.vRlTollInfo);

        vTvTodayIncome = findViewById(R.id.vTvTodayIncome);
        vTvTodayParkIncome = findViewById(R.id.vTvTodayParkIncome);
        vTvTodayMemberIncome = findViewById(R.id.vTvTodayMemberIncome);
        vTvMemberParkingNumber = findViewById(R.id.vTvMemberParkingNumber);
        vTvMemberAddNumber = findViewById(R.id.vTvMemberAddNumber);
        vTvMemberSumNumber = findViewById(R.id.vTvMemberSumNumber);
        vTvTollWorkingNumber= findViewById(R.id.vTvTollWorkingNumber);
        vTvTollSumNumber = findViewById(R.id.vTvTollSumNumber);
        vTvParkNumber = findViewById(R.id.vTvParkNumber);

        vGvParkList = findViewById(R.id.vGvParkList);
    }

    @Override
    protected void onBaseListener() {
        // Pull-down reloads everything from page offset 0, while pull-up only asks for the next
        // park batch.
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                bRefreshInfo = false;
                bRefreshPark = false;
                parkPage = 0;
                // Clears old parks before the refetch so that page 0 is not appended after them a
                // second time.
                parks.clear();
                parkAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                bRefreshPark = false;
                // Uses the current parkPage offset; the 20001 reply advances it.
                parkFunction.getParkList(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(),parkPage,getHandler());

            }
        });
        vRlParkIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OperatorsActivity.this,ParkingRevenueActivity.class);
                // Extras put ParkingRevenueActivity in operator mode and pick park revenue. The
                // member-income button differs only by passing true here.
                intent.putExtra("tag_is_operator",true);
                intent.putExtra("tag_isMemberRevenue",false);
                startActivity(intent);
            }
        });
        vRlMemberIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OperatorsActivity.this,ParkingRevenueActivity.class);
                intent.putExtra("tag_is_operator",true);
                intent.putExtra("tag_isMemberRevenue",true);
                startActivity(intent);
            }
        });
        vRlMemberInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OperatorsActivity.this,MemberParkActivity.class));
            }
        });
        vRlTollInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OperatorsActivity.this,TollInfoActivity.class);
                startActivity(intent);
            }
        });
        vGvParkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OperatorsActivity.this,ParkInfoActivity.class);
                // Indexes parks by grid position directly, because the adapter shows this same
                // list in order.
                intent.putExtra("tag_park_id",parks.get(position).getParkId());
                intent.putExtra("tag_park_name",parks.get(position).getParkName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press goes to SetUtil.editApp and skips the default finish.
        SetUtil.editApp(this);
    }

    /**
     * 获取数据
     */
    private void getData(){
        // Sends two independent requests for the same agent id. Their replies come back as codes
        // 20000 and 20001, in either order.
        parkFunction.getOperatorsInfo(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), getHandler());
        parkFunction.getParkList(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(),parkPage,getHandler());
    }

    /**
     * 总体刷新
     */
    private void onRefresh(){
        // Waits until both the info reply and the park reply have come. It then ends the pull
        // animation, hides the prompt and moves focus to the today-total text.
        if (bRefreshInfo&&bRefreshPark ){
            vPrRefresh.onRefreshComplete();
            hidePrompt();
            vTvTodayIncome.setFocusable(true);
            vTvTodayIncome.setFocusableInTouchMode(true);
            vTvTodayIncome.requestFocus();
            vTvTodayIncome.requestFocusFromTouch();
        }
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // Codes 0, 1 and 2 only show a toast, 20000 and 20001 fill the dashboard, and 90002
        // carries an update URL.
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
            case 20000:// 运营信息
                OperatorsModel operators = (OperatorsModel) msg.obj;
                // Each amount is divided by 100 before formatting, and the total is the sum of the
                // two. For example, 12345 and 5000 give 123.45 + 50.0 = 173.45.
                vTvTodayIncome.setText(SetUtil.onDigitalFormat((double)operators.getTraceAmt()/100+((double)operators.getMemberAmt()/100)));
                vTvTodayParkIncome.setText(SetUtil.onDigitalFormat((double)operators.getTraceAmt()/100));
                vTvTodayMemberIncome.setText(SetUtil.onDigitalFormat((double)operators.getMemberAmt()/100));
                // Appending "" turns each count into a string, so setText does not read the int as
                // a resource id.
                vTvMemberParkingNumber.setText(operators.getMemberParkingCount()+"");
                vTvMemberAddNumber.setText(operators.getNewMemberCount()+"");
                vTvMemberSumNumber.setText(operators.getTotalMember()+"");
                vTvTollSumNumber.setText(operators.getTotalToll()+"");
                vTvTollWorkingNumber.setText(operators.getWorkingTollCount()+"");
                bRefreshInfo = true;
                onRefresh();
                break;
            case 20001:// 停车场列表
                List<ParkModel> selParks = (List<ParkModel> ) msg.obj;
                if (selParks!=null){
                    // Each park is appended in received order and the adapter is notified after
                    // every add.
                    for (ParkModel park : selParks){
                        parks.add(park);
                        parkAdapter.notifyDataSetChanged();
                    }
                    // The page value is an offset that grows by getParkList's page length (1000)
                    // per received batch. It only advances when a list arrived.
                    parkPage += 1000;
                }else{
                    // A null list leaves parks and parkPage unchanged and only shows a toast.
                    Toast.makeText(this, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                }
                // The flag is set even when no list came, so a failed page still lets onRefresh
                // complete.
                bRefreshPark = true;
                onRefresh();
                break;
            case 90002:// 得到是否更新

                // 获取下载地址
                String url = (String) msg.obj;
                hidePrompt();
                // A null URL means no newer version, so the "already latest" toast is shown
                // instead of the update dialog.
                if (url != null) {
                    AppUpdate ap=new AppUpdate(this,url);
                    ap.showUpdataDialog();
                } else {
                    Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs after every message, including error codes 0, 1 and 2. The prompt and pull
        // animation end even when onRefresh's flags are not both set.
        hidePrompt();
        vPrRefresh.onRefreshComplete();
    }
}

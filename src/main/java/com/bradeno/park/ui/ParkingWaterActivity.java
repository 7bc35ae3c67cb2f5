/*
 * Shows a park's parking records as a paged list, fetching them through ParkFunction.getWaterList
 * and receiving each reply in onMessageHandler. The park id and name arrive as intent extras. The
 * record list, its adapter and the offset field page are shared state that the reload paths reset
 * together. The query button, pull-down, the SelectParkingWater callback and getSelecteStatus all
 * set page to 0, clear the list, notify the adapter and request again, while pull-up requests the
 * next offset without clearing. Each accepted reply appends its records and moves page forward by
 * 10.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.ParkingWaterAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkingWaterModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.DateRangeView;
import com.bradeno.park.widget.NoScrollListView;
import com.bradeno.park.widget.SelectParkingWater;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.List;

public class ParkingWaterActivity extends BaseActivity {
    private Button vBtnParkingWaterAnalyze;//停车分析按钮
    private PullToRefreshScrollView vPrRefresh;//刷新部件
    private NoScrollListView vLvParkingWater;//列表
    private ParkingWaterAdapter parkingWaterAdapter;//adapter
    /**
     * Backing list owned by this activity and handed to the adapter; it is cleared and appended in
     * place so the adapter keeps seeing the same list object.
     */
    private List<ParkingWaterModel> parkingwaters;//数据源
    private TextView vIvQuery;//查询按钮
    /**
     * Record offset sent with each request rather than a page index: 0 for the first page, then
     * 10, 20 and so on as replies arrive.
     */
    private int page = 0;//当前页数
    private String parkId;//车场ID
    private String parkName; //车场名字
    private ParkFunction parkFunction;//业务
    private DateRangeView vDrSelect;//时间控件
    /**
     * Status filter sent with each request; empty for all, otherwise the comma-separated list
     * chosen in the bubble dialog or the status passed by SelectParkingWater.
     */
    private String selectStatus = "";//选择的状态
    private String selectPay = ""; //选择的支付状态
    /**
     * Created on the first tap of tv_select and reused afterwards, so the status views below are
     * inflated only once.
     */
    private BubbleDialog bubbleDialog;
    private TextView vTvStatusAll,vTvStatusOut,vTvStatusNoOut;//全部,已离场，未离场
    private TextView tv_select ;// 全部
    private SelectParkingWater select;//新的弹出框

    /*新布局*/
    private Button btnLeft;
    private Button btnRight;
    private TextView tvTitle;
    private String name;//name





    @Override
    protected void setBaseLayout() {
        // Built before the views are looked up because onBaseFindView calls setInitialization on
        // it and onBaseListener registers its callback.
        select = new SelectParkingWater(this);

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_parking_water);
    }

    @Override
    protected void onBaseInitialization() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras, since the bundle is read without a null check.
        parkId = bundle.getString("tag_park_id");
        parkName = bundle.getString("tag_park_name");
        name = bundle.getString("name");

        SetUtil.setPullupMore(vPrRefresh);
        if (!TextUtils.isEmpty(parkName)){
            tvTitle.setText(parkName);
        }
        parkingwaters = new ArrayList<>();
        parkingWaterAdapter = new ParkingWaterAdapter(this,parkingwaters);
        vLvParkingWater.setAdapter(parkingWaterAdapter);
        parkFunction = new ParkFunction();
        // The prompt stays up until onMessageHandler hides it when a reply is handled.
        showPrompt(getString(R.string.text_load_data));

        // The first load sends empty date and status filters with offset 0, not the date control's
        // current range.
        parkFunction.getWaterList(parkId,"","","","",page,getHandler());

    }

    @Override
    protected void onBaseFindView() {
        // Needs select from setBaseLayout. The views found below must be set before
        // onBaseInitialization, which uses tvTitle, vPrRefresh and the list directly.
        select.setInitialization();

        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        vDrSelect = (DateRangeView) findViewById(R.id.vDrSelect);
        vIvQuery = (TextView) findViewById(R.id.vIvQuery);
        tv_select = (TextView) findViewById(R.id.tv_select);
        vLvParkingWater = (NoScrollListView)findViewById(R.id.vLvParkingWater);

        btnLeft = (Button) findViewById(R.id.btn_finish);
        btnRight = (Button) findViewById(R.id.tv_zm);
        tvTitle = (TextView) findViewById(R.id.tv_form);
    }

    @Override
    protected void onBaseListener() {
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBubbleDialog(tv_select);
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the park name under the key title, not tag_park_name.
                Intent intent = new Intent(ParkingWaterActivity.this,ParkingSwiftAnalyzeActivity.class);
                intent.putExtra("tag_park_id",parkId);
                intent.putExtra("title",parkName);
                startActivity(intent);
            }
        });
        vIvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An invalid range only shows a dialog; the list and the offset are left as they
                // were.
                if (!vDrSelect.isRangeValid()) {
                    SetUtil.showDialog(ParkingWaterActivity.this,"结束日期应晚于开始日期!","确定");
                    return;
                }
                // Resetting the offset, clearing and notifying before the request lets the reply,
                // tagged with offset 0, be accepted and fill an empty list.
                page = 0;
                parkingwaters.clear();
                parkingWaterAdapter.notifyDataSetChanged();
                showPrompt(getString(R.string.text_load_data));
                parkFunction.getWaterList(parkId, vDrSelect.getBeginDate(), vDrSelect.getEndDate(),
                        selectStatus,selectPay,page, getHandler());
            }
        });
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Same reset as a query but without the loading prompt; the reply handler's
                // onRefreshComplete ends the pull.
                page = 0;
                parkingwaters.clear();
                parkingWaterAdapter.notifyDataSetChanged();
                parkFunction.getWaterList(parkId, vDrSelect.getBeginDate(), vDrSelect.getEndDate(),
                        selectStatus,selectPay,page, getHandler());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Asks for the current offset without clearing, so the reply is appended after the
                // records already loaded.
                parkFunction.getWaterList(parkId, vDrSelect.getBeginDate(),vDrSelect.getEndDate(), selectStatus,selectPay, page, getHandler());
            }
        });
        select.setOnSelectClickListener(new SelectParkingWater.OnSelectClickListener() {
            @Override
            public void onSelectClick(String status, String pay) {
                // The status from the callback replaces the filter, then the list reloads from
                // offset 0 with the current date range.
                selectStatus = status ;
                page = 0;
                parkingwaters.clear();
                parkingWaterAdapter.notifyDataSetChanged();
                showPrompt(getString(R.string.text_load_data));
                parkFunction.getWaterList(parkId, vDrSelect.getBeginDate(), vDrSelect.getEndDate(),
                        selectStatus,selectPay,page, getHandler());
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //显示弹出框
    private void showBubbleDialog(TextView headview) {
        // The first call builds the dialog and shows it below headview; later calls toggle it
        // between shown and dismissed.
        if(bubbleDialog == null) {
            bubbleDialog = new BubbleDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_down, null);
            vTvStatusAll = (TextView) view.findViewById(R.id.vTvStatusAll);
            vTvStatusOut = (TextView) view.findViewById(R.id.vTvStatusOut);
            vTvStatusNoOut = (TextView) view.findViewById(R.id.vTvStatusNoOut);

            bubbleDialog.addContentView(view)
                    .setClickedView(headview)
                    .setPosition(BubbleDialog.Position.BOTTOM)
                    .calBar(true)
                    .show();
        }else{
            if(bubbleDialog.isShowing() == true){
                bubbleDialog.dismiss();
            }else{
                bubbleDialog.show();
            }
        }

        // Each option closes the dialog if open, shows its label on tv_select and reloads with its
        // status list through getSelecteStatus.
        vTvStatusAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bubbleDialog != null && bubbleDialog.isShowing() == true){
                    bubbleDialog.dismiss();
                }
                tv_select.setText("全部");
                getSelecteStatus("");
            }
        });
        vTvStatusOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bubbleDialog != null && bubbleDialog.isShowing() == true){
                    bubbleDialog.dismiss();
                }
                tv_select.setText("离场");
                getSelecteStatus("00,99");
            }
        });
        vTvStatusNoOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bubbleDialog != null && bubbleDialog.isShowing() == true){
                    bubbleDialog.dismiss();
                }
                tv_select.setText("未离场");
                getSelecteStatus("90,66");
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // what 0 shows the no-network string, 1 and 2 show the message string in obj, and 20003
        // carries a list of records. Each case stops the pull indicator and hides the prompt,
        // except a dropped 20003 reply, which leaves both untouched.
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                break;
            case 1:
                Toast.makeText(this, (String)msg.obj, Toast.LENGTH_SHORT).show();
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                break;
            case 2:
                Toast.makeText(this, (String)msg.obj, Toast.LENGTH_SHORT).show();;
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                break;
            case 20003:
                // A reply for another offset belongs to a request that a new filter or a pull-down
                // has replaced: it is dropped.
                if (msg.arg1 != page) {
                    break;
                }
                // Example: with 10 records loaded page is 10; a pull-up reply tagged 10 appends
                // its records, each stamped with parkName, and page becomes 20.
                final List<ParkingWaterModel> selWaters = (List<ParkingWaterModel>) msg.obj;
                if(selWaters != null){
                    for(ParkingWaterModel water:selWaters){
                        water.setParkName(parkName);
                        parkingwaters.add(water);
                    }
                    page = page+10;
                }else{
                    // A null list leaves page unchanged, so the next pull-up asks for the same
                    // offset again.
                    Toast.makeText(this, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                }
                parkingWaterAdapter.notifyDataSetChanged();
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                break;
            default:
                break;
        }
    }

    //选择状态的方法
    public void getSelecteStatus(String status){
        // Shared by the bubble dialog options: resets the offset and the list, shows the prompt
        // and requests with the current date range.
        selectStatus = status ;
        page=0;
        parkingwaters.clear();
        parkingWaterAdapter.notifyDataSetChanged();
        showPrompt(getString(R.string.text_load_data));
        parkFunction.getWaterList(parkId, vDrSelect.getBeginDate(),vDrSelect.getEndDate(), selectStatus,selectPay, page, getHandler());
    }
}

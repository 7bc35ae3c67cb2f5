/*
 * Lists heartbeat records for one park, paged by a row offset and optionally limited to a time
 * range. The park id and name come from the launching intent, and each request passes them with
 * the current offset and times to ParkFunction, whose reply arrives in onMessageHandler.
 * Pull-to-refresh and a new search reset the offset to 0 and clear the list, load-more adds 10,
 * and a failed request moves the offset back. The search screen is opened for a result and returns
 * a SearchModel holding the begin and end times.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkHeartDeatilsModel;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.tool.DataUtils;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.SmartRefreshLayout;
import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.listener.OnLoadmoreListener;
import com.bradeno.park.widget.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车监控  停车心跳详情
 */
public class ParkingMonitorNextActivity extends BaseActivity {

    private ParkFunction parkFunction;
    private List<ParkHeartDeatilsModel.DataBeanX.DataBean> dataList;
    private BaseRecyclerAdapter baseRecyclerAdapter;

    private RecyclerView recyclerView;
    private Button btn_finish;
    private ImageView image_search;
    private TextView park;

    private SmartRefreshLayout refreshLayout;

    /**
     * Row offset sent to the server as a string; it grows in steps of 10, so the first three pages
     * use 0, 10 and 20.
     */
    private int page = 0;
    /**
     * Empty until a search returns times, and sent as they are on every request.
     */
    private String beginTime = "", endTime = "";
    /**
     * Read from the intent in onBaseFindView, which therefore has to run before
     * onBaseInitialization sends its first request.
     */
    private String parkId, parkName;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_parking_monitor_next);
    }

    @Override
    protected void onBaseInitialization() {
        parkFunction = new ParkFunction();
        dataList = new ArrayList<>();
        initAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Vertical list that does not scroll by itself; more rows arrive through refreshLayout's
        // load-more.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(baseRecyclerAdapter);
        // First page: offset 0 and no time range.
        parkFunction.getParkHeartDetail(parkId,"" + page, beginTime, endTime, getHandler());
    }

    private void initAdapter() {
        baseRecyclerAdapter = new BaseRecyclerAdapter<ParkHeartDeatilsModel.DataBeanX.DataBean>(R.layout.item_monitor_next) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ParkHeartDeatilsModel.DataBeanX.DataBean model, int position) {
                // Formats the record's last heartbeat date with DataUtils.getPrintTimess.
                holder.text(R.id.tvBeginTime, DataUtils.getPrintTimess(model.getHeartLastdate()));
                holder.text(R.id.tvEndTime, DataUtils.getPrintTimess(model.getHeartLastdate()));

            }
        };
    }

    @Override
    protected void onBaseFindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        image_search = (ImageView) findViewById(R.id.image_search);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        park = (TextView) findViewById(R.id.tvParkName);
        // Keys match those set by ParkingMonitorActivity; a missing extra gives null.
        parkId = getIntent().getStringExtra("parkId");
        parkName = getIntent().getStringExtra("parkName");
        park.setText(parkName);
    }

    @Override
    protected void onBaseListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at offset 0 and drops the old rows, so the reply replaces the
                // list instead of extending it.
                page = 0;
                dataList.clear();
                parkFunction.getParkHeartDetail(parkId, "" + page, beginTime, endTime, getHandler());
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The offset is advanced before the request. If the request fails it is moved
                // back, so the next load-more asks for the same rows.
                page = page + 10;
                parkFunction.getParkHeartDetail(parkId, "" + page, beginTime, endTime, getHandler());
            }
        });
        // 搜索
        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParkingMonitorNextActivity.this, SearchActivity.class);
                // Opened with type 7 and request code 2; onActivityResult acts only on code 2
                // together with RESULT_OK.
                intent.putExtra("type", 7);
                startActivityForResult(intent, 2);
            }
        });
        // 取消
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // Both indicators are stopped on every message, success or failure, so neither stays open
        // after a reply.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (msg.what) {
            case 20015:
                ParkHeartDeatilsModel.DataBeanX dataBeanX = (ParkHeartDeatilsModel.DataBeanX) msg.obj;
                // Rows are always appended, so load-more extends the list, while refresh and
                // search depend on having cleared it before asking.
                List<ParkHeartDeatilsModel.DataBeanX.DataBean> data = dataBeanX.getData();
                if (dataBeanX.getData() != null){
                    dataList.addAll(data);
                }
                baseRecyclerAdapter.refresh(dataList);
                baseRecyclerAdapter.notifyDataSetChanged();
                break;
            case 0:  // 网络异常
                Toast.makeText(ParkingMonitorNextActivity.this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                // Each failure code shows a toast and then undoes the last load-more step.
                onListRequestFailed();
                break;
            case 1:
                Toast.makeText(ParkingMonitorNextActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                onListRequestFailed();
                break;
            case 2:
                Toast.makeText(ParkingMonitorNextActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                onListRequestFailed();
                break;
        }
    }

    private void onListRequestFailed() {
        // The guard keeps the offset from going negative: a failed load-more from 10 to 20 returns
        // it to 10, while a failed first request at 0 leaves it at 0.
        if (page >= 10) {
            page = page - 10;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed search that returned data is handled; a cancelled search changes
        // nothing.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                SearchModel model = (SearchModel) data.getSerializableExtra("model");
                // A new time range starts again at offset 0 with an empty list, like a refresh but
                // filtered by the chosen times.
                page = 0;
                beginTime = model.getBeginTime();
                endTime = model.getEndTime();
                dataList.clear();
                parkFunction.getParkHeartDetail(parkId, "" + page, beginTime, endTime, getHandler());
            }
        }
    }
}

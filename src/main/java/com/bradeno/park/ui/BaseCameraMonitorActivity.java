/*
 * Shows one of two monitor lists for an agent and park, grouped under park-name header rows, with
 * pull-to-refresh, load-more and a search screen. The launching "title" extra picks type "1" or
 * "2", and that type goes with every getParkIPList request and to the adapter. Refresh, load-more
 * and a search result all send the same request with the offset held in page. Replies arrive in
 * onMessageHandler: failures stop both spinners and roll back the offset, while success appends
 * rows to allDataList with a header wherever the camera id changes.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseCameraAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkIPListModel;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.SmartRefreshLayout;
import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.listener.OnLoadmoreListener;
import com.bradeno.park.widget.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头  电脑监控   页面
 */
public class BaseCameraMonitorActivity extends BaseActivity {
    /**
     * type is "1" or "2", chosen from the title in onBaseInitialization and kept for the life of
     * the screen.
     */
    private String title,type = "1";
    /**
     * Camera id of the last row that got a header, where null or empty means the next row always
     * gets one.
     */
    private String isFirst;

    private Button imageFinish;
    private ImageView imageSearch;
    private TextView tvCenterTitle;
    private LinearLayout llTopImage;
    private RecyclerView recyclerView;
    /**
     * Rows as received from the server, kept separate from the adapter's list.
     */
    private List<ParkIPListModel.DataBeanX.DataBean> dataList;
    /**
     * The adapter's list, holding the same rows with header rows inserted; it is filled and
     * cleared in place.
     */
    private List<ParkIPListModel.DataBeanX.DataBean> allDataList;
    private BaseCameraAdapter baseRecyclerAdapter;
    private ParkFunction parkFunction;
    private String agentId, parkId;
    /**
     * Empty until a search result sets it.
     */
    private String gateId="";
    /**
     * Offset sent as a string, moved in steps of 10.
     */
    private int page = 0;

    private SmartRefreshLayout refreshLayout;


    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_base_camera_monitor);
    }

    @Override
    protected void onBaseInitialization() {

        agentId = MyApplication.user.getAgentid();
        parkId = MyApplication.user.getUserParkid();

        Intent intent = getIntent();
        title = intent.getStringExtra("title");  // 标题
        parkFunction = new ParkFunction();

        // The exact title "岗亭电脑" selects type "1" with the computer header image and title, and
        // any other title selects type "2" with the camera image.
        if (title.equals("岗亭电脑")) {
            llTopImage.setBackgroundResource(R.mipmap.icon_computer_monitor_center);
            tvCenterTitle.setText("岗亭电脑监控");
            type = "1";
        } else {
            llTopImage.setBackgroundResource(R.mipmap.icon_camera_monitor_center);
            tvCenterTitle.setText("摄像头监控");
            type = "2";
        }
        parkFunction.getParkIPList(agentId, parkId,gateId, type, ""+page, getHandler());

        dataList = new ArrayList<>();
        allDataList = new ArrayList<>();

        baseRecyclerAdapter = new BaseCameraAdapter(type, this, allDataList);
        // Default item params are MATCH_PARENT wide and WRAP_CONTENT tall, so rows created without
        // their own params fill the list width.
        LinearLayoutManager linearLayooutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        recyclerView.setLayoutManager(linearLayooutManager);
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    @Override
    protected void onBaseFindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        llTopImage = (LinearLayout) findViewById(R.id.llTopImage);
        tvCenterTitle = (TextView) findViewById(R.id.tvCenterTitle);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        imageSearch = (ImageView) findViewById(R.id.image_search);
        imageFinish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void onBaseListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets the offset and the header tracking and empties both lists, so the
                // reply rebuilds them from offset 0.
                page = 0;
                isFirst = null;
                dataList.clear();
                allDataList.clear();
                parkFunction.getParkIPList(agentId, parkId,gateId, type, ""+page, getHandler());
            }

        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Offset moves by 10 before the request and rolls back if the request fails.
                page = page + 10;
                parkFunction.getParkIPList(agentId, parkId, gateId,type, ""+page, getHandler());
            }
        });

        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseCameraMonitorActivity.this, SearchActivity.class);
                intent.putExtra("type", 6);
                // Request code 3 is the one onActivityResult checks before reading a search
                // result.
                startActivityForResult(intent, 3);
            }
        });

        imageFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:// 没有网络
                onListRequestFailed();
                Toast.makeText(BaseCameraMonitorActivity.this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                onListRequestFailed();
                Toast.makeText(BaseCameraMonitorActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 20016://摄像头    岗亭电脑  列表

                // Both spinners are stopped here on success and in the error branches above.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();

                ParkIPListModel.DataBeanX dataBean = (ParkIPListModel.DataBeanX) msg.obj;
                List<ParkIPListModel.DataBeanX.DataBean> data = dataBean.getData();
                // A null data list adds nothing, and the loop condition below also checks for it,
                // so the adapter just redraws unchanged rows.
                if (dataBean.getData() != null) {
                    dataList.addAll(data);
                }

                for (int i = 0; data != null && i < data.size(); i++) {
                    // A header row goes in when isFirst is empty or when the camera id differs from
                    // the one remembered; isFirst is reset on refresh and search.
                    if (TextUtils.isEmpty(isFirst) || !data.get(i).getCameraId().equals(isFirst)) {
                        Log.e("mhr", "进入头");

                        // Example: ids A, A, B give header(A's park name), A, A, header(B's park
                        // name), B. isFirst survives between pages, so a next page that starts
                        // with B gets no new header.
                        isFirst = data.get(i).getCameraId();
                        // Header rows are new beans with only the park name and setTitle(true)
                        // set, and they are placed just before the row they head.
                        ParkIPListModel.DataBeanX.DataBean itemHeadBean = new ParkIPListModel.DataBeanX.DataBean();
                        itemHeadBean.setParkName(data.get(i).getParkName());
                        itemHeadBean.setTitle(true);
                        allDataList.add(itemHeadBean);
                    }

                    allDataList.add(data.get(i));
                }
                baseRecyclerAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }



    /**
     * Undoes the load-more step, so offset 20 returns to 10. Offset 0 stays 0, so a failed refresh
     * or first load never goes negative.
     */
    private void onListRequestFailed() {
        if (page >= 10) {
            page = page - 10;
        }
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful search that returns data applies, and a cancelled search leaves the
        // current list and filters as they are.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            // The result replaces title, agentId, parkId and gateId from the model's fields. type
            // is kept, so the list stays on the same monitor kind.
            SearchModel searchModel = (SearchModel) data.getSerializableExtra("model");
            title = searchModel.getAisleName();
            agentId = searchModel.getAgentName();
            parkId = searchModel.getParkName();
            // Then the same reset as a pull-down refresh runs, and offset 0 is requested with the
            // new filters.
            page = 0;
            isFirst = null;
            gateId = searchModel.getAisleName();
            dataList.clear();
            allDataList.clear();
            parkFunction.getParkIPList(agentId, parkId,gateId, type, ""+page, getHandler());

        }
    }
}

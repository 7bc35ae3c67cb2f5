/*
 * Shows the online/offline state of parks in a three-column grid. On initialization it asks
 * ParkFunction for heartbeat data for the logged-in user's agent and park, passing the activity's
 * handler. The reply arrives in onMessageHandler, where message 20014 fills dataList, the three
 * counters and the adapter, while codes 0, 1 and 2 show a toast. Tapping a park whose heart status
 * is "on" opens ParkingMonitorNextActivity with that park's id and name.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkHeartModel;
import com.bradeno.park.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车监控
 */
public class ParkingMonitorActivity extends BaseActivity {

    private ParkFunction parkFunction;
    /**
     * Backs both the adapter and the click handler, so a position in the grid indexes directly
     * into this list.
     */
    private List<ParkHeartModel.DataBean.OnsBean> dataList;
    private BaseRecyclerAdapter baseRecyclerAdapter;

    private RecyclerView recyclerView;
    private Button btn_finish;
    private TextView tvOne, tvTwo, tvSum;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_parking_monitor);
    }

    @Override
    protected void onBaseInitialization() {
        // Relies on onBaseFindView having already set recyclerView, since it is used a few lines
        // below.
        parkFunction = new ParkFunction();
        dataList = new ArrayList<>();
        initAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Three columns, and canScrollVertically returns false so the grid never scrolls by
        // itself.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(baseRecyclerAdapter);
        // The result comes back later as a Message to onMessageHandler; MyApplication.user has to
        // be set before this screen opens, or these calls fail.
        parkFunction.getParkHeart(MyApplication.user.getAgentid(), MyApplication.user.getUserParkid(), getHandler());
    }

    private void initAdapter() {
        baseRecyclerAdapter = new BaseRecyclerAdapter<ParkHeartModel.DataBean.OnsBean>(R.layout.item_menu) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ParkHeartModel.DataBean.OnsBean model, int position) {
                holder.text(R.id.tv_name, model.getParkName());
                // A null or empty status and any value other than exactly "on" all show the normal
                // icon; only "on" shows the selected one.
                String heartStatus = model.getHeartStatus();
                if (TextUtils.isEmpty(heartStatus)) {
                    holder.image(R.id.iv_img, R.mipmap.icon_wlan_normal);
                } else {
                    if (heartStatus.equals("on"))
                        holder.image(R.id.iv_img, R.mipmap.icon_wlan_selected);
                    else {
                        holder.image(R.id.iv_img, R.mipmap.icon_wlan_normal);
                    }
                }
            }
        };
        baseRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into dataList because the adapter was filled from this same
                // list.
                ParkHeartModel.DataBean.OnsBean onsBean = dataList.get(position);
                // Rows that are not "on" ignore the tap; writing "on".equals also copes with a
                // null status.
                if ("on".equals(onsBean.getHeartStatus())) {
                    String parkId = onsBean.getParkId();
                    String parkName = onsBean.getParkName();
                    Intent intent = new Intent(ParkingMonitorActivity.this, ParkingMonitorNextActivity.class);
                    // These extra keys are the ones ParkingMonitorNextActivity reads back in its
                    // onBaseFindView.
                    intent.putExtra("parkId", parkId);
                    intent.putExtra("parkName", parkName);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onBaseFindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        tvSum = (TextView) findViewById(R.id.tv_sum);
        btn_finish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void onBaseListener() {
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
        switch (msg.what) {
            // Success: obj is the heartbeat DataBean, and the counters are still updated when its
            // list of parks is null.
            case 20014:
                ParkHeartModel.DataBean dataBean = (ParkHeartModel.DataBean) msg.obj;
                if (dataBean.getOns() != null) {
                    dataList.addAll(dataBean.getOns());
                }
                // Concatenating with "" turns each count into text before it is shown.
                tvOne.setText("" + dataBean.getOnNum());
                tvTwo.setText("" + dataBean.getOffNum());
                tvSum.setText("" + dataBean.getTotalPark());
                baseRecyclerAdapter.refresh(dataList);
                baseRecyclerAdapter.notifyDataSetChanged();
                break;
            case 0:  // 网络异常
                Toast.makeText(ParkingMonitorActivity.this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            // Codes 1 and 2 carry the message text to show in obj.
            case 1:
                Toast.makeText(ParkingMonitorActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(ParkingMonitorActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

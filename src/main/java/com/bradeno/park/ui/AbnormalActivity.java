/*
 * Lists the abnormal records of one park in a pull-to-refresh scroll view, loading ten records per
 * page. BaseActivity calls onBaseFindView, then onBaseListener, then onBaseInitialization, and the
 * last one requests the first page. The query button, pull-down and pull-up all call
 * ParkFunction.getAbnormalList with the same handler. Replies come back through onMessageHandler,
 * which appends rows to the list the adapter holds and advances the offset. In each handled case
 * it also stops the refresh spinner and the loading prompt.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.AbnormalAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.AbnormalModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.DateRangeView;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class AbnormalActivity extends BaseActivity {
    private NoScrollListView vLvAbnormal;
    private DateRangeView vDrSelect;
    private TextView vIvQuery;
    private Button btnFinish;

    private AbnormalAdapter abnormalAdapter;
    /**
     * The adapter shares this list, and rows are added and cleared in place, so each change needs
     * notifyDataSetChanged to reach the screen.
     */
    private List<AbnormalModel> abnormals;
    private PullToRefreshScrollView vPrRefresh;
    private ParkFunction parkFunction;
    private String parkId;
    private int    page = 0;            //分页偏移量，每次加载成功后加10

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_abnormal);
    }

    @Override
    protected void onBaseInitialization() {
        Intent intent=getIntent();
        // Reads the park id from the launching intent's extras, and every later request reuses it.
        parkId=intent.getExtras().getString("tag_park_id");
        //设置上拉加载更多
        SetUtil.setPullupMore(vPrRefresh);

        abnormals = new ArrayList<>();
        abnormalAdapter = new AbnormalAdapter(this, abnormals);
        vLvAbnormal.setAdapter(abnormalAdapter);

        parkFunction = new ParkFunction();
        showPrompt(getString(R.string.text_load_data));
        // The first load sends empty begin and end dates with offset 0, before the user has picked
        // a date range.
        parkFunction.getAbnormalList(parkId, "", "", page, getHandler());
    }

    @Override
    protected void onBaseFindView() {
        vIvQuery = (TextView) findViewById(R.id.vIvQuery);
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        vDrSelect = (DateRangeView) findViewById(R.id.vDrSelect);
        vLvAbnormal = (NoScrollListView) findViewById(R.id.vLvAbnormal);
        btnFinish = (Button) findViewById(R.id.btnFinish);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vIvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new query restarts from offset 0 and empties the list first, so results for
                // the new date range are not appended to the old ones.
                page = 0;
                abnormals.clear();
                abnormalAdapter.notifyDataSetChanged();
                showPrompt(getString(R.string.text_load_data));
                parkFunction.getAbnormalList(parkId, vDrSelect.getBeginDate(), vDrSelect.getEndDate(), page, getHandler());
            }
        });
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Does the same reset as the query button but shows no loading prompt, leaving the
                // pull-to-refresh header as the only indicator.
                page = 0;
                abnormals.clear();
                abnormalAdapter.notifyDataSetChanged();
                parkFunction.getAbnormalList(parkId, vDrSelect.getBeginDate(), vDrSelect.getEndDate(), page, getHandler());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up keeps the list and asks for the page at the current offset, for example
                // 10 after one successful page.
                parkFunction.getAbnormalList(parkId, vDrSelect.getBeginDate(), vDrSelect.getEndDate(), page, getHandler());
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            // Code 0 means no network, while codes 1 and 2 carry a message text in msg.obj, and
            // all three just stop the indicators.
            case 0://没有网络
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                break;
            case 1:
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                break;
            case 20004://异常记录列表
                List<AbnormalModel> selAbnormals = (List<AbnormalModel>) msg.obj;
                if(selAbnormals!=null) {
                    for(AbnormalModel abnormal:selAbnormals){
                        abnormals.add(abnormal);
                    }
                    // The offset moves by 10 whenever a non-null list arrives, even an empty one
                    // or one shorter than ten. A null list leaves the offset unchanged, so the
                    // next pull-up asks for the same page again.
                    page+=10;
                }else{
                    Toast.makeText(this, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                }
                // Notify runs in both branches so that a list emptied by a query or pull-down is
                // redrawn even when no rows came back.
                abnormalAdapter.notifyDataSetChanged();
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                break;
            default:
                break;
        }
    }

}

/*
 * Lists the sentry boxes of one car park in a pull-to-refresh list, with a count line above it.
 * The park comes from the tag_park_id extra. When the isModule extra is true, the user can also
 * pick a park from a SelectPark picker opened by the title button. The first load, every pull-down
 * refresh and every pick call ParkFunction.getSentryBoxList with the current parkId and the shared
 * handler. Replies reach onMessageHandler, which rebuilds the list on code 20005 and shows a toast
 * on 0, 1 or 2. It always ends the refresh animation and the loading prompt.
 */
package com.bradeno.park.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshListView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.SentryBoxAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.SentryBoxModel;
import com.bradeno.park.widget.BaseTitle;
import com.bradeno.park.widget.SelectPark;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能岗亭：停车场的道口岗亭列表（出口显示收入），下拉刷新。
 * 从停车场概览进入时带停车场ID（tag_park_id）和名称（type_name）；从服务模块进入时（isModule）可选择停车场。
 */
public class SentryBoxInfoActivity extends BaseActivity {

    private BaseTitle title;
    /**
     * Null unless isModule was true. Every later use checks for null, so the picker button, its
     * listener and the special back-press handling exist only in that mode.
     */
    private SelectPark selectPark;                                                          // 停车场选择（仅服务模块进入）
    private TextView vTvSentryBoxNumber;
    private PullToRefreshListView vLvSentryBox;
    private SentryBoxAdapter sentryBoxAdapter;
    private List<SentryBoxModel> sentryBoxs;
    private ParkFunction parkFunction;
    /**
     * Current park for all requests. It is set from the intent first and overwritten when a park
     * is picked, so a later pull-down refresh reloads the picked park.
     */
    private String parkId;

    @Override
    protected void setBaseLayout() {
        title = new BaseTitle(this, true);
        if (getIntent().getBooleanExtra("isModule", false)) {
            selectPark = new SelectPark(this, "请选择停车场");
        }
        setLayoutId(R.layout.activity_sentry_box_info);
    }

    @Override
    protected void onBaseFindView() {
        title.setInitialization();
        if (selectPark != null) {
            // Relies on setBaseLayout having run first, since both title and selectPark are
            // created there.
            selectPark.setInitialization(null);
        }
        vTvSentryBoxNumber = (TextView) findViewById(R.id.vTvSentryBoxNumber);
        vLvSentryBox = (PullToRefreshListView) findViewById(R.id.vLvSentryBox);
    }

    @Override
    protected void onBaseInitialization() {
        // If the extra is absent, parkId is null and that null is passed to the first
        // getSentryBoxList request.
        parkId = getIntent().getStringExtra("tag_park_id");
        String parkName = getIntent().getStringExtra("type_name");
        title.getTvTitle().setText(TextUtils.isEmpty(parkName) ? "智能岗亭" : parkName);
        sentryBoxs = new ArrayList<>();
        // The adapter holds this same list instance, so the handler must clear and refill
        // sentryBoxs rather than assign a new list.
        sentryBoxAdapter = new SentryBoxAdapter(this, sentryBoxs);
        vLvSentryBox.setAdapter(sentryBoxAdapter);
        parkFunction = new ParkFunction();
        showPrompt(getString(R.string.text_load_data));
        parkFunction.getSentryBoxList(parkId, getHandler());
    }

    @Override
    protected void onBaseListener() {
        vLvSentryBox.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                parkFunction.getSentryBoxList(parkId, getHandler());
            }
        });
        if (selectPark != null) {
            title.getBtnFunction().setText("选择停车场");
            title.getBtnFunction().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPark.show();
                }
            });
            selectPark.setOnItemClickListener(new SelectPark.OnItemClickListener() {
                @Override
                public void onItemClick(ParkModel park) {
                    parkId = park.getParkId();
                    title.getTvTitle().setText(park.getParkName());
                    showPrompt(getString(R.string.text_load_data));
                    parkFunction.getSentryBoxList(parkId, getHandler());
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open park picker. Only a press with the picker hidden leaves the
        // screen.
        if (selectPark != null && selectPark.isShow()) {
            selectPark.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 20005:
                // 每次加载替换整个列表；无数据时为 null
                sentryBoxs.clear();
                // A null reply leaves the list empty after the clear, so the count line shows
                // 道口数量：0.
                if (msg.obj != null) {
                    sentryBoxs.addAll((List<SentryBoxModel>) msg.obj);
                }
                vTvSentryBoxNumber.setText("道口数量：" + sentryBoxs.size());
                sentryBoxAdapter.notifyDataSetChanged();
                break;
        }
        // Runs after every message, including errors and unknown codes, so the pull-down spinner
        // and the prompt are ended even when a request fails.
        vLvSentryBox.onRefreshComplete();
        hidePrompt();
    }
}

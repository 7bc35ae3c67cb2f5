/*
 * Loads warning messages for the signed-in user's park and agent in batches and shows them in a
 * list inside a pull-to-refresh scroll view. The stored UserModel supplies the park and agent ids,
 * and page carries the running offset sent with each UserFunction.getParkInfos request. Pull-down
 * resets the offset and empties the list before reloading, while pull-up asks for the next batch.
 * Every reply ends the refresh in onMessageHandler, which appends data on code 80001 and advances
 * the offset.
 */
package com.bradeno.park.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.WarnMessageAdapter;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.model.WarnMessageModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警消息：本人车场（或运营商下所有车场）的告警短信，分页加载
 */
public class WarnMessageActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView btnFinish;
    private NoScrollListView vLvAbnormal;
    private ImageView imageSrc;
    private TextView tv;
    private PullToRefreshScrollView vPrRefresh;

    private WarnMessageAdapter warnMessageAdapter;
    private List<WarnMessageModel.DataBeanX.DataBean> warnMessages;
    private UserFunction userFunction;
    private UserModel user;
    private String titleName;
    /**
     * This is the offset of the next batch, not a page number. It grows by 10 after each non-empty
     * reply and is sent as a string.
     */
    private int page = 0;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(getWindow());
        setLayoutId(R.layout.activity_message);
        // Read here so it is ready when onBaseInitialization sets the header text.
        titleName = getIntent().getStringExtra("titleName");
    }

    @Override
    protected void onBaseInitialization() {
        warnMessages = new ArrayList<>();
        if (!TextUtils.isEmpty(titleName)) {
            // Keeps the layout's own header text when the extra is missing or empty.
            tv.setText(titleName);
        }
        imageSrc.setImageResource(R.mipmap.icon_message_manage);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);

        SetUtil.setPullupMore(vPrRefresh);
        warnMessageAdapter = new WarnMessageAdapter(this, warnMessages);
        vLvAbnormal.setAdapter(warnMessageAdapter);
        // loadWarnMessages reads the park and agent ids from this object on every request, so it
        // must be set before the first load below.
        user = SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class);
        loadWarnMessages();
    }

    private void loadWarnMessages() {
        // Depends on userFunction, created in onBaseFindView, and on user, set in
        // onBaseInitialization. With page at 20, the request carries "20".
        userFunction.getParkInfos(user.getUserParkid(), user.getAgentid(), page + "", getHandler());
    }

    @Override
    protected void onBaseFindView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnFinish = (ImageView) findViewById(R.id.btnFinish);
        vLvAbnormal = (NoScrollListView) findViewById(R.id.vLvAbnormal);
        imageSrc = (ImageView) findViewById(R.id.imageSrc);
        tv = (TextView) findViewById(R.id.tvText);
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        userFunction = new UserFunction();
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The list is cleared before the request so the first batch is not appended after
                // the old rows.
                page = 0;
                warnMessages.clear();
                warnMessageAdapter.notifyDataSetChanged();
                loadWarnMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Sends the current offset unchanged. The offset only moves forward once a reply
                // actually returns data.
                loadWarnMessages();
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onMessageHandler(Message msg) {
        // Done first for every message, so errors and empty replies also stop the spinner.
        hidePrompt();
        vPrRefresh.onRefreshComplete();
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 80001:
                List<WarnMessageModel.DataBeanX.DataBean> list = (List<WarnMessageModel.DataBeanX.DataBean>) msg.obj;
                if (list != null && !list.isEmpty()) {
                    warnMessages.addAll(list);
                    // Steps by 10 whatever the batch size. After batches of 10 and then 4 rows,
                    // the next offset is 20.
                    page = page + 10;
                } else {
                    // An empty batch leaves page unchanged, so pulling up again repeats the same
                    // offset.
                    Toast.makeText(this, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                }
                warnMessageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}

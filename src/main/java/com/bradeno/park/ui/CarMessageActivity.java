/*
 * Shows a pull-to-refresh list of messages loaded page by page through
 * UserFunction.getMessageList. The first request goes out during initialization with offset 0.
 * Pulling down clears the list and restarts at 0, and pulling up requests from the current offset.
 * Each 80001 reply appends its rows to messageListModels, which the adapter shares, and moves the
 * offset forward by 10.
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
import com.bradeno.park.R;
import com.bradeno.park.adapter.CarMessageAdapter;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.MessageListModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * CarMessageActivity.java
 * 消息管理
 *
 */

public class CarMessageActivity extends BaseActivity {

    //标题
    private TextView tvTitle;

    //返回按钮
    private ImageView btnFinish;
    //消息列表
    private NoScrollListView vLvAbnormal;

    //消息列表适配器
    private CarMessageAdapter carMessageAdapter;

    // 消息实体类
    private List<MessageListModel.DataBeanX.DataBean> messageListModels;

    /**
     * Created in onBaseFindView; it must exist before onBaseInitialization sends the first
     * request.
     */
    private UserFunction otherFunction;

    private ImageView imageSrc;

    private TextView tv;

    private PullToRefreshScrollView vPrRefresh;

    private String titleName;

    /**
     * Offset sent as a string; it starts at 0 and grows by 10 per non-null batch, so after two
     * batches the next pull-up asks from 20.
     */
    private int page = 0;


    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(getWindow());
        setLayoutId(R.layout.activity_message);
        // A missing or empty extra leaves the layout's own text in tv.
        titleName = getIntent().getStringExtra("titleName");
    }

    @Override
    protected void onBaseInitialization() {
        // The adapter is built over this same list instance, so later addAll and clear calls only
        // need notifyDataSetChanged.
        messageListModels = new ArrayList<>();
        if (!TextUtils.isEmpty(titleName)) {
            tv.setText(titleName);
        }
        imageSrc.setImageResource(R.mipmap.icon_message_manage);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);

        SetUtil.setPullupMore(vPrRefresh);
        carMessageAdapter = new CarMessageAdapter(this, messageListModels);
        vLvAbnormal.setAdapter(carMessageAdapter);
        otherFunction.getMessageList("1", page + "", getHandler());


    }

    @Override
    protected void onBaseFindView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnFinish = (ImageView) findViewById(R.id.btnFinish);
        vLvAbnormal = (NoScrollListView) findViewById(R.id.vLvAbnormal);
        imageSrc = (ImageView) findViewById(R.id.imageSrc);
        tv = (TextView) findViewById(R.id.tvText);
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        otherFunction = new UserFunction();
    }

    @Override
    protected void onBaseListener() {
        //返回
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing and notifying before the request removes the old rows at once, so the
                // reply at offset 0 is not appended after them.
                page = 0;
                messageListModels.clear();
                carMessageAdapter.notifyDataSetChanged();
                otherFunction.getMessageList("1", page + "", getHandler());

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The offset already points past the loaded rows, because it is advanced only when
                // a batch arrives.
                otherFunction.getMessageList("1", page + "", getHandler());

            }
        });

    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onMessageHandler(Message msg) {
        // Every reply, success or failure, ends the refresh animation and hides the prompt, so the
        // pull gesture is released in all cases.
        hidePrompt();
        vPrRefresh.onRefreshComplete();
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                vPrRefresh.onRefreshComplete();
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 80001:
                List<MessageListModel.DataBeanX.DataBean> abnormal = (List<MessageListModel.DataBeanX.DataBean>) msg.obj;
                // A null batch leaves page unchanged, so the next pull-up asks for the same offset
                // again.
                if (abnormal != null) {
                    messageListModels.addAll(abnormal);
                    page = page + 10;
                } else {
                    Toast.makeText(this, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                }
                carMessageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}

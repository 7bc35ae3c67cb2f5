/*
 * Lists channels in pages fetched by OtherFunction.getBoardCardList and lets the user open one
 * remotely after confirming in a dialog. The filters are channel name, entrance or exit type,
 * agent and park. They start empty or unset and are replaced by a SearchActivity result, which
 * restarts paging from offset 0. Pull-down also restarts, pull-up asks for the next offset, and
 * each list reply appends its rows and moves page forward by 10. Replies to both the list and the
 * open command arrive in onMessageHandler, told apart by message code.
 */
package com.bradeno.park.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.RemoteOpenAdapter;
import com.bradeno.park.function.OtherFunction;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.BoardListModel;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class RemoteOpenActivity extends BaseActivity {
    private TextView tvTitle;
    private Button btnFinish;
    private NoScrollListView noScrollListView;
    private RemoteOpenAdapter remoteOpenAdapter;
    /**
     * Shared with the adapter; rows are cleared and appended in place, and the open confirmation
     * reads gate ids from it by position.
     */
    private List<BoardListModel.DataBeanX.DataBean> listData;
    private String moduleId, titleName;
    private ImageView ivSelect;
    private PullToRefreshScrollView vPrRefresh;
    private UserFunction userFunction;
    /**
     * Record offset, sent as a string alongside a fixed page size of 10; advances by 10 per list
     * reply with data.
     */
    private int page = 0;
    private OtherFunction otherFunction;
    private String parkId;
    private String title = "";//通道名称
    private String type = "";//类型（0入口1出口）
    /**
     * agentId and parkId stay unset until a search result fills them.
     */
    private String agentId;


    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_remote_open);
    }

    @Override
    protected void onBaseInitialization() {
        if (!TextUtils.isEmpty(titleName)) {
            tvTitle.setText(titleName);
        }
        listData = new ArrayList<>();
        SetUtil.setPullupMore(vPrRefresh);
        remoteOpenAdapter = new RemoteOpenAdapter(RemoteOpenActivity.this, listData);
        noScrollListView.setAdapter(remoteOpenAdapter);
        otherFunction = new OtherFunction();
        // The first request uses the initial filters and offset 0.
        otherFunction.getBoardCardList(title, type, agentId, parkId, page + "", "10", getHandler());
        //设置adapter中开启通道口的点击事件 弹出确认框
        remoteOpenAdapter.setClicklistener(new RemoteOpenAdapter.onViewClicklistener() {
            @Override
            public void openOnClick(final int position) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(RemoteOpenActivity.this);
                normalDialog.setTitle("");
                normalDialog.setMessage("确认开启通道口?");

                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The gate id is looked up when OK is pressed, using the row
                                // position the adapter passed in.
                                otherFunction.openDoor(listData.get(position).getGateId(), getHandler());
                            }
                        });
                // Cancel does nothing beyond the dialog closing itself.
                normalDialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                normalDialog.show();
            }
        });
    }

    @Override
    protected void onBaseFindView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        noScrollListView = (NoScrollListView) findViewById(R.id.vLvAbnormal);
        ivSelect = (ImageView) findViewById(R.id.ivSelect);
        // This second lookup replaces the first, so the list in use is the view with id
        // recyclerView.
        noScrollListView = (NoScrollListView) findViewById(R.id.recyclerView);
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        userFunction = new UserFunction();
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RemoteOpenActivity.this,SearchActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 0;
                listData.clear();
                remoteOpenAdapter.notifyDataSetChanged();
                otherFunction.getBoardCardList(title, type, agentId, parkId, page + "", "10", getHandler());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Requests the current offset without clearing, so the reply is appended.
                otherFunction.getBoardCardList(title, type, agentId, parkId, page + "", "10", getHandler());
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            // The failure cases also call onRefreshComplete.
            // A failed pull stops the refresh indicator.
            case 0:
                vPrRefresh.onRefreshComplete();
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;

            case 1:
                vPrRefresh.onRefreshComplete();
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                vPrRefresh.onRefreshComplete();
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                ;
                break;

            // Shows the text in obj without touching the refresh view.
            case 40010:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 80002:
                // Ends the pull first, whether or not data came back.
                vPrRefresh.onRefreshComplete();
                final List<BoardListModel.DataBeanX.DataBean> dataBeanList = (List<BoardListModel.DataBeanX.DataBean>) msg.obj;
                if (dataBeanList != null) {
                    listData.addAll(dataBeanList);
                    // Example: starting at 0, two replies with data make page 20; a null reply
                    // keeps the offset, so the next pull-up asks for it again.
                    page = page + 10;
                } else {
                    Toast.makeText(this, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                }
                remoteOpenAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 with data is used; the extra named model must be
        // present, since it is read without a null check.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            SearchModel model = (SearchModel) data.getSerializableExtra("model");
            this.title = model.getAisleName();
            String outName = model.getOutName();
            // Maps the entrance or exit label to type: empty gives an empty string, 入口 gives 0,
            // and any other text gives 1.
            if(TextUtils.isEmpty(outName)){
                this.type = "";
            }else if(outName.equals("入口")){
                this.type = "0";
            }else {
                this.type = "1";
            }
            // The model's agent name and park name fields are sent as agentId and parkId.
            this.agentId = model.getAgentName();
            this.parkId = model.getParkName();

            // Restarts paging from offset 0; the list redraws when the reply's handler calls
            // notifyDataSetChanged.
            page = 0;
            listData.clear();
            otherFunction.getBoardCardList(title, type, agentId, parkId, page + "", "10", getHandler());
        }
    }
}

/*
 * Pages through the car-use applications the current user has approved, shown in a list inside a
 * pull-to-refresh scroll view. requestData calls CarManageFunction.getApplyCarHistory with the
 * approval query, the user id, the status list 02,03 and the running offset mPage.
 * onMessageHandler appends each non-empty batch from code 60002 and advances the offset. Tapping a
 * row opens XyApprovalDetailActivity with that row's model.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.XyApplyHisAdapter;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.widget.BaseTitle;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批历史：本人已审批(通过、拒绝)的用车申请，分页加载
 */
public class XyApprovalHisActivity extends BaseActivity {

    private BaseTitle title;

    private NoScrollListView vLv;
    private PullToRefreshScrollView vPrRefresh;

    private Activity mActivity;

    private CarManageFunction carManageFunction;

    private XyApplyHisAdapter mAdapter;
    private List<CarApplyModel> mData;

    /**
     * Offset for the next request. It starts at 0 and rises by 10 per non-empty batch.
     */
    private int mPage = 0;

    @Override
    protected void setBaseLayout() {
        setLayoutId(R.layout.activity_xy_history);
        mActivity = this;
        title = new BaseTitle(this, true);
    }

    @Override
    protected void onBaseInitialization() {
        title.getTvTitle().setText("审批历史");
        carManageFunction = new CarManageFunction();
        mData = new ArrayList<>();
        mAdapter = new XyApplyHisAdapter(mActivity, mData);
        vLv.setAdapter(mAdapter);
        // Only the first load shows this prompt. The pull handlers below rely on the refresh
        // header instead.
        showPrompt(getString(R.string.text_load_data));
        requestData();
    }

    @Override
    protected void onBaseFindView() {
        title.setInitialization();
        vLv = (NoScrollListView) findViewById(R.id.vLv);
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
    }

    @Override
    protected void onBaseListener() {
        vLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, XyApprovalDetailActivity.class);
                // putExtra requires CarApplyModel to be Serializable or Parcelable. The detail
                // screen reads it back under TAG_APPROVAL_DETAIL.
                intent.putExtra(XyApprovalDetailActivity.TAG_APPROVAL_DETAIL, mData.get(position));
                startActivity(intent);
            }
        });

        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Offset and rows are reset together before reloading, so the first batch is not
                // appended after the old rows.
                mPage = 0;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Repeats the current offset. After an empty reply it has not moved, so another
                // pull asks for the same batch again.
                requestData();
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:
                hidePrompt();
                Toast.makeText(mActivity, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                hidePrompt();
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 60002:
                hidePrompt();
                List<CarApplyModel> result = (List<CarApplyModel>) msg.obj;
                // Null and empty are treated alike: a toast is shown, and mPage is left unchanged.
                if (null == result || result.size() == 0) {
                    Toast.makeText(mActivity, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                } else {
                    mData.addAll(result);
                    // The step is a fixed 10. After batches of 10 and 6 rows, the next request
                    // starts from offset 20.
                    mPage += 10;
                }
                break;
        }
        // Outside the switch, so every reply, error or not, redraws the list and ends the pull
        // animation.
        mAdapter.notifyDataSetChanged();
        vPrRefresh.onRefreshComplete();
    }

    /**
     * MyApplication.user must already be set, since its user id is read on every request.
     */
    private void requestData() {
        // 本人审批过的用车申请
        carManageFunction.getApplyCarHistory("approval", MyApplication.user.getUserId(), "0", "02,03", mPage, getHandler());
    }
}

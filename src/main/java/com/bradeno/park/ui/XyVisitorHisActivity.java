/*
 * Shows visitor applications whose status is "02", "03", "07", "09" or "05" as a paged
 * pull-to-refresh list, complementing the pending list in XyVisitorFragment. The first page is
 * requested during onBaseInitialization behind a loading prompt. Pull-down resets the offset and
 * the list, and pull-up continues from mPage. onMessageHandler appends each non-empty page and
 * moves mPage forward by 10. Tapping a row opens XyVisitorDetailActivity, where the action bar
 * stays hidden because none of these statuses is "01" or "04".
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
import com.bradeno.park.R;
import com.bradeno.park.adapter.XyVisitHisAdapter;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.widget.BaseTitle;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class XyVisitorHisActivity extends BaseActivity {

    private BaseTitle title;

    private NoScrollListView vLv;
    private PullToRefreshScrollView vPrRefresh;

    private Activity mActivity;

    private CarManageFunction carManageFunction;

    private XyVisitHisAdapter mAdapter;
    private List<CarApplyModel> mData;

    /**
     * Row offset sent with each request, advanced by 10 per non-empty page: 0, then 10, then 20.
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
        title.getTvTitle().setText("来访历史");

        carManageFunction = new CarManageFunction();

        mData = new ArrayList<>();
        // The adapter holds this same list, so adding to or clearing mData and then calling
        // notifyDataSetChanged is enough to refresh the rows.
        mAdapter = new XyVisitHisAdapter(mActivity, mData);
        vLv.setAdapter(mAdapter);
        mData.clear();
        mPage = 0;
        // This prompt is hidden in onMessageHandler by the reply codes 0, 1, 2 or 60002.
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
                // position maps straight into mData, since the adapter was built over this same
                // list.
                CarApplyModel model = mData.get(position);
                Intent intent = new Intent(mActivity, XyVisitorDetailActivity.class);
                intent.putExtra(XyVisitorDetailActivity.TAG_VISITOR_DETAIL, model);
                startActivity(intent);
            }
        });

        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Pull-down restarts from offset 0 with an emptied list, so pages already loaded
                // are not duplicated.
                mPage = 0;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Pull-up keeps the current offset and fetches the rows after those already shown.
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
                hidePrompt();
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 2:
                hidePrompt();
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 60002: // one page of applications loaded
                hidePrompt();
                List<CarApplyModel> result = (List<CarApplyModel>) msg.obj;
                // An empty or null page leaves mPage unchanged, so the next pull-up repeats the
                // same offset.
                if (null == result || result.size() == 0) {
                    Toast.makeText(mActivity, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                } else {
                    mData.addAll(result);
                    mPage += 10;
                }
                break;
        }

        // Runs for every message code, so the pull spinner always stops even when a request
        // failed.
        mAdapter.notifyDataSetChanged();
        vPrRefresh.onRefreshComplete();
    }

    /**
     * Same query as the pending list but with the non-pending status set, starting at offset
     * mPage.
     */
    private void requestData() {
        // visitor applications that are no longer pending
        carManageFunction.getApplyCarHistory("visitor",null,"1","02,03,07,09,05", mPage, getHandler());
    }
}

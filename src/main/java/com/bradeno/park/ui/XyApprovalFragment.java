/*
 * Lists pending applications awaiting approval, loaded page by page with pull-to-refresh, and
 * opens the approval detail screen for a tapped row. onCreateView binds the views, builds the list
 * and adapter, and installs the listeners. onResume and pull-down reset the offset and call
 * requestData, and mHandler appends each returned page to mData, which backs the adapter. The host
 * activity's function button opens the approval history screen.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.XyApplyApprovalAdapter;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.widget.MyToast;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批
 */
public class XyApprovalFragment extends BaseFragment
{
    private NoScrollListView vLv;

    private View rootView;

    private XyApplyApprovalAdapter mAdapter;

    private XyMainActivity mActivity;

    private List<CarApplyModel> mData;

    /**
     * Offset sent with each request; it is advanced by 10 for each non-empty page.
     */
    private int mPage = 0;

    private CarManageFunction carManageFunction;

    private PullToRefreshScrollView vPrRefresh;
    
    /**
     * Created with the fragment, so replies may arrive at any time. It reads mActivity, mData,
     * mAdapter and vPrRefresh, so onCreateView must have set them first.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    mActivity.hideProgress();
                    MyToast.showToast(getResources().getString(R.string.text_none_net));
                    break;
                case 1:
                    mActivity.hideProgress();
                    MyToast.showToast((String)msg.obj);
                    break;
                case 2:
                    mActivity.hideProgress();
                    MyToast.showToast((String)msg.obj);
                    break;
                case 60002:
                    List<CarApplyModel> list = (List<CarApplyModel>)msg.obj;
                    // A non-empty page is appended and moves mPage on by 10 whatever its size. An
                    // empty or null page shows the no-more-data text and leaves the offset, so the
                    // next pull-up asks for the same offset again.
                    if (list != null && list.size() != 0)
                    {
                        mData.addAll(list);
                        mPage += 10;
                    }
                    else
                    {
                        MyToast.showToast(getString(R.string.text_not_load_data));
                    }
                    mActivity.hideProgress();
                    break;
                default:
                    break;
            }

            // Done for every message, including unknown codes, so the refresh indicator also stops
            // after errors.
            mAdapter.notifyDataSetChanged();
            vPrRefresh.onRefreshComplete();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        // The view is inflated once and reused; on reuse it is detached from its previous parent
        // before being returned.
        if (rootView == null)
        {
            rootView =
                inflater.inflate(R.layout.fragment_xy_approval, container, false);
        }
        else
        {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null)
            {
                parent.removeView(rootView);
            }
        }
        // Runs on every call, so the list and adapter are recreated and the listeners reinstalled
        // each time the view is created.
        findView(rootView);
        init();
        dealClickEvent();
        return rootView;
    }

    private void findView(View view)
    {
        mActivity = (XyMainActivity)getActivity();
        mActivity.setVTvTitle("用车审批");
        vLv = (NoScrollListView)view.findViewById(R.id.vLv);
        vPrRefresh = (PullToRefreshScrollView)view.findViewById(R.id.vPrRefresh);
    }

    private void init()
    {
        carManageFunction = new CarManageFunction();
        mData = new ArrayList<CarApplyModel>();
        mAdapter = new XyApplyApprovalAdapter(mActivity, mData);
        vLv.setAdapter(mAdapter);
    }

    private void dealClickEvent()
    {
        // 历史按钮
        mActivity.setFunctionBtn(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mActivity, XyApprovalHisActivity.class);
                startActivity(intent);
            }
        }, R.drawable.history_btn_selector);

        vLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                int position, long id)
            {
                // The tapped row's model is sent to the detail screen as the serializable extra
                // that screen reads back.
                final CarApplyModel model = mData.get(position);
                Intent intent =
                    new Intent(mActivity, XyApprovalDetailActivity.class);
                intent.putExtra(XyApprovalDetailActivity.TAG_APPROVAL_DETAIL,
                    model);
                startActivity(intent);
            }
        });

        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
        {

            @Override
            public void onPullDownToRefresh(
                PullToRefreshBase<ScrollView> refreshView)
            {
                // Pull-down empties the list and restarts at offset 0; pull-up keeps the offset
                // and appends the next page.
                mPage = 0;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(
                PullToRefreshBase<ScrollView> refreshView)
            {
                requestData();
            }
        });
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads from the first page on every resume, so the list is queried again after
        // returning from the detail or history screen.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 0;
        mActivity.showProgress(R.string.text_load_data);
        requestData();
    }

    private void requestData()
    {
        // Queries "approval" records with no user id and status fixed at "01", the pending code,
        // from the current offset; replies go to mHandler.
        carManageFunction.getApplyCarHistory("approval", null,
            "0", "01", mPage, mHandler);
    }
}

/*
 * Lists the current user's vehicle-use applications page by page, with a status filter,
 * pull-to-refresh, and links to the add and detail screens. onCreateView binds the views, creates
 * the handler, list and adapter, and installs the listeners. onResume, the filter and every
 * refresh reset or keep paging and then call requestData. MyHandler appends each returned page to
 * mData, the list the adapter shows. mPage and mSelectStatus are the query state shared by the
 * filter, the refresh listeners and the handler.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.rey.material.widget.FloatingActionButton;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.XyApplyHisAdapter;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.widget.MyToast;
import com.bradeno.park.widget.NoScrollListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请界面
 */
public class XyApplyFragment extends BaseFragment
{

    private CarManageFunction carManageFunction;

    private FloatingActionButton fab;

    private NoScrollListView vLv;

    /**
     * Host activity, cast in findView; the title, function button, progress dialog and several
     * strings all go through it.
     */
    private XyMainActivity mActivity;

    private View rootView;

    private XyApplyHisAdapter mAdapter;

    private List<CarApplyModel> mData;

    private PullToRefreshScrollView vPrRefresh;

    /**
     * Offset sent with each request; it starts at 0 and grows by 10 for every non-empty page
     * received.
     */
    private int mPage = 0;

    /**
     * Status code picked in the filter menu, sent with every request until another item is picked.
     */
    private String mSelectStatus = "";

    private MyHandler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        // The inflated view is kept across calls. When it is reused, it is first detached from its
        // previous parent, since a view that still has a parent cannot be added to another.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_xy_apply, container, false);
        }
        else
        {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null)
            {
                parent.removeView(rootView);
            }
        }
        // These run on every call, so the handler, list and adapter are rebuilt and the listeners
        // reinstalled each time the view is created.
        findView(rootView);
        init();
        dealClickEvent();
        return rootView;
    }

    private void findView(View view)
    {
        mActivity = (XyMainActivity)getActivity();
        mActivity.setVTvTitle("用车申请");
        vLv = (NoScrollListView)view.findViewById(R.id.vLv);
        fab = (FloatingActionButton)view.findViewById(R.id.fab);
        vPrRefresh = (PullToRefreshScrollView)view.findViewById(R.id.vPrRefresh);
    }

    private void init()
    {
        mHandler = new MyHandler(this);
        carManageFunction = new CarManageFunction();
        mData = new ArrayList<CarApplyModel>();
        mAdapter = new XyApplyHisAdapter(mActivity, mData);
        vLv.setAdapter(mAdapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume discards the loaded rows and reloads from offset 0. The request is skipped
        // when no user is stored, because requestData reads the user id.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 0;
        if (MyApplication.user != null)
        {
            mActivity.showProgress(R.string.text_load_data);
            requestData();
        }
    }

    private void dealClickEvent()
    {
        // 筛选按钮
        mActivity.setFunctionBtn(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                final List<String> data = new ArrayList<String>();
                data.add("全部");
                data.add("待审批");
                data.add("审批通过");
                data.add("审批拒绝");
                data.add("过期未处理");
                data.add("已取消");
                data.add("已完成");

                // Parallel to the labels above: the tapped position selects the code at the same
                // index, e.g. position 5 (cancelled) sends "08".
                final String[] statusCode =
                {"", "01", "02", "03", "07", "08", "09"};

                SetUtil.showPopupWindow(mActivity, v, data, 160,
                    new AdapterView.OnItemClickListener()
                    {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id)
                        {
                            // Changing the filter restarts paging at 0 and empties the list before
                            // the new query, so rows of different statuses are not mixed.
                            mActivity.showProgress(R.string.text_load_data);
                            mPage = 0;
                            mSelectStatus = statusCode[position];
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            requestData();
                            SetUtil.getPopupWindow().dismiss();
                        }
                    });

            }
        }, R.drawable.btn_filter_selector);

        // 添加申请
        fab.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(mActivity, XyAddApplyActivity.class);
                startActivity(intent);
            }
        });

        // 跳转到详情
        vLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                int position, long id)
            {
                Intent intent = new Intent(mActivity, XyApplyDetailActivity.class);
                // The whole model at the tapped position is passed as a Serializable extra; the
                // detail screen reads it back under the same key.
                intent.putExtra(XyApplyDetailActivity.TAG_APPLY_DETAIL, (Serializable)mData.get(position));
                mActivity.startActivity(intent);
            }
        });

        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
        {

            @Override
            public void onPullDownToRefresh(
                PullToRefreshBase<ScrollView> refreshView)
            {
                // Pull-down restarts at offset 0, while pull-up keeps mPage and the current filter
                // and fetches the next page for the handler to append.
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

    private void requestData()
    {
        // Queries "useCar" records for the current user with the selected status and offset; the
        // reply comes back on mHandler.
        carManageFunction.getApplyCarHistory("useCar",
            MyApplication.user.getUserId(), "0", mSelectStatus,
            mPage, mHandler);
    }

    /**
     * Static, so it holds no implicit reference to the fragment; it reaches the fragment only
     * through a WeakReference.
     */
    static class MyHandler extends Handler
    {
        WeakReference<Fragment> mActivityReference;

        MyHandler(Fragment fragment)
        {
            mActivityReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            final XyApplyFragment fragment =
                (XyApplyFragment)mActivityReference.get();
            switch (msg.what)
            {
                case 0:
                    fragment.mActivity.hideProgress();
                    MyToast.showToast(fragment.mActivity.getResources().getString(R.string.text_none_net));
                    break;
                case 1:
                    fragment.mActivity.hideProgress();
                    MyToast.showToast((String)msg.obj);
                    break;
                case 2:
                    fragment.mActivity.hideProgress();
                    MyToast.showToast((String)msg.obj);
                    break;
                case 60002:
                    List<CarApplyModel> list = (List<CarApplyModel>)msg.obj;
                    // A non-empty page is appended and advances the offset by 10 whatever its
                    // size, so two loaded pages leave mPage at 20. An empty or null page only
                    // shows the no-more-data text and keeps the offset.
                    if (list != null && list.size() != 0)
                    {
                        fragment.mData.addAll(list);
                        fragment.mPage += 10;
                    }
                    else
                    {
                        MyToast.showToast(fragment.mActivity.getString(R.string.text_not_load_data));
                    }
                    fragment.mActivity.hideProgress();
                    break;
                default:
                    break;
            }

            // Runs after every message, including unknown codes, so the list is redrawn and the
            // refresh indicator is stopped in every case.
            fragment.mAdapter.notifyDataSetChanged();
            fragment.vPrRefresh.onRefreshComplete();
            
        }
    }

}

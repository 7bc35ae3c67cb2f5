/*
 * Lists pending visitor car applications, those with status "01" or "04", page by page inside a
 * pull-to-refresh scroll view hosted by XyMainActivity, whose title and function button it sets.
 * onResume and pull-down both reset mPage to 0 and clear mData before requesting. Pull-up requests
 * from the current offset, and mHandler appends each returned page and advances mPage by 10.
 * Approving from a row goes through the adapter's ApprovalCallback to updateApplyStatus, and a
 * 60004 reply clears the list and reloads from offset 0. Tapping a row opens
 * XyVisitorDetailActivity, and the function button opens XyVisitorHisActivity.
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
import com.bradeno.park.adapter.XyVisitApprovalAdapter;
import com.bradeno.park.function.CarManageFunction;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.widget.MyToast;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class XyVisitorFragment extends BaseFragment {

    private NoScrollListView vLv;
    private PullToRefreshScrollView vPrRefresh;

    /**
     * The cast in findView requires the host activity to be an XyMainActivity.
     */
    private XyMainActivity mActivity;

    /**
     * Kept across onCreateView calls so the view inflated the first time is reused.
     */
    private View rootView;

    private List<CarApplyModel> mData;

    private XyVisitApprovalAdapter mAdapter;

    private XyVisitApprovalAdapter.ApprovalCallback mApprovalCallback;

    private CarManageFunction carManageFunction;

    /**
     * An offset rather than a page number: it grows by 10 for each non-empty page, so the second
     * request sends 10 and the third sends 20.
     */
    private int mPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_xy_visitor, container, false);
        } else {
            // A reused rootView can still be attached to its previous container. It is detached
            // first because returning a view that already has a parent makes the framework throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }


        // These run on every onCreateView, even when the view is reused, so each call replaces
        // carManageFunction, mData and the adapter with new instances.
        findView(rootView);
        init();
        dealClickEvent();

        return rootView;
    }

    private void findView(View rootView) {
        mActivity = (XyMainActivity) getActivity();
        mActivity.setVTvTitle("来访车辆");
        vLv = (NoScrollListView) rootView.findViewById(R.id.vLv);
        vPrRefresh = (PullToRefreshScrollView) rootView.findViewById(R.id.vPrRefresh);
    }

    private void init() {
        carManageFunction = new CarManageFunction();

        mData = new ArrayList<>();
        // Uses the same one-step transition as the detail screen, "01" to "04" and "04" to "05". A
        // row in any other status triggers no request.
        mApprovalCallback = new XyVisitApprovalAdapter.ApprovalCallback() {
            @Override
            public void response(CarApplyModel model, int position) {
                String nextStatus = null;
                if("01".equals(model.getRecordApprovalStatus())){
                    nextStatus = "04";
                }else if("04".equals(model.getRecordApprovalStatus())){
                    nextStatus = "05";
                }
                if(nextStatus != null){
                    mActivity.showProgress(R.string.text_load_data);
                    carManageFunction.updateApplyStatus(model.getId(),nextStatus,"1",mHandler);
                }
            }
        };

        mAdapter = new XyVisitApprovalAdapter(mActivity,mData,mApprovalCallback);
        vLv.setAdapter(mAdapter);
    }

    private void dealClickEvent() {
        mActivity.setFunctionBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XyVisitorHisActivity.class);
                startActivity(intent);
            }
        }, R.drawable.history_btn_selector);

        vLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mData directly, which holds because the adapter was built over
                // this same list.
                CarApplyModel model = mData.get(position);
                Intent intent = new Intent(mActivity, XyVisitorDetailActivity.class);
                intent.putExtra(XyVisitorDetailActivity.TAG_VISITOR_DETAIL,model);
                startActivity(intent);
            }
        });

        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                mPage = 0;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Pull-up keeps mPage, so it asks for the rows after those already loaded: after
                // two non-empty pages it sends 20.
                requestData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from scratch each time the fragment resumes, including on return from the detail
        // screen after a status change.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 0;
        mActivity.showProgress(R.string.text_load_data);
        requestData();
    }

    /**
     * Sends the current offset mPage and passes mHandler, which appends or reports the reply.
     */
    private void requestData(){
        // visitor applications still awaiting a decision (01, 04)
        carManageFunction.getApplyCarHistory("visitor",null,"1","01,04",mPage,mHandler);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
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

                case 60002: // one page of applications loaded
                    List<CarApplyModel> result = (List<CarApplyModel>)msg.obj;
                    // An empty page leaves mPage unchanged, so the next pull-up asks for the same
                    // offset again.
                    if (null == result || result.size() == 0) {
                        MyToast.showToast(getString(R.string.text_not_load_data));
                    } else {
                        mData.addAll(result);
                        // The offset advances by 10 whatever the page size: a page of 4 rows still
                        // moves it from 0 to 10.
                        mPage += 10;
                    }
                    mActivity.hideProgress();
                    break;

                case 60004: // status updated, reload from the first page
                    MyToast.showToast("操作成功");
                    // Reloading drops a record whose new status falls outside "01,04". A record
                    // moved to "05" disappears, while one moved to "04" stays.
                    mData.clear();
                    mActivity.showProgress(R.string.text_load_data);
                    mPage = 0;
                    requestData();
                    break;
            }
            // Runs after every case, including unknown codes, so the list always redraws and the
            // pull spinner stops.
            mAdapter.notifyDataSetChanged();
            vPrRefresh.onRefreshComplete();
        }
    };
}

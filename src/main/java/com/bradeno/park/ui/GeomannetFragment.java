/*
 * Lists, in a grid, the parking bays of one bay type for the park chosen in the host
 * ParkMonitorActivity, with a count of total and occupied bays. onCreateView builds the view once,
 * reads bayType from the fragment arguments, shows the host's progress indicator and requests the
 * bays through ParkFunction. The reply arrives on mHandler, which refills mData, the list handed
 * to ParkMonitorAdapter, and recomputes the counts.
 */
package com.bradeno.park.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.R;
import com.bradeno.park.adapter.ParkMonitorAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkMonitorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位监控的一个页签：按参数 bayType（"02" 超声波、"01" 地磁）列出 ParkMonitorActivity 所示停车场的泊位状态
 */
public class GeomannetFragment extends BaseFragment {

    private View rootView;
    private TextView vTvBayCount;
    private ParkMonitorAdapter mAdapter;
    private List<ParkMonitorModel> mData = new ArrayList<>();
    private ParkMonitorActivity mActivity;

    /**
     * Every reply, errors included, hides the host's progress indicator first. Code 20011 replaces
     * the contents of mData in place and keeps the list instance that was given to the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mActivity.hideProgress();
            switch (msg.what) {
                case 0:
                    Toast.makeText(mActivity, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                case 2:
                    Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 20011:
                    mData.clear();
                    mData.addAll((List<ParkMonitorModel>) msg.obj);
                    mAdapter.notifyDataSetChanged();
                    // A bay counts as occupied when its bayFlag is "2". For example, five bays
                    // with two flagged "2" give "车位5个，占用2个".
                    int occupied = 0;
                    for (ParkMonitorModel model : mData) {
                        if ("2".equals(model.bayFlag)) {
                            occupied++;
                        }
                    }
                    vTvBayCount.setText("车位" + mData.size() + "个，占用" + occupied + "个");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is re-created, so the request runs only once per
        // fragment instance. On later calls the cached view is first detached from its old parent,
        // because a view that has a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_geomannet, container, false);
            mActivity = (ParkMonitorActivity) getActivity();
            String bayType = getArguments().getString(ParkMonitorActivity.TAG_BAY_TYPE);
            vTvBayCount = (TextView) rootView.findViewById(R.id.vTvBayCount);
            mAdapter = new ParkMonitorAdapter(mActivity, mData, bayType);
            ((GridView) rootView.findViewById(R.id.vGvBay)).setAdapter(mAdapter);
            mActivity.showProgress(R.string.text_load_data);
            new ParkFunction().getParkbayAndTrace(mActivity.getParkId(), bayType, mHandler);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
}

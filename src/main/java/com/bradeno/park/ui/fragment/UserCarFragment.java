/*
 * Shows the cars linked to a user id as a one-line-per-car list. onCreateView sends one request
 * through UserFunction.getUserCar for the first ten entries, passing a UserCarHandler. That
 * handler later receives the list on the creating thread, replaces the adapter's content and shows
 * the no-data image when the list is empty. No refresh or paging exists, so the list changes only
 * when the view is created again.
 */
package com.bradeno.park.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.UserCarModel;
import com.bradeno.park.ui.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserCarFragment extends BaseFragment {

    private View rootView;
    private RecyclerView rvCar;
    private BaseRecyclerAdapter carAdapter;
    private ImageView ivNoData;

    private List<UserCarModel> carModelList = new ArrayList<>();

    private String userId;
    private UserFunction userFunction;
    private UserCarHandler mHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused; on a reuse it is detached from its previous parent
        // before it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_car, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Only set when the fragment was built through getInstance; another construction gives
        // null arguments here.
        userId = getArguments().getString("UserId");
        rvCar = rootView.findViewById(R.id.rvCar);
        ivNoData = rootView.findViewById(R.id.ivNoData);
        initAdapter();
        rvCar.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvCar.setAdapter(carAdapter);
        mHandler = new UserCarHandler(this);
        userFunction = new UserFunction();
        // Always requests offset "0" and length "10", so at most the first page of cars is shown.
        userFunction.getUserCar(userId, "0", "10", mHandler);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static Fragment getInstance(String userId) {
        UserCarFragment userCarFragment = new UserCarFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("UserId", userId);
        userCarFragment.setArguments(dataBundle);
        return userCarFragment;
    }

    private void initAdapter() {
        carAdapter = new BaseRecyclerAdapter<UserCarModel>(R.layout.item_user_car) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, UserCarModel model, int position) {
                TextView tvCarNum = holder.itemView.findViewById(R.id.tvCarNum);
                tvCarNum.setText(model.getCarNo());
            }
        };
    }

    /**
     * Built in onCreateView with the no-argument Handler constructor, so handleMessage runs on
     * that thread's looper and can update the views.
     */
    class UserCarHandler extends Handler {
        WeakReference<Fragment> mActivityReference;

        UserCarHandler(Fragment fragment) {
            mActivityReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 70003:
                    // msg.obj replaces the whole list; a null list leaves the adapter and the
                    // no-data image unchanged.
                    carModelList = (List<UserCarModel>) msg.obj;
                    if (carModelList != null) {
                        carAdapter.refresh(carModelList);
                        if (carModelList.size() > 0) {
                            ivNoData.setVisibility(View.GONE);
                        } else {
                            ivNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }
}

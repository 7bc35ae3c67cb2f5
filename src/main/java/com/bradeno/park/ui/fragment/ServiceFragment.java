package com.bradeno.park.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import chatuidemo.DemoHelper;

import com.hyphenate.chat.EMClient;
import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.ServiceModuleAdapter;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.ModuleListBean;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.ToastUtil;
import com.bradeno.park.ui.BaseFragment;
import com.bradeno.park.ui.DeviceMonitorActivity;
import com.bradeno.park.ui.GroupsActivity;
import com.bradeno.park.ui.MeChartManagementActivity;
import com.bradeno.park.ui.RemoteOpenActivity;
import com.bradeno.park.ui.UserSettingModuleActivity;
import com.bradeno.park.ui.UserViewActivity;
import com.bradeno.park.util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment implements ServiceModuleAdapter.MyItemClickListener {

    private RecyclerView recyclerView;
    private ServiceModuleAdapter moduleAdapter;
    private List<ModuleListBean> moduleListBeans;
    private UserFunction userFunction;
    private MyHandler mHandler;
    private String moduleCode;
    private Banner banner;

    private PullToRefreshScrollView vPrRefresh;

    public void refreshUIWithMessage() {
        if (DemoHelper.getInstance().isLoggedIn()) {
            // refresh unread count
            if (getUnreadMsgCountTotal() > 0) {
                moduleAdapter.setUnreadCount(1);
            } else {
                moduleAdapter.setUnreadCount(0);
            }
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        initView(rootView);

        initData();

        return rootView;
    }

    private void initData() {
        if (moduleCode == null) {
            ToastUtil.show("\u7528\u6237\u6570\u636e\u9519\u8bef,\u8bf7\u91cd\u65b0\u767b\u5f55!");
        } else {
            getModuleListData();
        }
    }

    private void getModuleListData() {
        userFunction.getUserModule(moduleCode, mHandler);
    }

    private void initView(View rootView) {
        moduleCode = getArguments().getString("moduleCode");
        Log.e("code", String.valueOf(moduleCode));
        moduleListBeans = new ArrayList<>();
        userFunction = new UserFunction();
        mHandler = new MyHandler(this);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        vPrRefresh = (PullToRefreshScrollView) rootView.findViewById(R.id.vPrRefresh);
        banner = (Banner) rootView.findViewById(R.id.banner);

        SetUtil.setPullupMore(vPrRefresh);
        moduleAdapter = new ServiceModuleAdapter(moduleListBeans, getContext());
        moduleAdapter.setItemClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {

            @Override
            public boolean canScrollVertically() {
                //加入这个方法后，RecycleView就不能上下滚动了
                return false;
            }
        };

        //解决与父控件的滑动冲突
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(moduleAdapter);
        recyclerView.setFocusable(false);

        initBanner();
        initListener();
    }
    @Override
    public void onResume() {
        super.onResume();
        // red dot for unread messages
        if (DemoHelper.getInstance().isLoggedIn()) {
            if (getUnreadMsgCountTotal() > 0) {
                moduleAdapter.setUnreadCount(1);
            } else {
                moduleAdapter.setUnreadCount(0);
            }
        }
    }
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMessageCount();
        return unreadMsgCountTotal;
    }
    private void initBanner() {
        List<Integer> list_pic = new ArrayList<>();
        list_pic.add(R.mipmap.banner_one);
        list_pic.add(R.mipmap.banner_two);
        list_pic.add(R.mipmap.banner_three);
        List<String> list_title = new ArrayList<>();
        list_title.add("");
        list_title.add("");
        list_title.add("");
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
//设置图片集合
        banner.setImages(list_pic);
//设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
//设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(list_title);
//设置自动轮播
        banner.isAutoPlay(true);
//设置轮播时间
        banner.setDelayTime(3000);
//设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
//banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void initListener() {
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                moduleListBeans.clear();
                getModuleListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    @Override
    public void onItemClick(View view, int postion) {
        String moduleCode = moduleListBeans.get(postion).getModuleCode();
        Intent intent = null;
        switch (moduleCode) {
            case "520010":
                intent = new Intent(getContext(), UserSettingModuleActivity.class);
                intent.putExtra("titleName", "\u505c\u8f66\u573a\u7ba1\u7406");
                intent.putExtra("moduleId", moduleListBeans.get(postion).getModuleId());
                break;
            case "520020":
                intent = new Intent(getActivity(), GroupsActivity.class);
                break;
            case "520030":
                intent = new Intent(getContext(), UserViewActivity.class);
                break;
            case "520040":
                intent = new Intent(getContext(), RemoteOpenActivity.class);
                intent.putExtra("titleName", "\u8fdc\u7a0b\u5f00\u95f8");
                break;
            case "520050":
                intent = new Intent(getContext(), DeviceMonitorActivity.class);
                intent.putExtra("titleName", "\u8bbe\u5907\u72b6\u6001\u76d1\u63a7");
                break;
            case "520060":
                intent = new Intent(getContext(), MeChartManagementActivity.class);
                intent.putExtra("TYPE", "1");
                break;
            case "520070":
                intent = new Intent(getContext(), MeChartManagementActivity.class);
                intent.putExtra("TYPE", "2");
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    //自定页面Handler接收消息逻辑
    class MyHandler extends Handler {
        WeakReference<Fragment> mActivityReference;

        MyHandler(Fragment fragment) {
            mActivityReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            Fragment fragment = mActivityReference.get();
            if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
                return;
            }
            switch (msg.what) {
                //当没有网络的时候
                case 0:
                    Toast.makeText(getContext(), getResources().getString(R.string.text_none_net),
                            Toast.LENGTH_SHORT).show();
                    vPrRefresh.onRefreshComplete();
                    break;
                case 1:
                    Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    vPrRefresh.onRefreshComplete();
                    break;
                case 2:
                    Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    vPrRefresh.onRefreshComplete();
                    break;
                case 10003:
                    vPrRefresh.onRefreshComplete();
                    @SuppressWarnings("unchecked")
                    List<ModuleListBean> moduleListBeanList = (List<ModuleListBean>) msg.obj;
                    moduleListBeans.clear();
                    if (moduleListBeanList != null) {
                        moduleListBeans.addAll(moduleListBeanList);
                    }
                    moduleAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}

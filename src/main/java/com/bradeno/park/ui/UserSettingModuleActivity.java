/*
 * Shows a grid of function modules under one parent module and opens the screen matching the
 * tapped module. The parent id and title arrive as intent extras read in setBaseLayout;
 * onBaseFindView binds the views and creates the UserFunction, and onBaseInitialization sets the
 * title, requests the module list and installs a four-column grid adapter. The reply comes back as
 * message 10003, whose list is appended to the adapter's backing list before a refresh.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.R;
import com.bradeno.park.adapter.ServiceModuleAdapter;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.ModuleListBean;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class UserSettingModuleActivity extends BaseActivity implements ServiceModuleAdapter.MyItemClickListener {
    private TextView tvTitle;
    private ImageView btnFinish;
    private RecyclerView recyclerView;
    private String titleName;
    private ServiceModuleAdapter moduleAdapter;
    /**
     * This same list object is handed to the adapter, so adding to it and notifying is how rows
     * appear; assigning a new list here would no longer reach the adapter.
     */
    private List<ModuleListBean> moduleListBeans;
    private String moduleId;
    private UserFunction userFunction;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(getWindow());
        setLayoutId(R.layout.activity_user_setting_module);
        // Either extra may be absent and come back null; a null title is skipped below, while
        // moduleId goes to the request as it is.
        moduleId = getIntent().getStringExtra("moduleId");
        titleName = getIntent().getStringExtra("titleName");
    }

    @Override
    protected void onBaseInitialization() {
        if (!TextUtils.isEmpty(titleName)) {
            tvTitle.setText(titleName);
        }
        // Relies on onBaseFindView having run first, since userFunction and tvTitle are assigned
        // there.
        userFunction.getUserModule(moduleId, getHandler());
        moduleListBeans = new ArrayList<>();
        moduleAdapter = new ServiceModuleAdapter(moduleListBeans, this);
        moduleAdapter.setItemClickListener(this);

        // Four columns filled row by row from the top: eight modules make two full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(moduleAdapter);

    }

    @Override
    protected void onBaseFindView() {
        tvTitle = findViewById(R.id.tvTitle);
        btnFinish = findViewById(R.id.btnFinish);
        recyclerView = findViewById(R.id.recyclerView);
        userFunction = new UserFunction();
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 10003:
                // Items are appended rather than replacing earlier ones, so a second 10003 reply
                // adds its modules after the first; a null list still triggers a refresh with the
                // rows unchanged.
                List<ModuleListBean> moduleListBeanList = (List<ModuleListBean>) msg.obj;
                if (moduleListBeanList != null) {
                    moduleListBeans.addAll(moduleListBeanList);
                }
                moduleAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = null;
        // The tapped row's module code picks the target screen; a code not listed leaves intent
        // null and the tap does nothing. For example 520010050 opens ParkingRevenueActivity with
        // no extras.
        switch (moduleListBeans.get(position).getModuleCode()) {
            case "520010010":// 智能岗亭
                intent = new Intent(this, SentryBoxInfoActivity.class);
                // The sentry box screen is the only target given extras: an empty type_name and
                // isModule set to true.
                intent.putExtra("type_name", "");
                intent.putExtra("isModule", true);
                break;
            case "520010020"://流水详情
                intent = new Intent(this, TollInfoActivity.class);
                break;
            case "520010030"://会员出行详情
                intent = new Intent(this, MemberParkActivity.class);
                break;
            case "520010040"://车流量分析
                intent = new Intent(this, ParkingSwiftAnalyzeActivity.class);
                break;
            case "520010050":
                intent = new Intent(this, ParkingRevenueActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}

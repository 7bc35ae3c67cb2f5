/*
 * Searches members by name or phone, lists the matches and opens a detail screen for a tapped
 * member. The search button sends both fields to UserFunction with the activity's handler; a 70001
 * reply replaces userModels and refreshes the adapter with that same list. Each row turns the
 * member type, status and source codes into display labels, and a tap reads its position from
 * userModels, so that list and the adapter's rows have to stay in step.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.SearchUserModel;
import com.bradeno.park.tool.ToastUtil;
import com.bradeno.park.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class UserViewActivity extends BaseActivity {

    private TextView tvSearch;
    private EditText edName;
    private EditText edPhone;
    private RecyclerView rvUser;
    private Button btn_finish;

    private UserFunction userFunction;
    /**
     * Holds the last search result and is what taps index into; each 70001 reply replaces it
     * rather than adding to it, and it becomes null if a reply carries no list.
     */
    private List<SearchUserModel> userModels = new ArrayList<>();

    private BaseRecyclerAdapter userAdapter;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_user_view);
    }

    @Override
    protected void onBaseInitialization() {
        userFunction = new UserFunction();

        userAdapter = new BaseRecyclerAdapter<SearchUserModel>(R.layout.item_user_view) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SearchUserModel model, int position) {
                TextView tvUserName = holder.itemView.findViewById(R.id.tvUserName);
                TextView tvUserType = holder.itemView.findViewById(R.id.tvUserType);
                TextView tvUserStatus = holder.itemView.findViewById(R.id.tvUserStatus);
                TextView tvUserPhone = holder.itemView.findViewById(R.id.tvUserPhone);
                TextView tvUserFrom = holder.itemView.findViewById(R.id.tvUserFrom);
                String type = model.getMemberType();
                String typeStr = "";
                String status = model.getMemberStatus();
                String statusStr = "";
                String from = model.getMemberIncome();
                String fromStr = "";

                // Each bind maps three codes to labels, and a code outside the listed ones leaves
                // its label empty. For example type 02, status 01 and source 06 show 运营商, 正常 and
                // 支付宝.
                switch (type) {
                    case "01":
                        typeStr = "车主";
                        break;
                    case "02":
                        typeStr = "运营商";
                        break;
                    case "03":
                        typeStr = "提供商";
                        break;
                    case "04":
                        typeStr = "停车场";
                        break;
                }
                switch (status) {
                    case "00":
                        statusStr = "未激活";
                        break;
                    case "01":
                        statusStr = "正常";
                        break;
                    case "02":
                        statusStr = "冻结";
                        break;
                    case "03":
                        statusStr = "注销";
                        break;
                }
                switch (from) {
                    case "01":
                        fromStr = "IOS";
                        break;
                    case "02":
                        fromStr = "ANDROID";
                        break;
                    case "03":
                        fromStr = "微信";
                        break;
                    case "04":
                        fromStr = "平台";
                        break;
                    case "05":
                        fromStr = "其他";
                        break;
                    case "06":
                        fromStr = "支付宝";
                        break;
                }
                // Name and phone are shown as given; only the three coded fields go through the
                // maps above.
                tvUserName.setText(model.getMemberName());
                tvUserType.setText(typeStr);
                tvUserStatus.setText(statusStr);
                tvUserPhone.setText(model.getMemberPhone());
                tvUserFrom.setText(fromStr);

            }
        };
        userAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while userModels is null or empty; otherwise position indexes
                // userModels directly, which matches the rows because the adapter was refreshed
                // with this same list.
                if (userModels!=null&&userModels.size()>0){
                    String userId = userModels.get(position).getMemberId();
                    String userNa = userModels.get(position).getMemberName();
                    String userNo = userModels.get(position).getMemberId();
                    String userPo = userModels.get(position).getMemberPhone();
                    // No detail screen opens for a member without an id; the UserId, UserName,
                    // UserNo and UserPhone extras are filled from the tapped member's id, name and
                    // phone.
                    if (!TextUtils.isEmpty(userId)) {
                        Intent intent = new Intent();
                        intent.putExtra("UserId",userId);
                        intent.putExtra("UserName",userNa);
                        intent.putExtra("UserNo",userNo);
                        intent.putExtra("UserPhone",userPo);
                        intent.setClass(UserViewActivity.this, UserViewDetailsActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
        rvUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvUser.setAdapter(userAdapter);
    }

    @Override
    protected void onBaseFindView() {
        tvSearch = findViewById(R.id.tvSearch);
        edName = findViewById(R.id.edName);
        edPhone = findViewById(R.id.edPhone);
        rvUser = findViewById(R.id.rvUser);
        btn_finish = findViewById(R.id.btn_finish);
    }

    @Override
    protected void onBaseListener() {
        tvSearch.setOnClickListener(view -> {
            String userName = edName.getText().toString();
            String userPhone = edPhone.getText().toString();
            // At least one field is needed: with both empty only a prompt is shown, otherwise the
            // request goes out with whichever fields are filled and an empty string for the other.
            if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(userPhone)) {
                ToastUtil.show("请输入要查询的用户名或用户的电话号码");
            } else if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(userPhone)) {
                // Only a 70001 reply is acted on in onMessageHandler; any other code that reaches
                // it is ignored.
                userFunction.getUserList(userName, userPhone, "0", "10", getHandler());
            }
        });

        btn_finish.setOnClickListener(v -> finish());
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 70001:
                // An empty result empties the shown rows too, so taps match the rows on screen.
                userModels = (List<SearchUserModel>) msg.obj;
                // A null reply leaves the adapter's old rows on screen while userModels is now
                // null, so taps on those rows are dropped by the click check.
                if (userModels != null) {
                    userAdapter.refresh(userModels);
                }
                break;
        }
    }
}

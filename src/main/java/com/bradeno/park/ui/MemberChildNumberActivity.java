/*
 * Edits a list of plate numbers passed in under "numberList" and returns it under
 * "childNumberList" with result code 10001. Setup ensures at least one blank row. Each bound row
 * opens CarnoInputFocusDialog on tap, writing the chosen plate into both the text view and the
 * row's model, and its delete button removes that row. The add button appends blank rows, and the
 * back arrow, submit button and hardware back all return the same list, so edits survive whichever
 * way the user leaves.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.model.ChildCarNumberModel;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.CarnoInputFocusDialog;

import java.util.ArrayList;

/**
 * 车牌号码
 */
public class MemberChildNumberActivity extends BaseActivity{
    private TextView tvAdd;
    private ImageView btnFinish;
    private RelativeLayout mContainer;
    private LinearLayout ll_top;
    private Button vBtnSubmit;
    private CarnoInputFocusDialog carnoInputDialog;

    /**
     * One list instance is shown by the adapter, changed by the row callbacks and returned in the
     * result intent.
     */
    private ArrayList<ChildCarNumberModel> numberList;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter carNumberAdapter;

    private String nowString = "";
    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(getWindow());
        setLayoutId(R.layout.activity_member_child_number);

        // Read here so the list exists before onBaseInitialization hands it to the adapter.
        numberList = (ArrayList<ChildCarNumberModel>)getIntent().getSerializableExtra("numberList");
        if (numberList==null){
            numberList = new ArrayList<>();
        }
        // A missing or empty list gets one blank row, so there is always a field to type into.
        if (numberList.size()==0){
            ChildCarNumberModel numberModel = new ChildCarNumberModel();
            numberModel.setCarNumber("");
            numberList.add(numberModel);
        }
    }

    @Override
    protected void onBaseInitialization() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(carNumberAdapter);
        carNumberAdapter.refresh(numberList);
    }

    @Override
    protected void onBaseFindView() {
        tvAdd = (TextView)findViewById(R.id.vTvAdd);
        btnFinish = (ImageView)findViewById(R.id.btnFinish);
        mContainer = (RelativeLayout)findViewById(R.id.rl_container);
        ll_top = (LinearLayout)findViewById(R.id.ll_top);
        vBtnSubmit = (Button)findViewById(R.id.vBtnSubmit);
        recyclerView = (RecyclerView)findViewById(R.id.recylerView);

        // Built in onBaseFindView and attached in onBaseInitialization, so the find-view step must
        // run first.
        carNumberAdapter = new BaseRecyclerAdapter<ChildCarNumberModel>(R.layout.item_car) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final ChildCarNumberModel model, final int position) {
                TextView btnUnRead = (TextView)holder.itemView.findViewById(R.id.btnUnRead);
                final TextView vTvMemberCarNumber = (TextView) holder.itemView.findViewById(R.id.vTvMemberCarNumber);
                // Rows are recycled, so an empty model clears whatever text the recycled view
                // already holds.
                if (!TextUtils.isEmpty(model.getCarNumber())){
                   vTvMemberCarNumber.setText(model.getCarNumber());
                }else {
                   vTvMemberCarNumber.setText("");
                }

                vTvMemberCarNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog starts from the row's current text, and its callback writes
                        // into the captured model, so the edit lands in numberList and not only on
                        // screen.
                        carnoInputDialog = new CarnoInputFocusDialog(MemberChildNumberActivity.this, new CarnoInputFocusDialog.OnCarnoInputListener() {
                            @Override
                            public void back(String str) {
                                //设置车牌号码
                                vTvMemberCarNumber.setText(str);
                                model.setCarNumber(str);
                            }
                        },vTvMemberCarNumber.getText().toString());
                        carnoInputDialog.builder(4).show();
                    }
                });

                btnUnRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the index captured when the row was bound, then refreshes the
                        // adapter with the shortened list.
                        numberList.remove(position);
                        carNumberAdapter.refresh(numberList);
                    }
                });
            }
        };
    }

    @Override
    protected void onBaseListener() {
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New rows hold an empty string rather than null, matching the blank row made
                // during setup.
                ChildCarNumberModel numberModel = new ChildCarNumberModel();
                numberModel.setCarNumber("");
                numberList.add(numberModel);
                carNumberAdapter.refresh(numberList);
            }
        });


        //返回事件
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("childNumberList",numberList);
                // Every exit uses code 10001 and the same key, so the caller always receives the
                // current list.
                setResult(10001,intent);
                finish();
            }
        });

        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the top area hides the most recently opened dialog, if one was ever
                // opened.
                if (carnoInputDialog!=null){
                    carnoInputDialog.hide();
                }
            }
        });

        vBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("childNumberList",numberList);
                setResult(10001,intent);
                finish();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back returns the list as a result instead of the default cancel; other keys
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("childNumberList",numberList);
            setResult(10001,intent);
            finish();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onMessageHandler(Message msg) {

    }
}

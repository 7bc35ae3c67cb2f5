/*
 * Looks up a vehicle's violation record in one park and lets the operator toggle its pass status
 * or open a declaration for it. The plate is entered in three segments through CarnoInputDialog,
 * joined on search and sent with parkId to getIllegalInfo. Replies arrive on onMessageHandler in a
 * chain: 20011 stores illegalInfo, fills the info panel and requests the violation list. Then
 * 20012 builds the list, whose image taps open a zoomable photo overlay, and 20013 (after
 * setIllegal) reloads both. The fields carno, parkId and illegalInfo are shared by the click
 * handlers, onResume and the handler.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.IllegalAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.IllegalInfoModel;
import com.bradeno.park.model.IllegalListModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.DisplayImageOption;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.widget.BaseTitle;
import com.bradeno.park.widget.CarnoInputDialog;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 违章处理
 */
public class CarManageIllegalActivity extends BaseActivity {

    //标题栏
    private BaseTitle title;

    // 车牌号输入对话框
    private CarnoInputDialog carnoInputDialog;
    // 0，1，2
    private int selectCarnoInput = 0;

    // 车牌号
    private Button vBtnCarno1;
    private Button vBtnCarno2;
    private Button vBtnCarno3;

    // 搜索
    private com.rey.material.widget.Button vBtnQuire;

    // 车辆信息
    private LinearLayout vLlIllegalInfo;
    private TextView vTvCarno;
    private TextView vTvStatus;
    private TextView vTvNumber;

    // 违章列表刷新适配器
    private ListView vLvIllegalList;
    private IllegalAdapter illegalAdapter;

    // 申请处理
    private com.rey.material.widget.Button vBtnIllegalAdd;

    // 允许通行,禁止通行
    private com.rey.material.widget.Button vBtnOperating;

    // 违章图片展示区
    private RelativeLayout vRlPhotoView;
    private PhotoView vPhotoView;

    // 车牌号
    private String carno = "";

    // 停车场ID
    private String parkId;

    // 违章实体类
    private IllegalInfoModel illegalInfo;

    // 违章列表实体类
    private List<IllegalListModel> illlegalList;

    // 停车场接口
    private ParkFunction parkFunction;

    /**
     * 加载图片的参数
     */
    DisplayImageOptions options = DisplayImageOption
            .getHttpBuilder(R.mipmap.icon_carno_phone_big_none).build();

    @Override
    protected void setBaseLayout() {
        // The title object is created here because onBaseFindView calls title.setInitialization on
        // it.
        title = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_car_manage_illegal);
        // 设置提示窗口布局
        getLayoutPromptIds().add(R.layout.parking_manage_image);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the last search whenever the screen comes back to the front, such as after
        // returning from DeclareActivity, so status and count reflect changes made there.
        if (!carno.equals("")){
            parkFunction.getIllegalInfo(carno, parkId, getHandler());
        }
    }

    @Override
    protected void onBaseInitialization() {
        Intent intent = getIntent();
        // getExtras() must be non-null, so callers have to start this screen with a bundle
        // carrying "tag_park_id".
        parkId = intent.getExtras().getString("tag_park_id");
        title.getTvTitle().setText("违章处理");
        // The info panel stays hidden until the first 20011 reply makes it visible.
        vLlIllegalInfo.setVisibility(View.GONE);
        parkFunction = new ParkFunction();
    }

    @Override
    protected void onBaseFindView() {
        title.setInitialization();
        // 车牌号输入对话框
        carnoInputDialog = new CarnoInputDialog(this);
        // 车牌号按钮
        vBtnCarno1 = (Button) findViewById(R.id.vBtnCarno1);
        vBtnCarno2 = (Button) findViewById(R.id.vBtnCarno2);
        vBtnCarno3 = (Button) findViewById(R.id.vBtnCarno3);

        // 搜索
        vBtnQuire = (com.rey.material.widget.Button) findViewById(R.id.vBtnQuire);

        // 车辆信息
        vLlIllegalInfo = (LinearLayout) findViewById(R.id.vLlIllegalInfo);
        vTvCarno = (TextView) findViewById(R.id.vTvCarno);
        vTvStatus = (TextView) findViewById(R.id.vTvStatus);
        vTvNumber = (TextView) findViewById(R.id.vTvNumber);

        // 违章列表刷新适配器
        vLvIllegalList = (ListView) findViewById(R.id.vLvIllegalList);

        // 申请处理
        vBtnIllegalAdd = (com.rey.material.widget.Button) findViewById(R.id.vBtnIllegalAdd);

        // 允许通行,禁止通行
        vBtnOperating = (com.rey.material.widget.Button) findViewById(R.id.vBtnOperating);

        // 图片展示区
        vRlPhotoView = (RelativeLayout) findViewById(R.id.vRlPhotoView);
        vPhotoView = (PhotoView) findViewById(R.id.vPhotoView);
    }

    @Override
    protected void onBaseListener() {

        // 车牌号第一位
        vBtnCarno1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectCarnoInput = 0;
                carnoInputDialog.builder(selectCarnoInput).show();
            }
        });

        // 车牌号第二位
        vBtnCarno2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectCarnoInput = 1;
                carnoInputDialog.builder(selectCarnoInput).show();
            }
        });

        // 车牌号第三位
        vBtnCarno3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectCarnoInput = 2;
                carnoInputDialog.builder(selectCarnoInput).show();
            }
        });

        // 车牌号输入监听
        carnoInputDialog.setOnCarnoInputListener(new CarnoInputDialog.OnCarnoInputListener() {

            @Override
            public void back(String content) {
                // Auto-advances the entry: a value for segment 0 fills the first button and
                // reopens the dialog for segment 1, and that one reopens it for segment 2; segment
                // 2 stops the chain.
                if (selectCarnoInput == 0) {
                    vBtnCarno1.setText(content);
                    selectCarnoInput = 1;
                    carnoInputDialog.builder(selectCarnoInput).show();
                } else if (selectCarnoInput == 1) {
                    vBtnCarno2.setText(content);
                    selectCarnoInput = 2;
                    carnoInputDialog.builder(selectCarnoInput).show();
                } else if (selectCarnoInput == 2) {
                    vBtnCarno3.setText(content);
                }
            }
        });

        // 搜索
        vBtnQuire.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Joins the three button texts; with segment lengths 1, 1 and 5 the total is 7 and
                // the search runs, while 1, 1 and 4 gives 6 and only shows the toast.
                carno = vBtnCarno1.getText().toString() + vBtnCarno2.getText().toString() + vBtnCarno3.getText().toString();
                if (carno.length() < 7) {
                    Toast.makeText(CarManageIllegalActivity.this, "请输入完整车牌", Toast.LENGTH_SHORT).show();
                } else {
                    showPrompt("加载中...");
                    // The prompt shown above stays up until the 20012 list reply or an error code
                    // hides it.
                    parkFunction.getIllegalInfo(carno, parkId, getHandler());
                }
            }
        });

        // 申请处理
        vBtnIllegalAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // Passes the serialized record from the last 20011 reply, including the park,
                // agent and plate set in the handler.
                b.putSerializable("illegalInfoModel", illegalInfo);
                intent.putExtras(b);
                intent.setClass(CarManageIllegalActivity.this, DeclareActivity.class);
                startActivity(intent);
            }
        });

        // 允许通行,禁止通行
        vBtnOperating.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Status "01" is shown as forbidden in the 20011 branch, so the dialog offers the
                // opposite action.
                String str = (illegalInfo.getIllegalStatus().equals("01")) ? "允许通行" : "禁止通行";
                SetUtil.showDialog(CarManageIllegalActivity.this, "确定此车辆" + str + "吗？", "确定", "取消", true,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips the stored status: "01" becomes "02", and any other value
                                // becomes "01".
                                String status = (illegalInfo.getIllegalStatus().equals("01")) ? "02" : "01";

                                // 执行方法
                                showPrompt("修改中...");
                                // The operator name comes from the UserModel stored in shared
                                // preferences, and the reply arrives as code 20013.
                                parkFunction.setIllegal(illegalInfo.getIllegalId(), status,
                                        SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getUserName(),
                                        getHandler());
                            }
                        });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the photo overlay with the scale-out animation; only a press
        // with the overlay hidden leaves the screen.
        if (vRlPhotoView.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_out);
            vRlPhotoView.setAnimation(anim);
            vRlPhotoView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            // Codes 0, 1 and 2 are failure replies; each hides the loading prompt so the screen
            // does not stay blocked.
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;
            case 1:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;
            case 20011:
                illegalInfo = (IllegalInfoModel) msg.obj;
                // These values are filled in locally rather than taken from the reply, so the
                // declaration screen receives the park, agent and plate.
                illegalInfo.setIllegalParkid(parkId);
                illegalInfo.setIllegalAgentid(SharedPreferencesUtils.getInstance(
                        MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid());
                illegalInfo.setIllegalCarno(carno);
                vLlIllegalInfo.setVisibility(View.VISIBLE);

                // vTvCarno
                vTvCarno.setText(carno);

                //vTvStatus
                String status = null;
                // Only "01" shows forbidden; every other status shows allowed, which matches the
                // toggle text below.
                if (illegalInfo.getIllegalStatus().equals("01")) {
                    status = "<font color='#E46161'>禁止通行</font>";
                } else {
                    status = "<font color='#01a998'>允许通行</font>";
                }
                vTvStatus.setText(Html.fromHtml("当前状态：" + status));

                // vTvNumber
                vTvNumber.setText("累计次数：" + illegalInfo.getIllegalNum() + "次");

                // vBtnOperating
                if (illegalInfo.getIllegalStatus().equals("01")) {
                    vBtnOperating.setText("允许通行");
                } else {
                    vBtnOperating.setText("禁止通行");
                }

                // The prompt is not hidden here; the follow-up list request's 20012 reply hides
                // it.
                parkFunction.getIllegalList(illegalInfo.getIllegalId(), getHandler());

                break;
            case 20012:
                illlegalList = (List<IllegalListModel>) msg.obj;
                // A new adapter replaces the old one on every reply, so the list shows only the
                // latest result.
                illegalAdapter = new IllegalAdapter(this, illlegalList);
                illegalAdapter.setArrearListener(new IllegalAdapter.IllegalListener() {

                    @Override
                    public void onImage(int position) {
                        Animation anim = AnimationUtils.loadAnimation(CarManageIllegalActivity.this, R.anim.anim_scale_in);
                        vRlPhotoView.setAnimation(anim);
                        vRlPhotoView.setVisibility(View.VISIBLE);
                        // Reads the illlegalList field at tap time, so position indexes the list
                        // from the most recent 20012 reply.
                        ImageLoader.getInstance().displayImage(illlegalList.get(position).getIllegalPic(), vPhotoView, options);
                    }
                });
                vLvIllegalList.setAdapter(illegalAdapter);
                hidePrompt();
                break;
            case 20013:
                // After a status change, both the list and the info are requested again; the info
                // reply then updates status text, button label and count.
                parkFunction.getIllegalList(illegalInfo.getIllegalId(), getHandler());
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                parkFunction.getIllegalInfo(carno, parkId, getHandler());
                hidePrompt();
                break;
        }
    }
}

/*
 * Confirms a member card purchase or renewal and then shows its result. When opened without a
 * model, it instead shows the payment details of an unpaid card. In the first mode the fields come
 * from the MemberPayModel extra, and the confirm button calls submit, which sends insertCardPark
 * or renewCardPark. In the second mode the button already reads as done, and getParkingDetails
 * fills the fields. Both replies arrive in onMessageHandler; once bDone is set, the confirm button
 * and the back key both go through finishPay.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.R;
import com.bradeno.park.function.MemberFunction;
import com.bradeno.park.model.ChildCarNumberModel;
import com.bradeno.park.model.MemberPayDetailsModel;
import com.bradeno.park.model.MemberPayModel;
import com.bradeno.park.model.MessageModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.util.TimeUtil;

/**
 * 确认支付：办理或续费会员（extra "model"，确认车牌已被占用后带 "executeStatus" 为 "1"），
 * 或查看会员欠费的支付信息（extra "cardId"）；非现金支付时显示会员扫码用的支付码
 */
public class MemberPaySureActivity extends BaseActivity {

    /** 会员卡缴费的支付方式代码：现金、银联扫码 */
    private static final String PAY_TYPE_CASH = "000";
    private static final String PAY_TYPE_SCAN = "600";

    private ImageView btnFinish;
    private TextView tvTitle;
    private TextView vTvSureCarNo, vTvSureName, vTvSurePhone, vTvSurePark;
    private TextView vTvSureBeginDate, vTvSureEndDate, vTvSureMoney, vTvSurePayType;
    private LinearLayout vLlPayQrCode;
    private TextView vTvPayQrCode;
    private Button vBtnSure;

    private MemberFunction memberFunction;
    private MemberPayModel model;
    /**
     * Defaults to "0" when the caller sends no executeStatus. It is passed unchanged to
     * insertCardPark only and is not used for renewals.
     */
    private String executeStatus;
    /**
     * True once nothing is left to submit: after a successful insert or renewal, or from the start
     * in the unpaid-card mode. It switches the confirm button and the back key to finishPay.
     */
    private boolean bDone = false;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(getWindow());
        setLayoutId(R.layout.activity_member_pay_sure);
    }

    @Override
    protected void onBaseInitialization() {
        Intent intent = getIntent();
        model = (MemberPayModel) intent.getSerializableExtra("model");
        executeStatus = intent.getStringExtra("executeStatus");
        if (executeStatus == null) {
            executeStatus = "0";
        }
        memberFunction = new MemberFunction();

        if (model != null) {
            tvTitle.setText(model.isRenew() ? "确认续费" : "确认办理");
            // Child plates follow the main plate. For example, main plate P1 with children P2 and
            // P3 shows "P1,P2,P3". getChildPlates is built twice here, once for the emptiness test
            // and once for the text.
            vTvSureCarNo.setText(model.getCarNo() + (TextUtils.isEmpty(getChildPlates()) ? "" : "," + getChildPlates()));
            vTvSureName.setText(model.getUserName());
            vTvSurePhone.setText(model.getUserPhone());
            // Falls back to the agent name when the park name is empty.
            vTvSurePark.setText(TextUtils.isEmpty(model.getParkName()) ? model.getAgentName() : model.getParkName());
            vTvSureBeginDate.setText(showDate(model.getRenewalBeginDate()));
            vTvSureEndDate.setText(showDate(model.getCustomizeEndTime()));
            vTvSureMoney.setText(model.getMoney() + "元");
            vTvSurePayType.setText(model.isCash() ? "现金支付" : "扫码支付");
        } else {
            // 欠费会员：只查看支付信息
            tvTitle.setText("会员缴费");
            vTvSureName.setText(intent.getStringExtra("userName"));
            vTvSurePhone.setText(intent.getStringExtra("userPhone"));
            vBtnSure.setText("完成");
            bDone = true;
            showPrompt(getString(R.string.text_load_data));
            // In this mode model stays null. Only the 40007 reply and finishPay are reached, and
            // finishPay checks model for null.
            memberFunction.getParkingDetails(intent.getStringExtra("cardId"), getHandler());
        }
    }

    @Override
    protected void onBaseFindView() {
        btnFinish = (ImageView) findViewById(R.id.btnFinish);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        vTvSureCarNo = (TextView) findViewById(R.id.vTvSureCarNo);
        vTvSureName = (TextView) findViewById(R.id.vTvSureName);
        vTvSurePhone = (TextView) findViewById(R.id.vTvSurePhone);
        vTvSurePark = (TextView) findViewById(R.id.vTvSurePark);
        vTvSureBeginDate = (TextView) findViewById(R.id.vTvSureBeginDate);
        vTvSureEndDate = (TextView) findViewById(R.id.vTvSureEndDate);
        vTvSureMoney = (TextView) findViewById(R.id.vTvSureMoney);
        vTvSurePayType = (TextView) findViewById(R.id.vTvSurePayType);
        vLlPayQrCode = (LinearLayout) findViewById(R.id.vLlPayQrCode);
        vTvPayQrCode = (TextView) findViewById(R.id.vTvPayQrCode);
        vBtnSure = (Button) findViewById(R.id.vBtnSure);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        vBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bDone is read at click time, so the same button submits before success and
                // closes the screen afterwards.
                if (bDone) {
                    finishPay();
                } else {
                    submit();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After a completed payment, back also finishes MemberPayActivity and hands over the new
        // end date instead of returning to that screen.
        if (bDone) {
            finishPay();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 自定义卡按输入的到期日期和金额（元转分）办理，其他按所选套餐
     */
    private void submit() {
        String payType = model.isCash() ? PAY_TYPE_CASH : PAY_TYPE_SCAN;
        String custom = "";
        String endDate = "";
        String money = "";
        if (model.isCheckcustomize()) {
            try {
                // The entered amount is in yuan and is sent in fen. Math.round absorbs the double
                // error: "19.99" gives 1998.9999999999998 before rounding and 1999 after.
                // Non-numeric input shows a toast and sends nothing.
                money = String.valueOf(Math.round(Double.parseDouble(model.getMoney()) * 100));
            } catch (NumberFormatException e) {
                Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // For package cards, custom, endDate and money are sent as empty strings.
            custom = "1";
            endDate = model.getCustomizeEndTime();
        }
        showPrompt(getString(R.string.text_load_data));
        String beginDate = model.getRenewalBeginDate();
        if (model.isRenew()) {
            // The renewal start date fills two separate parameters in both calls.
            memberFunction.renewCardPark(model.getCardId(), beginDate, model.getPcid(), custom, beginDate, endDate, money, payType, getHandler());
        } else {
            memberFunction.insertCardPark(model.getParkId(), model.getPcAreaid(), model.getCarNo(), model.getUserName(), model.getUserPhone(),
                    model.getPcid(), model.getPcCardType(), model.getCarType(), beginDate, custom, beginDate, endDate, money, payType,
                    model.getCarSeatNumber(), getChildPlates(), executeStatus, model.getAgentId(), getHandler());
        }
    }

    /**
     * 关闭本页和办理页；续费时把新的到期日期交回会员详情
     */
    private void finishPay() {
        // MemberPayActivity.thisActivity is a static reference to the purchase screen. It is
        // finished only when this screen was opened with a model, and its result carries endTime
        // formatted as yyyy-MM-dd.
        if (MemberPayActivity.thisActivity != null && model != null) {
            Intent data = new Intent();
            data.putExtra("endTime", showDate(model.getCustomizeEndTime()));
            MemberPayActivity.thisActivity.setResult(RESULT_OK, data);
            MemberPayActivity.thisActivity.finish();
        }
        finish();
    }

    /**
     * Joins the non-empty child plate numbers with commas, so children "A", "" and "B" give "A,B".
     * A null list gives an empty string. model must be non-null.
     */
    private String getChildPlates() {
        StringBuilder plates = new StringBuilder();
        if (model.getChildCarNumberList() != null) {
            for (ChildCarNumberModel child : model.getChildCarNumberList()) {
                if (!TextUtils.isEmpty(child.getCarNumber())) {
                    plates.append(plates.length() == 0 ? "" : ",").append(child.getCarNumber());
                }
            }
        }
        return plates.toString();
    }

    private String showDate(String yyyyMMdd) {
        // Converts a yyyyMMdd string to yyyy-MM-dd through TimeUtil.
        return TimeUtil.getScheduleTime(yyyyMMdd, "yyyyMMdd", "yyyy-MM-dd");
    }

    private void showPayQrCode(String payQrCode) {
        // The QR code panel is made visible only when a code is present, and nothing here hides it
        // again.
        if (!TextUtils.isEmpty(payQrCode)) {
            vTvPayQrCode.setText(payQrCode);
            vLlPayQrCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // The prompt is hidden for every reply, errors included, because each request shows it
        // before sending.
        hidePrompt();
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            // 办理/续费结果
            case 40005:
                MessageModel result = (MessageModel) msg.obj;
                // On failure bDone stays false, so pressing confirm again resubmits.
                if (result.isSuccess()) {
                    bDone = true;
                    vBtnSure.setText("完成");
                    tvTitle.setText(model.isRenew() ? "会员续费成功" : "会员添加成功");
                    Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    showPayQrCode(result.getPayQrCode());
                } else {
                    Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            // 欠费会员的支付信息
            case 40007:
                MemberPayDetailsModel details = (MemberPayDetailsModel) msg.obj;
                vTvSureCarNo.setText(details.getCarNo());
                vTvSurePark.setText(details.getCardParkName());
                vTvSureBeginDate.setText(showDate(details.getBeginDate()));
                vTvSureEndDate.setText(showDate(details.getEndDate()));
                // price is in fen and is divided by 100.0 before SetUtil.onDigitalFormat; for
                // example, 1250 becomes 12.5.
                vTvSureMoney.setText(SetUtil.onDigitalFormat(details.getPrice() / 100.0));
                // A present payment code marks the card as still unpaid and that code is shown. An
                // empty code is shown as paid.
                vTvSurePayType.setText(TextUtils.isEmpty(details.getPayQrCode()) ? "已支付" : "待支付");
                showPayQrCode(details.getPayQrCode());
                break;
            default:
                break;
        }
    }
}

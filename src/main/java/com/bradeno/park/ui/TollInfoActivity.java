/*
 * Shows two lists of toll collectors for a park: those working now, and a summary grouped by day
 * or by shift. Two tabs switch between them. getAllData and getSumTollsData clear the backing
 * lists and ask TollFunction for data, using the agent id of the stored user. Replies come back to
 * onMessageHandler by message code, which appends them and refreshes the adapters. The date button
 * text (yyyy-MM-dd) and statisticType are shared state, read by every summary request and when the
 * detail screen is opened. Tapping a row opens TollWaterActivity for that collector.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.rey.material.app.DatePickerDialog;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.TollAdapter;
import com.bradeno.park.function.TollFunction;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.TollModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.BaseTitle;
import com.bradeno.park.widget.NoScrollListView;
import com.bradeno.park.widget.SelectPark;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TollInfoActivity extends BaseActivity {
    private Button btnFinish;
    private ImageView ivSelect;
    /**
     * True while the llTag count panel is open; it is toggled by llChooseTag and reset when a park
     * is picked.
     */
    private boolean isTagShow = false;
    private LinearLayout llChooseTag;
    private LinearLayout llTag;
    private LinearLayout ll_time_all;
    private RelativeLayout rlSum;
    private RelativeLayout rlWorking;
    private SelectPark selectPark;
    private TollAdapter sumTollAdapter;
    private List<TollModel> sumTolls;
    private BaseTitle title;
    private TollFunction tollFunction;
    private TextView tvTagS;
    private TextView tvTagSum;
    private TextView tvTagW;
    private TextView tvTagWorking;
    private com.rey.material.widget.Button vBtnBegin;
    private com.rey.material.widget.Button vBtnSelectType;
    private LinearLayout vLlWorking;
    private NoScrollListView vLvTollWorkSum;
    private NoScrollListView vLvTollWorking;
    private PullToRefreshScrollView vPrRefresh;
    private TextView vTvTollSumNumber;
    private TollAdapter workingTollAdapter;
    private List<TollModel> workingTolls;
    private boolean bRefreshSum;
    private boolean bRefreshWorking;
    /**
     * Which tab is active: true for the working list, false for the summary list. It starts true,
     * and the tab listeners only restyle when the tab actually changes.
     */
    private boolean isShowWorking = true;
    /**
     * Park filter sent with every request; it stays empty unless the launching intent or the park
     * selector sets it.
     */
    private String parkId = "";
    /**
     * Display format for the date button text and for the picker result.
     */
    private SimpleDateFormat mDateFormater = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Compact format sent to TollFunction and TollWaterActivity; button text in yyyy-MM-dd form is
     * parsed with mDateFormater and written out again as eight digits without dashes.
     */
    private SimpleDateFormat mInterfaceFormater = new SimpleDateFormat("yyyyMMdd");
    /**
     * Summary grouping sent with summary requests and to the detail screen; only "date" or "batch"
     * is ever assigned, by the type popup.
     */
    private String statisticType = "date";

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // Must exist before onBaseFindView, which calls setInitialization on it.
        selectPark = new SelectPark(this, "收费员");
        setLayoutId(R.layout.activity_toll_info);
    }

    @Override
    protected void onBaseInitialization() {
        // Any extras mean the caller chose the park: the id comes from tag_park_id and the
        // selector icon is hidden. Without extras parkId stays empty and the user can pick a park.
        // Relies on onBaseFindView having already found ivSelect and vBtnBegin.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            parkId = bundle.getString("tag_park_id");
            ivSelect.setVisibility(View.GONE);
        }else {
            ivSelect.setVisibility(View.VISIBLE);
        }

        SetUtil.setPullupMore(vPrRefresh);
        workingTolls = new ArrayList<>();
        // Both adapters wrap the lists directly, so the screen updates by clearing or appending to
        // the lists and then notifying the adapter.
        workingTollAdapter = new TollAdapter(this, workingTolls, true);
        vLvTollWorking.setAdapter(workingTollAdapter);

        sumTolls = new ArrayList<>();
        sumTollAdapter = new TollAdapter(this, sumTolls, false);
        vLvTollWorkSum.setAdapter(sumTollAdapter);

        // The date button starts at today, so the first summary request asks for today's data.
        String todayDate = mDateFormater.format(new Date());
        vBtnBegin.setText(todayDate);
        tollFunction = new TollFunction();
        // The prompt is hidden in onRefresh once any reply message arrives.
        showPrompt(getString(R.string.text_load_data));
        getAllData();
    }

    @Override
    protected void onBaseFindView() {
        String moneyText = "10850.50";
        double money = Double.parseDouble(moneyText);
        DecimalFormat df = new DecimalFormat("#.00");
        df.format(money / 100);
        selectPark.setInitialization(null);
        vLlWorking = (LinearLayout) findViewById(R.id.vLlWorking);
        vTvTollSumNumber = (TextView) findViewById(R.id.vTvTollSumNumber);
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        vLvTollWorking = (NoScrollListView) findViewById(R.id.vLvTollWorking);
        vLvTollWorkSum = (NoScrollListView) findViewById(R.id.vLvTollWorkSum);
        vBtnBegin = (com.rey.material.widget.Button) findViewById(R.id.vBtnBegin);
        vBtnSelectType = (com.rey.material.widget.Button) findViewById(R.id.vBtnSelectType);
        btnFinish = (Button) findViewById(R.id.btnFinish);

        ll_time_all = (LinearLayout) findViewById(R.id.ll_time_all);

        ivSelect = (ImageView) findViewById(R.id.ivSelect);
        llChooseTag = (LinearLayout) findViewById(R.id.llChooseTag);
        llTag = (LinearLayout) findViewById(R.id.llTag);

        tvTagSum = (TextView) findViewById(R.id.tvTagSum);
        tvTagWorking = (TextView) findViewById(R.id.tvTagWorking);

        rlSum = (RelativeLayout) findViewById(R.id.rlSum);
        rlWorking = (RelativeLayout) findViewById(R.id.rlWorking);

        tvTagS = (TextView) findViewById(R.id.tvTagS);
        tvTagW = (TextView) findViewById(R.id.tvTagW);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Toggles the count panel; each time it opens, the counts are read from the current list
        // sizes.
        llChooseTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTagShow) {
                    llTag.setVisibility(View.GONE);
                    isTagShow = false;
                } else {
                    llTag.setVisibility(View.VISIBLE);
                    tvTagSum.setText("(" + sumTolls.size() + ")");
                    tvTagWorking.setText("(" + workingTolls.size() + ")");
                    isTagShow = true;
                }

            }
        });
        // Switches to the summary tab. It restyles both tabs, swaps which list is visible, closes
        // the count panel and builds the header from the tab label and its count text, e.g. the
        // label, a colon and "(3)". The date row becomes visible because only summary requests use
        // the chosen date.
        rlSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowWorking) {
                    rlSum.setBackground(getResources().getDrawable(R.drawable.btn_blue_coner));
                    rlWorking.setBackground(getResources().getDrawable(R.drawable.bg_stroke_gray));
                    tvTagS.setTextColor(getResources().getColor(R.color.text_white));
                    tvTagSum.setTextColor(getResources().getColor(R.color.text_white));
                    tvTagW.setTextColor(getResources().getColor(R.color.text_black));
                    tvTagWorking.setTextColor(getResources().getColor(R.color.text_black));
                    vLvTollWorking.setVisibility(View.GONE);
                    vLvTollWorkSum.setVisibility(View.VISIBLE);
                    llTag.setVisibility(View.GONE);
                    vTvTollSumNumber.setText(tvTagS.getText().toString() + ":" + tvTagSum.getText().toString());
                    isShowWorking = false;
                    ll_time_all.setVisibility(View.VISIBLE);
                }
            }
        });

        // Switches back to the working tab. The date row is set INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        rlWorking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowWorking) {
                    rlWorking.setBackground(getResources().getDrawable(R.drawable.btn_blue_coner));
                    rlSum.setBackground(getResources().getDrawable(R.drawable.bg_stroke_gray));
                    tvTagS.setTextColor(getResources().getColor(R.color.text_black));
                    tvTagSum.setTextColor(getResources().getColor(R.color.text_black));
                    tvTagW.setTextColor(getResources().getColor(R.color.text_white));
                    tvTagWorking.setTextColor(getResources().getColor(R.color.text_white));
                    vLvTollWorkSum.setVisibility(View.GONE);
                    vLvTollWorking.setVisibility(View.VISIBLE);
                    llTag.setVisibility(View.GONE);
                    vTvTollSumNumber.setText(tvTagW.getText().toString() + ":" + tvTagWorking.getText().toString());
                    isShowWorking = true;
                    ll_time_all.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Only reachable when no park came with the intent, since the icon is hidden otherwise.
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPark.show();

            }
        });

        // Picking a park closes the count panel and reloads both lists for the new parkId.
        selectPark.setOnItemClickListener(new SelectPark.OnItemClickListener() {
            @Override
            public void onItemClick(ParkModel park) {
                isTagShow = false;
                llTag.setVisibility(View.GONE);
                parkId = park.getParkId();
                getAllData();
                showPrompt(getString(R.string.text_load_data));
            }
        });
        // Pull-down reloads both lists; the flags are cleared here and set again in
        // onMessageHandler as replies arrive.
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                bRefreshWorking = false;
                bRefreshSum = false;

                getAllData();
            }
        });

        // Working rows always open the detail screen for today, with statistic type "date" and no
        // batch number, whatever the date button or the type popup shows.
        vLvTollWorking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TollInfoActivity.this, TollWaterActivity.class);
                String tollId = workingTolls.get(position).getId();
                intent.putExtra("tollId", tollId);
                intent.putExtra("date", mInterfaceFormater.format(new Date()));
                intent.putExtra(TAG_STATISTIC_TYPE,"date");
                startActivity(intent);
            }
        });
        // Summary rows pass the date from the button, the current statisticType and the row's
        // batch number. If the button text fails to parse, date keeps its initial value of now.
        vLvTollWorkSum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TollInfoActivity.this, TollWaterActivity.class);
                String tollId = sumTolls.get(position).getId();
                intent.putExtra("tollId", tollId);
                Date date = new Date();
                try {
                    date = mDateFormater.parse(vBtnBegin.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                intent.putExtra("date", mInterfaceFormater.format(date));
                intent.putExtra(TAG_STATISTIC_TYPE,statisticType);
                intent.putExtra(TAG_BATCHNO,sumTolls.get(position).getBatchNo());
                startActivity(intent);
            }
        });

        // The picker opens only when the header does not contain the working label that case 50000
        // writes.
        vBtnBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!vTvTollSumNumber.getText().toString().contains("上班")) {
                    Calendar cal1970 = Calendar.getInstance();
                    // Earliest date the picker allows; the latest is the current time.
                    cal1970.set(1970, 1, 1);
                    showDatePickerDialog(vBtnBegin, cal1970.getTimeInMillis());
                }
            }
        });

        // Offers two grouping choices: position 0 selects "date" and any other position "batch".
        // Only the summary list is reloaded.
        vBtnSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final List<String> types = new ArrayList<>();
                types.add("日期");
                types.add("班次");
                SetUtil.showPopupWindow(TollInfoActivity.this, vBtnSelectType, types, 100,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                vBtnSelectType.setText(types.get(position));
                                SetUtil.HidePopupWindow();

                                if (position == 0) {
                                    statisticType = "date";
                                } else {
                                    statisticType = "batch";
                                }
                                showPrompt(getString(R.string.text_load_data));
                                getSumTollsData();
                            }
                        });
            }
        });
    }

    /**
     * 显示日期选择对话框
     *
     * @param button 选择日期的按钮
     */
    private void showDatePickerDialog(final com.rey.material.widget.Button button, long beginTimeMillis) {
        /** 获取当前的日期 */
        final Calendar cal = Calendar.getInstance();

        // The selectable range runs from beginTimeMillis to now, and the dialog opens on today;
        // the library's date() takes day, month and year in that order.
        final DatePickerDialog datePicker = new DatePickerDialog(this);
        datePicker.dateRange(beginTimeMillis, System.currentTimeMillis());
        datePicker.date(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
        datePicker.positiveAction(getResources().getString(R.string.text_confirm_select));
        datePicker.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen date is written back in yyyy-MM-dd form so getSumTollsData can parse
                // it again from the button text.
                String dateStr = datePicker.getFormattedDate(mDateFormater);
                button.setText(dateStr);
                datePicker.dismiss();
                showPrompt(getString(R.string.text_load_data));
                getSumTollsData();
            }
        });
        datePicker.show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the park selector first when it is open, and leaves the screen only
        // otherwise.
        if (selectPark.isShow()) {
            selectPark.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reloads both lists. It clears them and notifies the adapters first, so old rows disappear
     * before the replies arrive. Working collectors are always requested for today; the summary
     * uses the button date converted to yyyyMMdd, falling back to today if the text does not
     * parse.
     */
    private void getAllData() {
        workingTolls.clear();
        sumTolls.clear();
        workingTollAdapter.notifyDataSetChanged();
        sumTollAdapter.notifyDataSetChanged();
        String beginDate = mInterfaceFormater.format(new Date());
        try {
            Date date = mDateFormater.parse(vBtnBegin.getText().toString());
            beginDate = mInterfaceFormater.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both requests read the agent id from the stored UserModel and reply through the same
        // handler, so they can complete in either order.
        tollFunction.getTollWorking(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), parkId, mInterfaceFormater.format(new Date()),
                getHandler());

        tollFunction.getTollSum(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), parkId, beginDate, statisticType,
                getHandler());
    }

    /**
     * Reloads only the summary list, converting the date the same way as getAllData; used after
     * the date or the grouping type changes.
     */
    private void getSumTollsData() {
        sumTolls.clear();
        sumTollAdapter.notifyDataSetChanged();
        String beginDate = mInterfaceFormater.format(new Date());
        try {
            Date date = mDateFormater.parse(vBtnBegin.getText().toString());
            beginDate = mInterfaceFormater.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tollFunction.getTollSum(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), parkId, beginDate, statisticType, getHandler());
    }

    /**
     * Shared end of every reply: stops the pull-to-refresh animation, hides the loading prompt and
     * moves focus to the working layout.
     */
    private void onRefresh() {
        vPrRefresh.onRefreshComplete();
        hidePrompt();
        vLlWorking.setFocusable(true);
        vLlWorking.setFocusableInTouchMode(true);
        vLlWorking.requestFocus();
        vLlWorking.requestFocusFromTouch();
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            // 无网络
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                bRefreshWorking = true;
                bRefreshSum = true;
                break;
            case 1: {
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                bRefreshWorking = true;
                bRefreshSum = true;
                break;
            }
            case 2: {
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                bRefreshWorking = true;
                bRefreshSum = true;
                break;
            }
            // 正在上班的收费员
            case 50000: {
                List<TollModel> workLists = (List<TollModel>) msg.obj;
                if (workLists != null) {
                    // The header count is rewritten only while the working tab is shown, e.g.
                    // three collectors give "(3)" after the label.
                    if (isShowWorking) {
                        vTvTollSumNumber.setText("正在上班:(" + workLists.size() + ")");
                    }
                    for (TollModel toll : workLists) {
                        workingTolls.add(toll);
                    }
                } else {
                    if (isShowWorking) {
                        vTvTollSumNumber.setText("正在上班(0)");
                    }
                }
                bRefreshWorking = true;
                break;
            }
            // 收费汇总
            case 50001:
                // Summary rows are appended without changing the header, unless the list is null.
                List<TollModel> sumLists = (List<TollModel>) msg.obj;
                if (sumLists != null) {
                    for (TollModel toll : sumLists) {
                        sumTolls.add(toll);
                    }
                } else {
                    vTvTollSumNumber.setText("(0)");
                }
                bRefreshSum = true;
                break;
            default:
                break;
        }
        // Runs after every message code, including errors and unknown codes, so the prompt and
        // refresh indicator are cleared after any reply.
        onRefresh();
        workingTollAdapter.notifyDataSetChanged();
        sumTollAdapter.notifyDataSetChanged();
    }

    /**
     * Intent extra keys shared with TollWaterActivity, which reads them in onBaseInitialization.
     */
    public static final String TAG_BATCHNO = "tag_batchno";
    public static final String TAG_STATISTIC_TYPE = "tag_staticts_type";
}

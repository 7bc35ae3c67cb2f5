/*
 * Lists parking records from ParkingWaterModel, one row per vehicle stay, with plate, park name,
 * start time, duration and, once the stay has ended, end time, payment type and amount. Rows are
 * recycled through a ViewHolder kept in the view tag. Whether a record has an end time decides the
 * layout: a finished stay shows the payment rows, an open one hides them and shows a not-left
 * label instead. Amounts are stored in hundredths and divided by 100.00 before SetUtil formats
 * them.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ice.util.ICEDate;
import com.bradeno.park.R;
import com.bradeno.park.model.ParkingWaterModel;
import com.bradeno.park.tool.SetUtil;

import java.util.List;

public class ParkingWaterAdapter extends BaseAdapter {

    private Context mContext;

    private List<ParkingWaterModel> list;

    public ParkingWaterAdapter(Context mContext, List<ParkingWaterModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public int getCount() {
        // A null list counts as zero rows; getItem and getView still index it directly.
        return list != null ? list.size() : 0;
    }

    public ParkingWaterModel getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_parking_water, null);
            viewHolder = new ViewHolder();

            viewHolder.vTvCarno = (TextView) view.findViewById(R.id.vTvCarno);
            viewHolder.vLlPayIncomeShow = (LinearLayout) view.findViewById(R.id.vLlPayIncomeShow);
            viewHolder.vTvPayIncome = (TextView) view.findViewById(R.id.vTvPayIncome);
            viewHolder.vLlPayTypeShow = (LinearLayout) view.findViewById(R.id.vLlPayTypeShow);
            viewHolder.vTvPayType = (TextView) view.findViewById(R.id.vTvPayType);
            viewHolder.vTvParkName = (TextView) view.findViewById(R.id.vTvParkName);
            viewHolder.vTvStartDate = (TextView) view.findViewById(R.id.vTvStartDate);
            viewHolder.vTvEndDate = (TextView) view.findViewById(R.id.vTvEndDate);
            viewHolder.vTvParkTime = (TextView) view.findViewById(R.id.vTvParkTime);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.vTvCarno.setText(list.get(position).getTraceCarno());
        if ("蓝".equals(list.get(position).getCarNoColor())) {
        } else if ("黄".equals(list.get(position).getCarNoColor())) {
        }
        viewHolder.vTvParkName.setText(list.get(position).getParkName());
        // The start time is parsed from a yyyyMMddHHmmss string and kept in iceDateStart, since
        // the open-stay branch also reads its timestamp.
        ICEDate iceDateStart = new ICEDate(list.get(position).getTraceParkbegin(), "yyyyMMddHHmmss");
        viewHolder.vTvStartDate.setText(iceDateStart.getDateToFormat("yyyy-MM-dd HH:mm"));
        // Duration comes from traceParktime through SetUtil.minuteChange, not from the start and
        // end dates.
        viewHolder.vTvParkTime.setText(SetUtil.minuteChange(list.get(position).getTraceParktime()));

        // An empty or null end time marks a stay that is still in progress.
        if (!TextUtils.isEmpty(list.get(position).getTraceParkEnd())) {
            ICEDate iceDateEnd = new ICEDate(list.get(position).getTraceParkEnd(), "yyyyMMddHHmmss");
            viewHolder.vTvEndDate.setText(iceDateEnd.getDateToFormat("yyyy-MM-dd HH:mm"));
            // Any abnormal code other than "00" or an empty string, null included, shows the
            // abnormal-release label and skips the payment split.
            if (!("00".equals(list.get(position).getAbnormal()) || "".equals(list.get(position).getAbnormal()))) {
                viewHolder.vTvPayType.setText("异常放行");
            } else {
                // A missing card id or the literal "NO CARD" means a normal payment: cash and
                // non-cash amounts are each divided by 100.00, e.g. 500 and 1200 reach
                // onDigitalFormat as 5.0 and 12.0, and are joined with a comma.
                if (TextUtils.isEmpty(list.get(position).getTraceCardId()) || list.get(position).getTraceCardId().equals("NO CARD")) {
                    String cash = "现金" + SetUtil.onDigitalFormat(list.get(position).getTraceCash() / 100.00);
                    String notcash = "非现金" + SetUtil.onDigitalFormat(list.get(position).getTraceNotcash() / 100.00);

                    viewHolder.vTvPayType.setText(cash + "," + notcash);


                } else {
                    viewHolder.vTvPayType.setText("会员卡");
                }
            }


            // The total and both payment rows are set back to VISIBLE here because a recycled row
            // may have had them hidden by an open stay.
            viewHolder.vTvPayIncome.setText(SetUtil.onDigitalFormat(list.get(position).getTraceAmt() / 100.00));
            viewHolder.vLlPayTypeShow.setVisibility(View.VISIBLE);
            viewHolder.vLlPayIncomeShow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vTvEndDate.setText("未离场");
            ICEDate nowEnd = new ICEDate();
            long time = nowEnd.getTimestamp() - iceDateStart.getTimestamp();
            // Hiding the payment rows leaves their old text in place but out of view until the row
            // is rebound to a finished stay.
            viewHolder.vLlPayTypeShow.setVisibility(View.GONE);
            viewHolder.vLlPayIncomeShow.setVisibility(View.GONE);
        }

        return view;
    }

    private static class ViewHolder {
        TextView vTvCarno;
        LinearLayout vLlPayIncomeShow;
        TextView vTvPayIncome;
        LinearLayout vLlPayTypeShow;
        TextView vTvPayType;
        TextView vTvParkName;
        TextView vTvStartDate;
        TextView vTvEndDate;
        TextView vTvParkTime;
    }

}

/*
 * Shows one row per parking bay from a list of ParkMonitorModel, with a status label and color, a
 * bay image, the seat number and, for occupied bays, the entry time. The constructor picks, once,
 * the image that non-occupied rows use, based on the bay type passed in. getView reuses recycled
 * rows through a ViewHolder kept in the view tag, then sets each field from the model at that
 * position according to its bayFlag.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ice.util.ICEDate;
import com.bradeno.park.R;
import com.bradeno.park.model.ParkMonitorModel;

import java.util.List;

public class ParkMonitorAdapter extends BaseAdapter {

    private Context mContext;
    private List<ParkMonitorModel> mData;
    private LayoutInflater mInflater;
    private String mBayType;
    /**
     * Image resource used for bays with flags "1", "91" and "92"; only flag "2" shows the car
     * image.
     */
    private int mIdleImgRes;

    public ParkMonitorAdapter(Context context, List<ParkMonitorModel> data, String bayType) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        mBayType = bayType;
        // Exactly "01" selects the geomagnetic icon; any other value, null included, selects the
        // ultrasonic one.
        if ("01".equals(bayType)) {
            mIdleImgRes = R.mipmap.geomagnetic_icon;
        } else {
            mIdleImgRes = R.mipmap.ultrasonic_icon;
        }
    }

    @Override
    public int getCount() {
        // The data list must be non-null, as there is no null check here.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent and false gives the row its layout params from the parent
            // without attaching it; the adapter view attaches it itself.
            convertView = mInflater.inflate(R.layout.item_park_monitor, parent, false);
            holder = new ViewHolder();
            holder.vTvStatus = (TextView) convertView.findViewById(R.id.vTvStatus);
            holder.vIvSeat = (ImageView) convertView.findViewById(R.id.vIvSeat);
            holder.vTvSeatNo = (TextView) convertView.findViewById(R.id.vTvSeatNo);
            holder.vTvParkBegin = (TextView) convertView.findViewById(R.id.vTvParkBegin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ParkMonitorModel model = mData.get(position);
        // Each case sets the text, color, image and entry-time visibility, so a recycled row's old
        // values are overwritten for these four flags.
        switch (model.bayFlag) {
            case "1":
                holder.vTvStatus.setText("空闲");
                holder.vTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_green));
                holder.vIvSeat.setImageResource(mIdleImgRes);
                // INVISIBLE rather than GONE keeps the space of the entry-time line, so rows keep
                // the same height in every state.
                holder.vTvParkBegin.setVisibility(View.INVISIBLE);
                break;
            case "2":
                holder.vTvStatus.setText("占用");
                holder.vTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_red));
                holder.vIvSeat.setImageResource(R.mipmap.car_icon);
                if (model.traceBegin != null) {
                    // traceBegin is read as a 14-digit yyyyMMddHHmmss string and shown again as
                    // month/day hours:minutes.
                    String beginTime = new ICEDate(model.traceBegin, "yyyyMMddHHmmss").getDateToFormat("MM/dd HH:mm");
                    holder.vTvParkBegin.setText("进场时间" + beginTime);
                    holder.vTvParkBegin.setVisibility(View.VISIBLE);
                } else {
                    holder.vTvParkBegin.setVisibility(View.INVISIBLE);
                }
                break;
            case "91":
                holder.vTvStatus.setText("异常未申报");
                holder.vTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_red));
                holder.vIvSeat.setImageResource(mIdleImgRes);
                holder.vTvParkBegin.setVisibility(View.INVISIBLE);
                break;
            case "92":
                holder.vTvStatus.setText("异常已申报");
                holder.vTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_red));
                holder.vIvSeat.setImageResource(mIdleImgRes);
                holder.vTvParkBegin.setVisibility(View.INVISIBLE);
                break;
        }
        // The seat number is set outside the switch so it is refreshed whatever the flag.
        holder.vTvSeatNo.setText("车位号：" + model.traceSeatno1);
        return convertView;
    }

    private static class ViewHolder {
        public TextView vTvStatus;
        public ImageView vIvSeat;
        public TextView vTvSeatNo;
        public TextView vTvParkBegin;
    }
}

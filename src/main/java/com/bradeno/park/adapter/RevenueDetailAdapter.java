/*
 * Feeds a list view with transaction rows in one of two modes fixed at construction: member
 * payment records from dataList, or per-visit income records from mData. getCount and getView both
 * read whichever list bMemberRevenue selects. getView inflates one of two row layouts, caches its
 * text views in a ViewHolder tag, then fills them from the current record. In income mode each row
 * combines the parked-car record (plate, amount, entry and exit times, duration, park name) with
 * its list of payment parts, which are rendered as one concatenated text. Amounts are divided by
 * 100 before display.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ice.util.ICEDate;
import com.bradeno.park.R;
import com.bradeno.park.model.DetailsModel;
import com.bradeno.park.model.IncomeDetailsModel;
import com.bradeno.park.model.RevenueDetailModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 交易记录——适配器
 */
public class RevenueDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Income records; read by getView only when bMemberRevenue is false.
     */
    private List<IncomeDetailsModel> mData;
    //true 时显示会员缴费记录 dataList，否则显示收入明细 mData
    private boolean bMemberRevenue;
    /**
     * Member payment records; getCount and getView read this list only when bMemberRevenue is
     * true.
     */
    private List<RevenueDetailModel> dataList;

    /**
     * Keeps the caller's list references rather than copies, so changes the caller makes show
     * after notifyDataSetChanged. Nothing else assigns bMemberRevenue, so the mode holds for the
     * adapter's whole life.
     */
    public RevenueDetailAdapter(Context context, List<IncomeDetailsModel> data, boolean memberRevenue, List<RevenueDetailModel> getdata ) {
        mContext = context;
        // The inflater is built from mContext, so mContext must be assigned first.
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        bMemberRevenue = memberRevenue;
        dataList = getdata;
    }

    private Context mContext;

    @Override
    public int getCount() {
        // The list for the current mode must be non-null, since size() is called on it directly.
        int count =  (bMemberRevenue ? dataList.size() : mData.size());
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id; ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // The layout is chosen only when a new row view is inflated. Every row of one adapter uses
        // the same mode, so a recycled view already has the matching layout.
        if (convertView == null) {
            if (bMemberRevenue) {
                convertView = mInflater.inflate(R.layout.list_account_detail_member, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.list_account_detail, parent, false);
            }

            viewHolder = new ViewHolder();
            viewHolder.vTvCarId = (TextView)convertView.findViewById(R.id.vTvCarId);
            viewHolder.vTvAmount = (TextView)convertView.findViewById(R.id.vTvAmount);
            viewHolder.vTvInTime = (TextView)convertView.findViewById(R.id.vTvInTime);
            viewHolder.vTvOutTime = (TextView)convertView.findViewById(R.id.vTvOutTime);
            viewHolder.vTvParkDuration = (TextView)convertView.findViewById(R.id.vTvParkDuration);
            viewHolder.vTvParkName = (TextView)convertView.findViewById(R.id.vTvParkName);
            viewHolder.vTvTextInTime = (TextView)convertView.findViewById(R.id.vTvTextInTime);
            viewHolder.vTVParkPayType = (TextView)convertView.findViewById(R.id.vTVParkPayType);
            viewHolder.vTvTextParkDuration = (TextView)convertView.findViewById(R.id.vTvTextParkDuration);
            // Storing the holder as the tag means findViewById runs once per row view, not on
            // every bind.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (bMemberRevenue){
            RevenueDetailModel revenueDetailModel = dataList.get(position);
            viewHolder.vTvCarId.setText(revenueDetailModel.getTraceCarno());
                double amt = revenueDetailModel.getTraceParkamt();
                // Divides by 100.0 before formatting, so a stored 1250 is passed to
                // SetUtil.onDigitalFormat as 12.5.
                viewHolder.vTvAmount.setText(SetUtil.onDigitalFormat(amt / 100.0));
                Log.e("mhr12222" ,revenueDetailModel.getTraceTime());
            // TimeUtil.getScheduleTime turns the 14-digit yyyyMMddHHmmss begin stamp into the
            // dashed yyyy-MM-dd HH:mm:ss form.
            viewHolder.vTvInTime.setText("缴费时间:"+ TimeUtil.getScheduleTime(revenueDetailModel.getTraceBegin(),
                    "yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss"));
            // In member mode the duration label view shows the payment type from getTraceTime
            // instead.
            viewHolder.vTvTextParkDuration.setText("缴费类型 : " + revenueDetailModel.getTraceTime());
            viewHolder.vTvParkName.setText("停车场: "+revenueDetailModel.getTraceParkname());
        }else {
        IncomeDetailsModel incomeDetailsModel = mData.get(position);

        if (bMemberRevenue) {
            viewHolder.vTvTextInTime.setText(mContext.getText(R.string.text_member_pay_time));
        }

        // Every field in this branch is read through getDayTracePark, so that object must be
        // non-null for each income record.
        viewHolder.vTvCarId.setText(incomeDetailsModel.getDayTracePark().getTraceCarno());

        double amt = incomeDetailsModel.getDayTracePark().getTraceParkamt();
            Log.e("mhr金额", "" +incomeDetailsModel.getDayTracePark().getTraceParkamt());
            viewHolder.vTvAmount.setText(SetUtil.onDigitalFormat(amt / 100.0));

            String parkName = incomeDetailsModel.getDayTracePark().getTraceParkname();


            // An empty name and the literal text "null" both show as a dash.
            if(TextUtils.isEmpty(incomeDetailsModel.getDayTracePark().getTraceParkname())||"null".equals(incomeDetailsModel.
                    getDayTracePark().getTraceParkname())){
                viewHolder.vTvParkName.setText("-");
            }else {
                viewHolder.vTvParkName.setText(incomeDetailsModel.getDayTracePark().getTraceParkname());
            }
            // These defaults survive when the begin stamp fails to parse or there is no end stamp.
            // Both values are assigned only inside the try, after the begin stamp has parsed.
            String carInTime="";
            String carOutTime="未离场";

            // Parses with the compact 14-digit pattern, then replaces the formatter with the
            // display pattern. A stamp such as yyyyMMddHHmmss therefore comes out as yyyy-MM-dd
            // HH:mm:ss.
            SimpleDateFormat sdf2=new SimpleDateFormat("yyyyMMddHHmmss");  //先按这种格式解析
            try {
                Date date = sdf2.parse(incomeDetailsModel.getDayTracePark().getTraceBegin());
                sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     //再按这种格式输出
                carInTime =sdf2.format(date);

                // With a null end stamp the 未离场 default is kept, and that text is also what the
                // exit line shows.
                if(incomeDetailsModel.getDayTracePark().getTraceEnd()!=null) {
                    if(bMemberRevenue){
                        carOutTime =  new ICEDate(incomeDetailsModel.getDayTracePark().getTraceEnd(), "yyyyMMdd").
                                getDateToFormat("yyyy-MM-dd");
                    }else{
                        // The end stamp uses the same 14-digit input and dashed output as the
                        // entry time, which lets the duration check below compare the two strings
                        // directly.
                        carOutTime =  new ICEDate(incomeDetailsModel.getDayTracePark().getTraceEnd(), "yyyyMMddHHmmss").
                                getDateToFormat("yyyy-MM-dd HH:mm:ss");
                    }
                }
            } catch (ParseException e1) {
                // A bad begin stamp is only logged. The row still renders, with an empty entry
                // time and the 未离场 exit default.
                e1.printStackTrace();

            }
            // Collects one label and amount per payment part into a single line of text.
            StringBuffer payModel = new StringBuffer();
            List<DetailsModel> deatilList = incomeDetailsModel.getDetail();
            // A null or empty detail list shows a dash instead of pay parts.
            if(deatilList !=null&& deatilList.size()!=0) {
                for (int i = 0; i < deatilList.size(); i++) {
                    String trace_payflag = deatilList.get(i).getTracePayflag();
                    float traceAmt = deatilList.get(i).getTraceAmt();
                    // Float division turns 550 into 5.5, which the case below appends as 现金(5.5元).
                    // Parts are appended with no separator between them.
                    float f = traceAmt / 100;
                    // A switch on a String requires a non-null flag. Codes not listed here add
                    // nothing, so a record whose parts all have unknown codes shows only the
                    // label. Note that "0" and "000" are distinct cases.
                    switch (trace_payflag) {
                        case "400":
                            payModel.append("支付宝(" + f + "元)");
                            break;
                        case "0":
                            payModel.append("优惠券(" + f + "元)");
                            break;
                        case "000":
                            payModel.append("现金(" + f + "元)");
                            break;
                        case "300":
                            payModel.append("自助缴费(" + f + "元)");
                            break;
                        case "100":
                            payModel.append("银行卡(" + f + "元)");
                            break;
                        case "050":
                            payModel.append("一卡通(" + f + "元)");
                            break;
                        case "500":
                            payModel.append("农行掌银支付(" + f + "元)");
                            break;
                        case "600":
                            payModel.append("银联支付" + "(" + f + "元)");
                            break;
                        case "200":
                            payModel.append("微信支付(" + f + "元)");
                            break;
                        case "800":
                            payModel.append("会员卡(" + f + "元)");
                            break;
                        case "900":
                            payModel.append("账户余额(" + f + "元)");
                            break;
                        case "1000":
                            payModel.append("无感支付" + "(" + f + "元)");
                            break;
                    }

                }
                viewHolder.vTVParkPayType.setText("缴费明细: " + payModel.toString());
            }else{
                viewHolder.vTVParkPayType.setText("缴费明细: -");
            }
            // Only the time value is written, with a leading space; the label text comes from the
            // layout.
            viewHolder.vTvInTime.setText(" " + carInTime);

            if (!bMemberRevenue) {
                // Exit time shows either the formatted end stamp or 未离场.
                viewHolder.vTvOutTime.setText("离场时间: " + carOutTime);
                String parkTimeStr = incomeDetailsModel.getDayTracePark().getParkTimeStr();

                // With no duration text from getParkTimeStr, 0秒 is shown only if the entry and
                // exit strings are identical. A car without an end stamp, or a record whose begin
                // stamp failed to parse, never matches 未离场, so "-" is shown.
                if(TextUtils.isEmpty(parkTimeStr)){
                    if(carInTime.equals(carOutTime)){
                        viewHolder.vTvParkDuration.setText("停车时长: 0秒");
                    }else {
                       viewHolder.vTvParkDuration.setText("停车时长: - ");
                    }
                }else{
                viewHolder.vTvParkDuration.setText("停车时长: "+ parkTimeStr);}
            }

        }

        // The same view, possibly recycled, is returned after every field for the current mode has
        // been rebound.
        return convertView;
    }

    private String getString(Date parse, Date nows) {

        long l = nows.getTime() - parse.getTime();
        Log.e("mhr",l+"=====");
        long day=l/(24*60*60*1000);
        long hour=(l/(60*60*1000)-day*24);
        long min=	((l/(60*1000))-day*24*60-hour*60);
        long s=(l/1000-day*24*60*60-hour*60*60-min*60);
        String strD = "";
        if(day==0){
            strD ="";
        }else{
            strD =day+"天";
        }
        String strH = "";
        if(hour==0){
            strH ="";
        }else{
            strH =hour+"小时";
        }
        String strM = "";
        if(min==0){
            strM ="";
        }else{
            strM =min+"分钟";
        }

        String v = strD+strH+strM+s+"秒";

        System.out.println(day+"天"+hour+"小时"+min+"分"+s+"秒");
        return v;
    }

    /**
     * Holds the row's views, looked up once at inflation. Each field takes the view with the
     * same-named id from whichever layout was inflated.
     */
    private static class ViewHolder {
        TextView vTvCarId;
        TextView vTvAmount;
        TextView vTvInTime;
        TextView vTvTextInTime;
        TextView vTvOutTime;
        TextView vTvParkDuration;
        TextView vTvParkName;
        TextView vTVParkPayType;
        TextView vTvTextParkDuration;
    }
}

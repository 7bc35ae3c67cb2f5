/*
 * RecyclerView adapter that renders one flat list of DataBean rows as two kinds of rows: header
 * rows carrying a park name, and content rows showing a device's online status, area name and IP.
 * Each item's isTitle flag picks the row type, and onCreateViewHolder builds the matching holder.
 * onBindViewHolder recomputes the type from the position and casts the holder to match.
 * cameraType, fixed at construction, chooses computer icons when it is "1" and camera icons
 * otherwise.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.ParkIPListModel;

import java.util.List;

public class BaseCameraAdapter extends RecyclerView.Adapter {
    /**
     * View type for header rows, returned when isTitle is true; TYPE_CONTENT marks device rows.
     */
    final private int TYPE_HEAD = 0;
    final private int TYPE_CONTENT = 1;
    private Context context;
    /**
     * Defaults to "1", but the constructor always overwrites it.
     */
    private String cameraType = "1";
    private List<ParkIPListModel.DataBeanX.DataBean> dataList;

    public BaseCameraAdapter(String cameraType, Context context, List<ParkIPListModel.DataBeanX.DataBean> dataList) {
        this.cameraType = cameraType;
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("mhr", "" + dataList.get(position).isTitle());
        // Positions inside the list use the item's isTitle flag; any other position falls back to
        // the RecyclerView default type.
        if (dataList != null && position <= (dataList.size() - 1)) {
            return dataList.get(position).isTitle() ? TYPE_HEAD : TYPE_CONTENT;
        } else {
            return super.getItemViewType(position);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position; the cast below matches the holder only
        // because onCreateViewHolder used the same isTitle rule for this item.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEAD:
                BaseCameraHeadHolder headHolder = (BaseCameraHeadHolder) holder;
                headHolder.tvParkName.setText(dataList.get(position).getParkName());
                break;
            case TYPE_CONTENT:
                BaseCameraContentHolder holderContent = (BaseCameraContentHolder) holder;
                ParkIPListModel.DataBeanX.DataBean model = dataList.get(position);
                // Only an online status of exactly "0" counts as normal; any other value, an empty
                // string or null shows 异常 with the abnormal icon. For example, status "1" with
                // cameraType "2" shows 异常 and icon_camera_abnormal.
                if (!TextUtils.isEmpty(model.getOnLineStatus())) {
                    if (model.getOnLineStatus().equals("0")) {
                        holderContent.tvStatus.setText("正常");
                        if (cameraType.equals("1")) {
                            holderContent.imageStatus.setImageResource(R.mipmap.icno_computer_normal);
                        } else {
                            holderContent.imageStatus.setImageResource(R.mipmap.icon_camera_normal);
                        }
                    } else {
                        holderContent.tvStatus.setText("异常");
                        if (cameraType.equals("1")) {
                            holderContent.imageStatus.setImageResource(R.mipmap.icon_computer_abnormal);
                        } else {
                            holderContent.imageStatus.setImageResource(R.mipmap.icon_camera_abnormal);
                        }
                    }
                } else {
                    holderContent.tvStatus.setText("异常");
                    if (cameraType.equals("1")) {
                        holderContent.imageStatus.setImageResource(R.mipmap.icon_computer_abnormal);
                    } else {
                        holderContent.imageStatus.setImageResource(R.mipmap.icon_camera_abnormal);
                    }
                }

                // A missing area name or IP is shown as a dash, so a reused holder does not keep
                // the previous row's text.
                if (!TextUtils.isEmpty(model.getAreaName())) {
                    holderContent.tvAreaName.setText(model.getAreaName());
                } else {
                    holderContent.tvAreaName.setText("-");
                }

                if (!TextUtils.isEmpty(model.getCameraIp())) {
                    holderContent.tvIP.setText(model.getCameraIp());
                } else {
                    holderContent.tvIP.setText("-");
                }
                break;
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_HEAD, including TYPE_CONTENT, falls through to the content
        // holder below.
        switch (viewType) {
            case TYPE_HEAD:
                return new BaseCameraHeadHolder(LayoutInflater.from(context).inflate(R.layout.item_camera_head, null));
            case TYPE_CONTENT:

                break;
        }
        return new BaseCameraContentHolder(LayoutInflater.from(context).inflate(R.layout.item_base_camera, null));

    }

    @Override
    public int getItemCount() {
        // Requires dataList to be non-null.
        return dataList.size();
    }

    /**
     * Holder for header rows; only the park name view is looked up.
     */
    public class BaseCameraHeadHolder extends RecyclerView.ViewHolder {
        //停车场
        TextView tvParkName;

        public BaseCameraHeadHolder(@NonNull View itemView) {
            super(itemView);

            /** 停车场    */
            tvParkName = itemView.findViewById(R.id.tvParkName);
        }
    }

    /**
     * Holder for device rows; tvAreaName is bound to the view with id tvName.
     */
    public class BaseCameraContentHolder extends RecyclerView.ViewHolder {
        //名称
        TextView tvAreaName;
        //IP
        TextView tvIP;
        //状态
        ImageView imageStatus;
        //状态文字显示
        TextView tvStatus;

        public BaseCameraContentHolder(@NonNull View itemView) {
            super(itemView);

            /** 名称    */
            tvAreaName = itemView.findViewById(R.id.tvName);
            /** IP    */
            tvIP = itemView.findViewById(R.id.tvIP);
            /** 状态    */
            imageStatus = itemView.findViewById(R.id.imageStatus);
            /** 状态转换后文字   */
            tvStatus = itemView.findViewById(R.id.tvStatus);

        }
    }

}

package com.bradeno.park.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.ModuleListBean;

import java.util.List;

/**
 * 服务大厅适配器
 */

public class ServiceModuleAdapter
        extends RecyclerView.Adapter<ServiceModuleAdapter.MyViewHolder> {
    private Context context;
    private List<ModuleListBean> moduleListBeans;
    private MyItemClickListener itemClickListener;
    private int unreadCount;
    private int mPosition;

    /**
     * 条目点击回调，传递被点击的View和位置
     **/
    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    public MyItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the listener passed at creation, so a listener set after a row's holder exists does
     * not reach that row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        ImageView ivImage;
        TextView tvUnreadCount;
        private MyItemClickListener mListener;

        public MyViewHolder(View view, MyItemClickListener listener) {
            super(view);
            // 将创建的View注册点击事件
            mListener = listener;
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivImage = (ImageView) view.findViewById(R.id.iv_img);
            tvUnreadCount = (TextView) view.findViewById(R.id.tv_unread_count);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Layout position is the index as currently drawn, which can lag behind adapter
                // changes still pending layout.
                mListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    public ServiceModuleAdapter(List<ModuleListBean> moduleListBeans, Context context) {
        this.moduleListBeans = moduleListBeans;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout params are not applied by the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, null);
        //将创建的View注册点击事件
        MyViewHolder vh = new MyViewHolder(view, itemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvName.setText(moduleListBeans.get(position).getModuleName());
        // Codes not listed here keep whatever icon the recycled holder last showed; a null code
        // throws.
        switch (moduleListBeans.get(position).getModuleCode()) {
            case "520070": //卡券功能
                holder.ivImage.setImageResource(R.mipmap.icon_coupon_management);
                break;
            case "520010"://停管通
                holder.ivImage.setImageResource(R.mipmap.icon_yard_management);
                break;
            case "520020"://维修信息
                // Remembers where the repair module was last bound so setUnreadCount can refresh
                // just that row.
                mPosition = position;
                holder.ivImage.setImageResource(R.mipmap.icon_repair);
                // Only this case sets the badge, so other rows keep the badge visibility of
                // whatever they showed before recycling.
                if (unreadCount > 0) {
                    holder.tvUnreadCount.setVisibility(View.VISIBLE);
                } else {
                    holder.tvUnreadCount.setVisibility(View.GONE);
                }
                break;
            case "520030"://用户视角
                holder.ivImage.setImageResource(R.mipmap.icon_user_view);
                break;
            case "520040"://远程开闸
                holder.ivImage.setImageResource(R.mipmap.icon_remote_open);
                break;
            case "520050"://设备状态
                holder.ivImage.setImageResource(R.mipmap.icon_device_status);
                break;
            case "520060"://商家管理
                holder.ivImage.setImageResource(R.mipmap.icon_merchant_management);
                break;
            case "520010010"://停管通
                holder.ivImage.setImageResource(R.mipmap.icon_gt);
                break;
            case "520010020"://收费员
                holder.ivImage.setImageResource(R.mipmap.icon_sfy);
                break;
            case "520010030"://行业管理
                holder.ivImage.setImageResource(R.mipmap.icon_hygl);
                break;
            case "520010040"://流失分析
                holder.ivImage.setImageResource(R.mipmap.icon_lsfx);
                break;
            case "520010050"://停车收入
                holder.ivImage.setImageResource(R.mipmap.icon_tcsr);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return moduleListBeans.size();
    }

    /**
     * Redraws only the remembered repair row; before that row is ever bound mPosition is 0, so row
     * 0 is refreshed instead.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyItemChanged(mPosition);
    }
}

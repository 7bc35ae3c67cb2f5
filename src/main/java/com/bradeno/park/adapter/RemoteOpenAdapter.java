/*
 * Lists gates from BoardListModel data, one row per gate, with park name, gate title, an icon
 * chosen by gate type and a tappable open control. Taps on that control are passed up by position
 * to an onViewClicklistener registered through setClicklistener, so the caller maps the position
 * back to its own list and performs the open. Rows are recycled through a ViewHolder stored in the
 * view tag.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.BoardListModel;

import java.util.List;

public class RemoteOpenAdapter extends BaseAdapter {

    private Context mContext;
    private List<BoardListModel.DataBeanX.DataBean> messageListModels;
    /**
     * May be null or set after rows are bound, since it is read only when a tap happens.
     */
    private onViewClicklistener clicklistener;

    public RemoteOpenAdapter(Context mContext, List<BoardListModel.DataBeanX.DataBean> messageListModels) {
        this.mContext = mContext;
        this.messageListModels = messageListModels;
    }

    public onViewClicklistener getClicklistener() {
        return clicklistener;
    }

    public void setClicklistener(onViewClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null.
        return messageListModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the gate element; callers needing the gate must index
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_remote_open, null);
            viewHolder = new ViewHolder();
            viewHolder.vTvParkAreaNumber = (TextView) view.findViewById(R.id.vTvParkAreaNumber);
            viewHolder.vTvParkName = (TextView) view.findViewById(R.id.vTvParkName);
            viewHolder.vIvType = (ImageView) view.findViewById(R.id.vIvType);
            viewHolder.vTvType = (TextView) view.findViewById(R.id.vTvType);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.vTvParkName.setText(messageListModels.get(position).getParkName());
        viewHolder.vTvParkAreaNumber.setText(messageListModels.get(position).getGateTitle());


        // Only the exact gate type "出口" gets the exit icon; every other value gets the blue
        // open-door icon.
        if (messageListModels.get(position).getGateType().equals("出口")) {
            viewHolder.vIvType.setImageResource(R.mipmap.icon_door_out);
        } else {
            viewHolder.vIvType.setImageResource(R.mipmap.icon_open_door_blue);
        }


        // A new listener is set on every bind so a recycled row reports the position it currently
        // shows, not the one it was first inflated for.
        viewHolder.vTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a registered listener the tap does nothing.
                if (clicklistener != null) {
                    clicklistener.openOnClick(position);
                }


            }
        });


        return view;
    }

    private static class ViewHolder {
        TextView vTvParkAreaNumber, vTvParkName;
        ImageView vIvType;
        TextView vTvType;
    }

    /**
     * Callback for the open control; position indexes the list given to the constructor.
     */
    public interface onViewClicklistener {
        void openOnClick(int position);
    }
}

/*
 * ArrayAdapter for chat group rows. Each row shows the group's park name followed by 交流群, plus an
 * unread badge that appears when the chat conversation for the group's IM id has unread messages.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.bradeno.park.R;
import com.bradeno.park.model.GroupListModel;

import java.util.List;

public class GroupAdapter extends ArrayAdapter<GroupListModel> {
    private LayoutInflater inflater;
    private List<GroupListModel> listData;

    public GroupAdapter(Context context, int res, List<GroupListModel> groups) {
        super(context, res, groups);
        inflater = LayoutInflater.from(context);
        listData = groups;
    }


    /**
     * Each position is its own view type, so a row view is only reused for the same position; an
     * empty list reports zero types.
     */
    public int getViewTypeCount() {
        return listData.size();
    }

    public int getItemViewType(int position) {
        return  position;
    }

    /**
     * Shared holder field reassigned on every getView call; it holds only the holder of the row
     * currently being bound.
     */
    private ViewHold vh;
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =  inflater.inflate(R.layout.em_row_group, parent, false);
            vh = new ViewHold();
            vh.groupName = (TextView) convertView.findViewById(R.id.name);
            vh.unreadCount = (TextView)convertView.findViewById(R.id.tv_unread_count);
            convertView.setTag(vh);
        }else{
            vh = (ViewHold) convertView.getTag();
        }
        vh.groupName.setText(listData.get(position).getParkName()+"交流群");
        //获取该群的会话
        EMConversation  conversation  =  EMClient.getInstance().chatManager().getConversation(listData.get(position).getImGroupId());
        if (conversation!=null&&conversation.getUnreadMsgCount()>0){
            vh.unreadCount.setVisibility(View.VISIBLE );
        }else {
            vh.unreadCount.setVisibility(View .GONE );
        }
        return convertView;
    }

    private class ViewHold{
        TextView groupName;
        TextView unreadCount;
    }

}

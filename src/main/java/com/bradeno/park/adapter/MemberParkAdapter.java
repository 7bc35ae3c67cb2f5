/*
 * Fills ListView rows for members currently parked, using the same item_member_park layout as the
 * member list but with in-park fields: the full plate string, end date, park entered, entry time
 * and parking duration. The unpaid label in that layout is always hidden here. As in
 * MemberAdapter, the stored login name read in the constructor sets isWhsmjcy, which replaces the
 * labels for member types 2 and 3, and rows are reused through a ViewHolder kept in the tag.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ice.util.ICEPreferences;
import com.bradeno.park.R;
import com.bradeno.park.model.MemberModel;

import java.util.List;

/**
 * 会员在场列表
 */
public class MemberParkAdapter extends BaseAdapter {
	private Context mContext;
	private List<MemberModel> list;
	/**
	 * Set only in the constructor from the stored login name; a change of login later is not
	 * picked up.
	 */
	private boolean isWhsmjcy=false;
	public MemberParkAdapter(Context context, List<MemberModel> mList) {
		this.mContext = context;
		this.list = mList;
		String name=new ICEPreferences().getData("tag_login_name", "");
		if("sample_user".equals(name)){
			isWhsmjcy=true;
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public MemberModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not an id from the model.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only for freshly inflated rows; recycled rows return their cached
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_park, null);
			holder = new ViewHolder();
			holder.vTvMemberName = convertView.findViewById(R.id.vTvMemberName);//姓名
			holder.vTvIsOperators = convertView.findViewById(R.id.vTvIsOperators);//类型
			holder.vTvMemberPhone = convertView.findViewById(R.id.vTvMemberPhone);//电话
			holder.vTvMemberParkName = convertView.findViewById(R.id.vTvMemberParkName);//停车场名字
			holder.vTvMemberIntime = convertView.findViewById(R.id.vTvMemberIntime);//进场时间
			holder.vTvMemberLongTime = convertView.findViewById(R.id.vTvMemberLongTime);//停车时长
			holder.vTvMemberCarNo = convertView.findViewById(R.id.vTvMemberCarNo);//会员车牌
			holder.vTvMemberSurplusDate = convertView.findViewById(R.id.vTvMemberSurplusDate);//到期日期
			holder.vTvNoPay = convertView.findViewById(R.id.tv_no_pay);//未支付
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 数据初始化
		holder.vTvMemberCarNo.setText(list.get(position).getCarNo());// 车牌号
		holder.vTvMemberSurplusDate.setText("到期日期：" + list.get(position).getEndTime());
		holder.vTvMemberName.setText("姓名：" + list.get(position).getName());// 会员名
		holder.vTvMemberPhone.setText("手机：" + list.get(position).getPhone());// 手机号
		holder.vTvMemberParkName.setText("停车场：" + list.get(position).getInParkName());// 停车场名称
		holder.vTvMemberIntime.setText("进场时间：" + list.get(position).getInTime());// 进场时间
		holder.vTvMemberLongTime.setText("停车时长：" + list.get(position).getLongTime());// 停车时长
		// Hidden on every bind because the shared layout carries a label that only the member list
		// uses.
		holder.vTvNoPay.setVisibility(View.GONE);//隐藏未支付
		// Every case sets the type label, and the default clears it, so a recycled row never shows
		// a stale type.
		switch (list.get(position).getMemberType()) {
		case 1:
			holder.vTvIsOperators.setText("运营商会员");
			break;
		case 2:
			holder.vTvIsOperators.setText("停车场会员");
			if(isWhsmjcy){
				holder.vTvIsOperators.setText("地下会员");
			}
			break;
		case 3:
			holder.vTvIsOperators.setText("区域会员");
			if(isWhsmjcy){
				holder.vTvIsOperators.setText("地上会员");
			}
			break;
		default:
			holder.vTvIsOperators.setText("");
			break;
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView vTvMemberCarNo;//车牌
		TextView vTvIsOperators;//类型
		TextView vTvMemberName;//姓名
		TextView vTvMemberPhone;//手机号
		TextView vTvMemberParkName;//停车场
		TextView vTvMemberIntime;//进场时间
		TextView vTvMemberLongTime;//停车时长
		TextView vTvMemberSurplusDate;//到期日期
		TextView vTvNoPay;
	}

}

/*
 * Fills ListView rows of recharge history: a formatted pay time, the validity period, the amount
 * paid and an icon whose background color cycles through five colors by row position. getView
 * inflates a row and caches its views in a ViewHolder on first use, then reuses them for recycled
 * rows.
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
import com.bradeno.park.model.MemberModel;
import com.bradeno.park.tool.DataUtils;

import java.util.List;

/**
 * 历史充值记录
 */
public class MemberRecharegHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<MemberModel> list;

	public MemberRecharegHistoryAdapter(Context context, List<MemberModel> mList) {
		this.mContext = context;
		this.list = mList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is freshly inflated, and recycled rows reuse the
		// holder kept in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_member_detail_pay, null);
			holder = new ViewHolder();
			holder.vTvMemberDetailPayTime = convertView.findViewById(R.id.vTvMemberDetailPayTime);// 充值时间
			holder.vTvValidityPeriod = convertView.findViewById(R.id.vTvValidityPeriod);// 有效期
			holder.vTvMemberDetailEndTIme = convertView.findViewById(R.id.vTvMemberDetailEndTIme);// 到期时间
			holder.vTvMemberDetailPayMoney = convertView.findViewById(R.id.vTvMemberDetailPayMoney);// 充值金额
			holder.vIvMemberDetail = convertView.findViewById(R.id.vIvMemberDetail);// 图标
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 数据初始化
		holder.vTvMemberDetailPayTime.setText(DataUtils.getPrintTimess(list.get(position).getPayTime()));
		holder.vTvValidityPeriod.setText(list.get(position).getPayHowTime());
		holder.vTvMemberDetailPayMoney.setText(list.get(position).getPayMoeny());
		// 按位置循环使用五种图标颜色
		if (position % 5 == 0) {
			holder.vIvMemberDetail.setBackgroundResource(R.color.colorMemberPay1);
		} else if (position % 5 == 1) {
			holder.vIvMemberDetail.setBackgroundResource(R.color.colorMemberPay2);
		} else if (position % 5 == 2) {
			holder.vIvMemberDetail.setBackgroundResource(R.color.colorMemberPay3);
		} else if (position % 5 == 3) {
			holder.vIvMemberDetail.setBackgroundResource(R.color.colorMemberPay4);
		} else if (position % 5 == 4) {
			holder.vIvMemberDetail.setBackgroundResource(R.color.colorMemberPay5);
		}

		return convertView;
	}

	/**
	 * Holds the views of one row so that getView does not look them up again on reuse.
	 */
	private static class ViewHolder {
		TextView vTvMemberDetailPayTime;// 充值时间TextView
		TextView vTvValidityPeriod;// 有效期TextView
		TextView vTvMemberDetailEndTIme;// 到期时间TextView
		TextView vTvMemberDetailPayMoney;// 充值金额TextView
		ImageView vIvMemberDetail;// 图标ImageView
	}

}

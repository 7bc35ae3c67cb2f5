/*
 * Fills ListView rows for members: the first plate of a comma-separated plate string, name, phone,
 * start time, expiry, the owning park or area chosen by memberType, and an unpaid label that opens
 * MemberPaySureActivity. The constructor reads the stored login name once and sets isWhsmjcy,
 * which replaces the type labels for types 2 and 3. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag, so each branch has to set again any visibility or listener
 * that another branch changes.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ice.util.ICEPreferences;
import com.bradeno.park.R;
import com.bradeno.park.model.MemberModel;
import com.bradeno.park.ui.MemberPaySureActivity;

import java.util.List;

/**
 * 会员列表
 */
public class MemberAdapter extends BaseAdapter {
	private Context mContext;
	private List<MemberModel> list;
	/**
	 * Set only in the constructor, so a change of login after the adapter is created is not
	 * reflected.
	 */
	private boolean isWhsmjcy=false;
	public MemberAdapter(Context context, List<MemberModel> mList) {
		this.mContext = context;
		this.list = mList;
		// Falls back to "" when nothing is stored, which leaves the flag false.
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
		// The row id is just the position, not an id from the model.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A holder is created only when a row is freshly inflated; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_park, null);
			holder = new ViewHolder();
			holder.vTvMemberCarNo = convertView.findViewById(R.id.vTvMemberCarNo);//车牌
			holder.vTvIsOperators = convertView.findViewById(R.id.vTvIsOperators);//类型
			holder.vTvMemberSurplusDate = convertView.findViewById(R.id.vTvMemberSurplusDate);//到期时间

			holder.vTvMemberName = convertView.findViewById(R.id.vTvMemberName);//姓名
			holder.vTvMemberPhone = convertView.findViewById(R.id.vTvMemberPhone);//手机号

			holder.vTvMemberParkName = convertView.findViewById(R.id.vTvMemberParkName);//停车场名字
			holder.tv_no_pay = convertView.findViewById(R.id.tv_no_pay);//未支付

			holder.vTvMemberIntime = convertView.findViewById(R.id.vTvMemberIntime);//所属区域
			holder.vTvMemberLongTime = convertView.findViewById(R.id.vTvMemberLongTime);//开始时间
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 数据初始化
		String[] carNos = list.get(position).getCarNo().split(",");
		// String.split drops trailing empty strings, so a value made only of commas, such as ",",
		// yields an empty array, and this check keeps index 0 from being read in that case.
		if (carNos.length > 0) {
			holder.vTvMemberCarNo.setText(carNos[0]);// 车牌
		}
		holder.vTvMemberName.setText("姓名：" + list.get(position).getName());// 姓名
		holder.vTvMemberPhone.setText("手机：" + list.get(position).getPhone());// 手机
		holder.vTvMemberLongTime.setText("开始时间：" + list.get(position).getPayTime());
		holder.vTvMemberSurplusDate.setText("到期时间:" + list.get(position).getSurplusDate());// 到期时间

		int memberType = list.get(position).getMemberType();// (1运营商会员 2停车场会员 3区域会员)
		switch (memberType) {
		case 1:
			holder.vTvMemberParkName.setText("所属停车场：全部停车场");// 停车场名称
			// Operator members hide the area line, and types 2 and 3 set it VISIBLE again because
			// a recycled row may still have it hidden.
			holder.vTvMemberIntime.setVisibility(View.GONE);
			holder.vTvIsOperators.setText("运营商会员");
			break;
		case 2:
			holder.vTvMemberParkName.setText("所属停车场：" + list.get(position).getParkName());// 停车场名称
			holder.vTvMemberIntime.setVisibility(View.VISIBLE);
			holder.vTvMemberIntime.setText("所属区域：全部区域");
			holder.vTvIsOperators.setText("停车场会员");
			if(isWhsmjcy){
				holder.vTvIsOperators.setText("地下会员");
			}
			break;
		case 3:
			holder.vTvMemberParkName.setText("所属停车场：" + list.get(position).getParkName());// 停车场名称
			holder.vTvMemberIntime.setVisibility(View.VISIBLE);
			holder.vTvMemberIntime.setText("所属区域：" + list.get(position).getAreaName());
			holder.vTvIsOperators.setText("区域会员");
			if(isWhsmjcy){
				holder.vTvIsOperators.setText("地上会员");
			}
			break;
		default:
			holder.vTvIsOperators.setText("");
			break;
		}
        //会员未交费（有欠费）
        if(list.get(position).getCardFlag().equals("3")){
            // A card flag of "3" means the fee is unpaid; a null flag throws here. Tapping the
            // label opens the payment of this row's member.
            holder.tv_no_pay.setVisibility(View.VISIBLE);
            // The model is captured as final and the listener is set again on every bind, so a
            // recycled label always pays for the member of the row it currently shows.
            final MemberModel memberModel = list.get(position);
            holder.tv_no_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MemberPaySureActivity.class);
                    intent.putExtra("cardId", memberModel.getCardId());
                    intent.putExtra("userPhone", memberModel.getPhone());
                    intent.putExtra("userName", memberModel.getName());
                    mContext.startActivity(intent);
                }
            });
        }else{
            // Hidden for any other flag, so a recycled row that once showed the label does not
            // keep it.
            holder.tv_no_pay.setVisibility(View.GONE);
        }
		return convertView;
	}

	/**
	 * Caches each row's views so that findViewById runs only once per inflated row.
	 */
	private static class ViewHolder {
		TextView vTvMemberCarNo;//车牌
		TextView vTvIsOperators;//类型
		TextView vTvMemberLongTime;//开始时间
		TextView vTvMemberName;//姓名
		TextView vTvMemberPhone;//手机号
		TextView vTvMemberParkName;//所属停车场
		TextView vTvMemberIntime;//所属区域
		TextView vTvMemberSurplusDate;//到期时间
		TextView tv_no_pay; // 未交款

	}

}

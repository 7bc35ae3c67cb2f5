/*
 * Shows a pop-up panel with the details of one parking record and lets the user either correct its
 * plate number or clear the record through server requests. Call the constructor, then
 * setInitialization once the activity's layout is in place, then setData and show for each record.
 * The indexCar, carno and traceIndex fields hold the record loaded by setData. The button handlers
 * read them to build requests, and mHandler reads them when a result arrives. Registered listeners
 * are told of a finished change or deletion only after the server reports success.
 */
package com.bradeno.park.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.util.ICEDate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rey.material.widget.Button;
import com.bradeno.park.R;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkingModel;
import com.bradeno.park.tool.DisplayImageOption;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.ui.BaseActivity;

/**
 * 弹出停车管理信息控件
 *
 */
public class ParkingManageInfo {

	// 当前车牌的排序
	private int indexCar;
	// 标记是否是车牌校验
	private boolean bCalibration = false;
	// 原车牌号
	private String carno = "";
	// 新车牌号
	private String newCarno = "";
	// 停车流水号
	private String traceIndex = "";

	/** 删除完成监听 */
	private OnCompleteDeleteListener onCompleteDeleteListener;
	// 完成删除监听
	public interface OnCompleteDeleteListener {
		/**
		 * Receives the indexCar given to setData, after the server reports the deletion (message
		 * 20010).
		 */
		public void onCompleteDelete(int index);
	}

	/** 校验完成监听 */
	private OnCompleteVerificationListener onCompleteVerificationListener;
	// 完成校验监听
	public interface OnCompleteVerificationListener {
		/**
		 * newCarno is the plate text that was sent, and parkIndex is the indexCar given to
		 * setData. It is called only on message 20009.
		 */
		public void onCompleteVerification(String newCarno, int parkIndex);
	}
	
	/** 点击图片监听 */
	private OnClickImageListener onClickImageListener;
	// 点击图片监听
	public interface OnClickImageListener {
		/**
		 * Called with the current indexCar each time the large photo is tapped.
		 */
		public void onClickImageListener(int parkIndex);
	}

	// 定义基本控件
	private LinearLayout vLlSelectManageInfo;
	/**
	 * Outer container that show and hide animate and toggle. vLlSelectManageInfo is the panel
	 * inside it.
	 */
	private LinearLayout vLlSelectParkingManageInfo;
	private TextView vTvParkingTitle;
	private TextView vTvClose;
	private TextView vTvCarno;
	private ImageView vIvPhoneBig;
	private TextView vTvInTime;
	private TextView vTvParkTime;
	private Button vBtnCalibration;
	private Button vBtnClear;

	/**
	 * Reflects the last call to show or hide that changed visibility.
	 */
	private boolean bShow = false;

	// 车牌号输入窗口
	private CarnoInputDialog carnoInputDialog;

	private BaseActivity activity;

	private ParkFunction parkFunction;

	/**
	 * Photos load over HTTP, with the large "no photo" icon as the fallback image.
	 */
	DisplayImageOptions options = DisplayImageOption.getHttpBuilder(
			R.mipmap.icon_carno_phone_big_none).build();

	/**
	 * Only registers the layout with the activity. No views are looked up until setInitialization
	 * runs.
	 */
	public ParkingManageInfo(BaseActivity activity) {
		activity.getLayoutPopupIds(true).add(R.layout.select_parking_manage_info);
		this.activity = activity;
	}

	/**
	 * 初始化
	 */
	public void setInitialization() {
		setFindView();
		setListener();
		// The panel starts hidden until show is called.
		vLlSelectParkingManageInfo.setVisibility(View.GONE);
		parkFunction = new ParkFunction();
	}

	/**
	 * 获取界面控件
	 */
	private void setFindView() {
		vLlSelectParkingManageInfo = (LinearLayout) activity
				.findViewById(R.id.vLlSelectParkingManageInfo);
		vLlSelectManageInfo = (LinearLayout) activity
				.findViewById(R.id.vLlSelectManageInfo);
		vTvParkingTitle = (TextView) activity
				.findViewById(R.id.vTvParkingTitle);
		vTvClose = (TextView) activity.findViewById(R.id.vTvClose);
		vTvCarno = (TextView) activity.findViewById(R.id.vTvCarno);
		vIvPhoneBig = (ImageView) activity.findViewById(R.id.vIvPhoneBig);
		vTvInTime = (TextView) activity.findViewById(R.id.vTvInTime);
		vTvParkTime = (TextView) activity.findViewById(R.id.vTvParkTime);
		vBtnCalibration = (Button) activity.findViewById(R.id.vBtnCalibration);
		vBtnClear = (Button) activity.findViewById(R.id.vBtnClear);
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		// An empty listener makes the inner panel clickable, so it consumes taps on itself.
		vLlSelectManageInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		
		vIvPhoneBig.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClickImageListener != null){
					onClickImageListener.onClickImageListener(indexCar);
				}
			}
		});

		vTvClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hide();
			}
		});

		vBtnCalibration.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bCalibration) {
					// In edit mode a plate of 7 or more characters is sent, for example "粤B12345",
					// which has 7. Shorter text, including the empty text left when edit mode
					// starts, reverts through onOver.
					if (vTvCarno.getText().toString().length() >= 7) {
						// The literal text "carno" counts as no change and only reverts.
						if (!"carno".equals(vTvCarno.getText().toString())) {
							newCarno = vTvCarno.getText().toString();
								activity.showPrompt(activity
										.getString(R.string.text_load_data));
								// Shows a loading prompt first. mHandler later hides it on message
								// 0, 1, 2, 20009 or 20010.
								parkFunction.getParkManageChange(traceIndex,
										newCarno, mHandler);
						} else {
							onOver();
						}
					} else {
						onOver();
					}
				} else {
					// Enters edit mode. Because the plate text is cleared before the dialog is
					// built, the input dialog starts from an empty string.
					vTvParkingTitle.setText("校验车牌");
					bCalibration = true;
					vTvCarno.setText("");
					vBtnCalibration.setText("确定修改");
					carnoInputDialog = new CarnoInputDialog(activity,
							new CarnoInputDialog.OnCarnoInputListener() {

								@Override
								public void back(String content) {
									vTvCarno.setText(content);
								}
							}, vTvCarno.getText().toString());
					carnoInputDialog.builder(3).show();
				}
			}
		});

		vBtnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion is requested only after the user confirms. It is keyed by the
				// traceIndex of the current record.
				SetUtil.showDialog(activity, "确定要清除此车辆吗?", "确定", "取消", true,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								activity.showPrompt(activity
										.getString(R.string.text_load_data));
								parkFunction.getParkManageDelete(
										traceIndex, mHandler);
							}
						});
			}
		});
		
		vTvCarno.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reopens the dialog from the first button tap. The dialog exists whenever
				// bCalibration is true, because only that branch sets both.
				if(bCalibration){
					carnoInputDialog.builder(3).show();
				}
			}
		});
	}

	/**
	 * 完成当前输入
	 */
	public void onOver() {
		// Returns to detail mode and puts back the plate from the last setData.
		vTvParkingTitle.setText("停车详情");
		bCalibration = false;
		vTvCarno.setText(carno);
		vBtnCalibration.setText("车辆校验");
		if(carnoInputDialog != null){
			carnoInputDialog.hide();
		}
	}

	/**
	 * 设置停车数据
	 * 
	 * @param parking
	 * @param indexCar
	 */
	public void setData(ParkingModel parking, int indexCar) {
		// Ends any edit session left from an earlier record before new data replaces it.
		onOver();
		ImageLoader.getInstance().displayImage(parking.getPhoto(), vIvPhoneBig,
				options);

		// Only "蓝" and "黄" change the plate background. Any other value keeps the background the
		// view already had.
		if ("蓝".equals(parking.getCarNoColor())) {
			vTvCarno.setBackgroundResource(R.mipmap.icon_license_plate_blue);
		} else if ("黄".equals(parking.getCarNoColor())) {
			vTvCarno.setBackgroundResource(R.mipmap.icon_license_plate_yellow);
		}

		this.indexCar = indexCar;

		// Both the change and the delete requests use this trace index.
		traceIndex = parking.getTraceIndex();
		// 车牌号
		carno = parking.getCarno();
		vTvCarno.setText(parking.getCarno());
		// 开始时间
		ICEDate startDate = new ICEDate(parking.getInDate(), "yyyyMMddHHmmss");
		vTvInTime.setText(startDate.getDateToFormat("yyyy-MM-dd HH:mm"));
		// 停车时长
		vTvParkTime.setText(SetUtil.minuteChange(parking.getParkTime()));
	}

	/**
	 * 显示控件
	 */
	public void show() {
		// Does nothing while already visible, which avoids replaying the open animation.
		if (vLlSelectParkingManageInfo.getVisibility() != View.VISIBLE) {
			vLlSelectParkingManageInfo.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.widget_open);
			vLlSelectParkingManageInfo.startAnimation(animation);
			vLlSelectParkingManageInfo.setVisibility(View.VISIBLE);
			bShow = true;
		}
	}

	/**
	 * 关闭控件
	 */
	public void hide() {
		// Does nothing while already gone.
		if (vLlSelectParkingManageInfo.getVisibility() != View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.widget_close);
			vLlSelectParkingManageInfo.startAnimation(animation);
			vLlSelectParkingManageInfo.setVisibility(View.GONE);
			bShow = false;
		}
	}

	public boolean isShow() {
		return bShow;
	}

	/**
	 * 设置完成删除监听
	 * 
	 * @param onCompleteDeleteListener
	 */
	public void setOnCompleteDeleteListener(
			OnCompleteDeleteListener onCompleteDeleteListener) {
		this.onCompleteDeleteListener = onCompleteDeleteListener;
	}

	/**
	 * 设置完成校验
	 * 
	 * @param onCompleteVerificationListener
	 */
	public void setOnCompleteVerificationListener(
			OnCompleteVerificationListener onCompleteVerificationListener) {
		this.onCompleteVerificationListener = onCompleteVerificationListener;
	}

	/**
	 * 设置点击图片监听
	 * 
	 * @param onClickImageListener
	 */
	public void setOnClickImageListener(OnClickImageListener onClickImageListener){
		this.onClickImageListener = onClickImageListener;
	}
	
	/**
	 * A Handler created this way is bound to the looper of the thread that builds this object.
	 * Each case hides the loading prompt shown before its request.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 0 shows the fixed no-network text. Codes 1 and 2 show the String carried in
			// msg.obj.
			case 0:
				Toast.makeText(activity, activity.getResources().getString(R.string.text_none_net),
						Toast.LENGTH_SHORT).show();
				activity.hidePrompt();
				break;
			// 提示框
			case 1:
				Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
				activity.hidePrompt();
				break;
			case 2:
				Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
				activity.hidePrompt();
				break;
			// 修改车牌成功
			case 20009:
				// The panel closes before the listener runs, so the listener sees it hidden.
				hide();
				if (onCompleteVerificationListener != null) {
					onCompleteVerificationListener.onCompleteVerification(
							newCarno, indexCar);
				}
				activity.hidePrompt();
				break;
			// 删除成功
			case 20010:
				hide();
				if (onCompleteDeleteListener != null) {
					onCompleteDeleteListener.onCompleteDelete(indexCar);
				}
				activity.hidePrompt();
				break;
			}
		};
	};

}

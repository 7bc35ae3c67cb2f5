/*
 * Compound view holding begin and end date fields, both shown as yyyy-MM-dd and set to today at
 * creation. The field text is the only stored state: each getter parses the text back to
 * milliseconds or reformats it as yyyyMMdd. Tapping a field opens a date picker bounded from a
 * lower limit up to the current time, and confirming writes the chosen date into that field. Range
 * checks and the day count work on the parsed values.
 */
package com.bradeno.park.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ice.view.ICEMessagebox;
import com.rey.material.app.DatePickerDialog;
import com.bradeno.park.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangeView extends LinearLayout {
	/**
	 * Display format; every getter parses field text with it, so text set elsewhere must match
	 * yyyy-MM-dd.
	 */
	private SimpleDateFormat mDateFormater = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Compact yyyyMMdd format returned by `getBeginDate` and `getEndDate`.
	 */
	private SimpleDateFormat mInterfaceFormater = new SimpleDateFormat("yyyyMMdd");
	private TextView vBtnBegin;
	private TextView vBtnEnd;

	private Context mContext;

	public DateRangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_date_range, this, true);

		vBtnBegin = (TextView) findViewById(R.id.vBtnBegin);
		vBtnEnd = (TextView) findViewById(R.id.vBtnEnd);

		String curDate = mDateFormater.format(new Date());
		vBtnBegin.setText(curDate);
		vBtnEnd.setText(curDate);

		vBtnBegin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 可选起点为1970年
				Calendar cal1970 = Calendar.getInstance();
				cal1970.set(1970, 1, 1);
				showDatePickerDialog(vBtnBegin, cal1970.getTimeInMillis());
			}
		});
		vBtnEnd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 默认为当前开始时刻以后
				showDatePickerDialog(vBtnEnd, getBeginTimeMillis());
			}
		});

	}

	public long getBeginTimeMillis() {
		// Stays -1 when the text does not parse.
		long timeMillis = -1;
		String beginDateStr = vBtnBegin.getText().toString();
		try {
			timeMillis = mDateFormater.parse(beginDateStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeMillis;
	}

	public long getEndTimeMillis() {
		long timeMillis = -1;
		String startDateStr = vBtnEnd.getText().toString();
		try {
			timeMillis = mDateFormater.parse(startDateStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeMillis;
	}

	public String getBeginDate() {
		// Formats the parsed milliseconds as yyyyMMdd.
		return mInterfaceFormater.format(getBeginTimeMillis());
	}

	public String getEndDate() {
		return mInterfaceFormater.format(getEndTimeMillis());
	}

	public void setBeginDate(long timeMillis) {
		setDate(vBtnBegin, timeMillis);
	}

	public void setEndDate(long timeMillis) {
		setDate(vBtnEnd, timeMillis);
	}

	private void setDate(TextView button, long timeMillis) {
		// Negative values are rejected with a message box and the field keeps its text; 0 is
		// accepted.
		if (timeMillis < 0) {
			ICEMessagebox.showMessagebox(mContext, "日期设置错误", "时间戳不可为负数");
		} else {
			String dateStr = mDateFormater.format(new Date(timeMillis));
			button.setText(dateStr);
		}
	}

	private void showDatePickerDialog(final TextView button, final long beginTimeMillis) {

		Calendar cal = Calendar.getInstance();
		final DatePickerDialog datePicker = new DatePickerDialog(mContext);
		// Upper bound is now, so future dates cannot be picked.
		datePicker.dateRange(beginTimeMillis, System.currentTimeMillis());
		// The picker opens on today's date, whatever the field currently shows.
		datePicker.date(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
		datePicker.positiveAction(mContext.getResources().getString(R.string.text_confirm_select));
		datePicker.positiveActionClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String dateStr = datePicker.getFormattedDate(mDateFormater);
				button.setText(dateStr);
				datePicker.dismiss();
			}
		});
		datePicker.show();
	}

	public boolean isSameDate() {
		// Compares the displayed strings, so two fields showing the same yyyy-MM-dd text count as
		// the same date.
		return vBtnBegin.getText().equals(vBtnEnd.getText());
	}

	/**
	 * 获取起止日期相隔的天数
	 */
	public long getBeweenDayCount() {
		// Both values are midnight of their dates, so whole days divide evenly. For example,
		// 259200000 ms divided by 86400000 gives 3. A negative result means the end is before the
		// begin.
		long between_days = (getEndTimeMillis() - getBeginTimeMillis()) / (1000 * 3600 * 24);
		return between_days;
	}


	/**
	 * 以数字方式比较起止时间，返回是否为有效时间（包含今天）
	 */
	public boolean isRangeValid() {
		// Equal dates count as valid, so a single-day range passes.
		return getBeginTimeMillis() <= getEndTimeMillis();
	}
}

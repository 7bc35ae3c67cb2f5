/*
 * Compound view with a date button and a time button, both set to the current date and time at
 * creation. Tapping the date button opens a date picker; tapping the time button opens a 24-hour
 * time picker. Each writes its choice back as button text. The getters join the two texts into
 * "yyyy-MM-dd HH:mm" and convert that through `ICEDate`, so the button text is the only stored
 * state.
 */
package com.bradeno.park.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.ice.util.ICEDate;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.widget.Button;
import com.bradeno.park.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimeView extends LinearLayout {

	/**
	 * Pads to two digits, so `setTime(9, 5)` shows "09:05".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("00");

	private SimpleDateFormat mDateFormater = new SimpleDateFormat("yyyy-MM-dd");

	private Button vBtnDate;
	private Button vBtnTime;

	private Context mContext;

	public DateTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_date_time, this, true);

		vBtnDate = (Button) findViewById(R.id.vBtnDate);
		vBtnTime = (Button) findViewById(R.id.vBtnTime);

		String curDate = mDateFormater.format(new Date());
		vBtnDate.setText(curDate);

		int curHour = GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int curMinute = GregorianCalendar.getInstance().get(Calendar.MINUTE);
		// Fills the time button at creation in the same padded HH:mm form the getters parse.
		setTime(curHour, curMinute);

		vBtnDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 可选起点为1970年
				Calendar calBegin = Calendar.getInstance();
				calBegin.set(1970, 1, 1);
				showDatePickerDialog(vBtnDate, calBegin.getTimeInMillis());
			}
		});
		vBtnTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The time picker opens at 00:00 in 24-hour mode, not at the time currently shown.
				TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
						new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						setTime(hourOfDay, minute);
					}
				}, 0, 0, true);
				timePickerDialog.show();
			}
		});
	}

	public void setTime(int hourOfDay, int minute) {
		vBtnTime.setText(decimalFormat.format(hourOfDay) + ":" + decimalFormat.format(minute));
	}

	private void showDatePickerDialog(final Button button, final long beginTimeMillis) {

		Calendar cal = Calendar.getInstance();
		final DatePickerDialog datePicker = new DatePickerDialog(mContext);
		Calendar calEnd = Calendar.getInstance();
		// The latest selectable date is 30 years from now.
		calEnd.add(Calendar.YEAR, 30);
		datePicker.dateRange(beginTimeMillis, calEnd.getTimeInMillis());
		// Opens on today's date whatever the button shows; the selectable range runs from the
		// given lower bound to the end date above.
		datePicker.date(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
		datePicker.positiveAction(mContext.getResources().getString(R.string.text_confirm_select));
		datePicker.positiveActionClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String dateStr = datePicker.getFormattedDate(mDateFormater);
				// The confirmed date is written as yyyy-MM-dd, the form the getters expect.
				button.setText(dateStr);
				datePicker.dismiss();
			}
		});
		datePicker.show();
	}

	public String getInterfaceStr() {
		// Both button texts must keep their formats, or the "yyyy-MM-dd HH:mm" pattern below will
		// not match.
		String dateTimeStr = vBtnDate.getText().toString() + " " + vBtnTime.getText().toString();
		String interfaceDTStr = new ICEDate(dateTimeStr, "yyyy-MM-dd HH:mm").getDateToFormat("yyyyMMddHHmmss");
		return interfaceDTStr;
	}

	public long getTimeMillis() {
		String dateTimeStr = vBtnDate.getText().toString() + " " + vBtnTime.getText().toString();
		// Same joined text as `getInterfaceStr`, converted by `ICEDate` to a timestamp instead of
		// a string.
		long timeMillis = new ICEDate(dateTimeStr, "yyyy-MM-dd HH:mm").getTimestamp();
		return timeMillis;
	}

}

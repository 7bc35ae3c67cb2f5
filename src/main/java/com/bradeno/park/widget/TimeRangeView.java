/*
 * Shows a start and an end time of day on two buttons, each as zero-padded 24-hour "HH:mm". The
 * constructor fills both with the current time. Each button opens a 24-hour TimePickerDialog whose
 * chosen value goes through setBegin or setEnd; those methods store the four hour and minute
 * fields and update the button text. Callers read the range back through the getters, check its
 * order with isTimeRangeLegal, or take it as "HHmm" strings from getBeginTime and getEndTime.
 */
package com.bradeno.park.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.rey.material.widget.Button;
import com.bradeno.park.R;

import java.text.DecimalFormat;
import java.util.GregorianCalendar;

public class TimeRangeView extends LinearLayout {

    private Context mContext;
    private Button vBtnBegin;
    private Button vBtnEnd;
    /**
     * Pads each value to at least two digits, so 7 becomes "07" and 13 stays "13".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("00");
    private int beginHour;
    private int beginMinute;
    private int endHour;
    private int endMinute;

    public TimeRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_time_range, this, true);
        vBtnBegin = (Button) this.findViewById(R.id.vBtnBegin);
        vBtnEnd = (Button) this.findViewById(R.id.vBtnEnd);
        // Local hour (0–23) and minute, read before the listeners are set, so both buttons start
        // at the same current time.
        final int curHour = GregorianCalendar.getInstance().get(GregorianCalendar.HOUR_OF_DAY);
        final int curMinute = GregorianCalendar.getInstance().get(GregorianCalendar.MINUTE);
        // Must come after the findViewById calls, because setBegin and setEnd write to the
        // buttons.
        setBegin(curHour, curMinute);
        setEnd(curHour, curMinute);
        vBtnBegin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at 00:00 in 24-hour mode instead of the stored begin time, and
                // only OK triggers setBegin.
                TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        setBegin(hourOfDay, minute);
                    }
                },0,0,true);

                timePickerDialog.show();
            }
        });
        vBtnEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        setEnd(hourOfDay,minute);
                    }
                }, 0, 0, true);

                timePickerDialog.show();
            }
        });
    }

    /**
     * Compares within a single day: 08:30–08:30 passes, 09:15–10:00 passes, and 22:00–01:00 fails
     * because an end after midnight is not recognised.
     */
    public boolean isTimeRangeLegal() {
        if (beginHour < endHour || (beginHour == endHour && beginMinute <= endMinute))
            return true;
        return false;
    }

    public String getBeginTime() {
        // Has no separator, unlike the button label: 9:05 gives "0905".
        return decimalFormat.format(beginHour) + decimalFormat.format(beginMinute);
    }

    public String getEndTime() {
        return decimalFormat.format(endHour) + decimalFormat.format(endMinute);
    }

    public int getBeginHour() {
        return beginHour;
    }

    public int getBeginMinute() {
        return beginMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    /**
     * Stores the values as given with no range check, so the label shows whatever the caller
     * passes.
     */
    public void setBegin(int hourOfDay, int minute) {
        beginHour = hourOfDay;
        beginMinute = minute;
        vBtnBegin.setText(decimalFormat.format(hourOfDay) +":"+decimalFormat.format(minute));
    }

    public void setEnd(int hourOfDay, int minute) {
        endHour = hourOfDay;
        endMinute = minute;
        vBtnEnd.setText(decimalFormat.format(hourOfDay) +":"+decimalFormat.format(minute));
    }
}

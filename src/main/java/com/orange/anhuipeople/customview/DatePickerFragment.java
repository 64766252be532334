/*
 * Shows a date picker dialog preset to the current date. When the user sets a date, it posts the
 * date as a year-month-day string on the default EventBus, where subscribers for String events
 * receive it.
 */
package com.orange.anhuipeople.customview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 设置初始数据
        Calendar c = Calendar.getInstance();
        int year=c.get(Calendar.YEAR);
        int month=c.get(Calendar.MONTH);
        int day=c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(),this,year,month,day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1. Month index 2 and day 5 produce a string
        // ending in -3-5, with no zero padding.
        de.greenrobot.event.EventBus.getDefault().post(year + "-" + (month + 1) + "-" + day);
        Log.d("OnDateSet", "select year:" + year + ";month:" + month + ";day:" + day);
    }
}

/*
 * Shows a time picker dialog whose minute spinner moves in fixed steps, such as 0, 15, 30 and 45.
 * The base dialog's minute spinner holds a step index instead of minutes. Each constructor divides
 * the minute into an index, onCreate relabels the spinner through platform-internal view ids, and
 * onClick and onTimeChanged multiply the index back into minutes. If the spinner can't be found,
 * the step falls back to one so the same multiplications leave the minutes unchanged.
 */
package com.sellelor.calendarsdk.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.sellelor.calendarsdk.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IntervalTimePickDialog extends TimePickerDialog
{

    String TAG = IntervalTimePickDialog.class.getSimpleName();
    
    /**
     * Minutes per spinner step; must be non-zero because the constructors divide by it. It is
     * reset to 1 when the stepped spinner can't be set up.
     */
    int increment;
    
    /**
     * Kept here so onClick can report the stepped minute itself instead of letting the base dialog
     * report the raw index.
     */
    final OnTimeSetListener mCallback;

    TimePicker mTimePicker;

    // The time as given, shown with plain minutes if the stepped spinner can't be set up.
    final int mHourOfDay, mMinute;

    public IntervalTimePickDialog(Context context, int theme,
            OnTimeSetListener callBack, int hourOfDay, int minute,
            boolean is24HourView, int minuteInterval)
    {
        // The base picker gets the step index, not minutes: minute 45 with interval 15 becomes
        // index 3, which onCreate later labels "45".
        super(context, theme, callBack, hourOfDay, minute / minuteInterval,
                is24HourView);
        this.mCallback = callBack;
        this.increment = minuteInterval;
        this.mHourOfDay = hourOfDay;
        this.mMinute = minute;
    }

    public IntervalTimePickDialog(Context context, OnTimeSetListener callBack,
            int hourOfDay, int minute, boolean is24HourView, int minuteInterval)
    {
        super(context, callBack, hourOfDay, minute / minuteInterval,
                is24HourView);
        this.mCallback = callBack;
        this.increment = minuteInterval;
        this.mHourOfDay = hourOfDay;
        this.mMinute = minute;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // mTimePicker stays null if the lookup in onCreate failed. The base dialog then reports
        // its picker's time.
        if (which == DialogInterface.BUTTON_POSITIVE && mCallback != null && mTimePicker != null)
        {
            mTimePicker.clearFocus();
            // Turns the index back into minutes: index 2 with increment 15 reports 30.
            mCallback.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(),
                    mTimePicker.getCurrentMinute() * increment);
        }
        else if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // Reached only when the picker lookup failed. Clicks on buttons other than the
            // positive one are not forwarded.
            super.onClick(dialog, which);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // Finds the platform picker's views through internal id names. On any failure the
            // picker keeps its default steps and shows and reports plain minutes.
            Class<?> classForid = Class.forName("com.android.internal.R$id");
            Field timePickerField = classForid.getField("timePicker");
            mTimePicker = (TimePicker) this.findViewById(timePickerField
                    .getInt(null));
            Field field = classForid.getField("minute");
            
            NumberPicker mMinuteSpinner = (NumberPicker) mTimePicker.findViewById(field.getInt(null));
            
            mMinuteSpinner.setMinValue(0);
            // With increment 15 the range is 0..3, matching the four labels 00, 15, 30 and 45
            // built below when the step divides 60.
            mMinuteSpinner.setMaxValue((60 / increment) - 1);
            List<String> displayedValues = new ArrayList<String>();
            for (int i = 0; i < 60; i += increment)
            {
                displayedValues.add(String.format("%02d", i));
            }
            mMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[0]));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "onCreate -> ", "Create interval timerPickDialog exception:" + e.toString());
            // A step of 1 makes the later multiplications leave the minute unchanged.
            increment = 1;
            // The constructor gave the base picker minute / interval, so the original minute is
            // set again here.
            super.updateTime(mHourOfDay, mMinute);
        }
    }

    /**
     * Overrides the base onStop with an empty body, so the base behaviour there is skipped.
     */
    @Override
    protected void onStop()
    {
        // do nothing
    }

    public void updateTime(int hourOfDay, int minuteOfHour)
    {
        // The minute is passed on unchanged, so once the stepped spinner is set up it is read as a
        // step index, not as minutes.
        super.updateTime(hourOfDay, minuteOfHour);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
    {
        // Scales the index to minutes before the base dialog uses it.
        super.onTimeChanged(view, hourOfDay, minute * increment);
    }
}

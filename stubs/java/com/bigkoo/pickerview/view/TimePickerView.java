// Stand-in for the Android-PickerView library's TimePickerView (not served here): a wheel for
// each of year (1900-2100), month, day, hour, minute and second that the type switches on, set
// to now; on confirm the listener gets the picked date (fields without a wheel keep the value
// they were set to, milliseconds are 0).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar mDate = Calendar.getInstance();
    private final WheelColumn[] mWheels = new WheelColumn[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        mDate.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            if (pickerOptions.type[i]) {
                final int index = i;
                mWheels[i] = addWheel();
                mWheels[i].setOnPickListener(new WheelColumn.OnPickListener() {
                    @Override
                    public void onPick(WheelColumn column, int position) {
                        setField(index, firstValue(index) + position);
                    }
                });
            }
        }
        refreshWheels();
    }

    private static int firstValue(int index) {
        if (index == 0) {
            return START_YEAR;
        }
        return index == 2 ? 1 : 0;
    }

    private int lastValue(int index) {
        switch (index) {
            case 0:
                return END_YEAR;
            case 1:
                return 11;
            case 2:
                return mDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /**
     * A new year or month keeps the day where that month has it, else takes its last day.
     */
    private void setField(int index, int value) {
        if (index == 0 || index == 1) {
            int day = mDate.get(Calendar.DAY_OF_MONTH);
            mDate.set(Calendar.DAY_OF_MONTH, 1);
            mDate.set(FIELDS[index], value);
            mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mDate.set(FIELDS[index], value);
        }
        refreshWheels();
    }

    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] == null) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (int v = firstValue(i); v <= lastValue(i); v++) {
                // Months are 0-based in Calendar and shown from 1.
                int shown = i == 1 ? v + 1 : v;
                String text = i == 0 ? String.valueOf(shown) : String.format("%02d", shown);
                items.add(text + mPickerOptions.labels[i]);
            }
            mWheels[i].setItems(items);
            mWheels[i].setSelected(mDate.get(FIELDS[i]) - firstValue(i));
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mDate.getTime(), null);
        }
    }
}

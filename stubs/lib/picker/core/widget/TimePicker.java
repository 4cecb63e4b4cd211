/*
 * Stand-in for the picker library lib.picker.core (not served): a small working replacement over
 * Android's 24-hour time picker dialog. The picked time is kept within the set range and handed on
 * as two-digit hour and minute.
 */
package lib.picker.core.widget;

import android.app.Activity;
import android.app.TimePickerDialog;

import java.util.Locale;

public class TimePicker {
    private final Activity activity;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private int startMinutes = 0;
    private int endMinutes = 23 * 60 + 59;
    private int hour;
    private int minute;
    private OnTimePickListener listener;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    /** mode: the library's picker style; the 24-hour dialog serves every mode. */
    public TimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setRangeStart(int hour, int minute) {
        startMinutes = hour * 60 + minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endMinutes = hour * 60 + minute;
    }

    public void setSelectedItem(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /** The dialog's wheels don't loop. */
    public void setLoopEnabled(boolean loop) {
    }

    /** The dialog keeps the system's text size. */
    public void setTextSize(int size) {
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minuteOfHour) {
                pick(hourOfDay, minuteOfHour);
            }
        }, hour, minute, true);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    void pick(int hourOfDay, int minuteOfHour) {
        // The library's wheels offer only times in range, but this dialog offers any time, so the
        // pick is clamped here. With a range end of 22:00 (1320), a pick of 23:30 (1410) becomes
        // "22", "00".
        int picked = Math.max(startMinutes, Math.min(endMinutes, hourOfDay * 60 + minuteOfHour));
        if (listener != null) {
            listener.onTimePicked(String.format(Locale.US, "%02d", picked / 60), String.format(Locale.US, "%02d", picked % 60));
        }
    }
}

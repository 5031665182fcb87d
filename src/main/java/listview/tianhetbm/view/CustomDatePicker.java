package listview.tianhetbm.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker dialog on the platform's DatePickerDialog (and a TimePickerDialog after it when
 * the time is wanted). Dates come in as yyyy-MM-dd HH:mm; the choice goes back through
 * ResultHandler as yyyy-MM-dd, or yyyy-MM-dd HH:mm with specific time on.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";
    // Holo dialogs show the pickers as scroll wheels (spinner mode).
    private static final int THEME = android.R.style.Theme_Holo_Light_Dialog;

    private Context context;
    private ResultHandler handler;
    private Date startDate;
    private Date endDate;
    private boolean specificTime;
    private boolean isLoop;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate, boolean specificTime) {
        this.context = context;
        this.handler = handler;
        this.startDate = parse(startDate);
        this.endDate = parse(endDate);
        this.specificTime = specificTime;
    }

    /** true: date and time (yyyy-MM-dd HH:mm); false: date only (yyyy-MM-dd). */
    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /** Lets the number wheels of the pickers wrap around. */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /** Opens the dialog at currentTime (yyyy-MM-dd HH:mm). */
    public void show(String currentTime) {
        final Calendar selected = Calendar.getInstance();
        Date current = parse(currentTime);
        if (current != null) {
            selected.setTime(current);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, THEME, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selected.set(year, month, dayOfMonth);
                if (specificTime) {
                    showTime(selected);
                } else {
                    handler.handle(new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).format(selected.getTime()));
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (startDate != null) {
            picker.setMinDate(startDate.getTime());
        }
        if (endDate != null) {
            picker.setMaxDate(endDate.getTime());
        }
        dialog.show();
        applyLoop(picker);
    }

    private void showTime(final Calendar selected) {
        TimePickerDialog dialog = new TimePickerDialog(context, THEME, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selected.set(Calendar.MINUTE, minute);
                handler.handle(new SimpleDateFormat(FORMAT_FULL, Locale.CHINA).format(selected.getTime()));
            }
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true);
        dialog.show();
        applyLoop(dialog.getWindow().getDecorView());
    }

    // In spinner mode the pickers are built from NumberPickers; set their wrapping (the
    // DatePicker sets it again for day and month when the date changes).
    private void applyLoop(View view) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(isLoop);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyLoop(group.getChildAt(i));
            }
        }
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMAT_FULL, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).parse(time);
            } catch (ParseException e1) {
                return null;
            }
        }
    }
}

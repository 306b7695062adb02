// Stand-in for the vendor TimeAxisWidget: a row of the time axis, a label with the date and/or time
// (mode 0 both, 1 date only, 2 time only, 3 none) followed by the content view.
package com.hihonor.android.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class TimeAxisWidget extends LinearLayout {
    private final TextView label;
    private View content;
    private Calendar calendar;
    private int mode;
    private int axisStyle;

    public TimeAxisWidget(Context context) {
        this(context, null);
    }

    public TimeAxisWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAxisWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateLabel();
    }

    public void setAxisStyle(int axisStyle) {
        this.axisStyle = axisStyle;
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        if (view != null) {
            addView(view);
        }
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        updateLabel();
    }

    private void updateLabel() {
        int flags;
        switch (mode) {
            case 1:
                flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
                break;
            case 2:
                flags = DateUtils.FORMAT_SHOW_TIME;
                break;
            case 3:
                flags = 0;
                break;
            default:
                flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME;
                break;
        }
        if (calendar == null || flags == 0) {
            label.setVisibility(GONE);
            return;
        }
        label.setText(DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), flags));
        label.setVisibility(VISIBLE);
    }
}

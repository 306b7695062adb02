/*
 * Wraps a view as an ITimeAxisWidget by passing each setter on to an Honor TimeAxisWidget. The
 * constructor keeps the view only if it is a TimeAxisWidget. Otherwise the field stays null and
 * every setter does nothing, so callers need not check the view type.
 */
package com.hihonor.cp3.widget.honor.timeaxiswidget;

import android.view.View;

import com.hihonor.android.widget.TimeAxisWidget;
import com.hihonor.cp3.widget.widgetinterfce.timeaxiswidget.ITimeAxisWidget;

import java.util.Calendar;

/**
 * Time axis widget backed by the Honor TimeAxisWidget; calls are ignored if the view is not one.
 */
public class TimeAxisWidgetHw implements ITimeAxisWidget {
    private TimeAxisWidget mTimeAxis;

    public TimeAxisWidgetHw(View targetView) {
        // A null targetView also fails instanceof, so it leaves the wrapper inert.
        if (targetView instanceof TimeAxisWidget) {
            mTimeAxis = (TimeAxisWidget) targetView;
        }
    }

    @Override
    public void setMode(int mode) {
        if (mTimeAxis != null) {
            mTimeAxis.setMode(mode);
        }
    }

    @Override
    public void setAxisStyle(int axisStyle) {
        if (mTimeAxis != null) {
            mTimeAxis.setAxisStyle(axisStyle);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        if (mTimeAxis != null) {
            mTimeAxis.setClickable(clickable);
        }
    }

    @Override
    public void setContent(View content) {
        if (mTimeAxis != null) {
            mTimeAxis.setContent(content);
        }
    }

    @Override
    public void setCalendar(Calendar calendar) {
        if (mTimeAxis != null) {
            mTimeAxis.setCalendar(calendar);
        }
    }
}

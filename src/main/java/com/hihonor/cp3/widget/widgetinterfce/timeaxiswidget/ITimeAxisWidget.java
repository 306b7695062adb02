package com.hihonor.cp3.widget.widgetinterfce.timeaxiswidget;

import android.view.View;

import java.util.Calendar;

/**
 * time axis widget interface
 */
public interface ITimeAxisWidget {

    /**
     * Plain ints: TimeAxisWidgetHw forwards any value unchecked, so nothing limits callers to 0 to
     * 3.
     */
    int FLAG_DEFAULT = 0;
    int FLAG_ONLY_DATE = 1;
    int FLAG_ONLY_TIME = 2;
    int FLAG_NONE_INFO = 3;

    /**
     * Same for styles: only 0 and 1 are defined here, but any int is passed through.
     */
    int STYLE_DEFAULT = 0;
    int STYLE_GALLERY = 1;

    /**
     * setMode
     *
     * @param mode int
     */
    void setMode(int mode);

    /**
     * setAxisStyle
     *
     * @param axisStyle int
     */
    void setAxisStyle(int axisStyle);

    /**
     * setClickable
     *
     * @param clickable boolean
     */
    void setClickable(boolean clickable);

    /**
     * setContent
     *
     * @param content View
     */
    void setContent(View content);

    /**
     * setCalendar
     *
     * @param calendar Calendar
     */
    void setCalendar(Calendar calendar);
}

package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.hihonor.android.widget.SearchView;

import java.util.function.Predicate;

/**
 * Search field that lets its screen handle Back and Esc first: when the predicate set through
 * setPredicate accepts the key event, the field does not handle the key itself.
 */
public class HnSearchView extends SearchView {
    private Predicate<Object> predicate;

    public HnSearchView(Context context) {
        super(context);
    }

    public HnSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPredicate(Predicate<Object> predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isBackOrEsc = keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE;
        if (isBackOrEsc && event.getAction() == KeyEvent.ACTION_UP && predicate != null
                && predicate.test(event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}

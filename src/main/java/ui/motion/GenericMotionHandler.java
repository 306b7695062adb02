/*
 * Keeps the context, views, offset supplier and SelectionState it is given, and as a generic
 * motion listener returns false for every event.
 */
package ui.motion;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.select.SelectionState;

import java.util.function.Supplier;

public class GenericMotionHandler implements View.OnGenericMotionListener {
    public Context context;
    public View anchorView;
    public View targetView;
    public Supplier<Integer> offsetSupplier;
    public SelectionState callback;
    public int lastPosition = -1;

    public GenericMotionHandler(Context context, View anchorView, View targetView, Supplier<Integer> offsetSupplier, SelectionState callback) {
        this.context = context;
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.offsetSupplier = offsetSupplier;
        this.callback = callback;
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent motionEvent) {
        // Returning false leaves each generic motion event to the view's own handling.
        return false;
    }
}

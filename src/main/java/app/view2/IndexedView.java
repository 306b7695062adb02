/*
 * Holds a view together with an integer index.
 */
package app.view2;

import android.view.View;

public class IndexedView {
    public int index;
    public View view;

    public IndexedView(int index, View view) {
        this.index = index;
        this.view = view;
    }
}

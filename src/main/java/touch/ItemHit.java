package touch;

import android.view.View;

/**
 * The list item under a pointer: its adapter position and its view, or -1 and null for none.
 */
public class ItemHit {
    public final int position;

    public final View view;

    public ItemHit(int position, View view) {
        this.position = position;
        this.view = view;
    }
}

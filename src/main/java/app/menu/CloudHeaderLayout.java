package app.menu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

/**
 * Holds the header of a CloudHeaderGridView. The grid hands it one column's width, so it measures
 * itself across the grid's whole inner width instead.
 */
public class CloudHeaderLayout extends FrameLayout {
    private GridView gridView;

    public CloudHeaderLayout(Context context) {
        super(context);
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (gridView != null) {
            int width = gridView.getMeasuredWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

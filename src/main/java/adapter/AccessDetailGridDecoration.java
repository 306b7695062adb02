/*
 * Customizes a RecentDayItemDecoration for a RecyclerView: the constructor passes null as the
 * second superclass argument, logs the source tag and replaces marginXl with the margin_l
 * dimension, onDraw paints nothing, and getMarginXl adds ActivityHelper's extra margin.
 */
package adapter;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.view.adapter.recent.RecentDayItemDecoration;

import app.log3.FileLog;

import app.res3.DimenResourceIds;

import app.view.ActivityHelper;

public class AccessDetailGridDecoration extends RecentDayItemDecoration{
    public AccessDetailGridDecoration(Context context, RecyclerView parent, String from) {
        super(context, null, parent,from);
        FileLog.info("GridDividerItemDecorationAccessDetail", "GridDividerItemDecorationAccessDetail from:" + from);
        marginXl = context.getResources().getDimensionPixelSize(DimenResourceIds.margin_l);
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws no dividers
    }
    @Override
    public int getMarginXl() {
        // The extra margin is fetched on every call rather than cached in the field.
        return marginXl + ActivityHelper.getExtraMargin();
    }
}

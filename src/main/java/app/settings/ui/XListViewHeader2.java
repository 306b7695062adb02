/*
 * A LinearLayout holding an inflated header whose height starts at zero and is changed by callers
 * through setVisibleHeight and read back through getVisibleHeight. The inner content is fixed at
 * its measured height, so a smaller header clips the content instead of shrinking it.
 */
package app.settings.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ViewIds;

public class XListViewHeader2 extends LinearLayout {
    /**
     * Only stored here; setState returns early when the value is unchanged.
     */
    public int state = 0;
    public LinearLayout headerView;

    public XListViewHeader2(Context context) {
        super(context);
        initHeader(context);
    }

    public final void initHeader(Context context) {
        // Height 0 keeps the header hidden until setVisibleHeight is called.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(ZenrodorLayoutIds.zenrodor_doc_xlistview_header, null);
        addView(headerView, lp);
        setGravity(Gravity.BOTTOM);
        View content = findViewById(ViewIds.xlistview_header_content);
        // Measured with UNSPECIFIED bounds to get the content's natural height, which is then
        // fixed as its layout height.
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams contentLp = content.getLayoutParams();
        contentLp.height = content.getMeasuredHeight();
        content.setLayoutParams(contentLp);
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
    }

    public void setVisibleHeight(int height) {
        // Negative values clamp to zero, e.g. -15 becomes 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the height from the layout params, so it reflects the last value set rather than
        // the measured height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        return lp.height;
    }
}

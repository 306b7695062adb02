/*
 * Holds one shared Thumbnail for the float ball and merges name and drawable updates read from a
 * Bundle into it. parseFloatBall turns the bundle's title and icon into a Thumbnail and hands it
 * to addFloatBallTask, which copies only the parts that are present.
 */
package app.floatball3;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.honorcloud.receiver.floatball.model.IFloatBallModel;

import app.drive.thumb.Thumbnail;
import app.log2.LogMaskUtil;

public class FloatBallModelImpl implements IFloatBallModel {
    public Thumbnail floatBallBean;

    public FloatBallModelImpl(Thumbnail fileFloatBallBean) {
        this.floatBallBean = fileFloatBallBean;
    }

    /**
     * Returns null for a null bundle or when both title and icon are absent; either one alone is
     * enough to build a Thumbnail.
     */
    public final Thumbnail parseBeanFromBundle(Bundle bundle) {
        if (bundle == null) {
            LogMaskUtil.error("FloatBallModel", "getFloatBeanFromParseFloatBall bundle is null");
            return null;
        }
        String title = bundle.getString("float_ball_title");
        Bitmap icon = bundle.getParcelable("float_ball_icon");
        if (icon == null && title == null) {
            LogMaskUtil.error("FloatBallModel", "getFloatBeanFromParseFloatBall icon and title is null");
            return null;
        }
        return new Thumbnail(title, icon);
    }

    @Override
    public void addFloatBallTask(Thumbnail floatBallTask) {
        if (floatBallTask == null) {
            LogMaskUtil.error("FloatBallModel", "addFloatBallTask floatBallBean is null");
            return;
        }
        // Absent or empty fields never overwrite the held bean, so a bundle with only a title
        // keeps the earlier drawable.
        if (floatBallTask.getDrawable() != null) {
            this.floatBallBean.setDrawable(floatBallTask.getDrawable());
        }
        if (!TextUtils.isEmpty(floatBallTask.getName())) {
            this.floatBallBean.setName(floatBallTask.getName());
        }
    }

    @Override
    public Thumbnail getFloatBallBean() {
        Thumbnail thumbnail;
        synchronized (this.floatBallBean) {
            thumbnail = this.floatBallBean;
        }
        return thumbnail;
    }

    @Override
    public void parseFloatBall(Bundle bundle) {
        LogMaskUtil.info("FloatBallModel", "parseFloatBall start");
        Thumbnail fileFloatBallBean = parseBeanFromBundle(bundle);
        // A failed parse is only logged; the null still goes to addFloatBallTask, which logs again
        // and returns.
        if (fileFloatBallBean == null) {
            LogMaskUtil.error("FloatBallModel", "parseFloatBall error");
        }
        addFloatBallTask(fileFloatBallBean);
    }
}

/*
 * Keeps the floating-ball data on a background Looper. The constructor builds a starting Thumbnail
 * from an icon and the file_collecting string, then wraps it in a FloatBallModelImpl.
 * handleMessage passes the data Bundle of each what-0 message to that model and then asks the
 * callback to refresh the ball. Callers send their updates to this handler and read the result
 * through getModel.
 */
package app.floatball2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.receiver.floatball.model.IFloatBallModel;
import com.hihonor.honorcloud.receiver.floatball.viewmodel.ModelCallBack;

import app.drive.thumb.Thumbnail;
import app.floatball.util.BitmapDrawableUtils;
import app.floatball.util.CollectCenterUtils;
import app.floatball3.FloatBallModelImpl;
import app.log2.LogMaskUtil;
import app.res3.DrawableIds;
import app.res3.StringResources;

/**
 * 在后台Looper上处理悬浮球数据，处理完成后通知刷新悬浮球。
 */
public class FloatBallBgHandler extends Handler {
    /**
     * This is the only message code handled here; any other what value is ignored.
     */
    private static final int MSG_UPDATE_FLOAT_BALL_DATA = 0;
    public Thumbnail floatBallData;
    public ModelCallBack callback;
    public IFloatBallModel model;
    public FloatBallBgHandler(@NonNull Looper looper, Context context, ModelCallBack callback) {
        super(looper);
        // The launcher icon is the fallback, used unless the collect-center check below reports
        // true.
        Drawable defaultBitmap = context.getDrawable(DrawableIds.hidisk_ic_launcher_icon);
        boolean isYoyoMemory = CollectCenterUtils.isCollectCenterYoyoMemories(context);
        Drawable icon = isYoyoMemory ? context.getDrawable(DrawableIds.ic_yoyo_memories) : defaultBitmap;
        String text = context.getString(StringResources.file_collecting);
        // The chosen Drawable is turned into a Bitmap because Thumbnail takes text plus a Bitmap.
        Bitmap bitmapDrawable = BitmapDrawableUtils.drawableToBitmap(icon);
        floatBallData = new Thumbnail(text, bitmapDrawable);
        model = new FloatBallModelImpl(floatBallData);
        this.callback = callback;
    }

    public IFloatBallModel getModel() {
        return model;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg == null) {
            LogMaskUtil.error("FloatBallBgHandler", "handleMessage Message msg is null");
            return;
        }
        switch (msg.what) {
            case MSG_UPDATE_FLOAT_BALL_DATA:
                // A message whose data is null is dropped: the model is not parsed and no refresh
                // is requested.
                if (msg.getData() != null) {
                    model.parseFloatBall(msg.getData());
                    // Parsing runs before the refresh so the callback sees the model already
                    // updated.
                    callback.refreshFloatBall();
                    break;
                }
                break;
            default:
                break;
        }
    }
}

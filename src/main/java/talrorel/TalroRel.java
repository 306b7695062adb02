/*
 * Gives one process-wide entry point through which an app registers for one-touch sharing, reports
 * its status, sends share payloads and releases. Every call is passed unchanged to a single
 * TalroRelDelegate, which holds all connection and registration state. ShareData is a mutable
 * payload holder that the delegate reads through its getters when it builds the data sent to the
 * service.
 */
package talrorel;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.onetouchsharesdk.IOneTouchShareCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin facade over a single TalroRelDelegate. getInstance is synchronized, so concurrent
 * first calls still create only one instance and one delegate.
 */
public class TalroRel {
    public static volatile TalroRel sTalroRel;

    /**
     * Created once per TalroRel, so every facade call works on the same delegate's registration
     * and binding state.
     */
    public final TalroRelDelegate mDelegate = new TalroRelDelegate();

    public static synchronized TalroRel getInstance() {
        if (sTalroRel == null) {
            sTalroRel = new TalroRel();
        }

        return sTalroRel;
    }

    public int register(Context context, int scene, IOneTouchShareCallback callback) {
        return mDelegate.register(context, scene, callback);
    }

    public int reportAppStatus(int status, String data) {
        return mDelegate.onAppStatus(status, data);
    }

    public int release(Context context) {
        return mDelegate.releaseWithContext(context);
    }

    public int share(ShareData data) {
        return mDelegate.share(data);
    }

    public static class ShareData {

        public int dataType = 0;

        public ComponentName componentName;

        public CharSequence text;

        public String action;

        public Uri thumbnailUri;

        public List<Uri> uriList;

        public Bundle extras;

        public String getAction() {
            return action;
        }

        public ComponentName getComponentName() {
            return componentName;
        }

        public int getDataType() {
            return dataType;
        }

        public Bundle getExtras() {
            return extras;
        }

        public CharSequence getText() {
            return text;
        }

        public Uri getThumbnailUri() {
            return thumbnailUri;
        }

        public List<Uri> getUriList() {
            return uriList;
        }

        /**
         * True only when there are no URIs, no text and no extras. Thumbnail, component and action
         * do not count, so a payload holding only an action is empty. The delegate rejects empty
         * payloads in scene 1.
         */
        public boolean isEmpty() {
            return (uriList == null || uriList.isEmpty()) && TextUtils.isEmpty(text)
                    && (extras == null || extras.isEmpty());
        }

        public void setDataType(int type) {
            dataType = type;
        }

        /**
         * Stores a copy, so later changes to the caller's list do not alter the payload. A null
         * argument keeps the previous list.
         */
        public void setUriList(List<Uri> data) {
            if (data != null) {
                uriList = new ArrayList<>(data);
            }
        }
    }
}

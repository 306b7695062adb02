/*
 * Fills CommonFileAdapter's list contract with no items: the count is 0, every item is null, and
 * getView returns a new empty HwTextView for any position. clearDataOnce resets the inherited busy
 * flags, releases the thumbnail thread pool and sets the current position to -1.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class RecommendAppAdapter extends CommonFileAdapter {
    /**
     * Public limit for callers; no method here reads it.
     */
    public static final int MAX_VISIBLE_COUNT = 50;
    private static final String TAG = "RecommendAppAdapter";
    private Context mContext;

    public RecommendAppAdapter(Context context) {
        this.mContext = context;
        // Sets the inherited inflater field from the given context.
        this.mFactorys = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getNullTextView(mContext);
    }

    private HwTextView getNullTextView(Context context) {
        HwTextView textView = new HwTextView(context);
        return textView;
    }

    public synchronized void clearDataOnce() {
        isBusy = false;
        isThumbnailBusy = false;
        stopCreatThumbnailThread();
        setCurrentPosition(-1);
    }

    public final void stopCreatThumbnailThread() {
        CommonFileHelper.releaseThumbnailThreadPool();
    }
}

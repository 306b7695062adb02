/*
 * Backs a list of ShieldApp rows for the recent items of the private space, binding each row's
 * name, icon, checkbox and bottom divider through a reused ItemViewTag holder. Multi-select state
 * is kept on the ShieldApp objects themselves; the counting and collecting methods rescan the
 * whole list each time rather than tracking changes. A CheckedCount is created lazily and
 * refreshed only when getCheckedCountInMultiMode runs. Mouse hover on a row is forwarded to the
 * injected MouseOperatorHandler, using the injected DataManager to skip rows already selected.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.common.model.been.ShieldApp;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.model.file.been.CheckedCount;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.presenter.file.logic.AdapterHandlerHelper;
import com.hihonor.honorcloud.splitmode.handler.MouseOperatorHandler;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * 隐私空间最近使用了 此类
 */
public class RecentShieldAdapter extends BaseAdapter implements IMultiChoiceAdapter {
    private static final String TAG = "RecentShieldAdapter";
    /**
     * Null until setShields is called; getCount and getItem treat null as an empty list, so
     * setShields must run before rows are bound.
     */
    private ArrayList<ShieldApp> mShields = null;
    /**
     * Starts true, so rows show checkboxes until changeMultiState or setIsInMultiMode turns the
     * mode off.
     */
    private boolean mIsInMultiMode = true;
    private LayoutInflater mInflater;
    private CheckedCount mRecentCheckCount;
    private DataManager mDataManager;
    private MouseOperatorHandler onHoverListener;

    public RecentShieldAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears the previous list in place before swapping the reference, so any other holder of that
     * old list sees it emptied; the cached count is reset too.
     */
    public void setShields(ArrayList<ShieldApp> shields) {
        if (mShields != null && mShields.size() > 0) {
            mShields.clear();
        }
        if (mRecentCheckCount != null) {
            mRecentCheckCount.clear();
        }
        this.mShields = shields;
    }

    @Override
    public int getCount() {
        return mShields != null ? mShields.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (mShields == null) {
            return null;
        }
        if (position >= 0 && position < mShields.size()) {
            return mShields.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Holder pattern: a recycled convertView already carries its ItemViewTag, so findViewById
        // runs only when a row is inflated fresh.
        ItemViewTag viewTag;
        if (convertView == null) {
            convertView = mInflater.inflate(com.hihonor.honorcloud.module.R.layout.recent_shield_item, null);
            viewTag = new ItemViewTag(convertView.findViewById(com.hihonor.honorcloud.module.R.id.app_img),
                    convertView.findViewById(com.hihonor.honorcloud.module.R.id.app_name),
                    convertView.findViewById(com.hihonor.honorcloud.module.R.id.app_chk),
                    convertView.findViewById(com.hihonor.honorcloud.module.R.id.file_line));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // Positions outside the list yield a null view instead of an exception.
        if (position >= 0 && position < mShields.size()) {
            ShieldApp shield = mShields.get(position);
            viewTag.mName.setText(shield.name);
            if (shield.mIsApp) {
                AdapterHandlerHelper.getSourceAPKThumbnail(position, viewTag.mIcon, shield.shieldContent);
            } else {
                viewTag.mIcon.setImageResource(com.hihonor.honorcloud.module.R.drawable.ic_folder);
            }
            if (mIsInMultiMode) {
                viewTag.mChk.setVisibility(View.VISIBLE);
                // jumpDrawablesToCurrentState then snaps the checkbox to its state so a recycled
                // row does not animate from its previous item's state.
                viewTag.mChk.setChecked(shield.isChecked(), false);
                viewTag.mChk.jumpDrawablesToCurrentState();
            } else {
                viewTag.mChk.setVisibility(View.GONE);
                viewTag.mChk.setChecked(false, false);
                // Leaving multi mode also clears the item's own checked flag while binding, so
                // checks do not survive into a later multi-select session.
                shield.setChecked(false);
            }
            // The last row hides its divider; e.g. with 3 items only position 2 has no underline.
            if (position == mShields.size() - 1) {
                viewTag.mUnderline.setVisibility(View.GONE);
            } else {
                viewTag.mUnderline.setVisibility(View.VISIBLE);
            }
            UIUtil.setListSelectBackground(mDataManager, convertView.getResources(), position, convertView);
            // A new listener is attached on every bind so it captures this row's position; it
            // returns false so the hover event is not consumed.
            convertView.setOnHoverListener(new View.OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    if (mDataManager != null && !mDataManager.mSelectedPositions.contains(position) &&
                            onHoverListener != null) {
                        onHoverListener.onHover(v, event);
                    }
                    return false;
                }
            });
            return convertView;
        } else {
            return null;
        }
    }

    public void removeShield(ShieldApp shieldApp) {
        if (mShields != null) {
            mShields.remove(shieldApp);
        }
    }

    @Override
    public void changeMultiState(boolean isInMultiMode) {
        mIsInMultiMode = isInMultiMode;
        if (mRecentCheckCount == null) {
            mRecentCheckCount = new CheckedCount();
        } else {
            mRecentCheckCount.clear();
        }
        changeEachCheckedState(false);
    }

    @Override
    public void updateChecked(Object o) {
    }

    /**
     * Recounts on each call; e.g. 3 items with 2 checked gives 2, and null entries are skipped.
     */
    @Override
    public int getCheckedNumInMultiMode() {
        int checkedCount = 0;
        if (mShields != null) {
            for (ShieldApp shieldApp : mShields) {
                if (shieldApp != null && shieldApp.isChecked()) {
                    checkedCount++;
                }
            }
        }
        return checkedCount;
    }

    @Override
    public long getCheckedSizeInMultiMode() {
        return 0;
    }

    public void setIsInMultiMode(boolean isInMultiMode) {
        mIsInMultiMode = isInMultiMode;
    }

    /**
     * 获取CheckedCount
     *
     * @return CheckedCount
     */
    @Override
    public CheckedCount getCheckedCountInMultiMode() {
        if (mRecentCheckCount == null) {
            mRecentCheckCount = new CheckedCount();
        }
        int checkedCount = 0;
        if (mShields != null) {
            for (ShieldApp shieldApp : mShields) {
                if (shieldApp != null && shieldApp.isChecked()) {
                    checkedCount++;
                }
            }
        }
        mRecentCheckCount.setTotalCount(checkedCount);
        return mRecentCheckCount;
    }

    @Override
    public void changeEachCheckedState(boolean isChecked) {
        if (mShields != null) {
            for (ShieldApp shieldApp : mShields) {
                shieldApp.setChecked(isChecked);
            }
        }
    }

    @Override
    public ArrayList<?> getCheckedSelectedInMultiMode() {
        ArrayList<ShieldApp> checkedShieldApps = new ArrayList<>();
        if (mShields != null) {
            for (ShieldApp shieldApp : mShields) {
                if (shieldApp != null && shieldApp.isChecked()) {
                    checkedShieldApps.add(shieldApp);
                }
            }
        }
        return checkedShieldApps;
    }

    @Override
    public void selectAll(boolean isChecked) {
    }

    @Override
    public Object getSelected(int groupName) {
        return null;
    }

    @Override
    public void clearSelectedData() {
        // Only drops the cached count; the items' checked flags are left as they are.
        mRecentCheckCount = null;
    }

    public void setDataManager(DataManager dataManager) {
        mDataManager = dataManager;
    }

    public void setOnHoverListener(MouseOperatorHandler onHoverListener) {
        this.onHoverListener = onHoverListener;
    }

    public MouseOperatorHandler getOnHoverListener() {
        return onHoverListener;
    }

    /**
     * Row view holder stored as the row view's tag, holding the four child views found at
     * inflation.
     */
    static class ItemViewTag {
        protected HwImageView mIcon;

        protected HwTextView mName;

        protected HwCheckBox mChk;

        protected LinearLayout mUnderline;

        public ItemViewTag(HwImageView img, HwTextView name, HwCheckBox buttonChk,
                           LinearLayout line) {
            this.mIcon = img;
            this.mName = name;
            this.mChk = buttonChk;
            this.mUnderline = line;
        }
    }
}

/*
 * Base activity for screens in a secure file-pick flow. onCreate gathers a pick id, a launch
 * source and a SecStatus (type, calling package) from the intent, its extras and saved state. It
 * then registers with FileSecPickManager under that id and records the selection count at entry. A
 * bottom button shows the live count. Tapping it builds a share intent of content URIs, sets it as
 * the result on the manager's current activity, clears the flow and records a behaviour entry.
 * Leaving through the toolbar, home or the sheet notifies listeners only when the count changed.
 */
package com.hihonor.honorcloud.common.view.activity.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.android.behaviorrecord.HnBehaviorRecordManager;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.util.SecStatus;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.common.view.widget.WidgetBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.view.ViewUtil;

import app.filecache.FileCache;
import app.log3.FileLog;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.resources.ResourceIds;
import app.resources.StringIds2;

import app.util3.HiDiskCommonUtil;
import app.util3.ScreenUtil;

import app.cloudfile.FileModel;

import app.common3.AppInfo2;

import model.FileItem;
import model.NamedCount;

@SuppressLint("UseSparseArrays")
public class HiDiskSecBaseActivity extends HiDiskBackBaseActivity {

    protected static final String TAG = "HiDiskBackBaseActivity_";

    public HwToolbar mHwToolbar;

    /**
     * Pick-session id used as the key for every FileSecPickManager lookup; when it is empty or
     * null, dealSecSelectLyt does nothing and no registration happens.
     */
    public String mSecPickId = "";

    public WidgetBottomSheet mWidgetBottomSheet;

    public View mPreLyt;

    public View mBottomLyt;

    public HwTextView mSecPreview;

    public HwButton mSecSelectBtn;

    /**
     * Stays -1 unless a SecStatus is found, and then copies its type; it is passed to NamedCount
     * when the result is built.
     */
    public int mPickStatus = -1;

    public String mFrom;

    /**
     * Selection count captured at the end of onCreate; later counts are compared with it. Example:
     * entering with 2 selected and leaving with 3 notifies listeners, while leaving with 2 does
     * not.
     */
    private int firstSelectNum = 0;

    public SecStatus mSecStatus;

    /**
     * Calling package taken from SecStatus; submitSecurityAccess uses it for the uid lookup and
     * the behaviour record.
     */
    public String mCallPkg = "";

    /**
     * When mFrom marks the secure picker, the window background is always set with 0; otherwise
     * the parent's behaviour applies.
     */
    @Override
    public void setWindowBgAttribute() {
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            //透明背景
            super.setWindowBgAttribute(0);
        } else {
            super.setWindowBgAttribute();
        }
    }

    /**
     * In the picker case the caller's value is ignored and replaced by 0, the same rule as the
     * no-argument overload.
     */
    @Override
    public void setWindowBgAttribute(int value) {
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            //透明背景
            super.setWindowBgAttribute(0);
        } else {
            super.setWindowBgAttribute(value);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SafeIntent intent = new CloudSafeIntent(getIntent());
        this.mSecPickId = intent.getStringExtra("key_from_file_sec_picker_id");
        mFrom = intent.getStringExtra("key_from");
        mSecStatus = intent.getParcelableExtra("key_sec_pick_intent_info");
        String pickId = "";
        // pickId is kept in a local only to judge below whether the intent's SecStatus can be
        // used.
        if (mSecStatus != null) {
            mPickStatus = mSecStatus.type;
            pickId = mSecStatus.pickId;
            mCallPkg = mSecStatus.callPkg;
        }
        //intent不起作用，尝试用bundle
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                if (TextUtils.isEmpty(mFrom)) {
                    mFrom = extras.getString("key_from");
                }
                if (TextUtils.isEmpty(mSecPickId)) {
                    mSecPickId = extras.getString("key_from_file_sec_picker_id");
                }
                // The extras copy replaces SecStatus when it was missing or carried an empty
                // pickId, and mCallPkg is refreshed with it. The local pickId is not updated, so
                // the saved-state check below still sees the intent's original value.
                if (mSecStatus == null || TextUtils.isEmpty(pickId)) {
                    mSecStatus = extras.getParcelable("key_sec_pick_intent_info");
                    if (mSecStatus != null) {
                        mPickStatus = mSecStatus.type;
                        mCallPkg = mSecStatus.callPkg;
                    }
                }
            } catch (Exception e) {
                FileLog.warn(TAG, "onCreate bundle get exception");
            }
        }
        // Registration uses the id known at this point, from the intent or its extras, and
        // onDestroy undoes it.
        if (!TextUtils.isEmpty(mSecPickId)) {
            FileSecPickManager.getInstance().addActivity(mSecPickId, this);
        }
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(mFrom)) {
                mFrom = savedInstanceState.getString("key_from");
            }
            if (TextUtils.isEmpty(mSecPickId)) {
                mSecPickId = savedInstanceState.getString("key_from_file_sec_picker_id");
            }
            // Saved state can replace SecStatus under the same condition; here only mPickStatus is
            // refreshed, and mCallPkg keeps its earlier value.
            if (mSecStatus == null || TextUtils.isEmpty(pickId)) {
                mSecStatus = savedInstanceState.getParcelable("key_sec_pick_intent_info");
                if (mSecStatus != null) {
                    mPickStatus = mSecStatus.type;
                }
            }
        }
        // The baseline is taken after every source has been read, so it counts the selection under
        // the final id.
        firstSelectNum = FileSecPickManager.getInstance().getSelectFileCount(mSecPickId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bottom layout offset is recomputed for the new configuration, as it also is on
        // resume.
        adjustButtonBottom();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, and only when an id was found.
        if (!TextUtils.isEmpty(this.mSecPickId)) {
            FileSecPickManager.getInstance().removeActivity(this.mSecPickId, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The add button is refreshed on every resume, so selection changes made while this screen
        // was hidden show up.
        reloadSecSelectBtn();
        adjustButtonBottom();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item only triggers the change notification; super still handles the
        // navigation.
        if (item.getItemId() == android.R.id.home) {
            notifySecDataChangeListener();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // All three values are saved so that onCreate can fall back to them after recreation.
        outState.putString("key_from", mFrom);
        outState.putString("key_from_file_sec_picker_id", this.mSecPickId);
        outState.putParcelable("key_sec_pick_intent_info", mSecStatus);
        super.onSaveInstanceState(outState);
    }

    /**
     * Views are looked up by id and may be null in layouts that lack them; the click listener is
     * set only when the add button exists.
     */
    public void initSelectLyt() {
        mPreLyt = ViewUtil.findActivityView(this, ResourceIds.doc_sec_bottom_layout);
        mSecPreview = (HwTextView) ViewUtil.findActivityView(this, ResourceIds.picker_preview_txt);
        mSecSelectBtn = (HwButton) ViewUtil.findActivityView(this, ResourceIds.picker_add_btn);
        mBottomLyt = ViewUtil.findActivityView(this, ResourceIds.sec_pick_bottom_lyt);

        if (mSecSelectBtn != null) {
            //底部添加按钮
            mSecSelectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSecAddClick(v);
                }
            });
        }
    }

    public void setToolbarClickAction() {
        // Does nothing while mHwToolbar is null, so subclasses assign it before calling this.
        if (mHwToolbar != null) {
            mHwToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileLog.info(TAG, "setNavigationOnClickListener firstSelectNum:" + firstSelectNum);
                    if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                        int curNum = FileSecPickManager.getInstance().getSelectFileCount(mSecPickId);
                        FileLog.info(TAG, "setNavigationOnClickListener curNum:" + curNum);
                        // Uses the same count comparison as notifySecDataChangeListener, repeated
                        // inline.
                        if (firstSelectNum != curNum) {
                            //有修改，触发change通知
                            FileSecPickManager.getInstance().notifyListeners(mSecPickId);
                        }
                    }

                    // On API 33 and later the activity is finished directly; older releases go
                    // through onBackPressed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        finish();
                    } else {
                        onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * 更新添加按钮显示状态
     */
    public void updateSecPickAddButton(String pickId) {
        dealSecSelectLyt(pickId);
    }

    /**
     * 根据不同size显示添加按钮
     */
    public void updateSecPickAddButtonWithSelectSize(int size) {
        // Negative counts are clamped to 0. Example: -1 hides the layout, while 3 shows it and
        // sets the button text from the file_sec_pick_select_add format with 3.
        size = size >= 0 ? size : 0;
        if (size == 0) {
            //隐藏底部弹窗
            if (mPreLyt != null) mPreLyt.setVisibility(View.GONE);
        } else {
            if (mPreLyt != null) mPreLyt.setVisibility(View.VISIBLE);
            if (mSecSelectBtn != null) {
                mSecSelectBtn.setText(getString(StringIds2.file_sec_pick_select_add, size));
            }
        }
    }

    public void reloadSecSelectBtn() {
        // Recomputes the button from this activity's own pick id.
        dealSecSelectLyt(mSecPickId);
    }

    /**
     * 底部弹窗滑动监听
     */
    public void setSecBottomCanClose(final Activity secActivity) {
        // Unlike the FitNotchSecActivity version, this one also decides what result or
        // notification goes with the close.
        if (mWidgetBottomSheet == null) {
            return;
        }
        mWidgetBottomSheet.setIsShrinkToBottom(true);
        mWidgetBottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View view, float slideOffset) {
            }

            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState previousState, HwBottomSheet.SheetState newState) {
                FileLog.info(TAG, "onSheetStateChanged newState:" + newState + ", previousState:" + previousState);
                if (newState == HwBottomSheet.SheetState.COLLAPSED || newState == HwBottomSheet.SheetState.HIDDEN) {
                    if (secActivity != null && !secActivity.isFinishing() && !secActivity.isDestroyed()) {
                        // The picker activity, matched by its fully qualified class name, gets
                        // RESULT_CANCELED with an empty intent. Any other activity notifies change
                        // listeners, but only when the sheet is HIDDEN, not when it is COLLAPSED.
                        if (secActivity.getClass().getName().equals("com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity")) {
                            Intent intentData = new Intent();
                            secActivity.setResult(RESULT_CANCELED, intentData);
                        } else {
                            if (newState == HwBottomSheet.SheetState.HIDDEN) {
                                notifySecDataChangeListener();
                            }
                        }
                        secActivity.finish();
                    }
                }
            }
        });
    }

    public void notifySecDataChangeListener() {
        // Does nothing outside the secure picker or when the count equals the baseline. Example: a
        // baseline of 2 and a current count of 2 sends no notification.
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            int curNum = FileSecPickManager.getInstance().getSelectFileCount(mSecPickId);
            FileLog.info(TAG, "notifySecDataChangeListener firstSelectNum:" + firstSelectNum + ", curNum:" + curNum);
            if (firstSelectNum != curNum) {
                //有修改，触发change通知
                FileSecPickManager.getInstance().notifyListeners(mSecPickId);
            }
        }
    }

    private void adjustButtonBottom() {
        FileLog.info(TAG, "adjustButtonBottom mBottomLyt:" + mBottomLyt + ", " + this);
        // Positioning is handed to ScreenUtil; this runs on resume and on every configuration
        // change.
        ScreenUtil.adjustButtonBottom(this, mBottomLyt);
    }
    /**
     * bindViewToBottomSheet
     *
     * @param scrollableView
     *            设置滑动View
     */
    public void bindViewToBottomSheet(View scrollableView) {
        if (mWidgetBottomSheet != null && scrollableView != null) {
            FileLog.info(TAG, "bindViewToBottomSheet setScrollableView");
            mWidgetBottomSheet.setScrollableView(scrollableView);
        } else {
            FileLog.info(TAG, "bindViewToBottomSheet view is null");
        }
    }

    private void dealSecSelectLyt(String secPickId) {
        FileLog.info(TAG, "dealSecSelectLyt id:" + secPickId);
        // An empty or null id returns early and leaves the layout as it is.
        if (TextUtils.isEmpty(secPickId)) {
            return;
        }
        int size = FileSecPickManager.getInstance().getSelectFileCount(secPickId);
        FileLog.info(TAG, "dealSecSelectLyt size:" + size);
        updateSecPickAddButtonWithSelectSize(size);
    }

    /**
     * 获得结果intent
     */
    private Intent getResultIntentForOther(ArrayList<FileItem> fileItems) {
        // Builds one content URI per selected file that has a path. Files with no path, or whose
        // URI cannot be built, are skipped, so the URI list can be shorter than the input.
        ArrayList<Uri> fileUris = new ArrayList<>(fileItems.size());
        NamedCount namedCount = new NamedCount(mFrom, mPickStatus);
        for (FileItem item : fileItems) {
            Uri fileUri;
            String path = "";
            // Items flagged isFromDalneTia that are also FileModel instances use their cache path;
            // all others use getFilePath.
            if (!item.isFromDalneTia() || !(item instanceof FileModel)) {
                path = item.getFilePath();
            } else {
                path = ((FileModel) item).getCachePath();
            }
            if (!TextUtils.isEmpty(path)) {
                fileUri = HiDiskCommonUtil.buildUri(path, this, namedCount);
                if (fileUri != null) {
                    fileUris.add(fileUri);
                }
            }
        }
        // The same NamedCount, built from mFrom and mPickStatus, is used for every URI and for the
        // share intent.
        return HiDiskCommonUtil.buildShareIntent(fileUris, namedCount);
    }

    public void onSecPreviewClick(View view) {
        // Opens the selected-files screen by explicit class name in this package and passes on the
        // pick id, source and SecStatus so it joins the same flow.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(getPackageName(), "com.hihonor.honorcloud.view.activity.picker.FileSecPickSelectActivity");
        FileLog.info(TAG, "onSecPreviewClick mSecPickId:" + mSecPickId + ", mFrom:" + mFrom);
        intent.putExtra("key_from_file_sec_picker_id", this.mSecPickId);
        intent.putExtra("key_from", mFrom);
        intent.putExtra("key_sec_pick_intent_info", mSecStatus);
        startActivity(intent);
    }

    public void onSecAddClick(View view) {
        CopyOnWriteArrayList<FileCache> fileCaches = FileSecPickManager.getInstance().getSelectFiles(mSecPickId);
        ArrayList fileItems = new ArrayList<>();
        // The selection is fetched again and copied into a plain list when present; a null result
        // leaves the list empty.
        if (fileCaches != null) {
            fileItems = new ArrayList<>(FileSecPickManager.getInstance().getSelectFiles(mSecPickId));
        }
        Intent intent = getResultIntentForOther(fileItems);
        // A null intent from the builder stops here, and no result is set.
        if (intent == null) {
            return;
        }
        // The result goes on the activity the manager holds as current for this pick id, which
        // need not be this one; if there is none, nothing happens.
        Activity curActivity = FileSecPickManager.getInstance().getCurSecActivity(this.mSecPickId);
        if (curActivity != null) {
            // After the result is set, the flow's activities are removed and the access is
            // recorded with the item count. That count is taken before URIs were filtered, so 3
            // items with one unresolvable path still record 3.
            curActivity.setResult(RESULT_OK, intent);
            //删除hiDiskActivity,清除数据
            FileSecPickManager.getInstance().removeRequestActivities(mSecPickId);
            //添加安全访问
            submitSecurityAccess(fileItems.size());
        }
    }

    public void submitSecurityAccess(int size) {
        Bundle data = new Bundle();
        // The uid is resolved from mCallPkg, so the record names the calling app and not this one.
        int uid = AppInfo2.getPackageUid(this, mCallPkg);
        data.putInt("uid", uid);
        data.putString("pkgName", mCallPkg);
        data.putString("permissionAccessType", "PICKER_READ_DOCUMENT");
        data.putInt("RECORD_NUM", size);
        FileLog.info(TAG, "submitSecurityAccess mCallPkg:" + mCallPkg + ", UID:" + uid + ", size:" + size);
        try {
            // The record is added with type 5 and the bundle above; a SecurityException is dropped
            // so the pick still completes.
            HnBehaviorRecordManager.getInstance().addBehaviorRecord(5, data);
        } catch (SecurityException e) {
        }
    }

    public void setBackgroundDrawable(int drawable) {
        // Sets the decor view background from a drawable resource id, which covers the whole
        // window.
        getWindow().getDecorView().setBackground(getResources().getDrawable(drawable));
    }
}

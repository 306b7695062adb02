/*
 * Holds process-wide state for a file-picking flow behind one lazily created instance. The state
 * covers a list of picked file beans, the activities opened during the flow, the picker activity,
 * a flag for whether the flow started from the picker, and per-fragment records of the last item
 * click. addTempFileModel and removeTempFileModel match FileModel entries by file id and other
 * beans by equals. Activities registered with setActivity can be finished together by
 * clearAllActivity, while removeActivity drops one from the list. Only creation of the instance is
 * guarded by a lock; the fields themselves are not.
 */
package com.hihonor.honorcloud.common.util;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FilePickerCacheManager {
    private static volatile FilePickerCacheManager mInstance;
    /**
     * Created on the first setActivity call and null until then, so getActivity can return null.
     * The copy-on-write list lets clearAllActivity iterate over a snapshot even if finishing an
     * activity removes entries.
     */
    private CopyOnWriteArrayList<Activity> showActivity = null;
    private Activity filePickerActivity = null;
    /**
     * Keyed by getKey, so all fragments of the same class share one entry, and a null fragment
     * uses a fixed key.
     */
    private Map<String, FilePickItemClickInfo> filePickItemClickInfoMap = new HashMap<>();
    private boolean isFromFilePicker = false;
    /**
     * Can be set to null through setTempFileList; the other list methods check for null, and
     * addTempFileModel recreates the list.
     */
    private ArrayList<CommonFileBean> tempFileList = new ArrayList<>();

    public boolean isFromFilePicker() {
        return this.isFromFilePicker;
    }

    public void setFromFilePicker(boolean fromFilePicker) {
        this.isFromFilePicker = fromFilePicker;
    }

    /**
     * Returns 0 when the list has been set to null instead of failing.
     */
    public final int getTempFileCount() {
        ArrayList<CommonFileBean> fileList = this.tempFileList;
        if (fileList != null) {
            return fileList.size();
        }
        return 0;
    }

    /**
     * Stores the caller's list itself, so later adds, removes and clearTempFile change that same
     * list.
     */
    public final void setTempFileList(ArrayList<CommonFileBean> tempFileList) {
        this.tempFileList = tempFileList;
    }

    public final ArrayList<CommonFileBean> getTempFileList() {
        return this.tempFileList;
    }

    public void addTempFileModel(CommonFileBean tempFileModel) {
        if (this.tempFileList == null) {
            this.tempFileList = new ArrayList<>(10);
        }
        // Two checks keep out duplicates: isContainInArray matches a FileModel by file id, then
        // contains matches by equals. For example, a second FileModel whose file id equals one
        // already stored is skipped even if it is a different object.
        if (!isContainInArray(tempFileModel) && !this.tempFileList.contains(tempFileModel)) {
            this.tempFileList.add(tempFileModel);
        }
    }

    /**
     * Only a FileModel argument is compared here; any other bean gives false and relies on the
     * equals check in the caller. List entries with a null file id never match.
     */
    private boolean isContainInArray(CommonFileBean tempFileModel) {
        ArrayList<CommonFileBean> fileList;
        if ((tempFileModel instanceof FileModel) && (fileList = this.tempFileList) != null) {
            Iterator<CommonFileBean> it = fileList.iterator();
            while (it.hasNext()) {
                CommonFileBean fileModel = it.next();
                if (fileModel.getFileId() != null && fileModel.getFileId().equals(tempFileModel.getFileId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeTempFileModel(CommonFileBean tempFileModel) {
        CommonFileBean temp = null;
        ArrayList<CommonFileBean> fileList = this.tempFileList;
        if (fileList != null) {
            // The loop does not stop at the first hit, so temp ends as the last entry with a
            // matching file id, and only that one entry is removed.
            if (tempFileModel instanceof FileModel) {
                Iterator<CommonFileBean> it = fileList.iterator();
                while (it.hasNext()) {
                    CommonFileBean fileModel = it.next();
                    if (fileModel.getFileId() != null && fileModel.getFileId().equals(tempFileModel.getFileId())) {
                        temp = fileModel;
                    }
                }
                if (temp != null) {
                    this.tempFileList.remove(temp);
                }
            } else if (fileList.contains(tempFileModel)) {
                this.tempFileList.remove(tempFileModel);
            }
        }
    }

    /**
     * Empties the list in place, so a reference returned earlier by getTempFileList also becomes
     * empty.
     */
    public void clearTempFile() {
        ArrayList<CommonFileBean> fileList = this.tempFileList;
        if (fileList != null) {
            fileList.clear();
        }
    }

    private FilePickerCacheManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static FilePickerCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (FilePickerCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new FilePickerCacheManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds without checking for duplicates, so an activity registered twice is finished twice by
     * clearAllActivity and needs two removeActivity calls to leave the list.
     */
    public void setActivity(Activity activity) {
        if (this.showActivity == null) {
            this.showActivity = new CopyOnWriteArrayList<>();
            this.showActivity.add(activity);
            return;
        }
        this.showActivity.add(activity);
    }

    public FilePickItemClickInfo getFilePickItemClickInfo(Fragment fragment) {
        return this.filePickItemClickInfoMap.get(getKey(fragment));
    }

    private String getKey(Fragment fragment) {
        if (fragment != null) {
            return fragment.getClass().getSimpleName();
        }
        return "is_already_configed_new";
    }

    /**
     * When a fragment is given, the info is stamped with the UI mode read from its context before
     * it is stored; an existing entry for the same fragment class is replaced.
     */
    public void setFilePickItemClickInfo(Fragment fragment, FilePickItemClickInfo filePickItemClickInfo) {
        if (fragment != null) {
            filePickItemClickInfo.setUiMode(UiModeUtil.getCurUiMode(fragment.getContext()));
        }
        this.filePickItemClickInfoMap.put(getKey(fragment), filePickItemClickInfo);
    }

    /**
     * Finishes each registered activity but leaves it in the list; entries go away only through
     * removeActivity.
     */
    public void clearAllActivity() {
        if (this.showActivity != null) {
            Iterator<Activity> it = this.showActivity.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public CopyOnWriteArrayList<Activity> getActivity() {
        return this.showActivity;
    }

    public void removeActivity(Activity mActivity) {
        if (mActivity != null && this.showActivity != null) {
            this.showActivity.remove(mActivity);
        }
    }

    public void setFilePickerActivity(Activity mFilePickerActivity) {
        this.filePickerActivity = mFilePickerActivity;
    }

    public Activity getFilePickerActivity() {
        return this.filePickerActivity;
    }

    /**
     * Records one item click: the view, plus either the isThirdActivity flag or a position and
     * view type, depending on the constructor used. Fields that the chosen constructor does not
     * set keep their default of false or 0, and uiMode stays 0 unless setFilePickItemClickInfo is
     * given a fragment.
     */
    public static class FilePickItemClickInfo {
        private boolean isThirdActivity;
        private int position;
        private int uiMode;
        private View view;
        private int viewType;

        public FilePickItemClickInfo(View view, boolean isThirdActivity) {
            this.view = view;
            this.isThirdActivity = isThirdActivity;
        }

        public FilePickItemClickInfo(View view, int position, int viewType) {
            this.view = view;
            this.position = position;
            this.viewType = viewType;
        }

        public View getView() {
            return this.view;
        }

        public int getPosition() {
            return this.position;
        }

        public int getViewType() {
            return this.viewType;
        }

        public int getUiMode() {
            return this.uiMode;
        }

        public void setUiMode(int uiMode) {
            this.uiMode = uiMode;
        }

        public boolean isThirdActivity() {
            return this.isThirdActivity;
        }
    }
}

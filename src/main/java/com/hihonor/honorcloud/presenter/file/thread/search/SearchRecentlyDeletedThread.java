/*
 * Filters a given list of recently deleted file beans by a case-insensitive name match and posts
 * the matches to a Handler as message.obj with what = 1. runTask calls search, which checks
 * storage permission before calling searchList. Without permission, or with a null source list or
 * an empty query, an empty list is sent.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;

public class SearchRecentlyDeletedThread implements TaskObject {
    private static final String TAG = "SearchRecentlyDeletedThread";

    private Handler mHandler;

    private ArrayList<CommonFileBean> mSourceList;

    /**
     * Accumulates matches from searchList; search copies it into a fresh list before sending, so
     * the message never carries this field itself.
     */
    private ArrayList<CommonFileBean> mResultList = new ArrayList<CommonFileBean>();

    private String mQueryString;

    public SearchRecentlyDeletedThread(Handler handler, ArrayList<CommonFileBean> sourceList, String queryString) {
        super();

        mHandler = handler;
        mSourceList = sourceList;
        mQueryString = queryString;
    }

    @Override
    public void runTask() throws InterruptedException {
        search();
    }

    @Override
    public void onCancelTask() {

    }

    private void search() {
        // With no Handler nothing can be delivered, so the search is skipped and no message is
        // sent.
        if (null == mHandler) {
            return;
        }
        Message message = mHandler.obtainMessage();
        message.what = 1;
        ArrayList<CommonFileBean> result = new ArrayList<CommonFileBean>();
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            // Without storage permission an empty list is still sent, so the receiver always gets
            // a reply.
            message.obj = result;
            mHandler.sendMessage(message);
            return;
        }
        searchList();
        result.addAll(mResultList);
        message.obj = result;

        FilesLogger.i(TAG, "send search result to UI(finished), number:" + result.size() + " query:" + mQueryString);
        mHandler.sendMessage(message);
    }

    private void searchList() {
        if (null == mSourceList) {
            FilesLogger.i(TAG, "searchList mSourceList is null");
            return;
        }
        if (null == mQueryString || "".equals(mQueryString)) {
            FilesLogger.i(TAG, "searchList mQueryString is null");
            return;
        }
        // Both sides are upper-cased with the default locale, so the query "doc" becomes "DOC" and
        // matches "MyDoc.txt" through "MYDOC.TXT".
        String upperString = mQueryString.toUpperCase(Locale.getDefault());
        ListIterator listIterator = mSourceList.listIterator();
        while (listIterator.hasNext()) {
            CommonFileBean fileBean = (CommonFileBean) listIterator.next();
            // Null entries are logged and skipped rather than stopping the scan.
            if (null == fileBean) {
                FilesLogger.i(TAG, "searchList fileBean is null");
                continue;
            }
            String filename = fileBean.getFileName();
            if (filename.toUpperCase(Locale.getDefault()).contains(upperString)) {
                // The matched bean itself, which is shared with the source list, gets its sort
                // type set from its MIME type; no copy is made.
                fileBean.setFileTypeForSort(FileMimeTypeUtil.getFileMimeType(filename,true).getFileType());
                mResultList.add(fileBean);
            }
        }
    }

}

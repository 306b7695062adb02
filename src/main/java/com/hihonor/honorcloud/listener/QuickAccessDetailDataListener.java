/*
 * Callbacks passed to QuickAccessDetailContract.Model, carrying a single SourceBean, a list of
 * FileCache entries, or a Byte-keyed map of FileCache lists with a folder.
 */
package com.hihonor.honorcloud.listener;

import app.filecache.FileCache;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface QuickAccessDetailDataListener {
    void getSourceBean(SourceBean sourceBean, int flag);

    void getSourceData(ArrayList<FileCache> sourceData, int position);

    void getSourceDataMap(HashMap<Byte, ArrayList<FileCache>> sourceDataMap, String folder, boolean flag);
}

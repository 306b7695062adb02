/*
 * Single callback that receives a Byte-keyed map of FileCache lists together with a folder string.
 */
package com.hihonor.honorcloud.listener;

import app.filecache.FileCache;

import java.util.ArrayList;
import java.util.HashMap;

public interface QuickAccessFirstDisplayListener {
    void getSourceDataMap(HashMap<Byte, ArrayList<FileCache>> sourceDataMap, String folder);
}

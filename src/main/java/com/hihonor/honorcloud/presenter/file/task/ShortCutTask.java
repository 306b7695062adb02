/*
 * AsyncTask that loads a bitmap for one FileCache in the background, then hands the file and
 * bitmap to ShortCutMenuHandler on the main thread. The two steps pass data through a map under
 * the "file" and "bitmap" keys. The CancelAble, if set, gets cancelMulti in every case once
 * onPostExecute runs.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.inteface.CancelAble;
import com.hihonor.honorcloud.common.util.bitmap.BitmapUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.handler.ShortCutMenuHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShortCutTask extends AsyncTask<FileCache, Integer, Map<String, Object>> {
    private static final String TAG = "ShortCutTask";

    private static final String FILE = "file";

    private static final String BITMAP = "bitmap";

    private Context context;

    private CancelAble cancelAble;

    public ShortCutTask(Context context, CancelAble cancelAble) {
        this.context = context;
        this.cancelAble = cancelAble;
    }

    @Override
    protected Map doInBackground(FileCache[] fileCaches) {
        Map<String, Object> map = new HashMap<>();
        // Only the first element is used; a null array or null first element leaves the map empty,
        // which onPostExecute treats as failure.
        if (fileCaches != null && fileCaches[0] != null) {
            Bitmap bitmap = BitmapUtil.getKvdbBitmap(fileCaches[0]);
            map.put(FILE, fileCaches[0].getFile());
            map.put(BITMAP, bitmap);
        }

        return map;
    }

    @Override
    protected void onPostExecute(Map map) {
        super.onPostExecute(map);
        if (map.isEmpty()) {
            if (cancelAble != null) {
                cancelAble.cancelMulti();
            }
            FilesLogger.e(TAG, "Params is null");
            return;
        }
        Object object = map.get(FILE);
        Object objectBitmap = map.get(BITMAP);
        if (object instanceof File) {
            // The handler runs only when both values have the expected types, so a null bitmap
            // skips it but still reaches cancelMulti below.
            if (objectBitmap instanceof Bitmap) {
                File file = (File) object;
                Bitmap bitmap = (Bitmap) objectBitmap;
                ShortCutMenuHandler shortCutMenuHandler = new ShortCutMenuHandler(context, file, bitmap);
                shortCutMenuHandler.onMenuItemClick(context, file, null);
            }
        }

        if (cancelAble != null) {
            cancelAble.cancelMulti();
        }
    }
}

/*
 * Builds a shortcut bitmap for a file in the background with BitmapUtil.createShortcut, then on
 * the main thread opens ShortcutMenu with the file and bitmap through onMenuItemClick. Only the
 * first argument is used, and the result map carries it under "file" and "bitmap".
 * cancelAble.cancelMulti runs at the end whether or not a menu was opened.
 */
package app.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.bitmap.BitmapUtil;
import app.filecache.FileCache;
import app.filedetails.ShortcutMenu;
import app.log3.FileLog;

import com.hihonor.honorcloud.common.model.inteface.CancelAble;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShortCutTask extends AsyncTask<FileCache, Integer, Map<String, Object>> {
    public Context context;

    public CancelAble cancelAble;

    public ShortCutTask(Context context, CancelAble cancelAble) {
        this.context = context;
        this.cancelAble = cancelAble;
    }

    @Override
    public Map<String, Object> doInBackground(FileCache... params) {
        Map<String, Object> result = new HashMap<>();
        // An empty map tells onPostExecute that no usable argument was given.
        if (params == null || params[0] == null) {
            return result;
        }
        Bitmap bitmap = BitmapUtil.createShortcut(params[0]);
        result.put("file", params[0].getFile());
        result.put("bitmap", bitmap);
        return result;
    }

    @Override
    public void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        if (result.isEmpty()) {
            if (cancelAble != null) {
                cancelAble.cancelMulti();
            }
            FileLog.error("ShortCutTask", "Params is null");
            return;
        }
        // A null bitmap fails the type check, so no menu opens, but cancelMulti still runs.
        if (result.get("file") instanceof File && result.get("bitmap") instanceof Bitmap) {
            File file = (File) result.get("file");
            Bitmap bitmap = (Bitmap) result.get("bitmap");
            new ShortcutMenu(context, file, bitmap).onMenuItemClick(context, file, null);
        }
        if (cancelAble != null) {
            cancelAble.cancelMulti();
        }
    }
}

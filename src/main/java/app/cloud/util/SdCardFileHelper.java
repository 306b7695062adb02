package app.cloud.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import app.logging.DocsLogger;
import zenrodor.res.StringIds;
import app.cloudquery.PathManager;
import app.toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * SdCard File Helper.
 * </p>
 */
public class SdCardFileHelper
{
    public static final String logTag = "i";

    /**
     * Save ext sdcard folders.
     */
    public static List<String> extSdCardFolders = new ArrayList<String>();

    /**
     * Get document File of this file.
     *
     * @param file the file
     * @param isDirectory is a directory
     * @param context the content
     * @return document file
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context)
    {
        // Returns null when the file is not under a known card folder, when its canonical path
        // fails, or when no tree URI was saved for that folder.
        String extSdCardFolder = findExtSdCardFolder(file);
        String suffix = "";
        boolean isRoot = false;
        if (extSdCardFolder == null)
        {
            return null;
        }

        try
        {
            String fullPath = file.getCanonicalPath();
            if (!extSdCardFolder.equals(fullPath))
            {
                // Strips the folder and its separator. For example, folder "/storage/X" and path
                // "/storage/X/Music/a.mp3" give "Music/a.mp3".
                suffix = fullPath.substring(extSdCardFolder.length() + 1);
            }
            else
            {
                isRoot = true;
            }
        }
        catch (IOException e)
        {
            DocsLogger.error(logTag, "getDocumentFile error: " + e.toString());
            return null;
        }
        catch (Exception e)
        {
            // Any non-IO exception falls back to returning the tree root.
            isRoot = true;
        }

        // The tree URI is looked up by the card folder path. saveTreeUri stores it under its dest
        // key, so dest must equal that folder for this lookup to hit.
        String sdCardUri = context.getSharedPreferences("ZenroDor_sd_root_dir",
            Context.MODE_PRIVATE).getString(extSdCardFolder, null);
        Uri treeUri = sdCardUri != null ? Uri.parse(sdCardUri) : null;
        if (treeUri == null)
        {
            return null;
        }

        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        if (isRoot)
        {
            return document;
        }

        String[] parts = suffix.split("/");
        for (int i = 0; i < parts.length; ++i)
        {
            if (document == null)
            {
                return null;
            }
            DocumentFile nextDocument = document.findFile(parts[i]);

            if (nextDocument == null)
            {
                // Missing intermediate segments become directories, and the last one becomes a
                // directory only if isDirectory is set. So a lookup also creates the path, ending
                // in an empty file with MIME "".
                if ((i < parts.length - 1) || isDirectory)
                {
                    nextDocument = document.createDirectory(parts[i]);
                }
                else
                {
                    nextDocument = document.createFile("", parts[i]);
                }
            }
            document = nextDocument;
        }

        return document;
    }

    /***
     * Get OutputStream of one file.support sd.
     *
     * @param context Content
     * @param file File
     * @return OutputStream
     */
    public static OutputStream openOutputStream2(Context context, File file)
    {
        OutputStream outStream = null;

        try
        {
            // ensureWritable may create and delete the file as a probe. Paths off the card always
            // take FileOutputStream, even when it will fail.
            if (ensureWritable(file) || !isOnExtSdCard(file))
            {
                outStream = new FileOutputStream(file);
                DocsLogger.info(logTag, "getOutputStream inner file.");
            }
            else
            {
                DocumentFile document = getDocumentFile(file, false, context);
                if (document != null)
                {
                    if (document.canWrite())
                    {
                        outStream = context.getContentResolver().openOutputStream(document.getUri());
                        DocsLogger.info(logTag, "getOutputStream sd file.");
                    }
                }
            }
        }
        catch (FileNotFoundException e)
        {
            DocsLogger.error(logTag, "getOutputStream error.");
        }

        // Returns null on any failure. The caller owns a non-null stream and must close it.
        return outStream;
    }

    /**
     * Clear ext sdcard folders cache.
     */
    public static void clearFolderCache()
    {
        // The next lookup then reloads the folder list from PathManager.
        extSdCardFolders.clear();
    }

    /**
     * Whether show permission dialog.
     * @param context the context
     * @param destPath the dest path
     * @return true or false
     */
    public static boolean isWriteDenied(Context context, String destPath)
    {
        // Returns true when writing is denied: the path is not directly writable and no writable
        // tree URI backs it. Off the card, the URI is looked up by destPath itself.
        boolean isWriteable = false;
        boolean canWrite = new File(destPath).canWrite();
        if (!canWrite)
        {
            if (!isOnExtSdCard(new File(destPath)))
            {
                SharedPreferences sp = context.getSharedPreferences("ZenroDor_sd_root_dir",
                    Context.MODE_PRIVATE);
                String sdCardUri = sp.getString(destPath, "");
                if (sdCardUri == null || sdCardUri.isEmpty())
                {
                    isWriteable = true;
                }
                else
                {
                    DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(sdCardUri));
                    // Becomes true only if the document is missing or unwritable; otherwise it
                    // stays false.
                    isWriteable = (document == null) || !document.canWrite() ? true : isWriteable;
                }
            }
            else
            {
                DocumentFile document = getDocumentFile(new File(destPath), true, context);
                isWriteable = (document == null) || !document.canWrite() ? true : isWriteable;
            }
        }
        else
        {
            isWriteable = false;
        }

        return isWriteable;
    }

    /**
     * Save uri of sdcard.
     * @param context the context
     * @param dest the dest path
     * @param treeUri the tree uri
     * @return true or false
     */
    public static boolean saveTreeUri(Context context, String dest, Uri treeUri)
    {
        boolean result = false;

        DocumentFile file = DocumentFile.fromTreeUri(context, treeUri);
        if (file != null && file.canWrite())
        {
            String docId = DocumentsContract.getTreeDocumentId(treeUri);
            // Only a volume-root tree is accepted, i.e. one whose document id ends in ":". For
            // example, "1A2B-3C4D:" gives "1A2B-3C4D", which dest must contain. "1A2B-3C4D:Music"
            // is rejected with the toast.
            String extreme = (docId.lastIndexOf(":") != -1) ? docId.substring(0, docId.lastIndexOf(":")) : "";
            if (docId.lastIndexOf(":") == docId.length() - 1 && dest.contains(extreme))
            {
                SharedPreferences preferences = context.getSharedPreferences("ZenroDor_sd_root_dir",
                    Context.MODE_PRIVATE);
                // apply() writes asynchronously, but later reads in this process already see the
                // new value.
                preferences.edit().putString(dest, treeUri.toString()).apply();

                DocsLogger.info(logTag, "saveTreeUri success.");
                result = true;
            }
            else
            {
                ToastUtils.showToast(context, StringIds.zenrodor_access_sdcard_fail, Toast.LENGTH_LONG);
            }
        }
        else
        {
            DocsLogger.error(logTag, "no write permission: " + dest);
        }

        return result;
    }

    /**
     * Check file is writeable or not.
     * @param file File
     * @return File is writable or not
     */
    public static boolean ensureWritable(File file)
    {
        // An existing file is judged by canWrite. A missing one is probed by creating it and then
        // deleting it.
        boolean writable = file.exists() && file.canWrite();

        if (!writable && !file.exists())
        {
            try
            {
                if (file.isDirectory())
                { // Using mkdirs() to make cascading directory.
                    if (file.mkdirs() && file.delete())
                    { // Create and delete dir.
                        return true;
                    }
                }
                else
                { // Create and delete file.
                    // createNewFile throws IOException when the parent directory is missing. That
                    // is logged, and false is returned.
                    if (file.createNewFile() && file.delete())
                    {
                        return true;
                    }
                }
            }
            catch (IOException e)
            {
                DocsLogger.error(logTag, "canWrite error: " + e.toString());
            }
        }

        return writable;
    }

    /**
     * Returns the cached list of external sdcard paths, filling it from the portable
     * and removable path lists when it is empty.
     *
     * @return list of candidate external sdcard paths
     */
    public static List<String> getExtSdCardFolders()
    {
        // The cache is reused while non-empty. An empty result is retried on every call.
        if (extSdCardFolders.size() > 0)
        {
            return extSdCardFolders;
        }

        // Portable paths go in before removable ones. findExtSdCardFolder takes the first prefix
        // match, so this order decides ties.
        List<String> list = PathManager.getInstance().getPortablePathList();
        if (list != null)
        {
            for (String string : list)
            {
                extSdCardFolders.add(string);
            }
        }

        list = PathManager.getInstance().getRemovablePathList();
        if (list != null)
        {
            for (String string : list)
            {
                extSdCardFolders.add(string);
            }
        }

        return extSdCardFolders;
    }

    /**
     * Create directories.
     * @param context the content
     * @param file the file.
     * @return true if create success otherwise false.
     */
    public static boolean createDirectories(Context context, File file)
    {
        // mkdirs also returns false when the directory already exists. On the card, the fallback
        // walk creates the missing levels through the tree URI.
        boolean mkdirs = file.mkdirs();
        if (!mkdirs && isOnExtSdCard(file))
        {
            mkdirs = true;
            DocumentFile document = getDocumentFile(file, true, context);
            // Succeeds only if the resulting document exists and is writable.
            mkdirs = (document == null) || !document.canWrite() ? false : mkdirs;
        }

        return mkdirs;
    }

    /**
     * Check whether the file is on an external SDCard.
     *
     * @param file the file to check
     * @return {@code true} if the file is on the SdCard
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOnExtSdCard(File file)
    {
        return findExtSdCardFolder(file) != null;
    }

    /**
     * Determine the main folder of the external SDCard containing the given file.
     *
     * @param file the file whose location to check
     * @return one of {@link #getExtSdCardFolders()} if the file is on an ext sd card
     * otherwise {@code null}.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String findExtSdCardFolder(File file)
    {
        String extSdCardFolder = null;
        List<String> extSdCardFolders = getExtSdCardFolders();
        try
        {
            for (String folder : extSdCardFolders)
            {
                // This is a plain string-prefix test on the canonical path, and the first match
                // wins. An IOException ends the search with null.
                if (file.getCanonicalPath().startsWith(folder))
                {
                    extSdCardFolder = folder;
                    break;
                }
            }
        }
        catch (IOException e)
        {
            DocsLogger.error(logTag, "getExtSdCardFolder error is : " + e.toString());
        }

        return extSdCardFolder;
    }
}

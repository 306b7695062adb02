/*
 * Provides static file-system helpers (counting and deleting trees, free-space queries, unique
 * file names, UTF-8 length limits, emoji detection, media duration) along with a set of named
 * worker pools. Each executeOn method follows the same path: ignore a null command, build its pool
 * on first use or after shutdown, then hand the command to that pool. Creation uses double-checked
 * locking, guarded by one of the static locks or by the class monitor, so concurrent callers end
 * up sharing a single instance. The release and shutdown methods call shutdownPool under the same
 * lock that guards creation, and any later submission builds a fresh pool.
 */
package app.file3;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.filecache.FileCache;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import app.common3.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.util3.CustomDiscardPolicy;
import fileutil.FileUtils2;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import media.util.FileSizeUtils;

public class CommonFileHelper {
  /**
   * Built eagerly and never replaced. Its queue is unbounded, so ThreadPoolExecutor starts no
   * threads beyond the 10 core threads; extra tasks wait in the queue instead.
   */
  public static final ThreadPoolExecutor defaultThreadPool = new ThreadPoolExecutor(10, 12, 60L,
      TimeUnit.SECONDS, new LinkedBlockingQueue(), new CustomDiscardPolicy());

  /**
   * Each lazy pool starts as null and is built by its executeOn method. The field is volatile so
   * that a caller checking it outside the lock sees a fully built pool.
   */
  public static volatile ThreadPoolExecutor heifThumbnailThreadPool = null;

  public static volatile ThreadPoolExecutor thumbnailThreadPool = null;

  public static volatile ThreadPoolExecutor sourceThumbnailThreadPool = null;

  public static volatile ThreadPoolExecutor serialThreadPool = null;

  public static volatile ThreadPoolExecutor pendingThreadPool = null;

  public static volatile ThreadPoolExecutor whiteListThreadPool = null;

  public static volatile ThreadPoolExecutor dualThreadPool = null;

  public static volatile ThreadPoolExecutor scanThreadPool = null;

  public static volatile ThreadPoolExecutor secondaryThreadPool = null;

  public static volatile ThreadPoolExecutor dispatchThreadPool = null;

  public static volatile ThreadPoolExecutor mediaThreadPool = null;

  public static volatile ThreadPoolExecutor directThreadPool = null;

  public static volatile ThreadPoolExecutor bulkThreadPool = null;

  public static volatile ThreadPoolExecutor queryThreadPool = null;

  public static volatile ThreadPoolExecutor extraThreadPool = null;

  public static volatile ThreadPoolExecutor immediateThreadPool = null;

  public static volatile ThreadPoolExecutor backgroundThreadPool = null;

  /**
   * Each lock serializes creation and shutdown of the pool it is paired with, so two callers
   * cannot build competing instances.
   */
  public static ReentrantLock heifLock = new ReentrantLock();

  public static ReentrantLock thumbnailLock = new ReentrantLock();

  public static ReentrantLock sourceThumbnailLock = new ReentrantLock();

  public static ReentrantLock serialLock = new ReentrantLock();

  public static ReentrantLock pendingLock = new ReentrantLock();

  public static ReentrantLock whiteListLock = new ReentrantLock();

  public static ReentrantLock dualLock = new ReentrantLock();

  public static ReentrantLock secondaryLock = new ReentrantLock();

  public static ReentrantLock scanLock = new ReentrantLock();

  public static ReentrantLock dispatchLock = new ReentrantLock();

  public static ReentrantLock mediaLock = new ReentrantLock();

  public static ReentrantLock directLock = new ReentrantLock();

  public static ReentrantLock spareLock = new ReentrantLock();

  public static volatile ReentrantLock immediateLock = new ReentrantLock();

  public static ReentrantLock bulkLock = new ReentrantLock();

  /**
   * Counts the given entry together with all of its descendants. A directory with two files and
   * one empty subdirectory gives 1 + 1 + 1 + 1 = 4.
   */
  public static int countFiles(File file) {
    if (file == null) {
      return 0;
    }
    if (!file.isDirectory()) {
      return 1;
    }
    File[] files = file.listFiles();
    // An empty directory, or one whose listing fails, still counts as the single entry itself.
    if (files == null || files.length == 0) {
      return 1;
    }
    int count = 1;
    for (File child : files) {
      count += countFiles(child);
    }
    return count;
  }

  public static long getAvailableStorage(String storagePath) {
    StatFs statFs = new StatFs(storagePath);
    // getAvailableBlocks returns an int, so the cast to long makes the multiplication happen in
    // long arithmetic. Without it, large volumes would overflow int.
    return statFs.getAvailableBlocks() * (long)statFs.getBlockSize();
  }

  public static long getFileSize(File file, boolean isLimited) {
    if (file == null) {
      return 0L;
    }
    // When isLimited is true, the existence check is skipped. File.length still returns 0 for a
    // path that does not exist.
    if (!isLimited && !file.exists()) {
      return 0L;
    }
    return file.length();
  }

  public static long getCachedFreeSpace() {
    Context context = AppManager.getInstance().getContext();
    if (context == null) {
      // Returns -1 when there is no application context, which tells callers that no stored value
      // could be read.
      return -1L;
    }
    // Reads the stored capacity and falls back to FileSizeUtils.getCachedSize() when nothing has
    // been saved.
    return SharedPreferenceUtil.getLong(context, "init_client", "freespacecapacity",
        FileSizeUtils.getCachedSize());
  }

  public static long getAvailableSpace(String filePath) {
    try {
      if (filePath == null) {
        return 0L;
      }
      File file = new File(filePath);
      if (!file.exists()) {
        FileLog.error("CommonFileHelper", "getAvailableStorageSpace file is not exists");
        // StatFs rejects a path that does not exist, so the directories are created first. If
        // mkdirs fails, the resulting IllegalArgumentException is caught below and the method
        // returns 0.
        file.mkdirs();
        return getAvailableStorage(file.getPath());
      }
      return getAvailableStorage(filePath);
    } catch (IllegalArgumentException e) {
      FileLog.error("CommonFileHelper", "getAvailableStorageSpace IllegalArgumentException");
    }
    return 0L;
  }

  public static void executeOnThumbnailThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    // Double-checked creation: the unlocked test skips the lock on the common path, and the test
    // repeated under the lock stops two threads from both building a pool.
    if (thumbnailThreadPool == null || thumbnailThreadPool.isShutdown()) {
      try {
        thumbnailLock.lock();
        if (thumbnailThreadPool == null || thumbnailThreadPool.isShutdown()) {
          thumbnailThreadPool = new ThreadPoolExecutor(8, 8, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } catch (Exception e) {
        FileLog.error("CommonFileHelper", "thumbnailThreadPool isShutdown  exception");
      } finally {
        thumbnailLock.unlock();
      }
    }
    try {
      // Any failure during submission is logged and the command is dropped rather than thrown.
      // This covers a pool that was never created or is shut down at this moment.
      thumbnailThreadPool.execute(command);
    } catch (Exception e) {
      FileLog.error("CommonFileHelper", "thumbnailThreadPool.execute exception");
    }
  }

  public static void executeOnHeifThumbnailThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (heifThumbnailThreadPool == null || heifThumbnailThreadPool.isShutdown()) {
      try {
        heifLock.lock();
        if (heifThumbnailThreadPool == null || heifThumbnailThreadPool.isShutdown()) {
          int processors = Runtime.getRuntime().availableProcessors();
          // Uses one thread fewer than the number of processors, clamped between 2 and 3. With 8
          // processors, min(7, 3) = 3; with 2 processors, min(1, 3) = 1, which is raised to 2.
          int threadNum = Math.max(2, Math.min(processors - 1, 3));
          heifThumbnailThreadPool = new ThreadPoolExecutor(threadNum, threadNum, 30L,
              TimeUnit.SECONDS, new LinkedBlockingQueue(), new CustomDiscardPolicy());
          // Lets even the core threads exit after 30 seconds of idleness, so an unused pool holds
          // no threads.
          heifThumbnailThreadPool.allowCoreThreadTimeOut(true);
        }
      } finally {
        heifLock.unlock();
      }
    }
    try {
      heifThumbnailThreadPool.execute(command);
    } catch (Exception e) {
      FileLog.error("CommonFileHelper", "heifThumbnailThreadPool.execute exception");
    }
  }

  public static void executeOnScanThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    // Copies the volatile field into a local, so the same instance that was checked or built is
    // the one used below. A concurrent releaseScanThreadPool that sets the field to null cannot
    // cause a null dereference here.
    ThreadPoolExecutor pool = scanThreadPool;
    if (pool == null || pool.isShutdown()) {
      try {
        scanLock.lock();
        if (scanThreadPool == null || scanThreadPool.isShutdown()) {
          // With a core size of 0 and an unbounded queue, ThreadPoolExecutor runs a single worker.
          // Scan tasks therefore execute one at a time, in submission order.
          scanThreadPool = new ThreadPoolExecutor(0, 5, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
        pool = scanThreadPool;
      } finally {
        scanLock.unlock();
      }
    }
    // Unlike the thumbnail pools, a submission failure here propagates to the caller.
    pool.execute(command);
  }

  public static void executeOnSourceThumbnailThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (sourceThumbnailThreadPool == null || sourceThumbnailThreadPool.isShutdown()) {
      try {
        sourceThumbnailLock.lock();
        if (sourceThumbnailThreadPool == null || sourceThumbnailThreadPool.isShutdown()) {
          sourceThumbnailThreadPool = new ThreadPoolExecutor(6, 8, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } catch (Exception e) {
        FileLog.error("CommonFileHelper", "sourceThumbnailThreadPool isShutdown  exception");
      } finally {
        sourceThumbnailLock.unlock();
      }
    }
    try {
      sourceThumbnailThreadPool.execute(command);
    } catch (Exception e) {
      FileLog.error("CommonFileHelper", "sourceThumbnailThreadPool.execute exception");
    }
  }

  public static void executeOnWhiteListThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (whiteListThreadPool == null || whiteListThreadPool.isShutdown()) {
      try {
        whiteListLock.lock();
        if (whiteListThreadPool == null || whiteListThreadPool.isShutdown()) {
          int processors = Runtime.getRuntime().availableProcessors();
          // Same sizing rule as the HEIF pool but capped at 8. With 4 processors this gives min(3,
          // 8) = 3 threads; a single processor still gets 2.
          int threadNum = Math.max(2, Math.min(processors - 1, 8));
          whiteListThreadPool = new ThreadPoolExecutor(threadNum, threadNum, 30L,
              TimeUnit.SECONDS, new LinkedBlockingQueue(), new CustomDiscardPolicy());
          whiteListThreadPool.allowCoreThreadTimeOut(true);
        }
      } finally {
        whiteListLock.unlock();
      }
    }
    try {
      whiteListThreadPool.execute(command);
    } catch (Exception e) {
      FileLog.error("CommonFileHelper", "whiteListThreadPool.execute exception");
    }
  }

  public static void executeOnQueryThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (queryThreadPool == null || queryThreadPool.isShutdown()) {
      // The query, extra and background pools share the class monitor instead of a dedicated lock,
      // so their creation serializes with one another.
      synchronized (CommonFileHelper.class) {
        if (queryThreadPool == null || queryThreadPool.isShutdown()) {
          queryThreadPool = new ThreadPoolExecutor(6, 10, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      }
    }
    queryThreadPool.execute(command);
  }

  public static void executeOnExtraThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (extraThreadPool == null || extraThreadPool.isShutdown()) {
      synchronized (CommonFileHelper.class) {
        if (extraThreadPool == null || extraThreadPool.isShutdown()) {
          extraThreadPool = new ThreadPoolExecutor(1, 3, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      }
    }
    extraThreadPool.execute(command);
  }

  public static void executeOnBulkThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (bulkThreadPool == null || bulkThreadPool.isShutdown()) {
      try {
        bulkLock.lock();
        if (bulkThreadPool == null || bulkThreadPool.isShutdown()) {
          // Thirty core threads, all allowed to time out after 30 idle seconds. This suits short
          // bursts of parallel work without holding threads afterwards.
          bulkThreadPool = new ThreadPoolExecutor(30, 30, 30L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
          bulkThreadPool.allowCoreThreadTimeOut(true);
        }
      } finally {
        bulkLock.unlock();
      }
    }
    bulkThreadPool.execute(command);
  }

  public static void executeOnDualThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (dualThreadPool == null || dualThreadPool.isShutdown()) {
      try {
        dualLock.lock();
        if (dualThreadPool == null || dualThreadPool.isShutdown()) {
          dualThreadPool = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } finally {
        dualLock.unlock();
      }
    }
    dualThreadPool.execute(command);
  }

  public static void executeOnMediaThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (mediaThreadPool == null || mediaThreadPool.isShutdown()) {
      try {
        mediaLock.lock();
        if (mediaThreadPool == null || mediaThreadPool.isShutdown()) {
          mediaThreadPool = new ThreadPoolExecutor(10, 10, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } finally {
        mediaLock.unlock();
      }
    }
    mediaThreadPool.execute(command);
  }

  public static void executeOnDirectThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (directThreadPool == null || directThreadPool.isShutdown()) {
      try {
        directLock.lock();
        if (directThreadPool == null || directThreadPool.isShutdown()) {
          // One thread working through an unbounded FIFO queue, so commands run strictly in
          // submission order.
          directThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } finally {
        directLock.unlock();
      }
    }
    directThreadPool.execute(command);
  }

  public static void executeOnDispatchThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (dispatchThreadPool == null || dispatchThreadPool.isShutdown()) {
      try {
        dispatchLock.lock();
        if (dispatchThreadPool == null || dispatchThreadPool.isShutdown()) {
          dispatchThreadPool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } finally {
        dispatchLock.unlock();
      }
    }
    dispatchThreadPool.execute(command);
  }

  public static void executeOnPendingThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (pendingThreadPool == null || pendingThreadPool.isShutdown()) {
      try {
        pendingLock.lock();
        if (pendingThreadPool == null || pendingThreadPool.isShutdown()) {
          // Core size 0 with a maximum of 1: a single worker is started when none exists and exits
          // after 60 idle seconds. Queued commands run one at a time.
          pendingThreadPool = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } finally {
        pendingLock.unlock();
      }
    }
    pendingThreadPool.execute(command);
  }

  public static void executeOnSerialThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (serialThreadPool == null || serialThreadPool.isShutdown()) {
      try {
        serialLock.lock();
        if (serialThreadPool == null || serialThreadPool.isShutdown()) {
          serialThreadPool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } finally {
        serialLock.unlock();
      }
    }
    serialThreadPool.execute(command);
  }

  public static void executeOnSecondaryThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (secondaryThreadPool == null || secondaryThreadPool.isShutdown()) {
      try {
        secondaryLock.lock();
        if (secondaryThreadPool == null || secondaryThreadPool.isShutdown()) {
          secondaryThreadPool = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } finally {
        secondaryLock.unlock();
      }
    }
    secondaryThreadPool.execute(command);
  }

  public static void executeOnBackgroundThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (backgroundThreadPool == null || backgroundThreadPool.isShutdown()) {
      synchronized (CommonFileHelper.class) {
        if (backgroundThreadPool == null || backgroundThreadPool.isShutdown()) {
          backgroundThreadPool = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      }
    }
    backgroundThreadPool.execute(command);
  }

  public static void executeOnImmediateThreadPool(Runnable command) {
    if (command == null) {
      return;
    }
    if (immediateThreadPool == null || immediateThreadPool.isShutdown()) {
      try {
        immediateLock.lock();
        if (immediateThreadPool == null || immediateThreadPool.isShutdown()) {
          // A core size of 0 with a keep-alive of 0 means the single worker exits as soon as the
          // queue is empty. A new worker is started on the next submission.
          immediateThreadPool = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
              new LinkedBlockingQueue(), new CustomDiscardPolicy());
        }
      } finally {
        immediateLock.unlock();
      }
    }
    immediateThreadPool.execute(command);
  }

  public static void releaseBulkThreadPool() {
    shutdownPool(bulkThreadPool, bulkLock);
    // Setting the field to null makes the next executeOnBulkThreadPool build a new pool rather
    // than reuse the stopped one.
    bulkThreadPool = null;
  }

  public static void releaseImmediateThreadPool() {
    shutdownPool(immediateThreadPool, immediateLock);
    immediateThreadPool = null;
  }

  public static void releaseDispatchThreadPool() {
    shutdownPool(dispatchThreadPool, dispatchLock);
    dispatchThreadPool = null;
  }

  public static void releaseDirectThreadPool() {
    shutdownPool(directThreadPool, directLock);
    directThreadPool = null;
  }

  public static void releaseDualThreadPool() {
    // The field keeps the stopped instance. The next executeOnDualThreadPool sees isShutdown() and
    // builds a replacement.
    shutdownPool(dualThreadPool, dualLock);
  }

  public static void releaseMediaThreadPool() {
    shutdownPool(mediaThreadPool, mediaLock);
    mediaThreadPool = null;
  }

  public static void releaseSecondaryThreadPool() {
    shutdownPool(secondaryThreadPool, secondaryLock);
  }

  public static void releaseSerialThreadPool() {
    shutdownPool(serialThreadPool, serialLock);
  }

  public static void releaseSourceThumbnailThreadPool() {
    shutdownPool(sourceThumbnailThreadPool, sourceThumbnailLock);
  }

  public static void releaseScanThreadPool() {
    shutdownPool(scanThreadPool, scanLock);
    scanThreadPool = null;
  }

  public static void releaseThumbnailThreadPools() {
    shutdownPool(thumbnailThreadPool, thumbnailLock);
    shutdownPool(heifThumbnailThreadPool, heifLock);
    thumbnailThreadPool = null;
    heifThumbnailThreadPool = null;
  }

  /**
   * Unlike releaseThumbnailThreadPools, leaves the stopped instances in the fields. The executeOn
   * methods replace them on their next call because isShutdown() is true.
   */
  public static void shutdownThumbnailThreadPools() {
    shutdownPool(thumbnailThreadPool, thumbnailLock);
    shutdownPool(heifThumbnailThreadPool, heifLock);
  }

  public static void shutdownPool(ThreadPoolExecutor threadPool, ReentrantLock lock) {
    // A null pool or one that is already stopped needs no work. The check under the lock below
    // repeats the test in case another thread shut the pool down in between.
    if (threadPool == null || threadPool.isShutdown()) {
      return;
    }
    try {
      lock.lock();
      if (threadPool.isShutdown()) {
        return;
      }
      // shutdownNow interrupts running tasks and drops queued ones. The returned list of tasks
      // that never ran is ignored.
      threadPool.shutdownNow();
      FileLog.info("CommonFileHelper", "releaseThread():" + threadPool + " shut down");
    } catch (Exception e) {
      FileLog.error("CommonFileHelper", "releaseThread error");
    } finally {
      lock.unlock();
    }
  }

  public static boolean isEmojiChar(char ch) {
    // Tests a single UTF-16 unit against fixed numeric ranges. A supplementary character in a
    // String appears as two surrogate units, and both of them fall within the range 55296 to
    // 57343.
    return (ch >= 9728 && ch <= 10175) || ch == 12349 || ch == 8265 || ch == 8252
        || (ch >= 8192 && ch <= 8207) || (ch >= 8232 && ch <= 8239) || ch == 8287
        || (ch >= 8293 && ch <= 8303) || (ch >= 8448 && ch <= 8527) || (ch >= 8960 && ch <= 9215)
        || (ch >= 11008 && ch <= 11263) || (ch >= 10496 && ch <= 10623)
        || (ch >= 12800 && ch <= 13055) || (ch >= 55296 && ch <= 57343)
        || (ch >= 57344 && ch <= 63743) || (ch >= 65024 && ch <= 65039) || ch >= 65536;
  }

  /**
   * Returns true as soon as any char matches isEmojiChar. An empty string gives false, and source
   * must not be null.
   */
  public static boolean containsEmojiChar(String source) {
    int len = source.length();
    for (int i = 0; i < len; i++) {
      char codePoint = source.charAt(i);
      if (isEmojiChar(codePoint)) {
        return true;
      }
    }
    return false;
  }

  public static void setMediaDuration(FileCache mediaLibItem) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      // setDataSource throws for an unreadable or non-media path. The catch below logs that case
      // and leaves the item unchanged.
      retriever.setDataSource(mediaLibItem.getFilePath());
      String duration = retriever.extractMetadata(9);
      FileLog.debug("CommonFileHelper",
          "Query media library id is: " + mediaLibItem.getId() + " and duration is:" + duration);
      // The extracted metadata string is parsed to a long and stored through setLastAccessTime.
      mediaLibItem.setLastAccessTime(ParseUtil.parseLongOrZero(duration));
    } catch (Exception e) {
      FileLog.error("CommonFileHelper", "setDuration error");
    } finally {
      try {
        // Releases the native retriever on every path, including after a failure above.
        retriever.release();
      } catch (IOException e) {
        FileLog.error("CommonFileHelper", "retriever release error");
      }
    }
  }

  // Inserts "(n)" before the extension, raising n until no file exists at that path.
  public static String uniqueFilePath(File file, int cycleIndex) {
    String newFilePath;
    // "a/b.txt" with cycleIndex 1 gives "a/b(1).txt". If that exists, the recursive call strips
    // everything from the last "(" and tries "a/b(2).txt", and so on.
    String format = "(";
    String filePath = file.getPath();
    int dotIndex = filePath.lastIndexOf('.');
    String fileName = filePath;
    String ext = "";
    // Only a dot after the last separator marks an extension. "x.d/file" gets "x.d/file(1)", and a
    // leading dot at index 0 is not treated as one.
    if (dotIndex > 0 && dotIndex > filePath.lastIndexOf(File.separatorChar)) {
      fileName = filePath.substring(0, dotIndex);
      ext = filePath.substring(dotIndex);
    }
    if (cycleIndex <= 1) {
      newFilePath = fileName;
    } else {
      // When cycleIndex is above 1, the path must contain "(", since it is expected to be a name
      // built by an earlier call; otherwise substring fails with an index exception.
      newFilePath = filePath.substring(0, filePath.lastIndexOf(format));
    }
    newFilePath += format + cycleIndex + ")" + ext;
    file = FileUtils2.getFile(newFilePath);
    if (file.exists()) {
      return uniqueFilePath(file, cycleIndex + 1);
    }
    return newFilePath;
  }

  /**
   * A maxBytes at or above the UTF-8 length of input returns it whole. The cut is moved back to a
   * character boundary, so no multi-byte character is split.
   */
  public static String truncateToUtf8Bytes(String input, int maxBytes) {
    byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
    // maxBytes must be non-negative: with a negative value the loop is skipped and the byte array
    // allocation throws.
    if (maxBytes >= bytes.length) {
      return input;
    }
    int cut = maxBytes;
    // If the first excluded byte is a continuation byte (10xxxxxx), its character began before the
    // cut, so the cut moves back to drop that character entirely. For "aé" (61 C3 A9) with
    // maxBytes 2, byte[2] is A9, so cut becomes 1 and the result is "a".
    while (cut > 0 && (bytes[cut] & 0xC0) == 0x80) {
      cut--;
    }
    byte[] truncate = new byte[cut];
    System.arraycopy(bytes, 0, truncate, 0, cut);
    return new String(truncate, StandardCharsets.UTF_8);
  }

  public static boolean deleteRecursively(File file) {
    if (file == null || !file.exists()) {
      // A null or missing entry counts as already deleted.
      return true;
    }
    if (file.isFile()) {
      return file.delete();
    }
    File[] files = file.listFiles();
    if (files == null || files.length <= 0) {
      return file.delete();
    }
    for (File child : files) {
      // Results for children are ignored. If any child survives, the directory is not empty, so
      // the final delete fails and the method reports false.
      deleteRecursively(child);
    }
    return file.delete();
  }

  public static boolean isNameTooLong(String fileName) {
    if (fileName == null || fileName.isEmpty()) {
      return false;
    }
    // The limit is counted in UTF-8 bytes, not characters. 80 CJK characters take 240 bytes and
    // are too long, while 200 ASCII characters take 200 bytes and are not.
    int maxLengthGBK = 225;
    int fileNameLen;
    try {
      fileNameLen = fileName.getBytes("utf-8").length;
    } catch (UnsupportedEncodingException e) {
      FileLog.error("CommonFileHelper", "UnsupportedEncodingException");
      // If the encoding lookup fails, the length in chars is used instead of bytes.
      fileNameLen = fileName.length();
    }
    return fileNameLen > maxLengthGBK;
  }

  public static void scanMediaFile(Context context, String filePath) {
    // A null context skips the scan without any error.
    if (context != null) {
      MediaScanHelper.scanPath(context, filePath);
    }
  }
}

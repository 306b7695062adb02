/*
 * Counts files under external storage by extension category and reports the totals from the main
 * thread. startCategoryScan builds the category table, then on a pool thread a ScanBuilder creates
 * a scanner whose scanRoot zeroes the counters, lists the root's non-hidden entries and passes
 * them to scanFiles. scanFiles classifies the top-level files itself and queues the top-level
 * folders into dirQueue. It then runs one whole-tree counting task plus one queue-draining worker
 * per folder; workers take folders from the queue, classify their files and push subfolders back.
 * When the pool has terminated, countMap is posted to the callback handler, which derives an
 * "other" count and reports the stats if the report interval has expired.
 */
package app.drive.cloud;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.log3.FileLog;
import app.util3.CustomDiscardPolicy;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

/**
 * 文件分类扫描器。
 */
public class FileCountScanner {

    /**
     * Shared by every instance; reset by scanRoot and incremented by countFilesRecursively; the
     * main handler overwrites it from the reported map.
     */
    public static int folderCount;

    /**
     * Static total of regular files seen by countFilesRecursively, mirrored under "filenum" in
     * countMap; the main handler subtracts the category counts from it to get "other".
     */
    public static int fileCount;

    /**
     * Maps a category key to its set of lowercase extensions. A file is counted under the first
     * entry in iteration order whose set holds its extension, and every key must already be in
     * countMap when a scan starts.
     */
    public Map<String, Set<String>> extensionMap;

    /**
     * Per-scan counts: one entry per category key plus "foldernum" and "filenum". Workers update
     * it concurrently, and this same map object becomes the message payload once the pool
     * finishes.
     */
    public ConcurrentHashMap<String, Integer> countMap;

    /**
     * Directories still to be listed. Every worker shares this queue, so a subfolder found by one
     * worker may be processed by another.
     */
    public ConcurrentLinkedQueue<File> dirQueue;

    /**
     * Only the top level is listed from this path; deeper levels come from dirQueue.
     */
    public String rootPath;

    /**
     * Receives the finished countMap; scanFiles posts to it without a null check, so it must be
     * set before scanning.
     */
    public Handler callbackHandler = null;

    public static int getFolderCount() {
        return folderCount;
    }

    /**
     * Returns the value just stored; scanRoot uses it to zero the count, and the main handler uses
     * it to overwrite the count from the reported map.
     */
    public static int setFolderCount(int folderCount) {
        FileCountScanner.folderCount = folderCount;
        return FileCountScanner.folderCount;
    }

    public static int getFileCount() {
        return fileCount;
    }

    public static int setFileCount(int fileCount) {
        FileCountScanner.fileCount = fileCount;
        return FileCountScanner.fileCount;
    }

    /**
     * 扫描根路径下文件个数。
     * @param instance 本类实例。
     * @param rootPath 当前扫描的根路径；作用于 {@link #countFilesRecursively(String)}。
     */
    public static void scanPath(FileCountScanner instance, String rootPath) {
        // Entry point of the first task in scanFiles. The walk it starts counts every folder and
        // file, hidden ones included, because countFilesRecursively lists without a filter.
        instance.countFilesRecursively(rootPath);
    }

    /**
     * 对本类实例中的队列进行执行处理。
     * @param instance 本类实例。
     */
    public static void runQueue(FileCountScanner instance) {
        // Body of each per-folder task in scanFiles; every such task drains the same shared queue
        // rather than one folder of its own.
        instance.processDirQueue();
    }

    /**
     * 设置根路径。
     * @param instance 本类实例。
     * @param rootPath 根路径。
     * @return 回写根路径。
     */
    public static String setRootPath(FileCountScanner instance, String rootPath) {
        // These static setters are used by ScanBuilder.applyTo, which gives each new instance a
        // fresh countMap and dirQueue, so scanners built through it never share counts.
        instance.rootPath = rootPath;
        return instance.rootPath;
    }

    /**
     * 设置后缀名过滤集合。
     * @param instance 本类实例。
     * @param extensionMap 后缀名过滤集合。
     * @return 回写后缀名过滤集合。
     */
    public static Map setExtensionMap(FileCountScanner instance, Map extensionMap) {
        instance.extensionMap = extensionMap;
        return instance.extensionMap;
    }

    /**
     * 设置主线程回调的Handler。
     * @param instance 本类实例。
     * @param callbackHandler 主线程回调的Handler。
     * @return 回写主线程回调的Handler。
     */
    public static Handler setCallbackHandler(FileCountScanner instance, Handler callbackHandler) {
        instance.callbackHandler = callbackHandler;
        return instance.callbackHandler;
    }

    /**
     * 设置统计数量缓存的Map。
     * @param instance 本类实例。
     * @param countMap 统计数量缓存的Map。
     * @return 回写统计数量缓存的Map。
     */
    public static ConcurrentHashMap setCountMap(FileCountScanner instance, ConcurrentHashMap countMap) {
        instance.countMap = countMap;
        return instance.countMap;
    }

    /**
     * 设置目录遍历过程缓存的队列。
     * @param instance 本类实例。
     * @param dirQueue 目录遍历过程缓存的队列。
     * @return 回写目录遍历过程缓存的队列。
     */
    public static ConcurrentLinkedQueue setDirQueue(FileCountScanner instance, ConcurrentLinkedQueue dirQueue) {
        instance.dirQueue = dirQueue;
        return instance.dirQueue;
    }

    /**
     * 获取主线程Handler。
     * @return 主线程Handler。
     */
    public static Handler getMainHandler() {
        // The handler is bound to the main looper, so handleMessage and the report run on the UI
        // thread whichever thread posts.
        return mainHandler;
    }

    /**
     * 创建线程池。
     * @param nThreads 创建线程的数量。
     * @return 创建线程池。
     */
    public static ExecutorService newThreadPool(int nThreads) {
        // Core and maximum size are both nThreads with no keep-alive, and the LinkedBlockingQueue
        // is unbounded, so surplus tasks wait in the queue. CustomDiscardPolicy is reached only
        // for tasks submitted after shutdown.
        return new ThreadPoolExecutor(nThreads, nThreads,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
    }

    /**
     * 启动统计任务-主入口。提供给外部启动文件分类使用。
     */
    public static void startCategoryScan() {
        // Nothing is scanned unless external storage reports MEDIA_MOUNTED; any other state,
        // read-only included, returns at once.
        String sdcard = Environment.getExternalStorageState();
        if (!sdcard.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        final String root = ConfigConstants.EMULATED_MY_FILE_PATH;

        // Category keys double as result keys, and the handler reads each of these nine keys from
        // countMap by name, so a key added here must also be handled there.
        final Map<String, Set<String>> extensions = new HashMap<>();

        Set<String> doc = new HashSet<>();
        doc.add("doc");
        doc.add("docx");
        extensions.put("doc", doc);

        Set<String> xls = new HashSet<>();
        xls.add("xls");
        xls.add("xlsx");
        extensions.put("xls", xls);

        Set<String> pdf = new HashSet<>();
        pdf.add("pdf");
        extensions.put("pdf", pdf);

        Set<String> ppt = new HashSet<>();
        ppt.add("ppt");
        ppt.add("pptx");
        extensions.put("ppt", ppt);

        Set<String> zip = new HashSet<>();
        zip.add("zip");
        extensions.put("zip", zip);

        Set<String> rar = new HashSet<>();
        rar.add("rar");
        extensions.put("rar", rar);

        Set<String> zz = new HashSet<>();
        zz.add("7z");
        extensions.put("7z", zz);

        Set<String> sti = new HashSet<>();
        sti.add("sti");
        extensions.put("sti", sti);

        Set<String> dwg = new HashSet<>();
        dwg.add("dwg");
        extensions.put("dwg", dwg);

        // Only one task is submitted, so only one thread does any work. Calling shutdown right
        // after submit still lets that task run to the end.
        ExecutorService pool = newThreadPool(10);
        pool.submit(new Runnable() {
            @Override
            public void run() {
                // Built with the main handler, so results arrive on the UI thread. The whole scan,
                // including the waiting loop in scanFiles, blocks only this pool thread.
                new FileCountScanner.ScanBuilder(getMainHandler())
                        .setRootPath(root)
                        .setExtensionMap(extensions)
                        .build()
                        .scanRoot();
            }
        });
        pool.shutdown();
    }

    /**
     * 对本类实例中的队列进行执行处理。
     */
    public final void processDirQueue() {
        // Each worker polls until it sees the queue empty. poll can still return null if another
        // worker took the last folder between the isEmpty check and the poll, and the null check
        // covers that.
        while (!dirQueue.isEmpty()) {
            File f = dirQueue.poll();
            if (f == null) {
                break;
            }
            // 获取目录下内容
            File[] lowerFiles = f.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return !name.startsWith(".");
                }
            });
            // listFiles returns null when the folder cannot be read or is not a directory; such a
            // folder is skipped.
            if (lowerFiles == null) {
                continue;
            }
            // 判断文件 / 目录，累计文件和目录数量。
            for (File file : lowerFiles) {
                if (!file.isDirectory()) {
                    for (Map.Entry<String, Set<String>> entry : extensionMap.entrySet()) {
                        String fileName = file.getName();
                        // The extension is everything after the last dot, lowercased.
                        // "Notes.DOCX" gives "docx", and "Plan.v2.DOCX" gives "docx" as well.
                        // A name without a dot is compared whole.
                        String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
                        // The break below stops at the first matching category, so each file is
                        // counted once.
                        if (entry.getValue().contains(extension)) {
                            Integer old;
                            // Compare-and-set loop: replace succeeds only if the value is still
                            // old, so concurrent workers retry instead of losing an increment. old
                            // is unboxed for old + 1, which relies on scanRoot having seeded the
                            // key with 0.
                            do {
                                old = countMap.get(entry.getKey());
                            } while (!countMap.replace(entry.getKey(), old, old + 1));
                            break;
                        }
                    }
                } else {
                    // Subfolders go back on the shared queue, so the walk is breadth-first across
                    // all workers.
                    dirQueue.offer(file);
                }
            }
        }
    }

    /**
     * Consumes the countMap posted by scanFiles and reports it, but only when the
     * "report_MyDocuments_detail_time" interval has expired. After a report that time is saved, so
     * later messages do nothing until it expires again.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            boolean reportStatics = false;

            if (ReportUtil.isReportExpired("report_MyDocuments_detail_time")) {
                reportStatics = true;
            }
            if (reportStatics) {
                if (msg.obj instanceof Map) {
                    Map countMap = (Map) msg.obj;
                    int extentions = countMap.size();
                    Map<String, Integer> categoryMap = new HashMap<>();

                    // Both totals must be present to be used; if either is missing, both static
                    // counts become 0.
                    if (countMap.get("foldernum") != null && countMap.get("filenum") != null) {
                        setFolderCount((int) countMap.get("foldernum"));
                        setFileCount((int) countMap.get("filenum"));
                    } else {
                        setFolderCount(0);
                        setFileCount(0);
                    }
                    // other is filenum minus the nine category counts, clamped at 0 below.
                    // Example: filenum 50 with doc 5, pdf 3, zip 2 and the rest 0 gives 40. Every
                    // category key must be in the map, because these casts unbox the values.
                    int other = getFileCount() - (int)countMap.get("doc") -(int)countMap.get("xls")
                            - (int)countMap.get("pdf") - (int)countMap.get("ppt") - (int)countMap.get("zip")
                            - (int)countMap.get("rar") - (int)countMap.get("7z") - (int)countMap.get("sti")
                            - (int)countMap.get("dwg");
                    if (other < 0) {
                        other = 0;
                    }
                    // categoryMap ends up with twelve entries: the two totals, the nine categories
                    // and other.
                    categoryMap.put("foldernum", getFolderCount());
                    categoryMap.put("filenum", getFileCount());
                    categoryMap.put("doc", (int)countMap.get("doc"));
                    categoryMap.put("xls", (int)countMap.get("xls"));
                    categoryMap.put("pdf", (int)countMap.get("pdf"));
                    categoryMap.put("ppt", (int)countMap.get("ppt"));
                    categoryMap.put("zip", (int)countMap.get("zip"));
                    categoryMap.put("rar", (int)countMap.get("rar"));
                    categoryMap.put("7z", (int)countMap.get("7z"));
                    categoryMap.put("sti", (int)countMap.get("sti"));
                    categoryMap.put("dwg", (int)countMap.get("dwg"));
                    categoryMap.put("other", other);
                    HiDiskCommonUtil.reportFileStats(categoryMap);
                    ReportUtil.saveLastReportTime("report_MyDocuments_detail_time");
                }
            }
        }
    };

    /**
     * Depth-first walk that counts every subfolder and file under path into the static counters
     * and mirrors each new total into countMap. Only this walk writes the foldernum and filenum
     * entries.
     */
    public final void countFilesRecursively(String path) {
        if (path == null) {
            return;
        }
        File folder = new File(path);
        File[] files = folder.listFiles();
        // null means the path does not exist, is a file or cannot be read; recursion stops there.
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                folderCount += 1;
                countMap.put("foldernum", folderCount);
                String curPath = files[i].getPath();
                // Recursion depth follows the folder nesting depth.
                countFilesRecursively(curPath);
            } else {
                fileCount += 1;
                countMap.put("filenum", fileCount);
            }
        }
    }

    /**
     * 扫描根路径。
     */
    public void scanRoot() {
        // When the root is null, missing or a file, the method returns without posting any
        // message, so the handler is not called.
        if (rootPath == null) {
            return;
        }
        File file = new File(rootPath);
        // 不存在或者是文件，直接返回。
        if (!file.exists() || file.isFile()) {
            return;
        }

        // 重置 countMap 统计文件类型的数量
        Set<String> keys = extensionMap.keySet();
        if (keys != null) {
            for (String key : keys) {
                countMap.put(key, 0);
            }
        }
        // The static counters are reset here because all instances share them and
        // countFilesRecursively only adds to them.
        setFolderCount(0);
        setFileCount(0);

        File[] dirs = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return !name.startsWith(".");
            }
        });

        // A null listing means the root could not be read; scanFiles is then skipped and no result
        // is posted.
        if (dirs != null) {
            scanFiles(dirs);
        }
    }

    public final void scanFiles(File[] files) {
        // Task order: the whole-tree count task first, then one queue worker per top-level folder.
        // Example: a root with three folders and two files gives four tasks, and the two files are
        // classified right here.
        List<Runnable> tasks = new ArrayList<>();
        tasks.add(new Runnable() {
            @Override
            public void run() {
                // Walks ConfigConstants.EMULATED_MY_FILE_PATH rather than rootPath; startCategoryScan uses that same
                // value as the root.
                scanPath(FileCountScanner.this, ConfigConstants.EMULATED_MY_FILE_PATH);
            }
        });

        Semaphore semaphore = new Semaphore(100);

        // Top-level entries are classified on the calling thread before any task is submitted, so
        // the plain get-and-put increment here has no concurrent writer.
        for (File file : files) {
            if (!file.isDirectory()) {
                for (Map.Entry<String, Set<String>> entry : extensionMap.entrySet()) {
                    String fileName = file.getName();
                    String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
                    if (entry.getValue().contains(extension)) {
                        countMap.put(entry.getKey(), countMap.get(entry.getKey()) + 1);
                        break;
                    }
                }
            } else {
                // The folder itself is queued. The task added next is not bound to it and drains
                // whatever the queue holds.
                dirQueue.offer(file);
                tasks.add(new Runnable() {
                    @Override
                    public void run() {
                        runQueue(FileCountScanner.this);
                    }
                });
            }
        }

        // Pool size equals the processor count; extra tasks wait until a thread is free.
        ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        for (Runnable task : tasks) {
            pool.submit(task);
        }
        // shutdown refuses new tasks but lets queued ones run. The loop then checks once a second
        // until every task has ended, blocking this thread; an interrupt is only logged and the
        // wait goes on.
        pool.shutdown();
        while (!pool.isTerminated()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                FileLog.info("ScanFileCountUtil", "InterruptedException");
            }
        }

        // 扫描完成后发送消息到主线程进行主数据项统计
        Message message = Message.obtain();
        // The live countMap is sent; the pool has terminated by now, so no task of this scanner
        // still writes to it.
        message.obj = countMap;
        callbackHandler.sendMessage(message);
    }

    /**
     * 使用build模式创建 {@link FileCountScanner}。
     */
    public static class ScanBuilder {

        public String rootPath;

        public Map<String, Set<String>> extensionMap;

        public Handler handler;

        public ScanBuilder(Handler handler) {
            this.handler = handler;
        }

        /**
         * Calls extensionMap.size(), so setExtensionMap must be called before build. Each call
         * installs a new countMap and dirQueue on the instance.
         */
        public final void applyTo(FileCountScanner instance) {
            FileCountScanner.setRootPath(instance, rootPath);
            FileCountScanner.setExtensionMap(instance, extensionMap);
            setCallbackHandler(instance, handler);
            setCountMap(instance, new ConcurrentHashMap<String, Integer>(extensionMap.size()));
            setDirQueue(instance, new ConcurrentLinkedQueue<File>());
        }

        /**
         * 执行build过程。构建新的 {@link FileCountScanner}。
         * @return 新构建的实例。
         */
        public FileCountScanner build() {
            // Each build returns a separate instance with its own counts, while the static totals
            // stay shared.
            FileCountScanner instance = new FileCountScanner();
            applyTo(instance);
            return instance;
        }

        public ScanBuilder setExtensionMap(Map<String, Set<String>> extensionMap) {
            this.extensionMap = extensionMap;
            return this;
        }

        public ScanBuilder setRootPath(String rootPath) {
            this.rootPath = rootPath;
            return this;
        }
    }
}

/*
 * Mounts and unmounts SMB/CIFS shares through methods looked up by reflection on a platform class.
 * It also tracks each mount point against its "//server/share" path. A single instance comes from
 * getInstance through double-checked locking on a volatile field. The constructor resolves the
 * reflected methods once, leaving any missing one null. mountCifs and unmountCifs synchronize on
 * the instance, while every access to the mount map synchronizes on the map itself. listServers
 * turns that map into server nodes with share children. findMountedKey lets mountCifs reuse an
 * existing mount.
 */
package app.share.mount;

import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.log3.FileLog;
import file.list.FileNode;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MountManager {
    private static final String TAG = "FileSharingFWKInterface";

    public volatile static MountManager instance = null;

    /**
     * mountCifs tries these security modes in this order. It moves to the next one only when a
     * mount fails with error code 5, 13, 22 or 524.
     */
    public static final String[] NTLM_DIALECTS = {"ntlmssp", "ntlm", "ntlmi", "ntlmv2", "ntlmv2i", "ntlmsspi"};

    /**
     * The placeholders are ip, unc server, share, username, password and sec. Java's escaping
     * yields a UNC path such as \\host\share in the formatted text.
     */
    private static final String SMB1_MOUNT_OPTIONS
        = "ip=%s,unc=\\\\%s\\%s,username=%s,password=%s,sec=%s,vers=1.0";

    private static final String SMB2_MOUNT_OPTIONS
        = "ip=%s,unc=\\\\%s\\%s,username=%s,password=%s,sec=%s,vers=2.0";

    /**
     * Return codes of mountCifs and unmountCifs. Success is 0.
     */
    private static final int ERROR_MOUNT_TIMEOUT = -2;
    private static final int ERROR_UNMOUNT_DAMAGE = -7;

    private static final int ERROR_MOUNT_INNER_ERROR = -10;
    private static final int ERROR_ILLEGAL_MOUNT_PATH = -9;
    private static final int ERROR_MOUNT_RETRY_ALL_DIALECT = -11;

    private static final int ERROR_METHOD_INVOKE = -100;

    /**
     * The same token object is passed with every mount call for the life of the instance.
     */
    public final IBinder binderToken;
    public final Class<?> hwMountManagerClass;
    public final Method mountCifsMethod;
    public final Method unmountCifsMethod;
    public final Method isSupportedCifsMethod;
    public String mountPath;
    /**
     * Holds the path of the last mount that mountCifs reported or reused. It starts as an empty
     * string.
     */
    public String mountedPath;

    /**
     * Returns null when the class is absent. findMethod then also yields null, and the calls fail
     * with ERROR_METHOD_INVOKE.
     */
    public static Class<?> getClass(String className) {
        Class<?> tempClass = null;
        try {
            tempClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            FileLog.info(TAG, "getClass-ClassNotFoundException");
        }
        return tempClass;
    }

    /**
     * Returns null if the class is null or has no public method with that name and parameter
     * types.
     */
    public static Method findMethod(Class<?> cls, String methodName, Class<?>[] paramTypes) {
        if (cls == null) {
            FileLog.info(TAG, "getMethod-class is null: ");
            return null;
        }
        Method method = null;
        try {
            method = cls.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            FileLog.info(TAG, "getMethod-NoSuchMethodException");
        }
        return method;
    }

    /**
     * @param pathName mount path
     */
    public final void removeMountedShare(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return;
        }
        synchronized (mountedShares) {
            mountedShares.remove(pathName);
        }
    }

    /**
     * The stored value uses the same "//server/share" form that findMountedKey searches for.
     * Entries with an empty mount path are not recorded.
     */
    public final void recordShare(String pathName, String serverName, String shareName) {
        if (TextUtils.isEmpty(pathName)) {
            return;
        }
        String sharePath = String.format(Locale.ENGLISH, "//%s/%s", serverName, shareName);
        synchronized (mountedShares) {
            mountedShares.put(pathName, sharePath);
        }
    }

    /**
     * The volatile field makes the instance built inside the lock visible to threads that skip the
     * lock on the first null check.
     */
    public static MountManager getInstance() {
        if (instance == null) {
            synchronized (MountManager.class) {
                if (instance == null) {
                    FileLog.info(TAG, "MountInterface getInstance");
                    instance = new MountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The map is created here even though its field is declared below. The reflective lookups run
     * once per instance.
     */
    public MountManager() {
        mountedShares = new ArrayMap<String, String>();
        binderToken = new Binder();

        mountedPath = "";
        hwMountManagerClass = getClass("com.hihonor.android.os.HwMountManagerEx");
        mountCifsMethod = findMethod(hwMountManagerClass, "mountCifs", new Class[] {String.class,
            String.class, IBinder.class});
        unmountCifsMethod = findMethod(hwMountManagerClass, "unmountCifs", new Class[] {String.class});
        isSupportedCifsMethod = findMethod(hwMountManagerClass, "isSupportedCifs", new Class[] {});
    }

    /**
     * Maps a mount point to its "//server/share" path. It is guarded by its own monitor, not by
     * the instance lock.
     */
    public ArrayMap<String, String> mountedShares;

    public int mountCifs(String host, String shareName, String username, String password, int version) {
        synchronized (this) {
            // A null user name or password becomes empty before escaping, so the later equals
            // checks cannot fail on null.
            if (null == username) {
                username = "";
            }
            if (null == password) {
                password = "";
            }

            // Mount options are comma-separated, so a comma in the password, user name, host or
            // share name is doubled: a,b becomes a,,b.
            password = password.replaceAll(",", ",,");
            username = username.replaceAll(",", ",,");
            String optionHost = host == null ? null : host.replaceAll(",", ",,");
            String optionShare = shareName == null ? null : shareName.replaceAll(",", ",,");

            // With no credentials at all, the mount is attempted as "guest" with an empty
            // password.
            if (username.equals("") && password.equals("")) {
                username = "guest";
                password = "";
            }

            // This path uses the unescaped host and share, while the options use the escaped
            // copies. For host "a,b", the options contain "unc=\\a,,b\..." but this path is
            // "\\a,b\...".
            String sharePath = String.format(Locale.ENGLISH, "\\\\%s\\%s", host, shareName);

            for (int index = 0; index < NTLM_DIALECTS.length; index++) {
                String options = SMB1_MOUNT_OPTIONS;
                // Only version 2 selects the SMB2 template. Any other value mounts with vers=1.0.
                if (version == 2) {
                    options = SMB2_MOUNT_OPTIONS;
                }
                String mountOptions = String.format(Locale.ENGLISH, options, optionHost, optionHost, optionShare,
                    username, password, NTLM_DIALECTS[index]);
                try {

                    if (null == mountCifsMethod) {
                        FileLog.error(TAG, "invoke fail for smbMountCifs is null");
                        return ERROR_METHOD_INVOKE;
                    }
                    // If this server and share is already recorded and its directory lists at
                    // least one file, the existing mount is reused without remounting. If the
                    // directory is empty or unreadable, the old mount is unmounted, forgotten and
                    // mounted again.
                    String mountPath = findMountedKey(host, shareName);
                    if (!TextUtils.isEmpty(mountPath)) {
                        File mountDir = new File(mountPath);
                        File[] files = mountDir.listFiles();
                        if (null != files && files.length > 0) {
                            mountedPath = mountPath;
                            return 0;
                        }

                        unmountCifsMethod.invoke(null, mountPath);
                        removeMountedShare(mountPath);

                        // The mount method is static (null receiver) and returns the mount point
                        // path, which is recorded against the unescaped server and share.
                        mountPath = (String) mountCifsMethod.invoke(null, sharePath,
                            mountOptions, binderToken);
                        mountedPath = mountPath;
                        recordShare(mountPath, host, shareName);
                        return 0;

                    } else {

                        mountPath = (String) mountCifsMethod.invoke(null, sharePath,
                            mountOptions, binderToken);
                        mountedPath = mountPath;
                        recordShare(mountPath, host, shareName);
                        return 0;
                    }

                } catch (IllegalAccessException e) {
                    FileLog.error(TAG, "mountCifs illegalAccess error");
                } catch (InvocationTargetException e) {
                    FileLog.error(TAG, "mountCifs invocationTarget error");
                    // Failures are classified by the text of the underlying exception.
                    Throwable realException = e.getTargetException();
                    String err = realException.toString();
                    FileLog.error(TAG, " mountCifs InvocationTargetException");
                    // A timeout ends the whole attempt at once, with no further security modes
                    // tried.
                    if (isTimeoutError(err)) {
                        return ERROR_MOUNT_TIMEOUT;
                    } else if (err.contains("code 5")
                        || err.contains("code 13")
                        || err.contains("code 22")
                        || err.contains("code 524")) {
                        FileLog.info(TAG, "mount-fail for secure reason");
                        continue;
                    }
                }
                // IllegalAccessException and unrecognized invocation errors also stop the loop,
                // with ERROR_MOUNT_INNER_ERROR.
                return ERROR_MOUNT_INNER_ERROR;
            }
            // Reached only when all six security modes failed with one of the listed error codes.
            return ERROR_MOUNT_RETRY_ALL_DIALECT;
        }
    }

    public int unmountCifs(String mountpath) {
        synchronized (this) {
            if (null != mountpath) {
                try {
                    // The record is removed before the unmount is invoked, so it is gone even if
                    // the unmount then fails with ERROR_UNMOUNT_DAMAGE.
                    removeMountedShare(mountpath);
                    if (unmountCifsMethod != null) {
                        unmountCifsMethod.invoke(null, mountpath);
                        FileLog.info(TAG, "do unMount success");
                        return 0;
                    }
                    FileLog.error(TAG, "invoke fail for smbUnMountCifs is null");
                    return ERROR_METHOD_INVOKE;
                } catch (IllegalAccessException e) {
                    FileLog.error(TAG, "unmountCifs IllegalAccessException");
                } catch (InvocationTargetException e) {
                    FileLog.error(TAG, "unmountCifs InvocationTargetException");
                }
                return ERROR_UNMOUNT_DAMAGE;
            }
            return ERROR_ILLEGAL_MOUNT_PATH;
        }
    }

    /**
     * @param url error text of a failed mount
     * @return whether the error is a timeout
     */
    public final boolean isTimeoutError(String url) {
        // Matching is by substring. Text containing "timedout", "code 100" or "code 101" counts as
        // a timeout.
        if (url.contains("timedout") || url.contains("code 100")
            || url.contains("code 101")) {
            FileLog.info(TAG, "mount-timeout:");
            return true;
        }
        return false;
    }

    public HashMap<String, FileNode> listServers() {
        HashMap<String, FileNode> servers = new HashMap<String, FileNode>();
        synchronized (mountedShares) {
            for (Map.Entry<String, String> entry : mountedShares.entrySet()) {
                String mountPoint = entry.getKey();
                if (TextUtils.isEmpty(mountPoint)) {
                    continue;
                }
                String sharesPath = entry.getValue();
                if (TextUtils.isEmpty(sharesPath)) {
                    continue;
                }
                // The server is the text between the leading "//" and the last slash, and the
                // share is what follows. For example, "//nas/photos" gives server "nas" and share
                // "photos".
                String serverName = sharesPath.substring(2, sharesPath.lastIndexOf("/"));
                String shareName = sharesPath.substring(sharesPath.lastIndexOf("/") + 1);

                FileNode serverNode;
                // Shares on the same server are grouped under one server node. Each share node is
                // labelled with its mount point.
                if (servers.containsKey(serverName)) {
                    serverNode = servers.get(serverName);
                } else {
                    serverNode = new FileNode(serverName, FileNode.NodeType.SERVER, null);
                    serverNode.setName(serverName);
                    servers.put(serverName, serverNode);
                }
                FileNode shareNode = new FileNode(shareName, FileNode.NodeType.SHARE, serverNode);
                shareNode.setLabel(mountPoint);
                serverNode.getChildren().add(shareNode);
            }
        }
        return servers;
    }

    public String getMountedPath() {
        synchronized (mountedShares) {
            // Returns the value last written by mountCifs. It starts as an empty string.
            return mountedPath;
        }
    }

    public String getMountPath() {
        return mountPath;
    }

    public void setMountPath(String mountPath) {
        this.mountPath = mountPath;
    }

    /**
     * Builds the same "//server/share" form that recordShare stores and scans the values linearly.
     * It returns the mount point of the first match, or null.
     */
    public String findMountedKey(String serverName, String shareName) {
        String mountPath = String.format(Locale.ENGLISH, "//%s/%s", serverName, shareName);
        synchronized (mountedShares) {
            for (Map.Entry<String, String> entry : mountedShares.entrySet()) {
                String value = entry.getValue();
                if (mountPath.equals(value)) {
                    return entry.getKey();
                }
            }
            return null;
        }
    }
}

/*
 * Mounts and unmounts remote SMB/CIFS shares through mountCifs, unmountCifs and isSupportedCifs,
 * which are looked up by reflection when the single instance is built; if the class or a method is
 * absent, the matching field stays null and the public call returns -100. doMountCifsNative builds
 * a UNC source and an option string, then tries each security type in turn until one mount
 * succeeds or an error ends the attempt. Each successful mount records local path to
 * "//host/share" in mMountPoints, which getMountPoint, getAllMountInfo and doUnMountCifsNative
 * read or change under a lock on that map.
 */
package com.hihonor.honorcloud.samba;

import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.samba.model.SambaFile;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Encapsulate system secure interfaces to support the Samba module in accessing the file sharing
 * function.
 */
public class FileSharingFWKInterface {
    private static final String TAG = "FileSharingFWKInterface";

    public static final String SAMBA_ROOT_PATH = "/mnt/media_rw";

    /**
     * After Java escaping this is two backslashes, host, one backslash, share: host nas and share
     * docs give \\nas\docs.
     */
    public static final String MOUNT_SOURCE_INFO = "\\\\%s\\%s";

    /**
     * With host nas, share docs, anonymous login and the first security type this yields
     * ip=nas,unc=\\nas\docs,username=guest,password=,sec=ntlmssp,vers=1.0; the variant below
     * differs only in vers.
     */
    public static final String MOUNT_OPTION_INFO_ONE =
            "ip=%s,unc=\\\\%s\\%s,username=%s,password=%s,sec=%s,vers=1.0";

    public static final String MOUNT_OPTION_INFO_TWO =
            "ip=%s,unc=\\\\%s\\%s,username=%s,password=%s,sec=%s,vers=2.0";

    /**
     * Form of the remote paths stored in mMountPoints, for example //nas/docs; getAllMountInfo
     * splits it at the last slash.
     */
    public static final String REMOTE_PATH_FORMART = "//%s/%s";

    /**
     * Tried in this order by doMountCifsNative; the array length bounds its retry loop.
     */
    private static final String[] SECURE_TYPE = new String[] {
            "ntlmssp", "ntlm", "ntlmi", "ntlmv2", "ntlmv2i", "ntlmsspi"
    };

    private static final String ANONYMOUS_USERNAME = "guest";

    private static final String EMPTY_STR = "";

    /**
     * Returned for a mount timeout and for reflective failures in isSupportedCifs.
     */
    private static final int ERROR_EXCEPTION_NOT_SUPPORT = -2;

    /**
     * Returned by each public operation whose reflected method could not be resolved.
     */
    private static final int MOUNT_METHOD_NOT_EXIST = -100;

    /**
     * Maps local mount path to remote path in //host/share form; every access is synchronized on
     * the map itself.
     */
    private ArrayMap<String, String> mMountPoints = new ArrayMap<>();

    /**
     * The same Binder object is passed with every mountCifs call made by this instance.
     */
    private final IBinder binder = new Binder();
    /**
     * Holds the value returned by the most recent successful mountCifs call.
     */
    private volatile String mCurMountPoint = EMPTY_STR;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile FileSharingFWKInterface instance;

    private static final String SMB_FRAMEWORK_MANAGER_EX =
            "com.hihonor.android.os.HwMountManagerEx";

    private static final String SMB_MOUNT_CIFS_METHOD = "mountCifs";

    private static final String SMB_UNMOUNT_CIFS_METHOD = "unmountCifs";

    private static final String SMB_IS_SUPPORTED_CIFS_METHOD = "isSupportedCifs";

    private String mountPath;

    public String getMountPath() {
        return mountPath;
    }

    public void setMountPath(String mountPath) {
        this.mountPath = mountPath;
    }

    private final Class<?> mHwMountManagerEx;

    private final Method smbMountCifs;

    private final Method smbUnMountCifs;
    private final Method smbIsSupportedCifs;

    /**
     * Lookups run once here; getClass and getMethod return null instead of throwing, and every
     * method stays null when the class is missing.
     */
    private FileSharingFWKInterface() {
        this.mHwMountManagerEx = getClass(SMB_FRAMEWORK_MANAGER_EX);
        this.smbMountCifs = getMethod(this.mHwMountManagerEx, SMB_MOUNT_CIFS_METHOD,
                new Class[] {String.class, String.class, IBinder.class});
        this.smbUnMountCifs = getMethod(this.mHwMountManagerEx, SMB_UNMOUNT_CIFS_METHOD,
                new Class[] {String.class});
        this.smbIsSupportedCifs = getMethod(this.mHwMountManagerEx, SMB_IS_SUPPORTED_CIFS_METHOD,
                new Class[] {});
    }

    /**
     * Obtains an instance
     *
     * @return MountInterface instance
     */
    public static FileSharingFWKInterface getInstance() {
        if (instance == null) {
            synchronized (FileSharingFWKInterface.class) {
                if (instance == null) {
                    FilesLogger.i(TAG, "MountInterface getInstance");
                    instance = new FileSharingFWKInterface();
                }
            }
        }
        return instance;
    }

    /**
     * Mounts Samba information to designated nodes.
     *
     * @param smbHostAddress host address.
     * @param shareName Shared room.
     * @param username Username
     * @param password Password
     * @param smbVersion Smb protocol version.
     * @return Return result. if the value is 0, the remote directory is successfully mounted, and
     * the mapping between the local mount point and the remote path is stored in mMountPoints.
     */
    public int doMountCifsNative(String smbHostAddress, String shareName, String username,
            String password, int smbVersion) {
        // The usernames and passwords that are null are characterized by empty strings.
        // Commas (,) in passwords are replaced with two commas (,,).
        synchronized (this) {
            String securityDefaultUsername;
            if (username == null) {
                securityDefaultUsername = EMPTY_STR;
            } else {
                securityDefaultUsername = username;
            }
            String securityDefaultPassword;
            if (password == null) {
                securityDefaultPassword = EMPTY_STR;
            } else {
                securityDefaultPassword = password;
            }
            String allowAccessPassword =
                    securityDefaultPassword.replaceAll(",", ",,");
            // Only the password field accepts doubled commas, so a comma in these fields is
            // rejected.
            if (securityDefaultUsername.contains(",")
                    || (shareName != null && shareName.contains(","))) {
                FilesLogger.e(TAG, "mountCifs invalid username or share name");
                return -10;
            }

            // If both are empty, switch to anonymous.
            if (securityDefaultUsername.equals(EMPTY_STR) && allowAccessPassword.equals(
                    EMPTY_STR)) {
                securityDefaultUsername = ANONYMOUS_USERNAME;
                allowAccessPassword = EMPTY_STR;
            }

            // source remote path
            String mountRemotePath = String.format(Locale.ENGLISH, MOUNT_SOURCE_INFO, smbHostAddress,
                    shareName);
            // Sec mount based on the cipher type. If the mount is successful, return.
            int indexTypes = 0;
            // Each pass tries the next security type; the loop ends on the first success or an
            // error that is not retryable, and returns -11 once all six types are refused with the
            // retryable codes below.
            while (indexTypes < SECURE_TYPE.length) {
                String mountString;
                // Only version 2 selects vers=2.0; any other value, such as 0 or 3, falls back to
                // vers=1.0.
                if (smbVersion == 2) {
                    mountString = MOUNT_OPTION_INFO_TWO;
                } else {
                    mountString = MOUNT_OPTION_INFO_ONE;
                }
                // mount option info
                String mountOptionInfo = String.format(Locale.ENGLISH, mountString,
                        smbHostAddress, smbHostAddress, shareName,
                        securityDefaultUsername, allowAccessPassword, SECURE_TYPE[indexTypes]);
                try {
                    if (this.smbMountCifs == null) {
                        FilesLogger.e(TAG, "invoke fail for smbMountCifs is null");
                        return MOUNT_METHOD_NOT_EXIST;
                    }

                    // An existing mapping for this host and share is reused only if its directory
                    // lists at least one file; an empty directory, or one where listFiles returns
                    // null, is unmounted, forgotten and mounted again with the current options.
                    String mountPoint = getMountPoint(smbHostAddress, shareName);
                    if (!TextUtils.isEmpty(mountPoint)) {
                        File mountPointFile = new File(mountPoint);
                        if (mountPointFile.listFiles() != null
                                && mountPointFile.listFiles().length > 0) {
                            return 0;
                        } else {
                            this.smbUnMountCifs.invoke(null, mountPoint);
                            removeMountPoint(mountPoint);
                            mCurMountPoint = (String) this.smbMountCifs.invoke(null,
                                    mountRemotePath, mountOptionInfo, this.binder);
                            // addMountPoint ignores an empty or null result, so a mount call that
                            // returns no path still reports 0 but records no mapping.
                            addMountPoint(mCurMountPoint, smbHostAddress, shareName);
                            return 0;
                        }
                    } else {
                        mCurMountPoint = (String) this.smbMountCifs.invoke(null, mountRemotePath,
                                mountOptionInfo, this.binder);
                        addMountPoint(mCurMountPoint, smbHostAddress, shareName);
                        return 0;
                    }
                } catch (IllegalAccessException ex) {
                    FilesLogger.e(TAG, "mountCifs illegalAccess error");
                    return -10;
                } catch (InvocationTargetException ex1) {
                    FilesLogger.e(TAG, "mountCifs invocationTarget error");
                    // The exception text decides the outcome: timeouts end with -2, the four codes
                    // below move on to the next security type, and anything else ends with -10.
                    Throwable exCause = ex1.getTargetException();
                    String exMessage = exCause.toString();
                    FilesLogger.e(TAG, " mountCifs InvocationTargetException");
                    if (netWorkTimeOut(exMessage)) {
                        return ERROR_EXCEPTION_NOT_SUPPORT;
                    }

                    if (!exMessage.contains("code 5")
                            && !exMessage.contains("code 13")
                            && !exMessage.contains("code 22")
                            && !exMessage.contains("code 524")) {
                        return -10;
                    } else {
                        FilesLogger.i(TAG, "mount-fail for secure reason");
                    }
                }
                indexTypes++;
            }
            return -11;
        }
    }

    /**
     * Matching is by substring, so any message containing timedout, code 100 or code 101 counts as
     * a timeout.
     */
    private boolean netWorkTimeOut(String exMessage) {
        if (exMessage.contains("timedout")
                || exMessage.contains("code 100")
                || exMessage.contains("code 101")) {
            FilesLogger.i(TAG, "mount-timeout:");
            return true;
        }
        return false;
    }

    /**
     * Unmounting SMB shares.
     *
     * @param mountPoint mount path
     * @return If the setting is successful, 0 is returned.
     */
    public synchronized int doUnMountCifsNative(String mountPoint) {
        // -9 marks a null argument.
        if (mountPoint == null) {
            return -9;
        }
        try {
            // The mapping is removed before the unmount is attempted, so it is dropped even when
            // the method is missing or the call fails.
            removeMountPoint(mountPoint);
            if (this.smbUnMountCifs == null) {
                FilesLogger.e(TAG, "invoke fail for smbUnMountCifs is null");
                return MOUNT_METHOD_NOT_EXIST;
            } else {
                this.smbUnMountCifs.invoke(null, mountPoint);
                FilesLogger.i(TAG, "do unMount success");
                return 0;
            }
        } catch (IllegalAccessException ex) {
            FilesLogger.e(TAG, "unmountCifs IllegalAccessException");
        } catch (InvocationTargetException ex1) {
            FilesLogger.e(TAG, "unmountCifs InvocationTargetException");
        }
        // Reached only after a reflective failure.
        return -7;
    }

    /**
     * Checks whether mount is supported.
     */
    public int isSupportedCifs() {
        FilesLogger.d(TAG, "into check isSupportedCifs");
        try {
            if (this.smbIsSupportedCifs == null) {
                FilesLogger.e(TAG, "invoke fail for smbIsSupportedCifs is null");
                return MOUNT_METHOD_NOT_EXIST;
            } else {
                // Invoking with a null receiver calls the method as a static one; its result is
                // returned unchanged.
                return (int) this.smbIsSupportedCifs.invoke(null);
            }
        } catch (IllegalAccessException ex) {
            FilesLogger.e(TAG, "isSupportedCifs IllegalAccessException");
        } catch (InvocationTargetException ex1) {
            FilesLogger.e(TAG, "isSupportedCifs InvocationTargetException");
        }
        return ERROR_EXCEPTION_NOT_SUPPORT;
    }

    private static Class<?> getClass(String targetClassName) {
        Class<?> targetClass = null;
        try {
            targetClass = Class.forName(targetClassName);
        } catch (ClassNotFoundException ex) {
            FilesLogger.i(TAG, "getClass-ClassNotFoundException");
        }
        return targetClass;
    }

    private static Method getMethod(Class<?> targetClazz, String targetMethod,
            Class<?>[] targetParameterTypes) {
        Method method = null;
        if (targetClazz == null) {
            FilesLogger.i(TAG, "getMethod-class is null: ");
            return null;
        }
        try {
            // Class.getMethod finds public methods only, matching the exact parameter types given.
            method = targetClazz.getMethod(targetMethod, targetParameterTypes);
        } catch (NoSuchMethodException ex) {
            FilesLogger.i(TAG, "getMethod-NoSuchMethodException");
        }
        return method;
    }

    /**
     * Obtains the mount path based on the network path.
     *
     * @param smbHostAddress host address.
     * @param shareName share room.
     * @return mount path
     */
    public String getMountPoint(String smbHostAddress, String shareName) {
        // Reverse lookup: builds the key, e.g. //nas/docs for host nas and share docs, and scans
        // the values, returning the first local path mapped to it, or null when none is.
        String curRemotePath = String.format(Locale.ENGLISH, REMOTE_PATH_FORMART,
                smbHostAddress, shareName);
        synchronized (mMountPoints) {
            for (Map.Entry<String, String> mountPointEntrys : mMountPoints.entrySet()) {
                if (curRemotePath.equals(mountPointEntrys.getValue())) {
                    return mountPointEntrys.getKey();
                }
            }
            return null;
        }
    }

    /**
     * Add Cifs mount point information. mountPoint: local mount path. smbHostAddress: cifs host
     * address. shareName: cifs share name RemotePath: cifs remote path.
     *
     * @param mountPoint mount point.
     * @param smbHostAddress host address.
     * @param shareName Shared room.
     */
    private void addMountPoint(String mountPoint, String smbHostAddress, String shareName) {
        if (TextUtils.isEmpty(mountPoint)) {
            return;
        }
        String remotePath = String.format(Locale.ENGLISH, REMOTE_PATH_FORMART,
                smbHostAddress, shareName);
        synchronized (mMountPoints) {
            // A repeated mount point replaces its earlier remote path.
            mMountPoints.put(mountPoint, remotePath);
        }
    }

    /**
     * Remove Cifs mount point information
     *
     * @param mountPoint mount point
     */
    private void removeMountPoint(String mountPoint) {
        if (TextUtils.isEmpty(mountPoint)) {
            return;
        }
        synchronized (mMountPoints) {
            mMountPoints.remove(mountPoint);
        }
    }

    /**
     * Obtains the mount path of the current mount point.
     *
     * @return mount point
     */
    public String getCurMountPoint() {
        synchronized (mMountPoints) {
            // Returns the path from the latest successful mount, or the empty string if none has
            // succeeded.
            return mCurMountPoint;
        }
    }

    /**
     * Obtains all mount information.
     *
     * @return mount information
     */
    public HashMap<String, SambaFile> getAllMountInfo() {
        HashMap<String, SambaFile> mountInfoMap = new HashMap<>();
        synchronized (mMountPoints) {
            for (Map.Entry<String, String> mountPointEntrys : mMountPoints.entrySet()) {
                String localPath = mountPointEntrys.getKey();
                if (TextUtils.isEmpty(localPath)) {
                    continue;
                }

                String remotePath = mountPointEntrys.getValue();
                if (TextUtils.isEmpty(remotePath)) {
                    continue;
                }
                // For //nas/docs the last slash is at index 5, so the server name is characters 2
                // to 4, nas, and the share name is docs.
                String smbName =
                        remotePath.substring(2, remotePath.lastIndexOf("/"));
                String shareName =
                        remotePath.substring(remotePath.lastIndexOf("/") + 1);
                SambaFile serverSambaFile;
                // Shares on the same server are grouped under one SERVER entry, keyed and
                // addressed by the host string; each share becomes a SHARE child carrying its
                // local mount path.
                if (mountInfoMap.containsKey(smbName)) {
                    serverSambaFile = mountInfoMap.get(smbName);
                } else {
                    serverSambaFile =
                            new SambaFile(smbName, SambaFile.FileType.SERVER, null);
                    serverSambaFile.setIp(smbName);
                    mountInfoMap.put(smbName, serverSambaFile);
                }

                SambaFile shareSambaFile =
                        new SambaFile(shareName, SambaFile.FileType.SHARE, serverSambaFile);
                shareSambaFile.setMountedPath(localPath);
                serverSambaFile.getChildren().add(shareSambaFile);
            }
            return mountInfoMap;
        }
    }
}

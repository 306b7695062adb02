/*
 * Singleton facade over a storage-path backend. The constructor builds a StoragePath and runs its
 * four init steps with the application context, and most methods then delegate to it. On top of
 * that it turns absolute paths into user-facing labels by matching them against internal, clone,
 * removable-card and USB roots in that order. It creates working folders under the main or
 * internal storage path on demand and keeps a synchronized whitelist of path prefixes. The clone
 * mount path is held here and set in this class only by updateCloneMountPath, so clone checks see
 * null until that has run.
 */
package app.scan3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.UserManager;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.hihonor.android.content.pm.UserInfoEx;
import com.hihonor.android.os.UserManagerEx;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.config.AppState;
import app.file4.FileHelper;
import app.log3.FileLog;
import app.resources.StringIds2;
import app.storage.StoragePath;
import app.storage.paths.CloudPaths;
import app.util3.CloudPrefs;
import app.util3.HiDiskCommonUtil;

import fileutil.FileUtils2;
import app.path.PathUtils;

import app.volume.StorageVolumeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StoragePathManager {
  private static final String TAG = "PathManager";
  /**
   * Double-checked locking in getInstance relies on this being volatile, so another thread cannot
   * see a reference to a partly constructed manager.
   */
  public static volatile StoragePathManager instance;
  /**
   * Volume path of the cloned profile's user. It is null for restricted users, when cloning is
   * unsupported, when no cloned profile exists, or before updateCloneMountPath runs.
   */
  public String cloneMountPath;
  public AbsStoragePath storagePath;
  /**
   * Prefixes matched by isInWhitelist. Add, remove and lookup all synchronize on this instance,
   * and add skips duplicates.
   */
  public ArrayList<String> whitelistPaths = new ArrayList<>();
  public String defaultPrefix = "";

  public StoragePathManager() {
    FileLog.error(TAG, "mStoragePath = PStoragePath");
    storagePath = new StoragePath();
    // The backend is filled before the constructor returns, so the instance that getInstance
    // publishes already has its path lists.
    initStoragePaths();
  }

  /**
   * Returns the index just past the count-th '/', or -1 when the path is empty or has fewer than
   * count slashes. For example, "/mnt/usb/x" with count=2 finds the second slash at 4 and
   * returns 5.
   */
  public static int findPositionAfterSlashes(final String path, final int count) {
    if (!TextUtils.isEmpty(path)) {
      int length = path.toCharArray().length;
      int slashesSeen = 0;
      char[] charArray = path.toCharArray();
      for (int index = 0; index < length; index++) {
        if (charArray[index] == '/') {
          slashesSeen++;
        }
        // The check follows the increment, so it fires on the slash itself and index + 1 is the
        // character after it.
        if (slashesSeen == count) {
          return index + 1;
        }
      }
    }
    return -1;
  }

  /**
   * Takes the last portable path and drops everything through its second slash. For example,
   * "/storage/ABCD-1234" has slashes at 0 and 8, so the result is "ABCD-1234". When no portable
   * path is listed it logs an error and returns "".
   */
  public static String getUDiskPath() {
    String uDiskPath = "";
    List<String> portablePaths = getInstance().getPortablePathList();
    if (portablePaths != null && !portablePaths.isEmpty()) {
      String lastPath = portablePaths.get(portablePaths.size() - 1);
      uDiskPath = lastPath.substring(findPositionAfterSlashes(lastPath, 2));
    } else {
      FileLog.error(TAG, "uDiskPathList is null or empty");
    }
    return uDiskPath;
  }

  /**
   * True for internal storage (type 1) or the first removable card (type 2). Otherwise the result
   * is whatever AppState.isSystemPath says, so USB paths (type 3) count as local only through that
   * check.
   */
  public static boolean isLocalStoragePath(String path) {
    int pathType = getInstance().getPathType(path);
    boolean isSystemPath = AppState.isSystemPath(path);
    if (pathType == 1) {
      return true;
    }
    if (pathType == 2) {
      return true;
    }
    return isSystemPath;
  }

  /**
   * Lazily creates the singleton with double-checked locking on the class object, so the
   * constructor's path initialization runs once, on the first caller's thread.
   */
  public static StoragePathManager getInstance() {
    if (instance == null) {
      synchronized (StoragePathManager.class) {
        if (instance == null) {
          instance = new StoragePathManager();
        }
      }
    }
    return instance;
  }

  public String getInternalStoragePath() {
    return storagePath.getInternalStoragePath();
  }

  /**
   * Chooses the recycle-bin category folder or the normal category thumbnail folder under the main
   * path and creates it if absent. A fresh creation also ensures the main path's no-media marker.
   * Returns "" when there is no main path or mkdirs fails, and otherwise the canonical path.
   */
  public String getCategoryDir(boolean isRecycleBin) {
    String mainPath = storagePath.getMainPath();
    if (TextUtils.isEmpty(mainPath)) {
      return "";
    }
    File categoryDir = FileUtils2.getFile(mainPath + CloudPaths.categoryThumbnailDir);
    if (isRecycleBin) {
      categoryDir = FileUtils2.getFile(mainPath + "/.File_Recycle/category");
    }
    if (!categoryDir.exists()) {
      if (!categoryDir.mkdirs()) {
        return "";
      }else {
        createNoMediaFile();
      }
    }
    return PathUtils.getCanonicalPath(categoryDir);
  }

  public String getMainPath() {
    return storagePath.getMainPath();
  }

  public String getCloneMountPath() {
    return cloneMountPath;
  }

  public List<String> getMountedStoragePaths() {
    return storagePath.getMountedStoragePaths();
  }

  /**
   * Same create-on-demand pattern as getCategoryDir, but for the thumbnail directory constant.
   * Unlike getThumbnailDir, it makes the folder and returns a canonical path.
   */
  public String getAppDataDir() {
    String mainPath = storagePath.getMainPath();
    if (TextUtils.isEmpty(mainPath)) {
      return "";
    }
    File thumbnailDir = FileUtils2.getFile(mainPath + CloudPaths.thumbnailDir);
    if (!thumbnailDir.exists()) {
      if (!thumbnailDir.mkdirs()) {
        return "";
      }else {
        createNoMediaFile();
      }
    }
    return PathUtils.getCanonicalPath(thumbnailDir);
  }

  /**
   * Only builds the string: nothing is created or canonicalized, so the folder may not exist yet.
   */
  public String getThumbnailDir() {
    String mainPath = storagePath.getMainPath();
    if (TextUtils.isEmpty(mainPath)) {
      return "";
    }
    return new StringBuilder(mainPath).append("/CloudDrive/.thumbnail").toString();
  }

  public List<AbsStoragePath.StoragePathInfo> getPortablePathMap(boolean isNeedEject) {
    return storagePath.getPortablePathMapByType(getContext(), isNeedEject);
  }

  /**
   * Strips one leading separator and returns the first segment. For example, "/DCIM/a.jpg" becomes
   * "DCIM/a.jpg", the separator is found at 4, and the result is "DCIM". A name without
   * separators, such as "a.jpg", is returned whole.
   */
  public final String getTopLevelDirName(final String path) {
    String separatorRegex = File.separatorChar == '\\' ? "\\\\" : File.separator;
    String relative = path;
    if (relative.startsWith(separatorRegex)) {
      relative = relative.replaceFirst(separatorRegex, "");
    }
    int separatorIndex = relative.indexOf(File.separator);
    String output = relative;
    if (separatorIndex != -1) {
      output = relative.substring(0, separatorIndex);
    }
    return output;
  }

  /**
   * Cuts text at endIndex. The value -1, which indexOf gives on no match, keeps the whole text.
   */
  public final String substringBefore(final String text, final int endIndex) {
    String output = text;
    if (endIndex != -1) {
      output = text.substring(0, endIndex);
    }
    return output;
  }

  /**
   * Puts prefix in front only when prepend is true; it is used to restore the root before a
   * display segment.
   */
  public final String joinIfFlag(final boolean prepend, final String prefix, final String text) {
    String output = text;
    if (prepend) {
      output = prefix + text;
    }
    return output;
  }

  /**
   * Removes prefix rootPath and keeps only the first segment below it, re-prefixed with rootPath
   * when withPrivateDisk is set. rootPath is used as a regex. With path
   * "/storage/emulated/0/DCIM/a.jpg" and rootPath "/storage/emulated/0/" the result is "DCIM".
   * With withPrivateDisk set it is "/storage/emulated/0/DCIM".
   */
  public final String relativeDisplayPath(final String path, final String rootPath, final boolean withPrivateDisk) {
    String relative = path.replaceFirst(rootPath, "");
    // A path sitting directly under the root with no further separator, such as "DCIM", comes back
    // whole because indexOf yields -1.
    return joinIfFlag(withPrivateDisk, rootPath, substringBefore(relative, relative.indexOf(File.separator)));
  }

  /**
   * rootPath ends with a separator, so the equality branch is taken only when path itself ends
   * with one. In that case needRelativePath with a context gives the localized pad or phone label,
   * and otherwise path is returned unchanged.
   */
  public final String toMyDeviceDisplayPath(final String path, final String rootPath, final boolean withPrivateDisk, final boolean needRelativePath) {
    int labelId;
    Context context = getContext();
    if (!rootPath.equals(path)) {
      return relativeDisplayPath(path, rootPath, withPrivateDisk);
    }else if (!needRelativePath || context == null) {
      return path;
    }
    labelId = AppManager.getInstance().isTablet() ? StringIds2.hidisk_my_pad : StringIds2.hidisk_my_phone;
    return context.getResources().getString(labelId);
  }

  /**
   * Follows toMyDeviceDisplayPath. A path below the root gives its first segment. The root itself
   * gives the localized card label, but only with needRelativePath set and a context present;
   * otherwise the path is returned unchanged.
   */
  public final String toSdcardDisplayPath(final String path, final String rootPath, final boolean withPrivateDisk, final boolean needRelativePath) {
    Context context = getContext();
    if (!rootPath.equals(path)) {
      return relativeDisplayPath(path, rootPath, withPrivateDisk);
    }else if (needRelativePath && context != null) {
      return context.getResources().getString(StringIds2.tab_item_sdcard_new);
    }else {
      return path;
    }
  }

  /**
   * For the USB root itself the label comes from getDisplayPath, which asks the backend and wraps
   * the result for right-to-left layouts. No context check is made here.
   */
  public final String toUDiskDisplayPath(final String path, final String rootPath, final boolean withPrivateDisk, final boolean needRelativePath) {
    if (!rootPath.equals(path)) {
      return relativeDisplayPath(path, rootPath, withPrivateDisk);
    }else if (needRelativePath) {
      return getDisplayPath(path);
    }else {
      return path;
    }
  }

  /**
   * Same shape as the card variant, but the root itself is labelled with the twin-data string for
   * the cloned user's volume.
   */
  public final String toTwinDataDisplayPath(final String path, final String rootPath, final boolean withPrivateDisk, final boolean needRelativePath) {
    Context context = getContext();
    if (!rootPath.equals(path)) {
      return relativeDisplayPath(path, rootPath, withPrivateDisk);
    }else if (needRelativePath && context != null) {
      return context.getResources().getString(StringIds2.hidisk_app_twin_data);
    }else {
      return path;
    }
  }

  /**
   * Tests roots in a fixed order: internal storage, clone volume, each removable card, then each
   * USB path. The first root, with a separator appended, that prefixes path decides which
   * formatting helper runs. A path under none of them falls back to its top-level directory name.
   * Each null PathInfo field is filled from the live manager, so a snapshot from buildPathInfo can
   * be reused across many calls.
   */
  public String toDisplayPath(String path, boolean withPrivateDisk, boolean needRelativePath, PathInfo pathInfo) {
    String removableRoot;
    String uDiskRoot;
    if (TextUtils.isEmpty(path)) {
      return "";
    }
    if (pathInfo == null) {
      pathInfo = new PathInfo();
    }
    String internalPath = pathInfo.getInternalPath();
    if (internalPath == null) {
      internalPath = getInstance().getInternalStoragePath();
    }
    // Appending the separator keeps "/storage/emulated/0" from matching a sibling such as
    // "/storage/emulated/01".
    String internalRoot = internalPath + File.separator;
    if (path.startsWith(internalRoot)) {
      return toMyDeviceDisplayPath(path, internalRoot, withPrivateDisk, needRelativePath);
    }
    String clonePath = pathInfo.getClonePath();
    if (clonePath == null) {
      clonePath = getInstance().getCloneMountPath();
    }
    // With no clone volume known, clonePath is null and the root becomes "null/", which an
    // absolute path starting with "/" never matches.
    String cloneRoot = clonePath + File.separator;
    if (path.startsWith(cloneRoot)) {
      return toTwinDataDisplayPath(path, cloneRoot, withPrivateDisk, needRelativePath);
    }
    List<String> externalPaths = pathInfo.getExternalPaths();
    if (externalPaths == null) {
      externalPaths = getInstance().getRemovablePaths();
    }
    Iterator<String> iterator = externalPaths.iterator();
    while (iterator.hasNext()) {
      removableRoot = iterator.next() + File.separator;
      if (path.startsWith(removableRoot)) {
        return toSdcardDisplayPath(path, removableRoot, withPrivateDisk, needRelativePath);
      }
    }
    List<String> uDiskPaths = pathInfo.getUDiskPaths();
    if (uDiskPaths == null) {
      uDiskPaths = getInstance().getPortablePathList();
    }
    // The USB list is null-checked. When it is empty an error is logged and the method falls
    // through to the top-level name.
    if (uDiskPaths == null || uDiskPaths.isEmpty()) {
      FileLog.error(TAG, "uDiskPathList is null or empty");
    } else {
      Iterator<String> iterator2 = uDiskPaths.iterator();
      while (iterator2.hasNext()) {
        uDiskRoot = iterator2.next() + File.separator;
        // USB roots are compared in lower case. The root handed on is the matching prefix cut from
        // path itself, so it keeps path's own casing and the equality test in toUDiskDisplayPath
        // can still recognize the root.
        String lowerCaseRoot = uDiskRoot.toLowerCase(Locale.ENGLISH);
        if (path.toLowerCase(Locale.ENGLISH).startsWith(lowerCaseRoot)) {
          return toUDiskDisplayPath(path, path.substring(0, uDiskRoot.length()), withPrivateDisk, needRelativePath);
        }
      }
    }
    // Fallback for paths under no known root. For example, "/Netdisk/docs/a" gives "Netdisk".
    return getTopLevelDirName(path);
  }

  public List<String> getAllPaths() {
    return getAllMountedPaths();
  }

  /**
   * An empty root from the backend means the path lies under no known storage, and the configured
   * default root is returned instead.
   */
  public String getRootPathOrDefault(String path) {
    String rootPath = storagePath.getRootPathByCurrentPath(path);
    return rootPath.equals("") ? ConfigConstants.getDefaultRootPath() : rootPath;
  }

  /**
   * Created on demand like the other working folders, but through new File rather than FileUtils2,
   * and without writing the no-media marker.
   */
  public String getSambaDir() {
    String mainPath = storagePath.getMainPath();
    if (TextUtils.isEmpty(mainPath)) {
      return "";
    }
    File sambaDir = new File(mainPath + CloudPaths.sambaDir);
    if (!sambaDir.exists()) {
      if (!sambaDir.mkdirs()) {
        return "";
      }
    }
    return PathUtils.getCanonicalPath(sambaDir);
  }

  public boolean isStorageMounted(String path) {
    return storagePath.getStorageState(getContext(), path);
  }

  /**
   * The false flag yields the list this class treats as USB drives, as buildPathInfo shows.
   * getRemovablePaths passes true for the card list.
   */
  public List<String> getPortablePathList() {
    return storagePath.getPortablePathListByType(false);
  }

  public String getUuidByPath(String path) {
    return storagePath.getUuidByCurPath(getContext(), path);
  }

  /**
   * The constructor runs all four steps. refreshMountedPaths and refreshPortablePaths later re-run
   * single steps without touching the others.
   */
  public final void initStoragePaths() {
    storagePath.initStoragePath(getContext());
    storagePath.initMountedStoragePaths(getContext());
    storagePath.initInternalStoragePath(getContext());
    storagePath.initPortablePathListByType(getContext());
  }

  /**
   * Clears the clone path for restricted users or when cloning is unsupported. Otherwise it finds
   * the first cloned profile's user id and asks for that user's volume path. Id 0 is read as no
   * cloned profile, since getCloneUserId returns 0 when it finds none.
   */
  public void updateCloneMountPath() {
    Context context;
    context = getContext();
    if (BaseCommonUtil.isRestrictedUser(context) || !BaseCommonUtil.isCloneSupported()) {
      cloneMountPath = null;
    }else {
      // "user" and "storage" are the values of Context.USER_SERVICE and Context.STORAGE_SERVICE.
      int cloneUserId = getCloneUserId(context,(UserManager) context.getSystemService("user"));
      if (cloneUserId != 0) {
        cloneMountPath = StorageVolumeUtils.getVolumePathForUser((StorageManager) context.getSystemService("storage"),cloneUserId);
      } else {
        cloneMountPath = null;
      }
    }
  }

  public void refreshMountedPaths() {
    storagePath.initMountedStoragePaths(getContext());
  }

  public synchronized void addWhitelistPath(String path) {
    if (!whitelistPaths.contains(path)) {
      whitelistPaths.add(path);
    }
  }

  public void refreshPortablePaths() {
    storagePath.initPortablePathListByType(getContext());
  }

  /**
   * Queries the backend with the context and a false flag. hasMountedPaths instead checks the list
   * that the no-argument getMountedStoragePaths returns.
   */
  public boolean hasMountedStorage() {
    return storagePath.getMountedStoragePaths(getContext(), false).size() != 0;
  }

  public boolean isInternalStorageReady() {
    return storagePath.getStorageState(getContext(), getInternalStoragePath());
  }

  public boolean hasMountedPaths() {
    return getMountedStoragePaths().size() != 0;
  }

  /**
   * Passes true for the isNeedEject flag of the map lookup, while hasPortablePathMap passes false,
   * so the two can disagree.
   */
  public boolean hasPortablePaths() {
    return storagePath.getPortablePathMapByType(getContext(), true).size() != 0;
  }

  /**
   * Rejects empty paths, paths containing "../" or "..\\" or ending with "/.." or "\\..", and
   * paths that fall under no known storage root.
   */
  public boolean isValidPath(String path) {
    if (TextUtils.isEmpty(path)) {
      FileLog.error(TAG, "path is empty");
      return false;
    }else if (path.contains("../") || path.contains("..\\") || path.endsWith("/..") || path.endsWith("\\..")) {
      FileLog.error(TAG, "path contains ..");
      return false;
    }else {
      if (TextUtils.isEmpty(storagePath.getRootPathByCurrentPath(path))) {
        return false;
      }
      return true;
    }
  }

  public boolean hasPortablePathMap() {
    return storagePath.getPortablePathMapByType(getContext(), false).size() != 0;
  }

  public String convertToMntPath(String path) {
    return storagePath.convertToMntPath(path);
  }

  /**
   * Matches by raw prefix, without the separator that toDisplayPath appends to the root.
   */
  public boolean isInInternalStorage(String path) {
    if (TextUtils.isEmpty(path)) {
      return false;
    } else if (path.startsWith(getInternalStoragePath())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Creates the no-media marker under the main path if it is absent. A false result or an
   * IOException is only logged, so callers carry on whether or not the marker exists.
   */
  public final void createNoMediaFile() {
    File noMediaFile;
    String mainPath = storagePath.getMainPath();
    if (TextUtils.isEmpty(mainPath)) {
      return;
    } else {
      noMediaFile = FileUtils2.getFile(mainPath + CloudPaths.noMediaPath);
      if (!noMediaFile.exists()) {
        try {
          if (!noMediaFile.createNewFile()) {
            FileLog.error(TAG, "createNoMedia fail");
          }
        } catch (IOException e) {
          FileLog.error(TAG, "createNoMedia fail: IOException");
        }
      }
    }
  }

  /**
   * True as soon as any whitelisted prefix starts path. It holds the same monitor as the
   * synchronized add and remove, so iteration never overlaps a change.
   */
  public boolean isInWhitelist(String path) {
    synchronized (this) {
      if (TextUtils.isEmpty(path)) {
        return false;
      } else {
        Iterator<String> iterator = whitelistPaths.iterator();
        while (iterator.hasNext()) {
          if (path.startsWith(iterator.next())) {
            return true;
          }
        }
        return false;
      }
    }
  }

  /**
   * Requires an exact match with the clone volume root, whereas isClonePath accepts anything
   * beneath it. Both return false for restricted users, unsupported cloning or an unset clone
   * path.
   */
  public boolean isCloneMountPath(String path) {
    String cloneMountPath;
    boolean isClone = false;
    if (!BaseCommonUtil.isRestrictedUser(AppManager.getInstance().getContext())) {
      if (BaseCommonUtil.isCloneSupported() && (cloneMountPath = getCloneMountPath()) != null) {
        if (path != null && path.equals(cloneMountPath)) {
          isClone = true;
        }
        return isClone;
      } else {
        return false;
      }
    }
    return false;
  }

  /**
   * Prefix test against every removable card root; an empty path is false.
   */
  public boolean isInRemovablePaths(String path) {
    if (TextUtils.isEmpty(path)) {
      return false;
    } else {
        Iterator iterator = getRemovablePaths().iterator();
        while (iterator.hasNext()) {
          if (path.startsWith((String) iterator.next())) {
            return true;
          }
        }
        return false;
    }
  }

  /**
   * Logs the list size and the clone path. When both are non-null it appends the clone path to the
   * list from getMountedStoragePaths and returns that same list. A null list is returned as is.
   */
  public List<String> getAllMountedPaths() {
    List<String> mountedStoragePaths = getMountedStoragePaths();
    if (mountedStoragePaths != null) {
      FileLog.info(TAG, "getAllMountedPaths():mountedStoragePaths size = " + mountedStoragePaths.size());
    }
    String cloneMountPath = getCloneMountPath();
    FileLog.info(TAG, "getAllMountedPaths():mountedPathForClone is " + cloneMountPath);
    if (mountedStoragePaths != null && cloneMountPath != null) {
      mountedStoragePaths.add(cloneMountPath);
    }
    return mountedStoragePaths;
  }

  public boolean isInPortablePaths(String path) {
    if (TextUtils.isEmpty(path)) {
      return false;
    } else {
      Iterator iterator = getPortablePathList().iterator();
      while (iterator.hasNext()) {
        if (path.startsWith((String) iterator.next())) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Snapshot of the four roots toDisplayPath needs. Passing it spares that method the lookup a
   * null field triggers on every call.
   */
  public PathInfo buildPathInfo() {
    PathInfo pathInfo = new PathInfo();
    pathInfo.setInternalPath(getInternalStoragePath());
    pathInfo.setExternalPaths(getRemovablePaths());
    pathInfo.setUDiskPaths(getPortablePathList());
    pathInfo.setClonePath(getCloneMountPath());
    return pathInfo;
  }

  public boolean isInUnmountedCard(String path) {
    return storagePath.isInUnmountedCard(getContext(), path);
  }

  public List<AbsStoragePath.StoragePathInfo> getAllPathMap() {
    return storagePath.getAllPathMapByType(getContext());
  }

  /**
   * Same as getAllMountedPaths but without the logging or a null check on the list.
   */
  public List<String> getMountedPathsWithClone() {
    List<String> mountedStoragePaths = getMountedStoragePaths();
    String cloneMountPath = getCloneMountPath();
    if (cloneMountPath != null) {
      mountedStoragePaths.add(cloneMountPath);
    }
    return mountedStoragePaths;
  }

  public boolean isRootPath(String path) {
    return storagePath.isRootPath(path);
  }

  /**
   * Same create-or-empty pattern under the main path, here for the root directory constant.
   */
  public String getDocumentsDir() {
    String mainPath;
    mainPath = storagePath.getMainPath();
    if (TextUtils.isEmpty(mainPath)) {
      return "";
    } else {
      File documentsDir = new File(mainPath + CloudPaths.rootDir);
      if (!documentsDir.exists() && !documentsDir.mkdirs()) {
        return "";
      }
      return PathUtils.getCanonicalPath(documentsDir);
    }
  }

  /**
   * getRootPathForDisplay uses this to map CIFS mounts to the SMB root.
   */
  public boolean isCifsMountPath(String path) {
    return path.startsWith(CloudPaths.cifsMountDir);
  }

  /**
   * The parameter shadows the field of the same name. A null on either side gives false with an
   * info log, which is what lets getPathType pass a null root when a list is empty.
   */
  public boolean pathStartsWith(String path, String defaultPrefix) {
    if (defaultPrefix == null || path == null) {
      FileLog.info(TAG, "storagePath or filepath is null.");
      return false;
    } else {
      return path.startsWith(defaultPrefix);
    }
  }

  /**
   * Walks the profiles listed for user id 0 and returns the id of the first one flagged as cloned.
   * It returns 0 when none is found or when the context or manager is missing.
   */
  @SuppressLint({"NewApi", "MagicNewApi"})
  public final int getCloneUserId(Context context, UserManager userManager) {
    int cloneUserId = 0;
    if (context == null || userManager == null) {
      return 0;
    } else {
      List profiles =UserManagerEx.getProfiles(userManager, 0);
      if (!profiles.isEmpty()) {
        Iterator it = profiles.iterator();
        while (it.hasNext()) {
          UserInfoEx userInfoEx = (UserInfoEx) it.next();
          if (userInfoEx.isClonedProfile()) {
            cloneUserId = userInfoEx.getUserInfoId();
            break;
          }
        }
      }
      return cloneUserId;
    }
  }

  /**
   * Removes a single occurrence; addWhitelistPath never stores duplicates, so that is the only
   * one.
   */
  public synchronized void removeWhitelistPath(String path) {
    if (whitelistPaths != null && !whitelistPaths.isEmpty() && whitelistPaths.contains(path)) {
      whitelistPaths.remove(path);
    }
  }

  /**
   * Fetched on every call rather than stored, so each lookup uses the app manager's current
   * context.
   */
  public Context getContext() {
    return AppManager.getInstance().getContext();
  }

  /**
   * Formats a path for display in three ways. First, the first map key that prefixes the trimmed
   * path is replaced by its value. Second, a non-empty map with no matching key, or an empty map
   * with a path outside the encrypted space, goes to the backend's display prefix. Third, an empty
   * map with a path under the encrypted-space prefix gives that space's display path, a separator,
   * then the path's own display path. An empty path or a null map returns the input after an error
   * log.
   */
  public String replaceDisplayPrefix(String originPath, HashMap<String, String> displayPrefixMap) {
    String filePath = originPath;
    if (!(TextUtils.isEmpty(filePath) || displayPrefixMap == null)) {
      // A trailing slash is dropped for matching, so "/a/b/" is compared as "/a/b". The
      // replaceFirst below still works on the untrimmed path and treats the key as a regex.
      String absolutePath = filePath.endsWith("/") ? filePath.substring(0, filePath.length() - 1) : filePath;
      boolean replaceFlag = false;
      if (!displayPrefixMap.isEmpty()) {
        Iterator<Map.Entry<String, String>> iterator = displayPrefixMap.entrySet().iterator();
        while (true) {
          if (!iterator.hasNext()) {
            break;
          }
          Map.Entry<String, String> entry = iterator.next();
          String displayKey = entry.getKey();
          if (absolutePath.startsWith(displayKey)) {
            // Only the first matching key is used, and HashMap iteration order is unspecified, so
            // overlapping keys may resolve either way.
            String replacePath = filePath.replaceFirst(displayKey, entry.getValue());
            replaceFlag = true;
            filePath = HiDiskCommonUtil.wrapRtl(AppManager.getInstance().getContext(), replacePath);
            break;
          }
        }
        if (!replaceFlag) {
          String displayName = storagePath.getDisplayPrefix(getContext(), absolutePath, displayPrefixMap);
          filePath = HiDiskCommonUtil.wrapRtl(AppManager.getInstance().getContext(), displayName);
        }
      } else {
        String encryptedSpacePrefix = CloudPrefs.getEncryptedSpacePrefix();
        if (encryptedSpacePrefix != null && absolutePath.startsWith(encryptedSpacePrefix)) {
          String myDevicePath = getInstance().getDisplayPath(absolutePath);
          String encryptedSpacePath = getInstance().getDisplayPath(FileHelper.getEncryptedSpacePath());
          filePath = encryptedSpacePath + File.separator + myDevicePath;
        } else {
          String displayName2 = storagePath.getDisplayPrefix(getContext(), absolutePath, displayPrefixMap);
          filePath = HiDiskCommonUtil.wrapRtl(AppManager.getInstance().getContext(), displayName2);
        }
      }
    } else {
      FileLog.error(TAG, "Error in replaceDisplayPrefix");
    }
    return filePath;
  }

  public AbsStoragePath getStoragePath() {
    return storagePath;
  }

  public boolean isClonePath(String path) {
    String cloneMountPath;
    boolean isClone = false;
    if (!BaseCommonUtil.isRestrictedUser(AppManager.getInstance().getContext())) {
      if (BaseCommonUtil.isCloneSupported() && (cloneMountPath = getCloneMountPath()) != null) {
        if (path != null && path.startsWith(cloneMountPath)) {
          isClone = true;
        }
        return isClone;
      } else {
        return false;
      }
    }
    return false;
  }

  /**
   * This folder lives under internal storage rather than the main path, and getDownloadPath uses
   * it as its default.
   */
  public String getInternalCacheDir() {
    String internalStoragePath = getInternalStoragePath();
    if (TextUtils.isEmpty(internalStoragePath)) {
      return "";
    }
    File cacheDir = new File(internalStoragePath + CloudPaths.downloadDirAlt);

    if (!cacheDir.exists() && !cacheDir.mkdirs()) {
      return "";
    }

    return PathUtils.getCanonicalPath(cacheDir);
  }

  /**
   * Returns 1 for internal storage, 2 for the first removable card, 3 for the first USB path, and
   * 0 otherwise or for null. Only index 0 of each list is checked, and internal is tested first,
   * so it wins any overlap. For example, with card "/storage/ABCD-1234", the path
   * "/storage/ABCD-1234/x" gives 2.
   */
  public int getPathType(String path) {
    if (path != null) {
      String externalStoragePath;
      String uDiskPath;
      String internalPath = getInstance().getInternalStoragePath();
      List<String> removablePaths = getInstance().getRemovablePaths();
      if (removablePaths == null || removablePaths.size() <= 0) {
        externalStoragePath = null;
      } else {
        externalStoragePath = removablePaths.get(0);
      }
      List<String> paths = getInstance().getPortablePathList();
      if (paths == null || paths.size() <= 0) {
        uDiskPath = null;
      } else {
        uDiskPath = paths.get(0);
      }
      if (pathStartsWith(path, internalPath)) {
        return 1;
      }else if (pathStartsWith(path, externalStoragePath)) {
        return 2;
      }else if (pathStartsWith(path, uDiskPath)) {
        return 3;
      }
    } else {
      FileLog.error(TAG, "filepath is null ");
      return 0;
    }
    return 0;
  }

  /**
   * Network-disk and CIFS paths get fixed virtual roots before the backend lookup; blank input
   * gives "".
   */
  public String getRootPathForDisplay(String path) {
    if (HiDiskCommonUtil.isBlank(path)) {
      return "";
    } else if (path.startsWith("/Netdisk")) {
      return "/Netdisk";
    } else if (isCifsMountPath(path)) {
      return CloudPaths.smbRootDir;
    } else {
      return storagePath.getRootPathByCurrentPath(path);
    }
  }

  public String getDisplayName(File file) {
    return storagePath.getDisplayName(getContext(), file);
  }

  /**
   * Wraps the path in a File for the backend; an empty path returns "" without asking it.
   */
  public String getDisplayNameOfPath(String path) {
    if (TextUtils.isEmpty(path)) {
      return "";
    } else {
      return storagePath.getDisplayName(getContext(), new File(path));
    }
  }

  /**
   * The backend's label is wrapped for right-to-left layouts before it is returned, as
   * replaceDisplayPrefix also does.
   */
  public String getDisplayPath(String path) {
    String displayPath = storagePath.getDisplayPath(getContext(), path);
    return HiDiskCommonUtil.wrapRtl(AppManager.getInstance().getContext(), displayPath);
  }

  /**
   * Same create-or-empty pattern under the main path, using the download directory constant.
   */
  public String getTempDir() {
    String mainPath;
    mainPath = storagePath.getMainPath();
    if (TextUtils.isEmpty(mainPath)) {
      return "";
    } else {
      File tempDir = new File(mainPath + CloudPaths.downloadDir);
      if (!tempDir.exists() && !tempDir.mkdirs()) {
        return "";
      }

      return PathUtils.getCanonicalPath(tempDir);
    }
  }

  public List<String> getRemovablePaths() {
    return storagePath.getPortablePathListByType(true);
  }

  /**
   * Reads the saved download folder from shared preferences, with the internal cache folder as the
   * default. Because the default is computed first, that folder is created even when a saved value
   * exists.
   */
  public String getDownloadPath(Context context) {
    if (context == null) {
      FileLog.error(TAG, "getDownloadPath context is null");
      context = AppManager.getInstance().getContext();
    }
    return SharedPreferenceUtil.getString(context,
            "download_save_path", "download_path", getInternalCacheDir());
  }

  /**
   * Index just past the n-th '/' counted from 0, so for "/storage/emulated/0/x" n=2 gives the
   * start of the user segment "0" and n=3 one past its end; -1 when there are not enough.
   */
  public static int indexOfSeparator(String path, int n) {
    return findPositionAfterSlashes(path, n + 1);
  }

  /** Whether the device supports more than one user, so per-user storage paths differ. */
  public boolean isMultiUser() {
    return UserManager.supportsMultipleUsers();
  }

  /** The id of the user this process runs as (uids are allotted in per-user ranges of 100000). */
  public static String getCurrentUserId() {
    return String.valueOf(android.os.Process.myUid() / 100000);
  }

  /** Paths outside the per-user emulated storage (cards, USB drives) are shared by all users. */
  public static boolean isSharedPath(String path) {
    return !TextUtils.isEmpty(path) && !path.startsWith("/storage/emulated/");
  }

  /** The first removable card's root, or null when none is mounted. */
  public String getSdCardPath() {
    List<String> removablePaths = getRemovablePaths();
    return removablePaths == null || removablePaths.isEmpty() ? null : removablePaths.get(0);
  }

  /** The path below its storage root, without a leading separator; the path itself off any root. */
  public String getRelativePath(String path) {
    if (TextUtils.isEmpty(path)) {
      return "";
    }
    String root = storagePath.getRootPathByCurrentPath(path);
    // For example, root "/storage/emulated/0" and path "/storage/emulated/0/DCIM/a" give "DCIM/a"
    // once the leading separator is dropped.
    if (TextUtils.isEmpty(root) || !path.startsWith(root)) {
      return path;
    }
    String relative = path.substring(root.length());
    return relative.startsWith(File.separator) ? relative.substring(1) : relative;
  }
}

package com.hihonor.honorcloud.common.presenter.logic.path;

import app.volume.StorageVolumeUtils;
import android.content.Context;
import android.os.Environment;
import android.os.UserManager;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.common.system.StorageInvoke;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.path.PathConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import app.storage.StoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.baseutil.UserInvoke;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PathManager {
	/**
	 * DEFAULT_STORAGE_PATH is what storagePathClassify returns for a null path or one outside
	 * every root it checks.
	 */
	public static final int DEFAULT_STORAGE_PATH = 0;

	public static final int INTERNAL_STORAGE_PATH = 1;

	public static final int EXTERNAL_STORAGE_PATH = 2;

	public static final int UDISK_STORAGE_PATH = 3;

	private static final String TAG = "PathManager";

	/**
	 * The field is volatile so that the unlocked null check in getInstance never sees a reference
	 * to an instance whose constructor has not finished.
	 */
	private static volatile PathManager mInstance;

	// SD card and U disk paths, each kept only once
	private ArrayList<String> sdOrUdiskPaths = new ArrayList<>();

	private AbsStoragePath mStoragePath;

	private String appTwinPath = "";

	/**
	 * Storage paths are initialised once, when the singleton is first built.
	 */
	private PathManager() {
		FilesLogger.e(TAG, "mStoragePath = PStoragePath");
		mStoragePath = new StoragePath();
		initCachePath();
	}

	/**
	 * Every access to sdOrUdiskPaths holds this instance's lock. Duplicates are refused here, so a
	 * single remove clears a path.
	 */
	public synchronized void addSdOrUdiskPath(String path) {
		if (sdOrUdiskPaths.contains(path)){
			return;
		}
		sdOrUdiskPaths.add(path);
	}

	public synchronized void removeSdOrUdiskPath(String path) {
		if (sdOrUdiskPaths == null || sdOrUdiskPaths.isEmpty() ){
			return;
		}
		if (sdOrUdiskPaths.contains(path)) {
			sdOrUdiskPaths.remove(path);
		}
	}

	/**
	 * Double-checked locking: the lock is taken only while the instance is still null, and the
	 * second check inside stops two threads that both passed the first check from each building an
	 * instance.
	 */
	public static PathManager getInstance() {
		if (mInstance == null) {
			synchronized (PathManager.class) {
				if (mInstance == null) {
					mInstance = new PathManager();
				}
			}
		}
		return mInstance;
	}

	public Context getContext() {
		return AppManager.getInstance().getApplicationContext();
	}

	/**
	 * Obtain the internal storage path available on the current device
	 *
	 * @return Return to save the internal storage path
	 */
	public String getInternalStoragePath() {
		return mStoragePath.getInternalStoragePath(getContext());
	}

	/**
	 * Obtain the SD card path available on the current device
	 *
	 * @return Return to save the SD card path list
	 */
	public List<String> getExternalStoragePath() {
		return mStoragePath.getPortablePathListByType(getContext(), true);
	}

	/**
	 * Obtain the USB mounting path available on the current device
	 *
	 * @return Return to save the USB mounting path list
	 */
	public List<String> getUdiskStoragePath() {
		return mStoragePath.getPortablePathListByType(getContext(), false);
	}

	/**
	 * Initialize internal and external storage paths
	 */
	private void initCachePath() {
		mStoragePath.initStoragePath(getContext());
	}

	/**
	 * <p>
	 * Create the no-media marker file under the main path
	 * </p>
	 */
	private void createNoMedia() {
		String mainPath = mStoragePath.getMainPath();
		if (TextUtils.isEmpty(mainPath)) {
			return;
		}
		File noMediaFile = CreateFileUtil.newFile(mainPath + PathConstants.NO_MEDIA);
		if (!noMediaFile.exists()) {
			try {
				if (!noMediaFile.createNewFile()) {
					FilesLogger.e(TAG, "createNoMedia fail");
				}
			} catch (IOException e) {
				FilesLogger.e(TAG, "createNoMedia fail: IOException");
			}
		}
	}

	/**
	 * <p>
	 * Create the local thumbnail directory
	 * </p>
	 *
	 * @param isRecycle Is the directory in the recycle bin
	 * @return PathString
	 */
	public String getLocalThumbnailPath(boolean isRecycle) {
		String mainPath = mStoragePath.getMainPath();
		if (TextUtils.isEmpty(mainPath)) {
			return "";
		}
		File thumbnailPath = CreateFileUtil.newFile(mainPath + PathConstants.LOCAL_NEW_THUMBNAIL_PATH);
		// The recycle-bin location replaces the normal thumbnail directory rather than nesting
		// inside it.
		if (isRecycle) {
			thumbnailPath = CreateFileUtil.newFile(mainPath + "/.File_Recycle/category");
		}
		// The no-media marker is created only when this directory had to be made. An existing
		// directory is returned without touching the marker. The marker goes under the main path,
		// not inside the thumbnail directory.
		if (!thumbnailPath.exists()) {
			if (!thumbnailPath.mkdirs()) {
				return "";
			}
			createNoMedia();
		}
		return FilePathUtil.getCanonicalPath(thumbnailPath);
	}

	/**
	 * <p>
	 * Get the net disk thumbnail storage directory
	 * </p>
	 *
	 * @return PathString
	 */
	public String getNetDiskThumbnailPath() {
		String mainPath = mStoragePath.getMainPath();
		if (TextUtils.isEmpty(mainPath)) {
			return "";
		}
		File thumbnailPath = CreateFileUtil.newFile(mainPath + PathConstants.THUMBNAIL_ROOT_PATH);
		if (!thumbnailPath.exists()) {
			if (!thumbnailPath.mkdirs()) {
				return "";
			}
			createNoMedia();
		}
		return FilePathUtil.getCanonicalPath(thumbnailPath);
	}

	public String getNetdiskThumbnailOldPath() {
		String mainPath = mStoragePath.getMainPath();
		if (TextUtils.isEmpty(mainPath)) {
			return "";
		}
		return new StringBuilder(mainPath).append("/CloudDrive/.thumbnail").toString();
	}

	/**
	 * <p>
	 * Create downloaded file directory
	 * </p>
	 *
	 * @return Path String
	 */
	public String getDownloadPath() {
		String mainPath = mStoragePath.getMainPath();
		if (TextUtils.isEmpty(mainPath)) {
			return "";
		}
		File downPath = new File(mainPath + PathConstants.DOWNLOAD_PATH);
		if (!downPath.exists()) {
			if (!downPath.mkdirs()) {
				return "";
			}
		}
		return FilePathUtil.getCanonicalPath(downPath);
	}

	public String getDefaultDownloadPath() {
		String internalStoragePath = getInternalStoragePath();
		if (TextUtils.isEmpty(internalStoragePath)) {
			return "";
		}
		File downPath = new File(internalStoragePath + PathConstants.DOWNLOAD_PATH_DEFAULT);
		if (!downPath.exists()) {
			if (!downPath.mkdirs()) {
				return "";
			}
		}
		return FilePathUtil.getCanonicalPath(downPath);
	}

	public String getFileDownloadPath(Context context) {
		if (context == null) {
			FilesLogger.e(TAG, "getDownloadPath context is null");
			context = AppManager.getInstance().getApplicationContext();
		}
		// getDefaultDownloadPath is evaluated before the lookup. The default directory is
		// therefore created on every call, even when a saved path is returned.
		String path = SharedPreferenceUtil.getString(context, "download_save_path", "download_path",
				getDefaultDownloadPath());
		return path;
	}

	/**
	 * <p>
	 * Create a compressed file path
	 * </p>
	 *
	 * @return Path String
	 */
	public String getArchivePath() {
		String mainPath = mStoragePath.getMainPath();
		if (TextUtils.isEmpty(mainPath)) {
			return "";
		}
		File downPath = new File(mainPath + PathConstants.ARCHIVE_PATH);
		if (!downPath.exists()) {
			if (!downPath.mkdirs()) {
				return "";
			}
		}
		return FilePathUtil.getCanonicalPath(downPath);
	}

	/**
	 * <p>
	 * Create a compressed file extraction path.
	 * </p>
	 *
	 * @return Path String
	 */
	public String getExtractPath() {
		String mainPath = mStoragePath.getMainPath();
		if (TextUtils.isEmpty(mainPath)) {
			return "";
		}
		File extractPath = new File(mainPath + PathConstants.EXTRACT_PATH);
		if (!extractPath.exists()) {
			if (!extractPath.mkdirs()) {
				return "";
			}
		}
		return FilePathUtil.getCanonicalPath(extractPath);
	}

	/**
	 * <p>
	 * Create log file directory
	 * </p>
	 *
	 * @return PathString
	 */
	public String getLogPath() {
		String mainPath = mStoragePath.getMainPath();
		if (TextUtils.isEmpty(mainPath)) {
			return "";
		}
		File logPath = new File(mainPath + PathConstants.LOG_PATH);
		if (!logPath.exists()) {
			if (!logPath.mkdirs()) {
				return "";
			}
		}
		// Unlike the other directory getters, the log path ends with a separator so a file name
		// can be appended directly.
		return FilePathUtil.getCanonicalPath(logPath) + File.separator;
	}

	/**
	 * <p>
	 * Create Samba file display path
	 * </p>
	 *
	 * @return PathString
	 */
	public String getSambaFilePath() {
		String mainPath = mStoragePath.getMainPath();
		if (TextUtils.isEmpty(mainPath)) {
			return "";
		}
		File sambaFilePath = new File(mainPath + PathConstants.SAMBA_FILE_PATH);
		if (!sambaFilePath.exists()) {
			if (!sambaFilePath.mkdirs()) {
				return "";
			}
		}
		return FilePathUtil.getCanonicalPath(sambaFilePath);
	}

	/**
	 * Obtain the container path of external devices
	 */
	public List<AbsStoragePath.StoragePathInfo> getPortablePathMapByType(
			final boolean isExternal) {
		return mStoragePath.getPortablePathMapByType(getContext(), isExternal);
	}

	/**
	 * Obtain the containers for all paths
	 */
	public List<AbsStoragePath.StoragePathInfo> getAllPathMapByType() {
		return mStoragePath.getAllPathMapByType(getContext());
	}

	/**
	 * Get the list of system mounted disk paths
	 */
	public List<String> getMountedStoragePaths() {
		return mStoragePath.getMountedStoragePaths(getContext(), true);
	}

	/**
	 * Get the list of mounted portable storage paths
	 */
	public List<String> getMountedPortablePaths() {
		return mStoragePath.getMountedStoragePaths(getContext(),false);
	}

	/**
	 * Get a list of all mounted memory paths in the system, including the clone path
	 */
	public List<String> getAllStoragePathsAndClonePath() {
		List<String> list;
		list = getMountedStoragePaths();
		String clonePath = getMountedPathForClone();
		if (clonePath != null) {
			list.add(clonePath);
		}
		return list;
	}

	/**
	 * Get the main path of the application
	 */
	public String getMainPath() {
		return mStoragePath.getMainPath();
	}

	/**
	 * <p>
	 * Is the main storage available?
	 * </p>
	 *
	 * @return Confirmation of status
	 */
	public boolean isMainPathMounted() {
		return mStoragePath.getStorageState(getContext(), mStoragePath
				.getMainPath());
	}

	/**
	 * <p>
	 * Is there internal storage on the device?
	 * </p>
	 *
	 * @return Confirmation of status
	 */
	public boolean isHasInternalStorage() {
		return mStoragePath.getStorageState(getContext(),
				getInternalStoragePath());
	}

	/**
	 * <p>
	 * Is there an SD card on the device?
	 * </p>
	 *
	 * @return Confirmation of status
	 */
	public boolean isHasSdStorage() {
		return mStoragePath.getPortablePathMapByType(getContext(), true).size() != 0;
	}

	/**
	 * <p>
	 * Is there a U disk on the device?
	 * </p>
	 *
	 * @return Confirmation of status
	 */
	public boolean isHasUsbStorage() {
		return mStoragePath.getPortablePathMapByType(getContext(), false).size() != 0;
	}

	/**
	 * <p>
	 * Is the current path in the internal storage?
	 * </p>
	 *
	 * @return Whether the path is in the internal storage
	 */
	public boolean isInInternalStorage(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return path.startsWith(getInternalStoragePath());
	}

	/**
	 * Is the current path in the SD card storage?
	 */
	public boolean isInSdStorage(String currentPath) {
		if (TextUtils.isEmpty(currentPath)) {
			return false;
		}
		List<String> SDcardsPathList = getExternalStoragePath();
		for (String sdcardsPath : SDcardsPathList) {
			if (currentPath.startsWith(sdcardsPath)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Is the current path in the SD card and U disk storage?
	 */
	public synchronized boolean isInSdOrUdiskStorage(String currentPath) {
		if (TextUtils.isEmpty(currentPath)) {
			return false;
		}
		// This checks the registered list kept by addSdOrUdiskPath, not the volumes queried live
		// as isInSdStorage and isInUdiskStorage do.
		for (String sdcardsPath : sdOrUdiskPaths) {
			if (currentPath.startsWith(sdcardsPath)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Is the current path in the U-disk storage?
	 */
	public boolean isInUdiskStorage(String currentPath) {
		if (TextUtils.isEmpty(currentPath)) {
			return false;
		}
		List<String> udiskPathList = getUdiskStoragePath();
		for (String udiskPath : udiskPathList) {
			if (currentPath.startsWith(udiskPath)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get Storage Status
	 */
	public boolean getStorageState(String currentPath) {
		return mStoragePath.getStorageState(getContext(), currentPath);
	}

	/**
	 * Get display name based on path
	 */
	public String getDisplayName(File currentPath) {
		return mStoragePath.getDisplayName(getContext(), currentPath);
	}

	public String getDisplayName(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		return mStoragePath.getDisplayName(getContext(), new File(path));
	}

	/**
	 * Category tab page name field
	 */
	public String getDisplayNameForCategoryTab(File currentPath) {
		String currentPathStr = "";
		if (currentPath == null) {
			return currentPathStr;
		}

		// The file name is shown only for paths under the UI storage root. Any other path gives an
		// empty name.
		String currentPathStrPath = FilePathUtil.getCanonicalPath(currentPath);
		String uiStorageRoot = ConfigConstants.getUiStorageRoot();
		if (currentPathStrPath.startsWith(uiStorageRoot)) {
			currentPathStr = currentPath.getName();
		}
		return currentPathStr;
	}

	public String getDisplayPath(String path) {
		String displayPath = mStoragePath.getDisplayPath(getContext(), path);
		return HiDiskCommonUtil.getFilePathRtl(AppManager.getInstance().getApplicationContext(), displayPath);
	}

	/**
	 * replace the root path of mount point
	 *
	 * @param path                file path
	 * @param rootPathAndAliasMap root path and path alias
	 * @return display path
	 */
	public String replaceDisplayPrefix(String path, HashMap<String, String> rootPathAndAliasMap) {
		if (TextUtils.isEmpty(path) || rootPathAndAliasMap == null) {
			FilesLogger.e(TAG, "Error in replaceDisplayPrefix");
			return path;
		}
		// The trailing slash is dropped only for prefix matching. Any replacement is applied to
		// the original path, so "/m/x/dir/" with key "/m/x" and alias "U" becomes "U/dir/".
		String rootPath = path;
		if (path.endsWith("/")) {
			rootPath = path.substring(0, path.length() - 1);
		}

		if (!rootPathAndAliasMap.isEmpty()) {
			// Entries are tried in HashMap order, which is unspecified. If one key is a prefix of
			// another, either may win.
			Iterator<Map.Entry<String, String>> iterator = rootPathAndAliasMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> item = iterator.next();
				if (rootPath.startsWith(item.getKey())) {
					path = path.replaceFirst(item.getKey(), item.getValue());
					return HiDiskCommonUtil.getFilePathRtl(AppManager.getInstance().getApplicationContext(), path);
				}
			}
			path = mStoragePath.getDisplayPrefix(getContext(), rootPath, rootPathAndAliasMap);
			return HiDiskCommonUtil.getFilePathRtl(AppManager.getInstance().getApplicationContext(), path);
		}
		// With an empty alias map, a path under the clone root is shown as the inner root's
		// display path, a separator, and the clone path's own display path.
		String rootClonePath = SPUtil.getPathForClone();
		boolean isStartWithRootPath = (rootClonePath != null && rootPath.startsWith(rootClonePath));
		if (isStartWithRootPath) {
			String displayPath = PathManager.getInstance().getDisplayPath(rootPath);
			rootPath = FileHelperUtil.getInnerRootPath();
			displayPath = PathManager.getInstance().getDisplayPath(rootPath) + File.separator + displayPath;
			return displayPath;
		} else {
			path = mStoragePath.getDisplayPrefix(getContext(), rootPath, rootPathAndAliasMap);
			return HiDiskCommonUtil.getFilePathRtl(AppManager.getInstance().getApplicationContext(), path);
		}
	}

	/**
	 * Is the card mounted
	 */
	public boolean checkHasAnyMountedStorage() {
		List<String> list = getMountedStoragePaths();
		return list.size() != 0;
	}

	/**
	 * Does the memory card exist in the system
	 */
	public boolean checkHasAnyMountedPortableStorage() {
		List<String> list = mStoragePath.getMountedStoragePaths(getContext(), false);
		return list.size() != 0;
	}

	/**
	 * Is the path a root directory
	 */
	public boolean isRootPath(String currentPath) {
		return mStoragePath.isRootPath(currentPath);
	}

	/**
	 * Get root directory based on current directory
	 */
	public String getRootPathByCurrentPath(String currentPath) {
		String strRootPath = mStoragePath.getRootPathByCurrentPath(currentPath);
		// An unrecognised path is reported as belonging to the UI storage root rather than to no
		// root.
		if (strRootPath.equals("")) {
			strRootPath = ConfigConstants.getUiStorageRoot();
		}
		return strRootPath;
	}

	/**
	 * The current file path is valid
	 */
	public boolean checkPathValadiate(String currentPath) {
		// A path is valid only if it is non-empty, contains no ".." followed by either separator,
		// does not end with a ".." segment, and resolves to a known root.
		if (TextUtils.isEmpty(currentPath)) {
			FilesLogger.e(TAG, "path is empty");
			return false;
		}

		// Limit paths containing ../
		if (currentPath.contains("../") || currentPath.contains("..\\")
				|| currentPath.endsWith("/..") || currentPath.endsWith("\\..")) {
			FilesLogger.e(TAG, "path contains ..");
			return false;
		}

		// Limit unexpected root directories
		String rootPath = mStoragePath.getRootPathByCurrentPath(currentPath);
		if (TextUtils.isEmpty(rootPath)) {
			return false;
		}
		return true;
	}

	public boolean checkPathExist(String currentPath){
		if(TextUtils.isEmpty(currentPath)) {
			return false;
		}
		String rootPath = mStoragePath.getRootPathByCurrentPath(currentPath);

		if(TextUtils.isEmpty(rootPath)){
			return false;
		}

		// Only the resolved root directory has to exist. The file or directory named by
		// currentPath itself may be absent.
		File file = new File(rootPath);
		if(!file.exists()) {
			return false;
		}
		return true;
	}

	public boolean isInUnmountedCard(String rootPath) {
		return mStoragePath.isInUnmountedCard(getContext(), rootPath);
	}

	public String getUuidByCurPath(String currentPath) {
		return mStoragePath.getUuidByCurPath(getContext(), currentPath);
	}

	/**
	 * Get # first-level directory# based on the current directory
	 *
	 * @param currentPath     Current directory
	 * @param isShowSdcards   Whether to prefix the first-level directory with its root path
	 * @param isGetDisplayDir Whether to return the display name for a root directory
	 * @param allMountedPaths Mount path in internal memory, SD card, U-disk path, clone path
	 * @return The first level directory
	 */
	public String getPrimaryDirectory(String currentPath, boolean isShowSdcards, boolean isGetDisplayDir, AllMountedPaths allMountedPaths) {
		// Roots are tried in a fixed order: internal, clone, SD cards, then U disks. The first
		// prefix match decides, and a path matching none falls back to its first path segment.
		if (TextUtils.isEmpty(currentPath)) {
			return "";
		}
		// A null snapshot, or any null field in it, makes that part be queried from the system on
		// this call. Callers resolving many paths can pass one snapshot from
		// getAllMountedStoragePaths instead.
		if (allMountedPaths == null) {
			allMountedPaths = new AllMountedPaths();
		}

		// Internal memory
		String internalMemoryPath = allMountedPaths.getInternalPath();
		if (internalMemoryPath == null) {
			internalMemoryPath = PathManager.getInstance().getInternalStoragePath();
		}
		// Roots are matched with a trailing separator, so a root "/x/sd1" does not claim
		// "/x/sd10/file". A root itself only counts when currentPath ends with the separator.
		String internalRootPath = internalMemoryPath + File.separator;
		if (currentPath.startsWith(internalRootPath)) {
			return getPrimaryDirectoryForInternal(currentPath, internalRootPath, isShowSdcards, isGetDisplayDir);
		}

		// Clone path
		String clonePath = allMountedPaths.getClonePath();
		if (clonePath == null) {
			clonePath = PathManager.getInstance().getMountedPathForClone();
		}
		String cloneRootPath = clonePath + File.separator;
		if (currentPath.startsWith(cloneRootPath)) {
			return getPrimaryDirForClone(currentPath, cloneRootPath, isShowSdcards, isGetDisplayDir);
		}

		List<String> sdCardPathList = allMountedPaths.getSdCardPaths();
		if (sdCardPathList == null) {
			sdCardPathList = PathManager.getInstance().getExternalStoragePath();
		}
		for (String sdCardPath : sdCardPathList) {
			String sdCardRootPath = sdCardPath + File.separator;
			if (currentPath.startsWith(sdCardRootPath)) {
				return getPrimaryDirForSd(currentPath, sdCardRootPath, isShowSdcards, isGetDisplayDir);
			}
		}

		List<String> uDiskPathList = allMountedPaths.getUDiskPaths();
		if (uDiskPathList == null) {
			uDiskPathList = PathManager.getInstance().getUdiskStoragePath();
		}
		boolean isPathListNullOrEmpty = (uDiskPathList == null || uDiskPathList.isEmpty());
		if (isPathListNullOrEmpty) {
			FilesLogger.e(TAG, "uDiskPathList is null or empty");
		}
		for (String udiskPath : uDiskPathList) {
			String uDiskRootPath = udiskPath + File.separator;
			// U disk roots are compared ignoring case. Locale.ENGLISH keeps the lowercasing the
			// same on every device locale. The root as written in currentPath is what getFirstDir
			// strips.
			String lowerUDiskRootPath = uDiskRootPath.toLowerCase(Locale.ENGLISH);
			String path = currentPath.toLowerCase(Locale.ENGLISH);
			if (path.startsWith(lowerUDiskRootPath)) {
				return getPrimaryDirForUDisk(currentPath, currentPath.substring(0, uDiskRootPath.length()),
						isShowSdcards, isGetDisplayDir);
			}
		}

		return getPrimaryDir(currentPath);
	}

	private String getPrimaryDirForUDisk(String currentPath, String uDiskRootPath, boolean isShowSdcards, boolean isGetDisplayDir) {
		if (uDiskRootPath.equals(currentPath)) {
			// Display directly when it is u-disk root directory
			return isGetDisplayDir ? getDisplayPath(currentPath) : currentPath;
		}
		return getFirstDir(currentPath, uDiskRootPath, isShowSdcards);
	}

	private String getPrimaryDirForSd(String currentPath, String sdCardRootPath, boolean isShowSdcards, boolean isGetDisplayDir) {
		Context context = getContext();
		if (sdCardRootPath.equals(currentPath)) {
			// Display directly when it is SD card directory
			return isGetDisplayDir &&
					context != null ? context.getResources().getString(R.string.tab_item_sdcard_new) : currentPath;
		}
		return getFirstDir(currentPath, sdCardRootPath, isShowSdcards);
	}

	private String getPrimaryDirForClone(String currentPath, String cloneRootPath, boolean isShowSdcards, boolean isGetDisplayDir) {
		Context context = getContext();
		if (cloneRootPath.equals(currentPath)) {
			return isGetDisplayDir &&
					context != null ? context.getResources().getString(R.string.hidisk_app_twin_data) : currentPath;
		}
		return getFirstDir(currentPath, cloneRootPath, isShowSdcards);
	}

	/**
	 * Get the first level directory of built-in memory
	 */
	private String getPrimaryDirectoryForInternal(String currentPath, String internalRootPath, boolean isShowSdcards, boolean isGetDisplayDir) {
		Context context = getContext();
		if (internalRootPath.equals(currentPath)) {
			return isGetDisplayDir &&
					context != null ? context.getResources().getString(AppManager.getInstance().isTablet() ? R.string.hidisk_my_pad : R.string.hidisk_my_phone) : currentPath;
		}
		return getFirstDir(currentPath, internalRootPath, isShowSdcards);
	}

	/**
	 * Strips the root and keeps the first segment after it. With root "/r/" and path
	 * "/r/Docs/a.txt" the result is "Docs", or "/r/Docs" when isShowSdcards is set. A path with no
	 * further separator returns the whole remainder.
	 */
	private String getFirstDir(String currentPath, String internalRootPath, boolean isShowSdcards) {
		// replaceFirst reads the root as a regular expression. For a root without special
		// characters this removes the leading root.
		currentPath = currentPath.replaceFirst(internalRootPath, "");
		int indexSeparator = currentPath.indexOf(File.separator);
		String firstDisplayDir = getValueOfDisplayName(currentPath, indexSeparator);
		return getPrimaryDirectoryByPath(isShowSdcards, internalRootPath, firstDisplayDir);
	}

	private String getPrimaryDir(String currentPath) {
		// replaceFirst takes a regex, so a backslash separator has to be escaped to match
		// literally. A '/' separator needs no escaping.
		String prefix = File.separatorChar == '\\' ? "\\\\" : File.separator;
		if (currentPath.startsWith(prefix)) {
			currentPath = currentPath.replaceFirst(prefix, "");
		}
		int indexSeparator = currentPath.indexOf(File.separator);
		if (indexSeparator != -1) {
			return currentPath.substring(0, indexSeparator);
		}
		return currentPath;
	}

	/**
	 * Do you need to get the absolute path
	 */
	private String getPrimaryDirectoryByPath(boolean isShowSdcards, String internalRootPath, String firstDisplayDir) {
		return isShowSdcards ? internalRootPath + firstDisplayDir : firstDisplayDir;
	}

	/**
	 * Take the substring from path 0 to the specified index position
	 */
	private String getValueOfDisplayName(String currentPath, int indexSeparator) {
		String primaryDirectory = currentPath;
		if (indexSeparator != -1) {
			primaryDirectory = currentPath.substring(0, indexSeparator);
		}
		return primaryDirectory;
	}

	/**
	 * Convert the path to its mnt form
	 *
	 * @param uriPath Path to replace.
	 * @return Replaced path.
	 */
	public String convert2Mnt(String uriPath) {
		return mStoragePath.convertToMntPath(uriPath);
	}

	public AbsStoragePath getCurrStoragePath() {
		return mStoragePath;
	}

	public String getMountedPathForClone() {
		Context context = getContext();
		boolean isCurrentUserSpace = BaseCommonUtil.isPrivacyUser(context);
		// A clone volume is looked up only for the owner user outside the privacy space. Every
		// other user gets null.
		if (!isCurrentUserSpace && BaseCommonUtil.isOwnerUser()) {
			UserManager um = (UserManager)context.getSystemService(Context.USER_SERVICE);
			int clonePendingUserId = UserInvoke.getUserId(context, um);
			// A user id of 0 is treated as having no clone user.
			if (clonePendingUserId != 0) {
				StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
				return StorageVolumeUtils.getVolumePathForUser(sm, clonePendingUserId);
			}
		}
		return null;
	}

	/**
	 * Whether the path starts with the app twin (clone) path
	 */
	public boolean startWithClonePath(String path) {
		boolean isCurrentUserSpace = BaseCommonUtil.isPrivacyUser(AppManager.getInstance().getApplicationContext());
		if (!isCurrentUserSpace && BaseCommonUtil.isOwnerUser()) {
			String clonePath = getMountedPathForClone();
			return (clonePath != null && path != null && path.startsWith(clonePath));
		}
		return false;
	}

	public boolean equalsClonePath(String path) {
		boolean isCurrentUserSpace = BaseCommonUtil.isPrivacyUser(AppManager.getInstance().getApplicationContext());
		if (!isCurrentUserSpace && BaseCommonUtil.isOwnerUser()) {
			String clonePath = getMountedPathForClone();
			return (clonePath != null && path != null && path.equals(clonePath));
		}
		return false;
	}

	public List<String> getRecentlyDeletedMountedPath() {
		return getAllMountedPaths();
	}

	public List<String> getAllMountedPaths() {
		List<String> externalStorageList = getMountedStoragePaths();
		String mountedPathForClone = getMountedPathForClone();
		if (externalStorageList != null && mountedPathForClone != null) {
			externalStorageList.add(mountedPathForClone);
		}

		return externalStorageList;
	}

	public AllMountedPaths getAllMountedStoragePaths() {
		AllMountedPaths allMountedPaths = new AllMountedPaths();
		allMountedPaths.setInternalPath(getInternalStoragePath());
		allMountedPaths.setSdCardPaths(getExternalStoragePath());
		allMountedPaths.setUDiskPaths(getUdiskStoragePath());
		allMountedPaths.setClonePath(getMountedPathForClone());
		return allMountedPaths;
	}

	/**
	 * Get the current cache directory
	 *
	 * @return File
	 */
	public File getBaseCacheDir() {
		File dir = CreateFileUtil.newFile(getRootCacheDir(), ".core");
		if (!dir.exists()) {
			if (dir.mkdirs()) {
				FilesLogger.i(TAG, "external parent create success.");
			}
		}
		return dir;
	}

	/**
	 * Get the rootCache directory
	 *
	 * @return File
	 */
	private File getRootCacheDir() {
		// The external cache directory is used when shared storage is mounted or cannot be
		// removed. Otherwise the internal cache directory is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			return getContext().getExternalCacheDir();
		}
		return getContext().getCacheDir();
	}

	public String getStrongboxPath(String rootPath) {
		// File_Restore is created under the given root on demand. An empty string is returned if
		// it cannot be created.
		File restoreFile = new File(rootPath + "/File_Restore");
		if (!restoreFile.exists()) {
			if (!restoreFile.mkdirs()) {
				return "";
			}
		}
		return FilePathUtil.getCanonicalPath(restoreFile);
	}

	public String getDefaultRootPath(String currentPath) {
		if (HiDiskCommonUtil.isNullOrEmpty(currentPath)) {
			return "";
		}
		// "/Netdisk" is checked before Samba paths, and both are checked before local storage
		// roots.
		if (currentPath.startsWith("/Netdisk")) {
			return "/Netdisk";
		} else if (isSambaPath(currentPath)) {
			return PathConstants.UI_SAMBA_ROOT_PATH;
		} else {
			return mStoragePath.getRootPathByCurrentPath(currentPath);
		}
	}

	/**
	 * Determine whether the path is a samba path
	 *
	 * @param path path to check
	 * @return boolean
	 */
	public boolean isSambaPath(String path) {
		return path.startsWith(PathConstants.UI_SAMBA_PREFIX);
	}

	/**
	 * Determine whether it is the default root path
	 */
	public boolean isDefaultRootPath(String path) {
		// The Samba root counts when it appears anywhere in the path, not only at the start.
		return isRootPath(path) ||
				"/Netdisk".equals(path) ||
				path.contains(PathConstants.UI_SAMBA_ROOT_PATH) ||
				isAppTwinDataRoot(path)
				;
	}


	public boolean isAppTwinDataRoot(String path) {
		// The first non-empty clone path found is cached for the life of this singleton. A clone
		// volume that changes later is not picked up.
		if (HiDiskCommonUtil.isNullOrEmpty(appTwinPath)) {
			appTwinPath = PathManager.getInstance().getMountedPathForClone();
			if (HiDiskCommonUtil.isNullOrEmpty(appTwinPath)) {
				return false;
			}
			if (HiDiskCommonUtil.isNullOrEmpty(path)) {
				return false;
			}
		}
		return path.equals(appTwinPath);
	}

	/**
	 * description:Determine whether it is the same root path
	 *
	 * @param filePath    file path
	 * @param storagePath storage path
	 * @return whether the file path starts with the storage path
	 */
	public boolean isSameRootPath(String filePath, String storagePath) {
		if (storagePath != null && filePath != null) {
			return filePath.startsWith(storagePath);
		} else {
			FilesLogger.i(TAG, "storagePath or filepath is null.");
			return false;
		}
	}

	/**
	 * * Description: storage path classification
	 */
	public int storagePathClassify(String filePath) {
		// Only the first SD card path and the first U disk path are considered, and matching is a
		// plain prefix test. A file on a second card, or on no known root, is classed
		// DEFAULT_STORAGE_PATH.
		if (filePath != null) {
			int ret_path = DEFAULT_STORAGE_PATH;
			String internalRoot = PathManager.getInstance().getInternalStoragePath();
			List<String> listSDcardPaths = PathManager.getInstance().getExternalStoragePath();
			String sdcardRoot = null;
			if (listSDcardPaths != null && listSDcardPaths.size() > 0) {
				sdcardRoot = listSDcardPaths.get(0);
			}
			List<String> listUdiskPaths = PathManager.getInstance().getUdiskStoragePath();
			String udiskRoot = null;
			if (listUdiskPaths != null && listUdiskPaths.size() > 0) {
				udiskRoot = listUdiskPaths.get(0);
			}
			if (isSameRootPath(filePath, internalRoot)) {
				ret_path = INTERNAL_STORAGE_PATH;
			} else if (isSameRootPath(filePath, sdcardRoot)) {
				ret_path = EXTERNAL_STORAGE_PATH;
			} else if (isSameRootPath(filePath, udiskRoot)) {
				ret_path = UDISK_STORAGE_PATH;
			}
			return ret_path;
		} else {
			FilesLogger.e(TAG, "filepath is null ");
			return DEFAULT_STORAGE_PATH;
		}
	}

	/**
	 * Only the last listed U disk path is used. The result is the part after its second '/', so
	 * "/a/b/c" gives "b/c".
	 */
	public static String getUdiskUUID() {
		List<String> uDiskPathList = PathManager.getInstance().getUdiskStoragePath();
		boolean isPathEmpty = (uDiskPathList == null || uDiskPathList.isEmpty());
		if (isPathEmpty) {
			FilesLogger.e(TAG, "uDiskPathList is null or empty");
			return "";
		}
		int lastIndex = uDiskPathList.size() - 1;
		String udiskPath = uDiskPathList.get(lastIndex);
		return udiskPath.substring(getCharPosition(udiskPath, 2));
	}

	/**
	 * Returns the index just after the num-th '/' in text, or -1 when text is empty or has fewer
	 * than num slashes. The count is checked after each character, so for "/a/b/c" with num 2 the
	 * second slash is at index 2 and the result is 3.
	 */
	public static int getCharPosition(String text, int num) {
		if (TextUtils.isEmpty(text)) {
			return -1;
		}
		char[] charArray = text.toCharArray();
		int slashCount = 0;
		for (int k = 0; k < charArray.length; k++) {
			if (charArray[k] == '/') {
				slashCount++;
			}
			if (slashCount == num) {
				return k + 1;
			}
		}
		return -1;
	}

	/* If the path of the source file of filemanager is in the root directory of the internal storage or sd card,*/
	/* Dangerous operations will get the status of the internal storage of the root directory,The state is*/
	/* "/ storage/emulated", which is insufficient for permission filtering. Therefore, the above directory*/
	/* is not a system file needs to be filtered*/
	public static boolean isInternalStorageOrSystemFile(String filePath) {
		// True for internal storage, the first SD card, or a system file. U disk paths and
		// unclassified paths count only if CommonFusionField marks them as system files.
		int storagePathClassifyType = PathManager.getInstance().storagePathClassify(filePath);
		boolean isSystemFile = CommonFusionField.isSystemFile(filePath);
		return storagePathClassifyType == PathManager.INTERNAL_STORAGE_PATH
				|| storagePathClassifyType == PathManager.EXTERNAL_STORAGE_PATH
				|| isSystemFile;
	}


}

/*
 * Static helpers serve extraction: a cache directory under the app's external files directory,
 * backslash-to-slash conversion, extension stripping, and a boundary-aware parent/child path test
 * that isFilterExtract uses to decide which archive entries to skip. startSelectActivity opens a
 * multi-select file picker, and getFilesFromIntent reads the chosen paths back from the result's
 * return-paths extra. The instance methods build FileItem rows from zip headers, archive entries
 * and raw paths, putting paths into the name, path and mime type fields in different combinations.
 * Null arguments to the static helpers are logged and answered with an empty or false result, or
 * an early return.
 */
package app.archive;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ArchiveImproveConstants;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;

import app.cloudfile.FileListManager;
import app.common3.FileUtil;
import app.filelist2.FileItem;
import app.log3.FileLog;
import net.lingala.zip4j.model.FileHeader;
import org.apache.commons.compress.archivers.ArchiveEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

public class ArchiveUtil implements ArchiveImproveConstants {
	// 清除解压缓存目录
	public static void clearExtractCache(Context context) {
		if (context == null) {
			FileLog.error("ArchiveUtil", "clearExtractCachePath():param is null");
			return;
		}
		// Removes the directory built by getExtractCachePath through FileUtil.deletePath.
		FileUtil.deletePath(getExtractCachePath(context));
	}

	// 将路径中的反斜杠统一为斜杠
	public static String correctionPath(String path) {
		if (path == null) {
			FileLog.error("ArchiveUtil", "correctionPath():param is null");
			return "";
		}
		// The regex matches a single backslash, so a\b\c becomes a/b/c.
		return path.replaceAll("\\\\", "/");
	}

	// 获取用户选择的路径
	public static ArrayList<String> getFilesFromIntent(Intent intent) {
		if (intent == null) {
			FileLog.error("ArchiveUtil", "getAddFileFromIntent():param is null");
			return new ArrayList<String>();
		}

		Object listObject = intent.getSerializableExtra("return-paths");
		// Only an ArrayList extra is accepted; each element goes through Objects.toString, so a
		// null element becomes the text null. Any other type or a missing extra gives an empty
		// list.
		if (listObject instanceof ArrayList) {
			return ((ArrayList<?>) listObject).stream()
							.map(Objects::toString).collect(Collectors.toCollection(ArrayList::new));
		}

		return new ArrayList<String>();
	}

	// 获取解压缓存目录
	public static String getExtractCachePath(Context context) {
		if (context == null) {
			FileLog.error("ArchiveUtil", "getExtractCachePath():param is null");
			return "";
		}
		// The result ends with /extract/ and lies under the directory from getExternalFilesDir
		// with an empty type.
		return context.getExternalFilesDir("").getPath() + "/extract/";
	}

	// 获取去掉后缀的文件名
	public static String getFileNameWithoutExtension(String path) {
		if (path == null) {
			FileLog.error("ArchiveUtil", "getFileName():param is null");
			return "";
		}

		// The cut is at the last dot anywhere in the path, so a/b.tar.gz gives a/b.tar; a path
		// without a dot comes back unchanged.
		if (path.contains(".")) {
			return path.substring(0, path.lastIndexOf("."));
		}

		return path;
	}

	// 判断 child 是否为 parent 下的路径
	public static boolean isChildFile(String parent, String child) {
		if (child == null || parent == null) {
			FileLog.error("ArchiveUtil", "isChildFile():param is null");
			return false;
		}

		// This equality test runs first, so below child is longer than parent and
		// charAt(parent.length()) stays in range.
		if (TextUtils.equals(parent, child)) {
			return true;
		}

		// A prefix counts only at a separator boundary: doc does not contain docs/a because the
		// next character is s, while docs matches docs/a.txt because it is a slash.
		if (child.startsWith(parent) && (parent.isEmpty() || parent.endsWith("/") || parent.endsWith("\\")
				|| child.charAt(parent.length()) == '/' || child.charAt(parent.length()) == '\\')) {
			// When child has a dot and a slash and parent has no dot, the answer is whether
			// child's directory part contains parent after one trailing slash is dropped; for
			// docs/ and docs/a.txt that compares docs with docs and gives true.
			if (child.contains(".") && !parent.contains(".") && child.contains("/")) {
				String path = child.substring(0, child.lastIndexOf("/"));
				if (parent.endsWith("/")) {
					parent = parent.substring(0, parent.lastIndexOf("/"));
				}
				return path.contains(parent);
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	// 判断解压时是否过滤该路径
	public static boolean isFilterExtract(FileListManager.SelectMode selectmode, List<String> downpathlist, String path) {
		if (selectmode == null || downpathlist == null || TextUtils.isEmpty(path)) {
			FileLog.error("ArchiveUtil", "isFilterExtract():param is null");
			return false;
		}

		// In FEW mode a path is filtered when it lies under none of the listed paths, in DELETE
		// mode when it lies under any of them; other modes never filter.
		return selectmode == FileListManager.SelectMode.FEW && downpathlist.stream().noneMatch(pathSelect -> isChildPath(path, pathSelect))
						|| selectmode == FileListManager.SelectMode.DELETE && downpathlist.stream().anyMatch(pathSelect -> isParentPath(path, pathSelect));
	}

	/**
	 * This and isParentPath both call isChildFile with the list entry as parent and content as
	 * child, so they return the same result.
	 */
	public static boolean isChildPath(String content, String path) {
		return isChildFile(path, content);
	}

	public static boolean isParentPath(String content, String path) {
		return isChildFile(path, content);
	}

	// 打开路径选择界面
	public static void startSelectActivity(Fragment fragment) {
		if (fragment == null) {
			FileLog.error("ArchiveUtil", "startSelectActivity():activity is null");
			return;
		}

		// With an attached activity the picker is the in-app PickPathActivity; otherwise the
		// intent is limited to a fixed package. The result returns to the fragment under
		// REQUEST_OPEN_FILE_MANAGER and is read by getFilesFromIntent.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		if (fragment.getActivity() != null) {
			intent.setClass(fragment.getActivity(), PickPathActivity.class);
		} else {
			intent.setPackage("com.hihonor.filemanager");
		}

		intent.putExtra("support-multipick-items", true);
		intent.putExtra("return-uris-for-multipick", true);
		intent.putExtra("return-paths", true);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		fragment.startActivityForResult(intent, REQUEST_OPEN_FILE_MANAGER);
	}

	public String getFileName2(FileItem item) {
		return item.getName();
	}

	public FileItem createFromEntry(String path, ArchiveEntry entry) {
		FileItem item = new FileItem();
		item.setPath(path);
		item.setSize(entry.getSize());
		// The checked flag carries whether the entry is a directory.
		item.setChecked(entry.isDirectory());
		return item;
	}

	// 优先使用 FileHeader，否则使用 ZipEntry
	public FileItem createFromZipEntry(ZipEntry zipEntry, FileHeader fileHeader) {
		FileItem item = new FileItem();
		// The zip4j header wins when present and supplies the uncompressed size; a ZipEntry size
		// can be -1 when unknown.
		if (fileHeader != null) {
			item.setPath(fileHeader.getFileName());
			item.setSize(fileHeader.getUncompressedSize());
			item.setChecked(fileHeader.isDirectory());
		} else {
			item.setPath(zipEntry.getName());
			item.setSize(zipEntry.getSize());
			item.setChecked(zipEntry.isDirectory());
		}
		return item;
	}

	public FileItem setPaths(FileItem item, String name, String mimeType) {
		item.setName(name);
		item.setMimeType(mimeType);
		return item;
	}

	// 名称取路径中最后一个 "/" 之后的部分
	public FileItem createFromPath(String path, boolean checked) {
		FileItem item = new FileItem();
		item.setMimeType(path);
		int index = path.lastIndexOf("/") + 1;
		if (path.length() >= index) {
			item.setName(path.substring(index));
		} else {
			item.setName("");
		}
		item.setChecked(checked);
		return item;
	}

	public FileItem fillPaths(String value, FileItem item) {
		item.setMimeType(value);
		item.setName(value);
		return item;
	}

	public FileItem createWithPaths(String path, boolean ischeck) {
		FileItem item = new FileItem();
		item.setMimeType(path);
		item.setName(path);
		item.setChecked(ischeck);
		return item;
	}

	public FileItem createFromArchiveEntry(String path, String name, String parent, boolean islast) {
		FileItem item = new FileItem();
		item.setName(path);
		// The mime type field gets the directory part of name, so x/y/z.txt gives x/y, or parent
		// when name has no slash; the name field takes path.
		int index = name.lastIndexOf("/");
		if (index != -1) {
			item.setMimeType(name.substring(0, index));
		} else {
			item.setMimeType(parent);
		}
		item.setPath(name);
		item.setChecked(islast);
		return item;
	}

	public FileItem createDirectoryItem(String name, String entryPath, String parentPath, boolean isdir) {
		FileItem item = new FileItem();
		item.setName(name);
		int index = entryPath.lastIndexOf("/");
		if (index != -1) {
			item.setMimeType(entryPath.substring(0, index));
		} else {
			item.setMimeType(parentPath);
		}
		item.setPath(parentPath);
		item.setMimeType(parentPath);
		item.setChecked(true);
		return item;
	}

	public FileItem createItemWithPaths(String parent, String path, String str3, boolean islast) {
		FileItem item = new FileItem();
		item.setName(parent);
		item.setMimeType(path);
		item.setPath(str3);
		item.setChecked(islast);
		return item;
	}

	public FileItem createItemWithName(String name, boolean hasPath, String path, boolean checked) {
		FileItem item = new FileItem();
		item.setName(name);
		if (hasPath) {
			item.setPath(path);
		} else {
			// With hasPath false the path is left null.
			item.setPath(null);
		}

		// The mime type is set to path whether or not hasPath is true.
		item.setMimeType(path);
		item.setChecked(checked);
		return item;
	}

	public FileItem fillName(FileItem item,String path, int index, boolean ischeck) {
		// The name is the text after position index, so path a/b with index 1 gives b and index -1
		// gives the whole path; a start past the length gives an empty name.
		int start = index + 1;
		if (path.length() >= start) {
			item.setName(path.substring(start));
		} else {
			item.setName("");
		}

		// The mime type field changes only when ischeck is true; otherwise it keeps its earlier
		// value, as in fillPath below.
		if (ischeck) {
			item.setMimeType(path);
		}
		return item;
	}

	public FileItem fillPath(FileItem file, String path,boolean ischeck) {
		file.setName(path);
		if (ischeck) {
			file.setMimeType(path);
		}
		return file;
	}
}

/*
 * Supports a compression job run through an ArchiveManager. It gives copy-prefixed names to
 * duplicate names among the chosen files, checks name length, probes that the output file can be
 * created, totals input sizes, maps paths for display and forwards progress to the task's compress
 * listener. Failures are reported by calling setPromptEnabled(false) on the task and then
 * notifying the listener, and getTotalSize stops once that flag is off. renameDuplicates fills the
 * fileNames list that makeUniqueName reads, and buffer and pathMap are created on first use.
 */
package app.archive;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.presenter.file.interfaces.OnCompressListener;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;

import app.file2.ArchiveManager;
import app.file3.CommonFileHelper;
import app.log3.FileLog;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import media.util.FileSizeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArchiveCompressor extends BaseArchive {

	/**
	 * Created on the first resolvePath call and passed to every replaceDisplayPrefix call, so one
	 * map is shared across all paths this object resolves.
	 */
	public HashMap<String, String> pathMap;

	public int count;

	// 文件名集合，用于重命名重复选择压缩的同名文件
	public ArrayList<String> fileNames;

	// 缓冲区
	public byte[] buffer;

	public long processedSize;

	public ArchiveManager task = null;

	public Context context = null;

	/**
	 * With a null task the constructor returns early, so task and context both stay null; buffer
	 * stays null until ensureBuffer runs.
	 */
	public ArchiveCompressor(ArchiveManager task, Context context) {
		processedSize = 0;
		count = 0;
		buffer = null;
		fileNames = new ArrayList<String>();
		if (task == null) {
			return;
		}
		this.task = task;
		this.context = context;
	}

	// 同名文件需要重命名，新名字由副本前缀、序号和原名组成
	public void renameDuplicates(List<File> files) {
		// A null list returns at once and leaves fileNames as it was. Otherwise the list is
		// refilled with the names in input order, and each entry is then replaced in place, so
		// later names are compared against earlier ones already renamed. Example with three files
		// named a and copy prefix P: the result is P a, P(2) a, a, so the last duplicate keeps its
		// name.
		if (files == null) {
			return;
		}

		if (fileNames != null) {
			fileNames.clear();
		} else {
			fileNames = new ArrayList<String>();
		}
		for (File f : files) {
			String name = f.getName();
			fileNames.add(name);
		}
		for (int i = 0; i < fileNames.size(); i++) {
			String fileName = fileNames.get(i);
			fileName = makeUniqueName(fileName, fileName, i, 0);
			fileNames.set(i, fileName);
		}
	}

	// 生成新的名字
	public String makeUniqueName(String uniqueName, String currentName, int uniqueIndex, int createIndex) {
		// Each clash with another index raises createIndex and rebuilds the name from the
		// unchanged currentName, then the recursive call rescans the whole list, so the search
		// ends only when the name matches no other entry; uniqueIndex is skipped so an entry never
		// clashes with itself.
		for (int j = 0; j < fileNames.size(); j++) {
			if (j != uniqueIndex && uniqueName.equals(fileNames.get(j))) {
				createIndex++;
				uniqueName = buildCopyName(currentName, createIndex);
			} else {
				continue;
			}
			uniqueName = makeUniqueName(uniqueName, currentName, uniqueIndex, createIndex);
		}
		return uniqueName;
	}

	// 文件名过长处理
	public boolean checkFileLength(String path) {
		// A true result means the long-name error was already logged and sent to the listener and
		// the prompt flag is off.
		if (CommonFileHelper.isNameTooLong(path)) {
			FileLog.error("BaseArchiveImp", "compressFiles fileLength error");
			task.setPromptEnabled(false);
			OnCompressListener listener = task.compressListener;
			if (listener != null) {
				listener.onCompressFileLengthError();
			}
			return true;
		}
		return false;
	}

	// 创建新的文件
	public boolean createOutputFile(File output) {
		// 如果zip文件不存在，则创建zip文件
		if (!output.exists()) {
			// A missing file is created and then handed to deleteRecursively, so this only tests
			// that creation does not throw; a false result from createNewFile is just logged. Only
			// an IOException reports an error and returns true, and an existing file is left
			// alone.
			try {
				if (!output.createNewFile()) {
					FileLog.error("BaseArchiveImp", "compressFiles create file error");
				}
			} catch (IOException e) {
				task.setPromptEnabled(false);
				OnCompressListener listener = task.compressListener;
				if (listener != null) {
					listener.onCompressError(null);
				}
				return true;
			}
			CommonFileHelper.deleteRecursively(output);
		}
		return false;
	}

	public void ensureBuffer() {
		// Allocated once and reused by every later call.
		if (buffer == null) {
			// 1 MB 缓冲区
			buffer = new byte[1048576];
		}
	}

	// 获取总长度
	public long getTotalSize(List<File> files) {
		long totalSize = 0L;
		for (File f : files) {
			// Once the prompt flag is off the sum so far is returned, so the total can be partial;
			// an empty list gives 0.
			if (!task.isPromptEnabled()) {
				return totalSize;
			}
			long size = FileSizeUtils.getTotalSize(f);
			totalSize += size;
		}
		return totalSize;
	}

	// 获取所有文件的规范路径
	public ArrayList<String> getCanonicalPaths(List<File> adjustedFiles) {
		ArrayList<String> paths = new ArrayList<String>();
		for (File f : adjustedFiles) {
			try {
				// Files whose canonical path throws are skipped, so the result can be shorter than
				// the input, and the logged count is of the paths kept.
				paths.add(f.getCanonicalPath());
			} catch (Exception e) {
				FileLog.info("BaseArchiveImp", "file.getCanonicalPath() exception");
			}
		}
		FileLog.info("BaseArchiveImp", "PollingFileTask finish, not process file size is:" + paths.size());
		return paths;
	}

	// 解析地址
	public String resolvePath(File file) {
		String fullPath = file.getPath();
		// A null or empty path is returned before pathMap is touched.
		if (TextUtils.isEmpty(fullPath)) {
			return fullPath;
		}
		if (pathMap == null) {
			pathMap = new HashMap<>();
		}
		fullPath = StoragePathManager.getInstance().replaceDisplayPrefix(fullPath, pathMap);
		return fullPath;
	}

	// 回调接口
	public void notifyProgress(long compressedSize, long totalSize) {
		OnCompressListener listener = task.compressListener;
		if (listener == null) {
			return;
		}
		listener.onCompressing(compressedSize, totalSize);
	}

	// 回调接口
	public void notifyCurrentFile(String currentPath) {
		OnCompressListener listener = task.compressListener;
		if (listener == null) {
			return;
		}
		listener.onCompressing(currentPath);
	}

	// 生成新的文件名
	public String buildCopyName(String currentName, int createIndex) {
		StringBuffer fileName = new StringBuffer("");
		// Index 1 gives prefix, space, name; an index n above 1 gives prefix(n), space, name, so
		// index 3 with report.txt gives P(3) report.txt; any other index keeps the name. With a
		// null context the result is empty.
		if (context != null) {
			if (createIndex == 1) {
				fileName.append(context.getResources().getString(StringResources.copy_file_prefix_name));
				fileName.append(" ");
				fileName.append(currentName);
			} else if (createIndex > 1) {
				fileName.append(context.getResources().getString(StringResources.copy_file_prefix_name));
				fileName.append("(");
				fileName.append(createIndex);
				fileName.append(")");
				fileName.append(" ");
				fileName.append(currentName);
			} else {
				fileName.append(currentName);
			}
		}
		return fileName.toString();
	}

}

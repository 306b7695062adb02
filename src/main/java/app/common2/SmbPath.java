package app.common2;

import app.text2.StringUtils2;
import app.util.FileItem;

/**
 * SmbPath container class to represent paths in form <b>\\host\share\path</b>
 */
public class SmbPath {

	public final String host;
	public final String share;
	public final String path;

	public SmbPath(String host) {
		this(host, null, null);
	}

	public SmbPath(String host, String share) {
		this(host, share, null);
	}

	public SmbPath(String host, String share, String path) {
		this.share = share;
		this.host = host;
		this.path = normalize(path);
	}

	/**
	 * The base must have a non-blank share; the host and share are copied and the new path goes
	 * under the base path.
	 */
	public SmbPath(SmbPath base, String path) {
		this.host = base.host;
		// Only child SmbPaths of a path with a share are supported
		if (!StringUtils2.isNotBlank(base.share)) {
			throw new IllegalArgumentException("Can only make child SmbPath of fully specified SmbPath");
		}
		this.share = base.share;
		if (!StringUtils2.isNotBlank(base.path)) {
			this.path = normalize(path);
		} else {
			// The child path is normalized first, so its leading slashes are dropped: base path
			// "a" plus "/b/c" gives "a\b\c".
			this.path = base.path + "\\" + normalize(path);
		}
	}

	public static SmbPath parse(String smbUri) {
		// A limit of 3 keeps every later backslash inside the path: "host\share\a\b" gives host
		// "host", share "share" and path "a\b".
		String[] parts = normalize(smbUri).split("\\\\", 3);
		switch (parts.length) {
			case 1:
				return new SmbPath(parts[0]);
			case 2:
				return new SmbPath(parts[0], parts[1]);
			default:
				return new SmbPath(parts[0], parts[1], parts[2]);
		}
	}

	/**
	 * Null or blank input comes back unchanged. Otherwise forward slashes become backslashes and
	 * one leading "\\" or "\" is stripped, so "//srv/docs/x" becomes "srv\docs\x".
	 */
	public static String normalize(String path) {
		if (StringUtils2.isNotBlank(path)) {
			// Replace forward slashes with back slashes
			path = path.replace('/', '\\');

			// Remove leading slash
			if (path.charAt(0) == '\\') {
				// Remove leading double slash (if present)
				if (path.length() > 1 && path.charAt(1) == '\\') {
					path = path.substring(2);
				} else {
					path = path.substring(1);
				}
			}
		}
		return path;
	}

	public String getHost() {
		return host;
	}

	public String getPath() {
		return path;
	}

	public String getShare() {
		return share;
	}

	/**
	 * Checks if two SmbPaths are sharing the same host.
	 *
	 * @param that the other SmbPath
	 * @return true if both SmbPaths share the same host, else false
	 */
	public boolean isSameHost(SmbPath that) {
		// A null argument gives false rather than an exception.
		return that != null && FileItem.equal(host, that.host);
	}

	/**
	 * Checks if two SmbPaths are sharing the same host, and share.
	 *
	 * @param that the other SmbPath
	 * @return true if both SmbPaths share the same host, and share; else false
	 */
	public boolean isSameShare(SmbPath that) {
		return isSameHost(that) && FileItem.equal(share, that.share);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		SmbPath smbPath = (SmbPath) o;
		// All three fields must match; hashCode below hashes the same three fields so equal paths
		// hash alike.
		return !(!FileItem.equal(host, smbPath.host) || !FileItem.equal(share, smbPath.share) || !FileItem.equal(path, smbPath.path));
	}

	@Override
	public int hashCode() {
		return FileItem.hash(host, share, path);
	}

	/**
	 * The path is only written when a non-empty share is present. A share that already starts with
	 * a backslash gets no extra separator. Host "srv", share "docs" and path "a\b" give
	 * "\\srv\docs\a\b".
	 */
	public String toUncPath() {
		StringBuilder sb = new StringBuilder("\\\\");
		sb.append(host);
		if (null != share && !share.isEmpty()) {
			if (share.charAt(0) != '\\') {
				sb.append("\\");
			}
			sb.append(share);
			if (StringUtils2.isNotBlank(path)) {
				sb.append("\\");
				sb.append(path);
			}
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return toUncPath();
	}
}

/*
 * Holds one archive entry's name, directory flag, path, size and parent string, and orders entries
 * by name alone. compareTo applies FileInfoHelper's digit-prefix rule first and then a
 * case-insensitive comparison. equals delegates to compareTo and hashCode folds case the same way,
 * so two nodes that differ only in path, size, parent or directory flag are equal.
 */
package com.hihonor.honorcloud.view.activity.archive;

import app.file.FileInfoHelper;

public class ArchiveNode implements Comparable<ArchiveNode> {
    private String mName;

    private boolean isDirectory;

    private String mPath;

    private long mSize;

    private String mParent;

    public final String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public long getSize() {
        return mSize;
    }

    public String getParent() {
        return mParent;
    }

    public void setParent(String parent) {
        this.mParent = parent;
    }

    @Override
    public int compareTo(ArchiveNode other) {
        if (other == null) {
            // A null argument compares as equal instead of throwing.
            return 0;
        }
        String selfName = getName();
        String otherName = other.getName();
        // A nonzero result from the helper is returned unchanged; only a 0 falls through to the
        // case-insensitive comparison below.
        int startWithDigitResult = FileInfoHelper.sortByNameCheckStartWithDigits(selfName, otherName);
        if (startWithDigitResult == 0) {
            // ignoreCase = true
            return selfName.compareToIgnoreCase(otherName);
        }
        return startWithDigitResult;
    }

    @Override
    public int hashCode() {
        // A null name adds 0. Letter case is folded so names that compare equal hash alike;
        // parent, path and size take no part, as in equals.
        final int prime = 31;
        int result = 1;

        // name可能为null
        result = prime * result + ((getName() == null) ? 0 : foldedNameHash(getName()));
        return result;
    }

    /**
     * Hashes the name one code point at a time after upper-then-lower case folding. For example,
     * "Ab" and "aB" both fold to 97 then 98, giving 31*97+98 = 3105, so hashCode returns 31+3105 =
     * 3136 for either.
     */
    private static int foldedNameHash(String name) {
        int hash = 0;
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return hash;
    }

    /**
     * Equality comes from compareTo, so it depends on the name only: the same name in different
     * letter case makes equal nodes, which matches the folded hash.
     */
    @Override
    public boolean equals(Object obj) {
        // 判空
        if (obj == null) {
            return false;
        }

        // 判断同一对象
        if (this == obj) {
            return true;
        }

        // 不同类不相等
        if (getClass() != obj.getClass()) {
            return false;
        }

        // 按name比较
        return compareTo((ArchiveNode) obj) == 0;
    }
}

package app.filelist2;

import app.filetype.FileTypeMatcher;

public class FileItem implements Comparable<FileItem> {

  public String name;
  public String mimeType;
  public String path;
  public long size;
  public boolean checked;

  /**
   * Order comes from FileTypeMatcher.compareNames on names only. A null item compares as equal
   * (0).
   */
  @Override
  public int compareTo(FileItem another) {
    if (another != null) {
      String thisName = getName();
      String item = another.getName();
      int compareResult = FileTypeMatcher.compareNames(thisName, item);
      // Ties fall back to a case-insensitive name comparison.
      if (compareResult == 0) {
        compareResult = thisName.compareToIgnoreCase(item);
      }
      return compareResult;
    }
    return 0;
  }

  public final String getName() {
    return this.name;
  }

  public String getMimeType() {
    return this.mimeType;
  }

  public String getPath() {
    return this.path;
  }

  public long getSize() {
    return this.size;
  }

  /**
   * Equality requires the same class and a compareTo result of 0, so only the names decide it.
   * Mime type, path, size and checked state are ignored.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    return compareTo((FileItem) obj) == 0;
  }

  public boolean isChecked() {
    return this.checked;
  }

  public void setChecked(boolean isChecked) {
    this.checked = isChecked;
  }

  public void setName(String name2) {
    this.name = name2;
  }

  /**
   * Combines name, mime type, path and size with multiplier 31. A null field adds 0.
   */
  @Override
  public int hashCode() {
    int result;
    String itemName = getName();
    String fileMimeType = getMimeType();
    String filePath = getPath();
    long itemSize = getSize();
    int itemType = 0;
    if (getName() == null) {
      result = 0;
    } else {
      result = itemName.hashCode();
    }
    int result2 = result + 31;
    if (fileMimeType == null) {
      result2 = 31 * result2;
    } else {
      result2 = (31 * result2) + fileMimeType.hashCode();
    }
    int result3 = result2 * 31;
    if (filePath != null) {
      itemType = filePath.hashCode();
    }
    // Size folds to an int by XOR of its high and low halves, e.g. 2^32+5 gives 1 ^ 5 = 4.
    return (result3 + itemType) * 31 + ((int) (itemSize ^ (itemSize >>> 32)));
  }

  public void setMimeType(String mimeType2) {
    this.mimeType = mimeType2;
  }

  public void setPath(String path2) {
    this.path = path2;
  }

  public void setSize(long size2) {
    this.size = size2;
  }
}

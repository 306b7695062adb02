/*
 * Holds one file entry's name, MIME type, path, size and checked flag, with getters and setters
 * over public fields. Ordering first asks FileTypeMatcher.compareNames and, on a tie, compares the
 * names case-insensitively. Equality reuses that ordering, so two items are equal when compareTo
 * gives 0, whatever their path, size or MIME type.
 */
package app.filelist2;

import app.filetype.FileTypeMatcher;

public class FileItem implements Comparable<FileItem> {

  public String name;
  public String mimeType;
  public String path;
  public long size;
  public boolean checked;

  @Override
  public int compareTo(FileItem another) {
    // A null argument compares as equal, giving 0, rather than ordering before or after this item.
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

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    // The classes must match exactly, so an instance of a subclass never equals a plain FileItem.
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

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Hashes the name case-insensitively, matching equals. A null name gives 0.
   */
  @Override
  public int hashCode() {
    String itemName = getName();
    if (itemName == null) {
      return 0;
    }
    return caseInsensitiveHash(itemName);
  }

  private static int caseInsensitiveHash(String s) {
    int h = 0;
    for (int i = 0; i < s.length(); i++) {
      // Each char is folded to upper case and then to lower case, so case variants hash alike:
      // "Ab" and "aB" both give 31*97+98 = 3105.
      h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
    }
    return h;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setSize(long size) {
    this.size = size;
  }
}

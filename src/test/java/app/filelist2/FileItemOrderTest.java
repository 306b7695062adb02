package app.filelist2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.filetype.FileTypeMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileItemOrderTest {
    private static FileItem item(String name) {
        FileItem item = new FileItem();
        item.name = name;
        return item;
    }

    @Test
    public void numberedNamesGoFirstByValue() {
        assertTrue(item("9.txt").compareTo(item("10.txt")) < 0);
        assertTrue(item("10.txt").compareTo(item("a.txt")) < 0);
        assertTrue(item("b.txt").compareTo(item("a.txt")) > 0);
    }

    @Test
    public void filesFallIntoTheirCategories() {
        assertTrue(FileTypeMatcher.isDocumentType("plan.dwg", null));
        assertTrue(FileTypeMatcher.isDocumentType("a.bin", "application/pdf"));
        assertFalse(FileTypeMatcher.isDocumentType("a.bin", "application/octet-stream"));
        assertTrue(FileTypeMatcher.isCompressedType("a.7z", null));
        assertTrue(FileTypeMatcher.isImageFile("a.jpg", null));
        assertFalse(FileTypeMatcher.isVideoFile("a.jpg", null));
    }
}

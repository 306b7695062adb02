package app.filelist2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.cloudfile.FileListManager;
import app.filemodel.LocalFileItem;
import app.filepicker.ui.LocalFileListAdapter;
import app.filetype.FileTypeMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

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
    public void selectedFilesGoFirstAndKeepNameOrderAmongThemselves() {
        // The local file picker list sorts its data on setData; here by name, ascending.
        AppManager.getInstance().initContext(RuntimeEnvironment.getApplication());
        FileListManager.getInstance().setSortBy(1);
        FileListManager.getInstance().setSortAsc(true);
        List<LocalFileItem> data = new ArrayList<>();
        for (String name : new String[] {"a.txt", "b.txt", "c.txt"}) {
            LocalFileItem file = new LocalFileItem(name, name);
            file.setSelected(!"b.txt".equals(name));
            data.add(file);
        }
        new LocalFileListAdapter(null).setData(data);
        assertEquals("a.txt", data.get(0).getName());
        assertEquals("c.txt", data.get(1).getName());
        assertEquals("b.txt", data.get(2).getName());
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

package app.common3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.mime.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

/** Rules of the core that the jobs rest on: the preferences store and the file type of a name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {
    @Test
    public void preferencesKeepValuesAndFallBackToDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.putString(context, "core_test", "name", "a");
        SharedPreferenceUtil.putInt(context, "core_test", "count", 3);
        assertTrue(SharedPreferenceUtil.putBooleanCommit(context, "core_test", "flag", true));
        assertEquals("a", SharedPreferenceUtil.getString(context, "core_test", "name", null));
        assertEquals(3, SharedPreferenceUtil.getInt(context, "core_test", "count", 0));
        assertTrue(SharedPreferenceUtil.getBoolean(context, "core_test", "flag", false));

        // A key stored with another type, a missing context or name, and a removed key give the
        // caller's default instead of an exception.
        assertEquals(7, SharedPreferenceUtil.getInt(context, "core_test", "name", 7));
        assertEquals("d", SharedPreferenceUtil.getString(null, "core_test", "name", "d"));
        assertFalse(SharedPreferenceUtil.putBooleanCommit(context, "", "flag", true));
        SharedPreferenceUtil.remove(context, "core_test", "name");
        assertNull(SharedPreferenceUtil.getString(context, "core_test", "name", null));
    }

    @Test
    public void fileTypeComesFromTheNameOfAnExistingFile() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File pdf = new File(dir, "report.final.pdf");
        assertTrue(pdf.createNewFile() || pdf.exists());
        assertEquals("application/pdf", MimeTypes.getMimeType(pdf));
        // A camera-style upper-case extension is matched like its lower-case key.
        File photo = new File(dir, "IMG.JPG");
        assertTrue(photo.createNewFile() || photo.exists());
        assertEquals("image/jpeg", MimeTypes.getMimeType(photo));
        assertEquals("*/*", MimeTypes.getMimeType(new File(dir, "missing.pdf")));
        File noExtension = new File(dir, "README");
        assertTrue(noExtension.createNewFile() || noExtension.exists());
        assertEquals("*/*", MimeTypes.getMimeType(noExtension));
        assertEquals("*/*", MimeTypes.getMimeTypeFromExtension(".unknownext"));
    }
}

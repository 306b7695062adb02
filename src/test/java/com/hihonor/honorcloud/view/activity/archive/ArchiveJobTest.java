package com.hihonor.honorcloud.view.activity.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.res3.ResourceIds;
import app.res3.StringResources;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.fragment.compress.CompressFragment;
import com.hihonor.honorcloud.view.fragment.extract.ExtractFragment;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;

/**
 * Job 9: two files compressed (zip, 7z) by the compress screen, the archive (and a rar) previewed
 * and an entry extracted again; the extract screen hands back its destination. A locked zip
 * extracted from its folder's item menu asks its password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class ArchiveJobTest {
    private File root;
    private File first;
    private File second;
    private FileManager fm;

    @Before
    public void start() throws Exception {
        TestHost.prepare();
        // The storage permission given (TestHost gives internal storage its free space).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Documents");
        folder.mkdirs();
        first = new File(folder, "alpha.txt");
        second = new File(folder, "beta.txt");
        Files.write(first.toPath(), "first file".getBytes());
        Files.write(second.toPath(), "second file".getBytes());
        fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1000);
        TestHost.click(fm, "confirm_btn");
    }

    /** Another app hands the two files over to be compressed; the user picks the form and agrees. */
    private File compress(String formId) throws Exception {
        return compress(formId, "filePathList");
    }

    /** As above, the files handed over under this extra: the file list, or the paths still to scan. */
    private File compress(String formId, String listExtra) throws Exception {
        Intent compress = new Intent(fm, CompressActivity.class)
            .putExtra("key_from", "isFromGlobalCollection")
            .putExtra("compressFileName", "pair")
            .putExtra("defaultCompressPath", new File(first.getParentFile(), "Archives").getPath())
            .putStringArrayListExtra(listExtra,
                new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())));
        CompressActivity compressor = Robolectric.buildActivity(CompressActivity.class, compress).setup().get();
        TestHost.settle(500);
        TestHost.click(compressor, formId);
        TestHost.click(compressor, "select_path_layout");
        TestHost.click(compressor, "confirm_button_area");
        for (int i = 0; i < 50 && !compressor.isFinishing(); i++) {
            TestHost.settle(200);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(compressor).getResultCode());
        return new File(shadowOf(compressor).getResultIntent().getStringExtra("destPath"));
    }

    /** The archive opened from another app lists both files, and a tap on one extracts and opens it. */
    private void previewAndOpenFirst(File archive, String mimeType) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(archive), mimeType);
        ArchivePreviewActivity preview = Robolectric.buildActivity(ArchivePreviewActivity.class, view).setup().get();
        TestHost.settle(2000);
        ListView list = preview.getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        int alpha = rows.indexOf("alpha.txt");
        assertTrue("rows: " + rows, alpha >= 0 && rows.contains("beta.txt"));
        list.performItemClick(list.getAdapter().getView(alpha, null, list), alpha, alpha);
        Intent opened = null;
        for (int i = 0; i < 50 && opened == null; i++) {
            TestHost.settle(200);
            opened = shadowOf(preview).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("first file", new String(Files.readAllBytes(new File(preview.tempExtractPath).toPath())));
    }

    @Test
    public void compressTwoFilesThenPreviewAndExtract() throws Exception {
        File zip = compress("compress_form_zip");
        try (ZipFile archive = new ZipFile(zip)) {
            assertEquals(2, archive.size());
            assertTrue(archive.getEntry("alpha.txt") != null && archive.getEntry("beta.txt") != null);
        }
        previewAndOpenFirst(zip, "application/zip");

        // Extract: the destination dialog the browse list opens for an archive hands back its folder.
        ExtractActivity extract = Robolectric.buildActivity(ExtractActivity.class, new Intent(fm, ExtractActivity.class))
            .setup().get();
        TestHost.settle(500);
        TestHost.click(extract, "confirm_button_area");
        assertEquals(120, shadowOf(extract).getResultCode());
        assertEquals(new File(root, "Honor/CloudDrive").getCanonicalPath(),
            shadowOf(extract).getResultIntent().getStringExtra("extract_return_path"));
    }

    /** A caller that hands the files over only as paths to scan, with no file list, gets them compressed. */
    @Test
    public void scanPathsAloneAreCompressed() throws Exception {
        try (ZipFile archive = new ZipFile(compress("compress_form_zip", "scanFilePathList"))) {
            assertEquals(2, archive.size());
        }
    }

    @Test
    public void sevenZipFormCompressesAndPreviews() throws Exception {
        File archive = compress("compress_form_7z");
        assertTrue(archive.getName(), archive.getName().endsWith(".7z"));
        previewAndOpenFirst(archive, "application/x-7z-compressed");
    }

    @Test
    public void rarArchivePreviews() throws Exception {
        File rar = new File(first.getParentFile(), "pair.rar");
        try (OutputStream out = new FileOutputStream(rar)) {
            out.write(new byte[] {0x52, 0x61, 0x72, 0x21, 0x1a, 0x07, 0x00});
            writeRarHeader(out, 0x73, 0, new byte[6]);
            for (File file : new File[] {first, second}) {
                byte[] data = Files.readAllBytes(file.toPath());
                byte[] name = file.getName().getBytes(StandardCharsets.US_ASCII);
                CRC32 crc = new CRC32();
                crc.update(data);
                ByteBuffer fields = ByteBuffer.allocate(25 + name.length).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(data.length).putInt(data.length).put((byte) 0).putInt((int) crc.getValue())
                    .putInt(0x5a210000).put((byte) 20).put((byte) 0x30).putShort((short) name.length).putInt(0x20)
                    .put(name);
                writeRarHeader(out, 0x74, 0x8000, fields.array());
                out.write(data);
            }
            writeRarHeader(out, 0x7b, 0x4000, new byte[0]);
        }
        previewAndOpenFirst(rar, "application/x-rar-compressed");
    }

    /** One block header of a RAR 4 archive (stored entries, as an archiver writes them). */
    private static void writeRarHeader(OutputStream out, int type, int flags, byte[] fields) throws Exception {
        ByteBuffer header = ByteBuffer.allocate(5 + fields.length).order(ByteOrder.LITTLE_ENDIAN)
            .put((byte) type).putShort((short) flags).putShort((short) (7 + fields.length)).put(fields);
        CRC32 crc = new CRC32();
        crc.update(header.array());
        out.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) crc.getValue()).array());
        out.write(header.array());
    }

    /** The extract screen turned (made anew with its saved state) shows one extract page, as before. */
    @Test
    public void extractScreenTurnedKeepsOnePage() throws Exception {
        ExtractActivity extract = Robolectric.buildActivity(ExtractActivity.class, new Intent(fm, ExtractActivity.class))
            .setup().recreate().get();
        TestHost.settle(500);
        long pages = extract.getFragmentManager().getFragments().stream()
            .filter(fragment -> fragment instanceof ExtractFragment).count();
        assertEquals(1, pages);
        TestHost.click(extract, "confirm_button_area");
        assertEquals(120, shadowOf(extract).getResultCode());
    }

    /**
     * A zip locked with a password, extracted from its folder's item menu: the prompt asks for the
     * password; a wrong one is refused and the prompt stays with its error, the right one writes the
     * archive's files.
     */
    @Test
    public void lockedZipFromItemMenuAsksItsPassword() throws Exception {
        File folder = first.getParentFile();
        ZipParameters locked = new ZipParameters();
        locked.setEncryptFiles(true);
        locked.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        try (net.lingala.zip4j.ZipFile zip = new net.lingala.zip4j.ZipFile(new File(folder, "locked.zip"),
                "open sesame".toCharArray())) {
            zip.addFiles(Arrays.asList(first, second), locked);
        }
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class,
            new Intent().putExtra("curr_dir", folder.getPath())).setup().windowFocusChanged(true).get();
        TestHost.settle(1000);
        TestHost.tapRow(storage.findViewById(storage.getResources().getIdentifier("storage_list", "id",
            storage.getPackageName())), "locked.zip", true);
        TestHost.tapMenuItem(storage, "menu_compress_button");
        Intent started = shadowOf(storage).getNextStartedActivity();
        ExtractActivity extract = Robolectric.buildActivity(ExtractActivity.class, started).setup().get();
        TestHost.settle(500);
        TestHost.click(extract, "confirm_button_area");
        shadowOf(storage).receiveResult(started, shadowOf(extract).getResultCode(), shadowOf(extract).getResultIntent());
        File out = new File(folder, "locked");
        AlertDialog prompt = prompt();
        assertEquals(storage.getString(StringResources.strongbox_input_password), texts(prompt.getWindow().getDecorView()));

        enter(prompt, "open sesam");
        prompt = prompt();
        String tip = texts(prompt.findViewById(ResourceIds.edt_input_layout));
        assertTrue(tip, tip.contains("Incorrect password"));
        assertFalse(new File(out, "alpha.txt").exists());

        enter(prompt, "open sesame");
        for (int i = 0; i < 50 && !new File(out, "beta.txt").exists(); i++) {
            TestHost.settle(200);
        }
        TestHost.settle(1000);
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(new File(out, "alpha.txt").toPath()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(new File(out, "beta.txt").toPath()));
    }

    /** The password prompt that shows. */
    private static AlertDialog prompt() throws Exception {
        for (int i = 0; i < 20 && !shows(ShadowDialog.getLatestDialog()); i++) {
            TestHost.settle(200);
        }
        assertTrue("the password prompt shows", shows(ShadowDialog.getLatestDialog()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean shows(Dialog prompt) {
        return prompt != null && prompt.isShowing() && prompt.findViewById(ResourceIds.edt_input) != null;
    }

    /** The password typed into the prompt and confirmed. */
    private static void enter(AlertDialog prompt, String password) throws Exception {
        ((EditText) prompt.findViewById(ResourceIds.edt_input)).setText(password);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(2000);
    }

    @Test
    public void archiveNameMustBeAFileName() throws Exception {
        CompressActivity compressor = Robolectric.buildActivity(CompressActivity.class,
            new Intent(fm, CompressActivity.class).putExtra("compressFileName", "pair")).setup().get();
        TestHost.settle(500);
        CompressFragment screen = compressor.compressFragment;
        assertTrue(screen.confirmButtonArea.isEnabled());
        for (String name : new String[] {"a/b", "what?", "   ", ""}) {
            screen.fileNameInput.setText(name);
            assertFalse("accepted " + name, screen.confirmButtonArea.isEnabled());
        }
        assertEquals(View.VISIBLE, screen.errorTip.getVisibility());
        screen.fileNameInput.setText(" holiday photos ");
        assertTrue(screen.confirmButtonArea.isEnabled());
        assertEquals(View.GONE, screen.errorTip.getVisibility());
    }

    /** The texts a row shows, its name first. */
    private static String texts(View row) {
        if (row instanceof TextView) {
            return row.getVisibility() == View.VISIBLE ? ((TextView) row).getText().toString() : "";
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                String text = texts(((ViewGroup) row).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }
}

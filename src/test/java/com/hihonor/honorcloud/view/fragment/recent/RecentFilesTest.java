package com.hihonor.honorcloud.view.fragment.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.fragment.category.quickaccess.QuickAccessAllDetailFragmentProxy;
import com.hihonor.honorcloud.view.activity.recent.RecentShieldActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 6: the recent tab lists the files changed lately, as the media store reports them, in groups named by
 * kind and source; a group opens its source's page, its end row shares its files or hides its source (until
 * recovered from the settings), and the tab's menu opens the settings; My file's "+" makes a folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class RecentFilesTest {
    /** Enters a file in the media store (Robolectric's), as a phone's scanner does, and writes it. */
    public static String putFile(String folder, String name, String mimeType) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, 3);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        try (Cursor row = resolver.query(resolver.insert(MediaStore.Files.getContentUri("external"), values),
            new String[] {"_data"}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1, 2, 3});
            return file.getName();
        }
    }

    public static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static View view(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    /** The main screen, agreed to, showing the bottom bar's tab at the given place (0 recent, 1 my file). */
    private static FileManager openTab(int tab) throws Exception {
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        ((ViewGroup) fm.findViewById(fm.getResources().getIdentifier("bottom_tab", "id", fm.getPackageName())))
            .getChildAt(tab).performClick();
        TestHost.settle(2000);
        return fm;
    }

    /** The recent tab after the user pulls its list down to refresh it. */
    private static FileManager openRecentTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        FileManager fm = openTab(0);
        fm.mRecentFragment.refreshListener.onRefresh();
        TestHost.settle(3000);
        return fm;
    }

    @Test
    public void recentTabListsTheNewFileWithItsSize() throws Exception {
        TestHost.prepare();
        String report = putFile("Documents/", "report.pdf", "application/pdf");
        FileManager fm = openRecentTab();

        ViewGroup list = (ViewGroup) view(fm.mRecentFragment.getView(), "category_recent_list");
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            if (shown.contains(report)) {
                row = list.getChildAt(i);
                assertTrue(shown + " tells its size", shown.contains("3 B"));
            }
        }
        assertTrue(report + " is listed", row != null);

        // A long press selects it; the bar's Cancel leaves the selection, so a tap opens again.
        row.performLongClick();
        TestHost.settle(500);
        assertEquals("1 selected", String.valueOf(fm.getActionBar().getTitle()));
        TextView cancel = fm.getWindow().getDecorView().findViewById(android.R.id.icon1);
        assertTrue(cancel.isShown());
        cancel.performClick();
        TestHost.settle(500);
        assertFalse("the selection's bar goes", fm.getActionBar().isShowing());
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            row = shown.contains(report) ? list.getChildAt(i) : row;
        }

        // Gone from the phone since: a tap says which file is missing.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Documents/" + report).delete());
        row.performClick();
        TestHost.settle(500);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(report));
    }

    @Test
    public void aGroupOpensItsSourcePageWithItsFiles() throws Exception {
        TestHost.prepare();
        String report = putFile("Download/", "report.pdf", "application/pdf");
        putFile("Documents/", "notes.pdf", "application/pdf");
        FileManager fm = openRecentTab();

        // Each folder's files make a group whose card names what it holds, from where, and how many.
        ViewGroup list = (ViewGroup) view(fm.mRecentFragment.getView(), "category_recent_list");
        View card = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            if (shown.contains("Documents from Download")) {
                assertTrue(shown + " counts one file", shown.contains("1 item"));
                card = list.getChildAt(i);
            }
        }
        assertTrue("Download's group is listed", card != null);
        view(card, "recent_title").performClick();
        Intent started = shadowOf(fm).getNextStartedActivity();
        assertEquals(QuickAccessDetailActivity.class.getName(), started.getComponent().getClassName());
        QuickAccessDetailActivity source = Robolectric.buildActivity(QuickAccessDetailActivity.class, started)
            .setup().get();
        TestHost.settle(2000);
        List<String> shown = new ArrayList<>();
        texts(view(source.getWindow().getDecorView(), "view_pager"), shown);
        assertTrue(shown + " holds " + report, shown.contains(report));
    }

    /** The source page as a pane (split screen), its activity rebuilt by the system: one page per tab, the tab kept. */
    @Test
    public void aSourcePaneRebuiltKeepsItsPagesAndTab() throws Exception {
        TestHost.prepare();
        putFile("Download/", "report.pdf", "application/pdf");
        FileManager fm = openRecentTab();
        view(card(fm, "Documents from Download").get(0), "recent_title").performClick();
        QuickAccessAllDetailFragmentProxy pane = new QuickAccessAllDetailFragmentProxy();
        pane.setArguments(shadowOf(fm).getNextStartedActivity().getExtras());
        ActivityController<PaneHost> host = Robolectric.buildActivity(PaneHost.class).setup();
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, pane, "pane").commitNow();
        TestHost.settle(2000);
        int tabs = pane.fragments.size();
        pane.viewPager.setCurrentItem(2);
        TestHost.settle(500);

        host.recreate();
        TestHost.settle(2000);
        pane = (QuickAccessAllDetailFragmentProxy) host.get().getFragmentManager().findFragmentByTag("pane");
        // The pages it talks to are the ones shown, none made anew.
        assertEquals(tabs, pane.getChildFragmentManager().getFragments().size());
        assertEquals(2, pane.viewPager.getCurrentItem());
        assertTrue(pane.fragments.get(2).isAdded());
    }

    /** A pane's host without a bar, whose menu the panes fill in the split screen. */
    public static class PaneHost extends Activity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(android.R.style.Theme_Material_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void aSourceFoldersFilesShowUnderTheSourcesName() throws Exception {
        TestHost.prepare();
        putFile("Download/WeiXin/", "report.pdf", "application/pdf");
        FileManager fm = openRecentTab();
        // The recent configuration names the app whose folder it is.
        assertTrue(card(fm, "Documents from WeChat").size() > 0);
    }

    /** The card of the folder's files: its rows from its title row to its end row (more and shield buttons). */
    private static List<View> card(FileManager fm, String title) {
        ViewGroup list = (ViewGroup) view(fm.mRecentFragment.getView(), "category_recent_list");
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            if (shown.contains(title) || !rows.isEmpty() && view(rows.get(rows.size() - 1), "shield_button") == null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The card end's button tapped, then the item of the menu it pops up. */
    private static void cardMenu(FileManager fm, List<View> card, String button, String item) throws Exception {
        view(card.get(card.size() - 1), button).performClick();
        TestHost.settle(500);
        view(fm.mRecentFragment.recentAdapter.popupWindow.getContentView(), item).performClick();
        TestHost.settle(1000);
    }

    @Test
    public void aCardsMoreSharesItsFiles() throws Exception {
        TestHost.prepare();
        putFile("Download/", "report.pdf", "application/pdf");
        FileManager fm = openRecentTab();
        cardMenu(fm, card(fm, "Documents from Download"), "more_button", "pop_menu_share");
        Intent send = shadowOf(fm).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, files.size());
    }

    @Test
    public void aHiddenSourceIsListedInSettingsUntilRecovered() throws Exception {
        TestHost.prepare();
        putFile("Download/", "report.pdf", "application/pdf");
        putFile("Documents/", "notes.pdf", "application/pdf");
        FileManager fm = openRecentTab();

        // The Documents card's shield button: hide the folder; its card goes, the other stays.
        cardMenu(fm, card(fm, "Documents from Documents"), "shield_button", "hide_source");
        assertEquals(List.of(), card(fm, "Documents from Documents"));
        assertTrue(card(fm, "Documents from Download").size() > 0);

        // Settings list it under the hidden sources, from where it is recovered.
        view(fm.mRecentFragment.getView(), "recent_more_overflow").performClick();
        TestHost.settle(500);
        fm.mRecentFragment.popupWindow.getListView().performItemClick(null, 0, 0);
        SettingContainerActivity settings = Robolectric.buildActivity(SettingContainerActivity.class,
            shadowOf(fm).getNextStartedActivity()).setup().get();
        TestHost.settle(1000);
        TestHost.click(settings, "ll_shield_recent");
        RecentShieldActivity hidden = Robolectric.buildActivity(RecentShieldActivity.class,
            shadowOf(settings).getNextStartedActivity()).setup().get();
        TestHost.settle(1000);
        ListView sources = (ListView) view(hidden.getWindow().getDecorView(), "shield_list");
        List<String> shown = new ArrayList<>();
        texts(sources, shown);
        assertTrue(shown + " lists Documents", shown.contains("Documents"));
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        TestHost.tapMenuItem(hidden, "recovery");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(500);
        assertEquals(0, sources.getAdapter().getCount() - sources.getFooterViewsCount());

        fm.mRecentFragment.refreshListener.onRefresh();
        TestHost.settle(3000);
        assertTrue(card(fm, "Documents from Documents").size() > 0);
    }

    @Test
    public void recentMenuSettingsOpensTheSettings() throws Exception {
        TestHost.prepare();
        FileManager fm = openTab(0);
        view(fm.mRecentFragment.getView(), "recent_more_overflow").performClick();
        TestHost.settle(500);
        android.widget.ListView menu = fm.mRecentFragment.popupWindow.getListView();
        List<String> items = new ArrayList<>();
        texts(menu.getAdapter().getView(0, null, menu), items);
        assertTrue(items + " starts with Settings", items.contains("Settings"));
        TestHost.settle(1000);
        menu.performItemClick(null, 0, 0);
        assertEquals(SettingContainerActivity.class.getName(),
            shadowOf(fm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMyFileFolderRowListsItsFiles() throws Exception {
        TestHost.prepare();
        String photo = putFile("Pictures/", "beach.jpg", "image/jpeg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        FileManager fm = openTab(1);
        ViewGroup list = (ViewGroup) view(fm.getCurrentFragment2().getView(), "category_recent_list");
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            row = shown.contains("Pictures") ? list.getChildAt(i) : row;
        }
        assertTrue("Pictures is listed", row != null);
        row.performClick();
        Intent started = shadowOf(fm).getNextStartedActivity();
        Activity folder = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
            .asSubclass(Activity.class), started).setup().get();
        TestHost.settle(2000);
        List<String> shown = new ArrayList<>();
        texts(folder.getWindow().getDecorView(), shown);
        assertTrue(shown + " holds " + photo, shown.contains(photo));
    }

    @Test
    public void myFilePlusMakesANewFolder() throws Exception {
        TestHost.prepare();
        FileManager fm = openTab(1);
        view(fm.getCurrentFragment2().getView(), "recent_create").performClick();
        TestHost.settle(500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) view(dialog.getWindow().getDecorView(), "edt_input");
        name.setText("Plans");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Plans").isDirectory());

        // The name taken: the dialog stays open with the error.
        view(fm.getCurrentFragment2().getView(), "recent_create").performClick();
        TestHost.settle(500);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) view(dialog.getWindow().getDecorView(), "edt_input")).setText("Plans");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        assertTrue(dialog.isShowing());
        List<String> shown = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("A folder with this name already exists"));
    }
}

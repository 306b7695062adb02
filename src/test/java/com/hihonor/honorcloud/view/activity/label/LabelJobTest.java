package com.hihonor.honorcloud.view.activity.label;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.label.LabelDataController;
import app.res3.ResourceIds;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.common.model.db.label.DatabaseConstants;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.activity.category.CategoryFileListActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.searchservice.common.transport.SearchResponse;
import com.hihonor.searchservice.kit.SearchServiceClient;
import com.hihonor.smartsearch.dev.querydsl.SearchRequest;
import com.hihonor.smartsearch.dev.response.HitDoc;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import model.FileItem;
import ui.menu.MenuItem2;

/**
 * Job 7: files given a label from their menu show under it on the label screen (the label app's provider is the
 * stand-in TestHost registers), whose "+" refuses a taken name; the label bar's Edit adds labels; a folder and two
 * files bookmarked from their selections show in the bookmarks, where the folder opens and a selection removes files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class LabelJobTest {
    @Test
    public void filesGivenALabelShowUnderIt() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        for (String name : new String[] {"plan.txt", "budget.txt", "other.txt"}) {
            new File(folder, name).createNewFile();
        }
        FileManager fm = start();

        // Two files selected, their menu's Label: Work (request 123); then one file alone: Personal (122).
        StorageActivity storage = open(folder);
        labelFromMenu(storage, "Work", "plan.txt", "budget.txt");
        labelFromMenu(storage, "Personal", "other.txt");
        // The label screen's "+" refuses a blank name and a taken one, and stays open saying why.
        TestHost.tapRow(rows(storage), "other.txt", true);
        TestHost.tapMenuItem(storage, "menu_label");
        LabelOperateActivity operate = Robolectric.buildActivity(LabelOperateActivity.class,
            shadowOf(storage).getNextStartedActivityForResult().intent).setup().get();
        TestHost.settle(1000);
        operate.findViewById(ResourceIds.add_choice_pick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (String name : new String[] {" ", "Work"}) {
            ((EditText) dialog.findViewById(ResourceIds.edt_input)).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.settle(500);
            assertTrue(dialog.isShowing());
        }
        assertEquals(operate.getString(R.string.pls_enter_label_name), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(operate.getString(R.string.file_name_exist)));

        // My file's Labels: all labelled files, then each label's own; Study, which no file carries, lists nothing.
        LabelActivity labelScreen = Robolectric.buildActivity(LabelActivity.class, fromMyFile(fm, "label")).setup().get();
        TestHost.settle(1000);
        assertEquals(List.of("budget.txt", "other.txt", "plan.txt"), listed(labelScreen.findViewById(ResourceIds.label_list_view)));
        assertEquals(List.of("budget.txt", "plan.txt"), listedUnder(labelScreen, "Work"));
        assertEquals(List.of("other.txt"), listedUnder(labelScreen, "Personal"));
        assertEquals(List.of(), listedUnder(labelScreen, "Study"));
    }

    /** A folder cut into another keeps no hold on a sibling whose name starts with its own: the sibling keeps its label. */
    @Test
    public void cutFolderLeavesItsSiblingsLabel() throws Exception {
        TestHost.prepare();
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        new File(docs, "A").mkdirs();
        new File(docs, "AB").mkdirs();
        new File(docs, "Moved").mkdirs();
        FileManager fm = start();

        // AB labelled Work; then A cut, Moved opened and Paste.
        StorageActivity storage = open(docs);
        labelFromMenu(storage, "Work", "AB");
        TestHost.tapRow(rows(storage), "A", true);
        TestHost.tapMenuItem(storage, "menu_cut_button");
        TestHost.tapRow(rows(storage), "Moved", false);
        TestHost.tapMenuItem(storage, "menu_paste_button");
        for (int i = 0; i < 50 && !new File(docs, "Moved/A").exists(); i++) {
            TestHost.settle(200);
        }
        TestHost.settle(1000);
        assertTrue(new File(docs, "Moved/A").isDirectory());

        // The label screen still lists AB under Work.
        LabelActivity labelScreen = Robolectric.buildActivity(LabelActivity.class, fromMyFile(fm, "label")).setup().get();
        TestHost.settle(1000);
        assertEquals(List.of("AB"), listedUnder(labelScreen, "Work"));
    }

    @Test
    public void bookmarksAreAddedAndRemovedFromSelections() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        docs.mkdirs();
        new File(docs, "a.txt").createNewFile();
        new File(docs, "b.txt").createNewFile();
        FileManager fm = start();

        // The folder selected by a long press in the storage's root, its menu's Add to bookmarks.
        StorageActivity storage = open(Environment.getExternalStorageDirectory());
        TestHost.tapRow(rows(storage), "Docs", true);
        TestHost.tapMenuItem(storage, "menu_bookmark");
        // Two files never bookmarked, selected together: the menu offers to add them, and adds both.
        storage = open(docs);
        TestHost.tapRow(rows(storage), "a.txt", true);
        TestHost.tapRow(rows(storage), "b.txt", false);
        assertEquals("Add to favorites", bookmarkItem(storage).getTitle().toString());
        TestHost.tapMenuItem(storage, "menu_bookmark");

        // My file's Bookmarks list the three; a tap opens the folder.
        CategoryFileListActivity bookmarks = Robolectric.buildActivity(CategoryFileListActivity.class,
            fromMyFile(fm, "bookmark")).setup().windowFocusChanged(true).get();
        TestHost.settle(1000);
        AdapterView<?> list = bookmarks.findViewById(R.id.category_list);
        assertEquals(List.of("Docs", "a.txt", "b.txt"), listed(list));
        tapListed(list, "Docs", false);
        Intent opened = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(StorageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(docs.getPath(), opened.getStringExtra("curr_dir"));

        // A long press selects a file; back ends the selection, the screen stays.
        tapListed(list, "a.txt", true);
        assertEquals("1 selected", bookmarks.getActionBar().getTitle().toString());
        TestHost.pressBack(bookmarks);
        assertEquals(bookmarks.getTitle(), bookmarks.getActionBar().getTitle());
        assertFalse(bookmarks.isFinishing());
        // Both files selected, their menu's Remove from favorites, confirmed: they leave the list.
        tapListed(list, "a.txt", true);
        tapListed(list, "b.txt", false);
        assertEquals("Remove from favorites", bookmarkItem(bookmarks).getTitle().toString());
        TestHost.tapMenuItem(bookmarks, "menu_bookmark");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        assertEquals(List.of("Docs"), listed(list));
    }

    /** A folder deleted leaves the bookmark of a sibling whose name starts with its own. */
    @Test
    public void deletedFolderLeavesItsSiblingsBookmark() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        new File(docs, "A").mkdirs();
        new File(docs, "AB").mkdirs();
        FileManager fm = start();

        // AB bookmarked; then A selected, its menu's Delete, confirmed.
        StorageActivity storage = open(docs);
        TestHost.tapRow(rows(storage), "AB", true);
        TestHost.tapMenuItem(storage, "menu_bookmark");
        TestHost.settle(1000);
        TestHost.tapRow(rows(storage), "A", true);
        TestHost.tapMenuItem(storage, "menu_delete_button");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && new File(docs, "A").exists(); i++) {
            TestHost.settle(200);
        }
        TestHost.settle(1000);
        assertFalse(new File(docs, "A").exists());

        // My file's Bookmarks still list AB.
        CategoryFileListActivity bookmarks = Robolectric.buildActivity(CategoryFileListActivity.class,
            fromMyFile(fm, "bookmark")).setup().windowFocusChanged(true).get();
        TestHost.settle(1000);
        List<String> listed = listed(bookmarks.findViewById(R.id.category_list));
        assertTrue(listed.toString(), listed.contains("AB"));
    }

    /** A folder deleted whose name holds "_" leaves the bookmark of a file in a sibling that "_" would match. */
    @Test
    public void deletedFolderWithUnderscoreLeavesItsSiblingsBookmark() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        new File(docs, "A_").mkdirs();
        new File(docs, "AB").mkdirs();
        new File(docs, "AB/x.txt").createNewFile();
        FileManager fm = start();

        // AB's x.txt bookmarked; then A_ selected, its menu's Delete, confirmed.
        StorageActivity storage = open(new File(docs, "AB"));
        TestHost.tapRow(rows(storage), "x.txt", true);
        TestHost.tapMenuItem(storage, "menu_bookmark");
        TestHost.settle(1000);
        storage = open(docs);
        TestHost.tapRow(rows(storage), "A_", true);
        TestHost.tapMenuItem(storage, "menu_delete_button");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && new File(docs, "A_").exists(); i++) {
            TestHost.settle(200);
        }
        TestHost.settle(1000);
        assertFalse(new File(docs, "A_").exists());

        // My file's Bookmarks still list x.txt.
        CategoryFileListActivity bookmarks = Robolectric.buildActivity(CategoryFileListActivity.class,
            fromMyFile(fm, "bookmark")).setup().windowFocusChanged(true).get();
        TestHost.settle(1000);
        List<String> listed = listed(bookmarks.findViewById(R.id.category_list));
        assertTrue(listed.toString(), listed.contains("x.txt"));
    }

    @Test
    public void labelBarsEditAddsALabel() throws Exception {
        TestHost.prepare();
        FileManager fm = start();
        ActivityController<LabelActivity> labels = Robolectric.buildActivity(LabelActivity.class, fromMyFile(fm, "label")).setup();
        TestHost.settle(1000);

        // The label bar's last button, Edit, opens the label editor, whose menu adds a label.
        tapBarButton(labels.get(), "Edit");
        LabelEditActivity editor = Robolectric.buildActivity(LabelEditActivity.class,
            shadowOf(labels.get()).getNextStartedActivity()).setup().get();
        TestHost.settle(1000);
        TestHost.tapMenuItem(editor, "add_label_menu");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.edt_input)).setText("Trips");
        // The colours are swatches side by side; the fourth, green, tapped is the label's colour.
        ((ViewGroup) dialog.findViewById(ResourceIds.label_color_recycle_view)).getChildAt(3)
            .findViewById(ResourceIds.label_color_img).performClick();
        assertEquals(Color.parseColor("#64BB5C"), ((GradientDrawable) dialog.findViewById(ResourceIds.app_folder_img)
            .getBackground()).getColor().getDefaultColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        View trips = rowNamed(editor.findViewById(ResourceIds.label_edit_recycler), "Trips");
        assertEquals(Color.parseColor("#64BB5C"), ((GradientDrawable) trips.findViewById(ResourceIds.app_folder_img)
            .getBackground()).getColor().getDefaultColor());
        // The same name again: the dialog stays open with its error.
        TestHost.tapMenuItem(editor, "add_label_menu");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.edt_input)).setText("Trips");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        assertTrue(dialog.getWindow().getDecorView().isShown());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(editor.getString(R.string.file_name_exist)));

        // Back on the label screen, the bar holds the new label before Edit.
        labels.pause().resume();
        TestHost.settle(1000);
        List<MenuItem2> buttons = ((LabelButtonAdapter) ((RecyclerView) labels.get()
            .findViewById(ResourceIds.label_list_container)).getAdapter()).items;
        assertEquals(List.of("Trips", "Edit"), buttons.subList(buttons.size() - 2, buttons.size()).stream()
            .map(MenuItem2::getTitle).collect(Collectors.toList()));
    }

    /** A colour of the add-label dialog tapped twice in a row (no frame between) stays the label's colour. */
    @Test
    public void colourTappedTwiceStaysChosen() throws Exception {
        TestHost.prepare();
        FileManager fm = start();
        ActivityController<LabelActivity> labels = Robolectric.buildActivity(LabelActivity.class, fromMyFile(fm, "label")).setup();
        TestHost.settle(1000);
        tapBarButton(labels.get(), "Edit");
        LabelEditActivity editor = Robolectric.buildActivity(LabelEditActivity.class,
            shadowOf(labels.get()).getNextStartedActivity()).setup().get();
        TestHost.settle(1000);
        TestHost.tapMenuItem(editor, "add_label_menu");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View green = ((ViewGroup) dialog.findViewById(ResourceIds.label_color_recycle_view)).getChildAt(3)
            .findViewById(ResourceIds.label_color_img);
        green.performClick();
        green.performClick();
        assertEquals(Color.parseColor("#64BB5C"), ((GradientDrawable) dialog.findViewById(ResourceIds.app_folder_img)
            .getBackground()).getColor().getDefaultColor());
    }

    /** The labels of the files below a folder include those of the files right in it. */
    @Test
    public void subFilesLabelsIncludeTheFolderItsOwnFiles() throws Exception {
        TestHost.prepare();
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        docs.mkdirs();
        new File(docs, "plan.txt").createNewFile();
        start();

        labelFromMenu(open(docs), "Work", "plan.txt");
        assertEquals(List.of(new File(docs, "plan.txt").getPath()),
            new ArrayList<>(SearchServiceLabelManager.getInstance().getSubFilesLabelMap(docs.getPath()).keySet()));
    }

    /** A file's labels are a mask in the labels' sort order, and a uuid list in the label table; a label leaves the list alone. */
    @Test
    public void labelMasksAndUuidListsFollowTheLabelTable() throws Exception {
        TestHost.prepare();
        LabelDataController.initLabelInfo(RuntimeEnvironment.getApplication());
        LabelDataController.loadLabelsFromDb();
        String[] names = {RuntimeEnvironment.getApplication().getString(R.string.work_label),
            RuntimeEnvironment.getApplication().getString(R.string.life_label)};
        int mask = SearchServiceLabelManager.labelsToBitmask(names);
        assertEquals(0b110, mask);
        assertArrayEquals(names, SearchServiceLabelManager.bitmaskToLabels(mask));
        String uuids = SearchServiceLabelManager.getInstance().labelNamesToUuids(names);
        assertEquals("18eb4e01$5bfd$42fd$8af5$3a6387aaa7f4,226342d6$bda0$4c9b$87db$aa068e0b9dab", uuids);
        assertEquals("226342d6$bda0$4c9b$87db$aa068e0b9dab",
            LabelManager.getInstance().removeLabelUuid(uuids, "18eb4e01$5bfd$42fd$8af5$3a6387aaa7f4"));
    }

    /**
     * The upgrade to label items copies the files the search service has labelled, past a file it
     * returns twice and a hit without a label list, inside the upgrade's own transaction as Room runs it.
     */
    @Test
    public void upgradeCopiesTheSearchServicesLabelledFiles() throws Exception {
        TestHost.prepare();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.hihonor.searchservice", "com.hihonor.searchservice.SearchService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
            new IntentFilter("com.hihonor.nb.searchmanager.service.SearchService.START_APP"));
        File plan = new File(Environment.getExternalStorageDirectory(), "Docs/plan.txt");
        HitDoc planHit = GsonEx.getGson().fromJson("{\"doc\": {\"identifier\": [\"" + plan + "\"], \"parent_path\": [\""
            + plan.getParent() + "\"], \"category\": [\"Work\"]}}", HitDoc.class);
        HitDoc folderHit = GsonEx.getGson().fromJson("{\"doc\": {\"identifier\": [\"" + plan.getParent()
            + "\"], \"parent_path\": [\"" + plan.getParentFile().getParent() + "\"]}}", HitDoc.class);
        SearchServiceLabelManager.getInstance().client = new SearchServiceClient(app) {
            @Override
            public SearchResponse search(SearchRequest request) {
                return SearchResponse.of(builder -> builder.successful(true).hits(List.of(planHit, planHit, folderHit)));
            }
        };
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(app).name("label2.db").callback(new SupportSQLiteOpenHelper.Callback(2) {
                @Override
                public void onCreate(SupportSQLiteDatabase created) {
                    created.execSQL("CREATE TABLE label (label_name TEXT, uuid TEXT, label_color TEXT)");
                    created.execSQL("INSERT INTO label VALUES ('Work', '', '#FF7500')");
                }

                @Override
                public void onUpgrade(SupportSQLiteDatabase upgraded, int oldVersion, int newVersion) {
                }
            }).build()).getWritableDatabase();

        db.beginTransaction();
        DatabaseConstants.MIGRATION_2_3.migrate(db);
        db.setTransactionSuccessful();
        db.endTransaction();
        SearchServiceLabelManager.getInstance().client = null;
        try (Cursor rows = db.query("SELECT file_path, label_uuid_list FROM label_item")) {
            assertTrue(rows.moveToFirst());
            assertEquals(plan.getPath(), rows.getString(0));
            assertEquals("18eb4e01$5bfd$42fd$8af5$3a6387aaa7f4", rows.getString(1));
            assertFalse(rows.moveToNext());
        }
    }

    /** The program's start, its agreement confirmed. */
    private static FileManager start() throws InterruptedException {
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        TestHost.settle(1000);
        return fm;
    }

    /** The storage screen at this folder. */
    private static StorageActivity open(File folder) throws InterruptedException {
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class,
            new Intent().putExtra("curr_dir", folder.getPath())).setup().windowFocusChanged(true).get();
        TestHost.settle(1000);
        return storage;
    }

    /** The My file tab's entry with this id tapped: the screen it starts. */
    private static Intent fromMyFile(FileManager fm, String entry) throws InterruptedException {
        ((ViewGroup) fm.findViewById(ResourceIds.bottom_tab)).getChildAt(1).performClick();
        TestHost.settle(2000);
        fm.mMineFragment.getView().findViewById(fm.getResources().getIdentifier(entry, "id", fm.getPackageName()))
            .performClick();
        TestHost.settle(500);
        return shadowOf(fm).getNextStartedActivity();
    }

    /** The files selected (a long press, then taps), their menu's Label, the label checked on the label screen and confirmed. */
    private static void labelFromMenu(StorageActivity storage, String label, String... names) throws InterruptedException {
        for (int i = 0; i < names.length; i++) {
            TestHost.tapRow(rows(storage), names[i], i == 0);
        }
        TestHost.tapMenuItem(storage, "menu_label");
        ShadowActivity.IntentForResult request = shadowOf(storage).getNextStartedActivityForResult();
        LabelOperateActivity operate = Robolectric.buildActivity(LabelOperateActivity.class, request.intent).setup().get();
        TestHost.settle(1000);
        rowNamed(operate.findViewById(ResourceIds.label_recyclerview), label).findViewById(ResourceIds.label_item).performClick();
        operate.findViewById(ResourceIds.finish_choice_pick).performClick();
        TestHost.settle(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(operate).getResultCode());
        shadowOf(storage).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(operate).getResultIntent());
        TestHost.settle(500);
    }

    /** The label's button in the label bar tapped: the names of the files the screen lists. */
    private static List<String> listedUnder(LabelActivity screen, String label) throws InterruptedException {
        tapBarButton(screen, label);
        return listed(screen.findViewById(ResourceIds.label_list_view));
    }

    /** The button of the label bar that shows this text, tapped. */
    private static void tapBarButton(LabelActivity screen, String label) throws InterruptedException {
        RecyclerView bar = screen.findViewById(ResourceIds.label_list_container);
        List<MenuItem2> buttons = ((LabelButtonAdapter) bar.getAdapter()).items;
        bar.scrollToPosition(buttons.indexOf(buttons.stream().filter(item -> label.equals(item.getTitle())).findFirst().get()));
        TestHost.settle(200);
        rowNamed(bar, label).findViewById(ResourceIds.label_button).performClick();
        TestHost.settle(1000);
    }

    /** The row of the list that shows this file (its name after the bookmark sign), tapped or long-pressed. */
    private static void tapListed(AdapterView<?> list, String name, boolean longPress) throws InterruptedException {
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            if (((FileItem) list.getAdapter().getItem(position)).getFileName().equals(name)) {
                if (longPress) {
                    list.getChildAt(i).performLongClick();
                } else {
                    list.performItemClick(list.getChildAt(i), position, 0);
                }
                TestHost.settle(1000);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The selection menu's bookmark item. */
    private static MenuItem bookmarkItem(Activity activity) {
        return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_bookmark);
    }

    private static AdapterView<?> rows(StorageActivity storage) {
        return storage.findViewById(storage.getResources().getIdentifier("storage_list", "id", storage.getPackageName()));
    }

    /** The row of a list whose text shows this name. */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> listed(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileItem) list.getAdapter().getItem(i)).getFileName());
        }
        names.sort(null);
        return names;
    }
}

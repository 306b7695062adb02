package com.hihonor.honorcloud.view.activity.strongbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.android.security.hwassetmanager.HwAssetManager;
import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.common.view.activity.open.CustomOpenTypeActivity;
import com.hihonor.honorcloud.common.view.widget.ShockImageView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.strongbox.encrypt.KeyManager;
import com.hihonor.honorcloud.presenter.strongbox.encrypt.PasswdKeyManager;
import com.hihonor.honorcloud.presenter.strongbox.encrypt.Pbkdf2KeyManagerImp;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.file3.CommonFileHelper;
import app.filemodel.CardInfo;
import app.filemodel.PinnedFileItem;
import app.filemodel.UserWorkInfo;
import app.ralvanor.KeyRecord;
import app.strongbox.account.BindBoxManager;
import box.BoxFileHelper;
import storage.PendingState;
import storage.StrongBox;
import strongbox.ImageLoader;
import strongbox.StrongBoxManager;
import strongbox.ThumbnailCache;

/**
 * Job 10, the safe, from the main screen's browse tab: made from its Safe row (location, password,
 * questions), a file moved in from its folder's selection menu and out again, opened inside (the
 * app's own chooser hands it to the reader the user picks), the password changed and reset, the
 * safe deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class StrongBoxTest {
    private static final byte[] PLAIN = "secret words".getBytes(StandardCharsets.UTF_8);

    private FileManager fm;

    private static <V extends View> V view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private static void type(Activity activity, String idName, String text) {
        ((TextView) view(activity, idName)).setText(text);
    }

    private static <A extends Activity> A start(Class<A> type, Intent intent) throws InterruptedException {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        TestHost.settle(1000);
        return activity;
    }

    /** The screen that the given one started last, as Android starts it. */
    private static <A extends Activity> A next(Activity from, Class<A> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The finished screen's result reaches the one that started it for a result. */
    private static void returnResult(Activity parent, Activity child) throws InterruptedException {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestHost.settle(1000);
    }

    /** The ids of the items that the screen's menu shows. */
    private static List<String> shownItems(Activity activity) {
        List<String> shown = new ArrayList<>();
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                shown.add(activity.getResources().getResourceEntryName(menu.getItem(i).getItemId()));
            }
        }
        return shown;
    }

    /** The verify screen that `from` started, given the password in its field, which shows below the bar. */
    private static Activity verify(Activity from, String password) throws InterruptedException {
        Activity verify = next(from, StrongBoxVerifyPassWithFingerActivity.class);
        Rect field = new Rect();
        assertTrue("the field is in the window", view(verify, "strongbox_virify_pass").getGlobalVisibleRect(field));
        assertTrue("below the bar: " + field, field.top >= verify.getActionBar().getHeight());
        type(verify, "strongbox_virify_pass", password);
        TestHost.click(verify, "strongbox_verify_pass_btn");
        TestHost.settle(1500);
        return verify;
    }

    /** The new password screen that `from` started, given the password twice. */
    private static Activity newPassword(Activity from, String password) throws InterruptedException {
        Activity screen = next(from, StrongBoxSetSecurityActivity.class);
        type(screen, "strongbox_ed_input_password_content", password);
        type(screen, "strongbox_ed_confirm_password_content", password);
        TestHost.click(screen, "strongbox_security_confrim_btn");
        TestHost.settle(1500);
        return screen;
    }

    /** The safe's entry: the browse tab's Safe row. */
    private Activity openEntry() throws InterruptedException {
        assertTrue("the browse tab shows the safe", view(fm, "category_strongbox").isShown());
        TestHost.click(fm, "category_strongbox");
        return next(fm, StrongBoxActivity.class);
    }

    /** Makes a safe on internal storage with password abc12345 and answers Rex and Paris; returns the entry. */
    private Activity createSafe() throws Exception {
        TestHost.prepare();
        fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        ((ViewGroup) view(fm, "bottom_tab")).getChildAt(2).performClick();
        TestHost.settle(1000);
        Activity box = openEntry();
        TestHost.click(box, "strongbox_startup_btn_invoke");

        // The location: internal storage is offered; choosing it hands the path back.
        Activity pick = next(box, SelectBoxOrPathActivity.class);
        ListView list = view(pick, "list");
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        assertTrue(pick.isFinishing());
        returnResult(box, pick);

        // The password: a confirmation that differs is refused; a matching one goes on.
        Activity pass = next(box, StrongBoxSetSecurityActivity.class);
        type(pass, "strongbox_ed_input_password_content", "abc12345");
        type(pass, "strongbox_ed_confirm_password_content", "abc12346");
        TestHost.click(pass, "strongbox_security_confrim_btn");
        assertNull("a mismatch goes no further", shadowOf(pass).getNextStartedActivity());
        assertNotNull(((HwErrorTipTextLayout) view(pass, "strongbox_ed_confirm_password_Layout")).getError());
        type(pass, "strongbox_ed_confirm_password_content", "abc12345");
        TestHost.click(pass, "strongbox_security_confrim_btn");

        // The security questions screen gets the password and the chosen location; Done makes the safe.
        Activity ask = next(pass, StrongBoxSettingSecurityActivity.class);
        assertEquals(Environment.getExternalStorageDirectory().getPath(), ask.getIntent().getStringExtra("key_path"));
        type(ask, "strongbox_security_input_answer_edt", "Rex");
        type(ask, "strongbox_security_input_answer_edt_2", "Paris");
        TestHost.click(ask, "strongbox_setting_security_done");
        TestHost.settle(2000);
        assertTrue(ask.isFinishing());
        returnResult(box, pass);
        assertEquals("made and open", 2, StrongBoxManager.getInstance().getBoxState());
        return box;
    }

    /** A symbol typed into the new password is reported, and deleting it takes the report away. */
    @Test
    public void aDeletedSymbolTakesItsFormatErrorWithIt() throws Exception {
        TestHost.prepare();
        Activity pass = start(StrongBoxSetSecurityActivity.class, new Intent().putExtra("intent_key_from", 0)
            .putExtra("key_path", Environment.getExternalStorageDirectory().getPath()));
        HwErrorTipTextLayout layout = view(pass, "strongbox_ed_input_password_layout");
        type(pass, "strongbox_ed_input_password_content", "abc!");
        assertNotNull(layout.getError());
        type(pass, "strongbox_ed_input_password_content", "abc");
        assertNull(layout.getError());
    }

    @Test
    public void aFileMovesIntoTheSafeEncryptedAndComesBackUnchanged() throws Exception {
        createSafe();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        File note = new File(folder, "note.txt");
        Files.write(note.toPath(), PLAIN);

        // Internal storage from the browse tab, the folder, a long press on the file and the selection
        // menu's Move to safe: the safe asks for its password first.
        TestHost.click(fm, "category_storage");
        StorageActivity storage = next(fm, StorageActivity.class);
        AdapterView<?> rows = view(storage, "storage_list");
        TestHost.tapRow(rows, "Docs", false);
        TestHost.tapRow(rows, "note.txt", true);
        TestHost.tapMenuItem(storage, "menu_move_to_strongbox");
        Activity safe = next(storage, StrongBoxActivity.class);

        // A wrong password is refused and counted: four tries are left.
        Activity refused = verify(safe, "wrong123");
        assertFalse(refused.isFinishing());
        assertEquals(4, StrongBoxManager.getInstance().getPasswdStore().getRemainingChance());
        assertNotNull(((HwErrorTipTextLayout) view(refused, "strongbox_virify_pass_layout")).getError());
        type(refused, "strongbox_virify_pass", "abc12345");
        TestHost.click(refused, "strongbox_verify_pass_btn");
        TestHost.settle(1500);
        returnResult(safe, refused);
        returnResult(storage, safe);
        TestHost.settle(2000);

        // The file left its folder and is kept encrypted in the safe.
        assertFalse(note.exists());
        StrongBox info = StrongBoxManager.getInstance().getBoxInfo();
        File[] kept = new File(BoxFileHelper.getSafeBoxFileDir(info.getCardRootPath(), info.getBoxFolderName()))
            .listFiles(file -> !file.isHidden());
        assertEquals(1, kept.length);
        assertFalse(Arrays.equals(PLAIN, Files.readAllBytes(kept[0].toPath())));

        // Opened from the entry with the password (a wrong try after the right one counts afresh),
        // the documents list the file; a tap opens it.
        Activity entry = openEntry();
        refused = verify(entry, "wrong123");
        assertEquals(4, StrongBoxManager.getInstance().getPasswdStore().getRemainingChance());
        type(refused, "strongbox_virify_pass", "abc12345");
        TestHost.click(refused, "strongbox_verify_pass_btn");
        TestHost.settle(1500);
        returnResult(entry, refused);
        Activity main = next(entry, StrongBoxMainActivity.class);
        ListView categories = view(main, "strongbox_listview");
        int documents = categories.getHeaderViewsCount() + 3;
        categories.performItemClick(null, documents, categories.getAdapter().getItemId(documents));
        Activity files = next(main, BoxFileActivity.class);
        assertEquals("the menu offers to add files", Arrays.asList("add"), shownItems(files));
        ListView list = view(files, "list");
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        TestHost.settle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(2000);
        Intent opened = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("text/plain", opened.getType());
        // It opens in the app's own chooser, which offers the phone's two text readers; the user
        // picks the second and Once, and that reader gets the file.
        for (String reader : new String[] {"com.example.notes", "com.example.reader"}) {
            ComponentName viewer = new ComponentName(reader, reader + ".View");
            shadowOf(fm.getPackageManager()).addActivityIfNotPresent(viewer);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            shadowOf(fm.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        }
        Activity chooser = start(CustomOpenTypeActivity.class, opened);
        AlertDialog apps = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = (GridView) ((ViewGroup) apps.findViewById(
            fm.getResources().getIdentifier("view_pager", "id", fm.getPackageName()))).getChildAt(0);
        assertEquals(2, grid.getCount());
        while (shadowOf(chooser).getNextStartedActivity() != null) {
            // the screens the safe started before
        }
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        apps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.settle(500);
        Intent read = shadowOf(chooser).getNextStartedActivity();
        assertEquals(((TextView) grid.getChildAt(1).findViewById(android.R.id.text1)).getText().toString(),
            read.getComponent().getClassName());
        assertEquals(opened.getData(), read.getData());

        // Long-press selects it; Move out to the default place gives back the same bytes.
        list.getChildAt(0).performLongClick();
        TestHost.settle(500);
        assertEquals(Arrays.asList("decrypt", "delete", "detail", "deselect_all", "opentype"), shownItems(files));
        shadowOf(files).clickMenuItem(files.getResources().getIdentifier("decrypt", "id", files.getPackageName()));
        TestHost.settle(300);
        ListView places = ShadowDialog.getLatestDialog().findViewById(
            files.getResources().getIdentifier("boxpath_list", "id", files.getPackageName()));
        places.performItemClick(places.getChildAt(0), 0, places.getAdapter().getItemId(0));
        TestHost.settle(3000);
        assertArrayEquals(PLAIN, Files.readAllBytes(new File(info.getRawRestorePath(), "note.txt").toPath()));
        assertFalse("no longer in the safe", kept[0].exists());

        // A turn of the phone: the screen's saved state leaves the safe's key out, and the safe stays open.
        String key = StrongBoxManager.getInstance().getEncryptKey();
        Bundle state = new Bundle();
        ((BoxFileActivity) files).presenter.getFileFragment().onSaveInstanceState(state);
        for (String name : state.keySet()) {
            assertNotEquals(name, key, String.valueOf(state.get(name)));
        }
        files.recreate();
        TestHost.settle(1000);
        assertEquals(key, StrongBoxManager.getInstance().getEncryptKey());
        assertEquals(2, StrongBoxManager.getInstance().getBoxState());
    }

    @Test
    public void theSafesPlaceIsPickedWithTheKeys() throws Exception {
        TestHost.prepare();
        fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        ((ViewGroup) view(fm, "bottom_tab")).getChildAt(2).performClick();
        TestHost.settle(1000);
        Activity box = openEntry();
        TestHost.click(box, "strongbox_startup_btn_invoke");
        SelectBoxOrPathActivity pick = next(box, SelectBoxOrPathActivity.class);

        // The keys as the split layout hands them to the place list: Down focuses the first place,
        // internal storage, and Enter picks it.
        pick.fragment.onKeyEventDown(KeyEvent.KEYCODE_DPAD_DOWN,
            new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        pick.fragment.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(Environment.getExternalStorageDirectory().getPath(),
            ((PinnedFileItem) PendingState.getInstance().cachedObject).getPath());
        returnResult(box, pick);
        assertEquals("the password is asked next", StrongBoxSetSecurityActivity.class.getName(),
            shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theQuestionsHandTheNewPasswordOnToTheLogin() throws Exception {
        Activity main = next(createSafe(), StrongBoxMainActivity.class);

        // Forgotten: after the right answers the questions wait for the new password and hand its
        // result on to the login.
        Activity login = next(openEntry(), StrongBoxVerifyPassWithFingerActivity.class);
        // The keyboard's Done while the field is still empty costs no try.
        ((TextView) view(login, "strongbox_virify_pass")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestHost.settle(500);
        assertEquals(5, StrongBoxManager.getInstance().getPasswdStore().getRemainingChance());
        TestHost.click(login, "forget_pass_container");
        Activity questions = next(login, StrongBoxVerifyQuesActivity.class);
        type(questions, "strongbox_input_answer_edt", "Rex");
        type(questions, "strongbox_input_answer_edt_2", "Paris");
        TestHost.click(questions, "strongbox_verify_ques_btn");
        TestHost.settle(1500);
        Activity pass = newPassword(questions, "qwe45678");
        assertFalse(questions.isFinishing());
        returnResult(questions, pass);
        assertTrue(questions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(questions).getResultCode());

        // The safe is deleted from the settings, as the other cases start without one.
        shadowOf(main).clickMenuItem(main.getResources().getIdentifier("box_menu_setting_button", "id", main.getPackageName()));
        Activity settings = next(main, StrongBoxSettingActivity.class);
        TestHost.click(settings, "strongbox_setting_btn_reset");
        returnResult(settings, verify(settings, "qwe45678"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(3000);
        assertEquals("no safe", -1, StrongBoxManager.getInstance().getBoxState());
    }

    @Test
    public void thePasswordIsChangedThenResetByTheQuestionsAndTheSafeDeleted() throws Exception {
        Activity main = next(createSafe(), StrongBoxMainActivity.class);
        StrongBoxManager manager = StrongBoxManager.getInstance();

        // Settings, Modify password: the old one, then the new one twice.
        shadowOf(main).clickMenuItem(main.getResources().getIdentifier("box_menu_setting_button", "id", main.getPackageName()));
        Activity settings = next(main, StrongBoxSettingActivity.class);
        ListView preferences = settings.findViewById(android.R.id.list);
        preferences.performItemClick(preferences.getChildAt(0), 0, preferences.getAdapter().getItemId(0));
        Activity modify = next(settings, StrongBoxModifyPassActivity.class);
        type(modify, "strongbox_ed_old_pass", "abc12345");
        TestHost.click(modify, "strongbox_set_pass_confirm");
        assertTrue(newPassword(modify, "xyz98765").isFinishing());
        assertTrue(manager.checkPasswd("xyz98765"));
        assertFalse(manager.checkPasswd("abc12345"));

        // Forgotten: a wrong answer to the questions shows the tries left; the right ones let a new
        // password be set.
        Activity entry = openEntry();
        Activity login = next(entry, StrongBoxVerifyPassWithFingerActivity.class);
        TestHost.click(login, "forget_pass_container");
        Activity questions = next(login, StrongBoxVerifyQuesActivity.class);
        type(questions, "strongbox_input_answer_edt", "Max");
        type(questions, "strongbox_input_answer_edt_2", "Paris");
        TestHost.click(questions, "strongbox_verify_ques_btn");
        TestHost.settle(1000);
        TextView tip = view(questions, "strongbox_tip_text_view");
        assertTrue("the tip is shown", tip.isShown());
        assertEquals(questions.getResources().getQuantityString(questions.getResources().getIdentifier(
            "strongbox_remaining_answer_try", "plurals", questions.getPackageName()), 4, 4), tip.getText().toString());
        type(questions, "strongbox_input_answer_edt", "Rex");
        type(questions, "strongbox_input_answer_edt_2", "Paris");
        TestHost.click(questions, "strongbox_verify_ques_btn");
        TestHost.settle(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(newPassword(questions, "qwe45678")).getResultCode());
        assertTrue(manager.checkPasswd("qwe45678"));
        assertFalse(manager.checkPasswd("xyz98765"));

        // Settings' reset button, with the password and the warning confirmed, deletes the safe.
        String boxPath = manager.getBoxInfo().getBoxPath();
        TestHost.click(settings, "strongbox_setting_btn_reset");
        returnResult(settings, verify(settings, "qwe45678"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(3000);
        assertEquals("no safe", -1, manager.getBoxState());
        assertFalse(new File(boxPath).exists());
    }

    /** A box with no key stored yet gets its first password, and the key record is stored. */
    @Test
    public void theFirstPasswordIsSetWhenNoKeyIsStoredYet() throws Exception {
        TestHost.prepare();
        List<UserWorkInfo> stored = new ArrayList<>();
        KeyManager keys = new KeyManager(new StrongBox(), new KeyManager.IKeyInfoDatabase() {
            public UserWorkInfo queryKey() { return null; }
            public boolean insertKey(UserWorkInfo entity) { return stored.add(entity); }
            public boolean updateKey(UserWorkInfo entity, String userId) { return true; }
            public boolean clearKey(UserWorkInfo entity) { return true; }
        });
        assertFalse("nothing stored yet", keys.loadKeyInfo());
        assertTrue(keys.initPassword("abc12345"));
        assertNotNull(stored.get(0));
    }

    /** A key record that the database fails to store leaves the box without a password. */
    @Test
    public void theFirstPasswordFailsWhenItsKeyIsNotStored() throws Exception {
        TestHost.prepare();
        KeyManager keys = new KeyManager(new StrongBox(), new KeyManager.IKeyInfoDatabase() {
            public UserWorkInfo queryKey() { return null; }
            public boolean insertKey(UserWorkInfo entity) { return false; }
            public boolean updateKey(UserWorkInfo entity, String userId) { return true; }
            public boolean clearKey(UserWorkInfo entity) { return true; }
        });
        assertFalse(keys.initPassword("abc12345"));
    }

    /** An answer kept by the older scheme, whose check uses 1000 rounds, is still accepted. */
    @Test
    public void anAnswerKeptByTheOlderSchemeIsAccepted() throws Exception {
        TestHost.prepare();
        KeyRecord record = new KeyRecord();
        Pbkdf2KeyManagerImp older = new Pbkdf2KeyManagerImp();
        assertTrue(older.initPasswd("abc12345", record));
        CardInfo card = new CardInfo();
        card.setCardId("Rex");
        assertTrue(older.setProtectAnswer(card, record));
        assertTrue(new PasswdKeyManager().checkProtectAnswer("Rex", record));
        assertFalse(new PasswdKeyManager().checkProtectAnswer("Max", record));
    }

    /** Unbinding one safe deletes its own kept secret, not the one stored last for another safe. */
    @Test
    public void unbindingDeletesTheSafesOwnSecret() throws Exception {
        TestHost.prepare();
        List<String> deleted = new ArrayList<>();
        BindBoxManager binds = new BindBoxManager(RuntimeEnvironment.getApplication());
        binds.assetManager = new HwAssetManager() {
            private int next;

            public AssetResult assetInsert(Context context, Bundle bundle) {
                return new AssetResult(0, Arrays.asList("secret" + next++));
            }

            public AssetResult assetDelete(Context context, Bundle bundle) {
                deleted.add(bundle.getString(BUNDLE_ASSETHANDLE));
                return new AssetResult(0, new ArrayList<>());
            }
        };
        assertTrue(binds.insertAccountSafe("box1", "abc12345"));
        assertTrue(binds.insertAccountSafe("box2", "xyz98765"));
        assertTrue(binds.unbindAccount("box1"));
        assertEquals(Arrays.asList("secret0"), deleted);
    }

    /**
     * The gallery's decrypted copies are deleted one after another; leaving it cancels only the
     * latest delete, so a copy whose delete was queued before it is still deleted.
     */
    @Test
    public void leavingTheGalleryStillDeletesTheEarlierCopy() throws Exception {
        File temp = new File(Environment.getExternalStorageDirectory(), "boxtemp");
        temp.mkdirs();
        File first = new File(temp, "one.jpg");
        File last = new File(temp, "two.jpg");
        Files.write(first.toPath(), PLAIN);
        Files.write(last.toPath(), PLAIN);
        // A delete still running keeps the two next ones queued.
        CountDownLatch running = new CountDownLatch(1);
        ThumbnailCache.executor.submit(() -> running.await(5, TimeUnit.SECONDS));
        ThumbnailCache cache = ThumbnailCache.getInstance();
        cache.deleteTempFile(first.getPath());
        cache.deleteTempFile(last.getPath());
        cache.cancelDeleteTask();
        running.countDown();
        ThumbnailCache.executor.submit(() -> true).get(5, TimeUnit.SECONDS);
        assertFalse("the earlier copy is deleted", first.exists());
    }

    /**
     * Leaving the safe's pictures cancels their loader's tasks: a thumbnail still waiting for a
     * thread is not loaded.
     */
    @Test
    public void leavingThePicturesDropsTheThumbnailsStillQueued() throws Exception {
        // Loads still running hold every thumbnail thread, so the next one waits in the queue.
        CountDownLatch running = new CountDownLatch(1);
        for (int i = 0; i < 8; i++) {
            CommonFileHelper.executeOnThumbnailThreadPool(() -> {
                try {
                    running.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // cancelled
                }
            });
        }
        AtomicBoolean loaded = new AtomicBoolean();
        CommonFileHelper.executeOnThumbnailThreadPool(() -> loaded.set(true));
        ThreadPoolExecutor pool = CommonFileHelper.thumbnailThreadPool;
        ImageLoader.getInstance().cancelTasks();
        running.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertFalse("the queued thumbnail is not loaded", loaded.get());
    }

    @Test
    public void theShockTrailIsDrawnOverTheImage() {
        // A wrong fingerprint shakes the safe's picture; its trail copies sit beside it, within its width.
        ShockImageView shock = new ShockImageView(RuntimeEnvironment.getApplication(), null);
        shock.layout(0, 0, 300, 300);
        shock.setTranslationX(10);
        shock.shockSteps = 4;
        float[] farthest = {0};
        shock.onDraw(new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                farthest[0] += dx;
            }
        });
        assertTrue("the last copy is " + farthest[0] + " px off", Math.abs(farthest[0]) < 300);
    }
}

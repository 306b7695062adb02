package com.hihonor.honorcloud.view.widget.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.widget.card.activity.FileCardPickerActivity;
import com.hihonor.honorcloud.view.widget.card.activity.FileManagerWidgetEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.widget.FileWidgetManager;


/** Job 15: a placed home-screen card is filled by the program's widget manager, and its editor saves a picked folder. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerCardProviderTest {
    private Activity fm;

    private int id(String type, String name) {
        return fm.getResources().getIdentifier(name, type, fm.getPackageName());
    }

    private String slotName(ShadowAppWidgetManager widgets, int widgetId, int slot, String unlike) throws Exception {
        String text = "";
        for (int i = 0; i < 50 && (text.isEmpty() || text.equals(unlike)); i++) {
            Thread.sleep(100);
            TestHost.settle(100);
            TextView name = widgets.getViewFor(widgetId).findViewById(id("id", "widget_source_name" + slot));
            text = name.getText().toString();
        }
        return text;
    }

    @Test
    public void placedCardShowsItsFoldersAndTheEditorSavesAPickedOne() throws Exception {
        TestHost.prepare();
        // The widget manager is one per process; a new test is a new application.
        FileWidgetManager.instance = null;
        fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1000);
        TestHost.click(fm, "confirm_btn");
        TestHost.settle(1000);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(fm));
        int widgetId = widgets.createWidget(FileManagerCardProvider.class, id("layout", "filemanager_widget_layout_s"));
        assertEquals(fm.getString(id("string", "my_file")), slotName(widgets, widgetId, 1, ""));
        String before = slotName(widgets, widgetId, 3, "");
        assertNotEquals(fm.getString(id("string", "my_file")), before);

        ActivityController<FileManagerWidgetEditorActivity> editor = Robolectric.buildActivity(
            FileManagerWidgetEditorActivity.class,
            new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup();
        TestHost.settle(1000);
        TestHost.click(editor.get(), "widget_folder");
        TestHost.click(editor.get(), "widget_choose1");
        ShadowActivity.IntentForResult request = shadowOf(editor.get()).getNextStartedActivityForResult();
        FileCardPickerActivity picker = Robolectric.buildActivity(FileCardPickerActivity.class, request.intent)
            .setup().get();
        TestHost.settle(1000);
        RecyclerView rows = picker.findViewById(id("id", "card_holder_view"));
        View myFiles = rows.getChildAt(1);
        assertEquals(fm.getString(id("string", "my_file")),
            ((TextView) myFiles.findViewById(id("id", "file_name"))).getText().toString());
        myFiles.findViewById(id("id", "card_path_selector_radiobutton")).performClick();
        TestHost.click(picker, "finish_choice_pick");
        shadowOf(editor.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        editor.pause().stop().destroy();
        assertEquals("the picked folder replaces the card's third slot", fm.getString(id("string", "my_file")),
            slotName(widgets, widgetId, 3, before));
    }
}

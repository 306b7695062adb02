package com.hihonor.honorcloud.view.activity.strongbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.Environment;

/** Job 10: the safe's creation, as the browse tab's safe entry starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class StrongBoxTest {
    private static <V extends android.view.View> V text(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    @Test
    public void creatingASafeAsksForLocationPasswordAndQuestions() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        Intent entry = new Intent(fm, StrongBoxActivity.class).putExtra("intent_key_from", 0);
        Activity box = Robolectric.buildActivity(StrongBoxActivity.class, entry).setup().get();
        TestHost.settle(500);
        TestHost.click(box, "strongbox_startup_btn_invoke");

        // The location: internal storage is offered; choosing it hands the path back.
        Intent pickIntent = shadowOf(box).getNextStartedActivity();
        Activity pick = Robolectric.buildActivity(SelectBoxOrPathActivity.class, pickIntent).setup().get();
        TestHost.settle(1000);
        ListView list = (ListView) text(pick, "list");
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        assertTrue(pick.isFinishing());
        shadowOf(box).receiveResult(pickIntent, shadowOf(pick).getResultCode(), null);
        TestHost.settle(300);

        // The password: a confirmation that differs is refused; a matching one goes on.
        Intent passIntent = shadowOf(box).getNextStartedActivity();
        Activity pass = Robolectric.buildActivity(StrongBoxSetSecurityActivity.class, passIntent).setup().get();
        TestHost.settle(500);
        ((TextView) text(pass, "strongbox_ed_input_password_content")).setText("abc12345");
        ((TextView) text(pass, "strongbox_ed_confirm_password_content")).setText("abc12346");
        TestHost.click(pass, "strongbox_security_confrim_btn");
        assertNull("a mismatch goes no further", shadowOf(pass).getNextStartedActivity());
        assertNotNull(((HwErrorTipTextLayout) text(pass, "strongbox_ed_confirm_password_Layout")).getError());
        ((TextView) text(pass, "strongbox_ed_confirm_password_content")).setText("abc12345");
        TestHost.click(pass, "strongbox_security_confrim_btn");

        // The security questions screen gets the password and the chosen location.
        Intent questions = shadowOf(pass).getNextStartedActivity();
        assertEquals(StrongBoxSettingSecurityActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), questions.getStringExtra("key_path"));
        Activity ask = Robolectric.buildActivity(StrongBoxSettingSecurityActivity.class, questions).setup().get();
        TestHost.settle(300);
        ((TextView) text(ask, "strongbox_security_input_answer_edt")).setText("Rex");
        ((TextView) text(ask, "strongbox_security_input_answer_edt_2")).setText("Paris");
        assertTrue("both answers given, Done is on", text(ask, "strongbox_setting_security_done").isEnabled());
    }
}

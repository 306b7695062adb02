package com.hihonor.filemanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The start command: runs the program under Robolectric the way Android does. Robolectric creates
 * the application class that the manifest names, this launches the launcher activity (or the
 * activity named by start.activity, with start.action, start.data and start.extras), runs the main
 * looper, clicks the views start.click names and writes window.png and views.txt into start.out. Not a test: surefire runs it only when
 * asked by name (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-port")
public class StartApp {
    private static final String APPLICATION = "com.hihonor.filemanager.MainApplication";

    @BeforeClass
    public static void checkClassesAreBuilt() {
        // Robolectric creates the application before a test runs, so a missing class is named here.
        String activity = System.getProperty("start.activity", "");
        for (String name : new String[] {APPLICATION, activity}) {
            if (name.isEmpty() || name.startsWith(".")) {
                continue;
            }
            try {
                Class.forName(name, false, StartApp.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                fail(name + " is not in the build yet (it is listed in build/left-out.txt or missing)");
            }
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestHost.prepare();
        Intent intent = launchIntent(context);
        Class<? extends Activity> activityClass =
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        controller.setup();
        long waitMillis = Long.parseLong(System.getProperty("start.wait", "2000"));
        for (long waited = 0; waited < waitMillis; waited += 100) {
            // Background threads post to the main looper; the clock moves on with them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // start.click: view ids (by name) to click in order after the start, as a user would, e.g. confirm_btn
        for (String name : System.getProperty("start.click", "").split(",")) {
            if (!name.isEmpty()) {
                TestHost.click(controller.get(), name);
                TestHost.settle(waitMillis);
            }
        }

        File out = new File(System.getProperty("start.out", "target/start")).getAbsoluteFile();
        out.mkdirs();
        View decor = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
            Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream png = new FileOutputStream(new File(out, "window.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter views = new PrintWriter(new File(out, "views.txt"), StandardCharsets.UTF_8)) {
            views.println(activityClass.getName() + " " + intent);
            dump(views, decor, "");
        }
        System.out.println("start: " + activityClass.getName() + " -> " + out);
    }

    /** The launcher activity of the manifest, or the one that the command line names. */
    private static Intent launchIntent(Context context) {
        String activity = System.getProperty("start.activity", "");
        String action = System.getProperty("start.action", "");
        Intent intent;
        if (activity.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            assertNotNull("the manifest names no launcher activity", intent);
        } else {
            intent = new Intent();
            intent.setClassName(context, activity.startsWith(".") ? context.getPackageName() + activity : activity);
        }
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            String type = System.getProperty("start.type", "");
            intent.setDataAndType(Uri.parse(data), type.isEmpty() ? null : type);
        }
        // start.extras: name=value;name:int=1;name:long=2;name:bool=true (a String without a type)
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String[] key = extra.substring(0, eq).split(":", 2);
            String value = extra.substring(eq + 1);
            String kind = key.length > 1 ? key[1] : "";
            if (kind.equals("int")) {
                intent.putExtra(key[0], Integer.parseInt(value));
            } else if (kind.equals("long")) {
                intent.putExtra(key[0], Long.parseLong(value));
            } else if (kind.equals("bool")) {
                intent.putExtra(key[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key[0], value);
            }
        }
        return intent;
    }

    private static void dump(PrintWriter out, View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" id=").append(view.getId());
            }
        }
        line.append(' ').append(view.getLeft()).append(',').append(view.getTop())
            .append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(out, group.getChildAt(i), indent + "  ");
            }
        }
    }
}

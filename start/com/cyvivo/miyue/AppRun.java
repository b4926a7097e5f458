/*
 * Runs as a JUnit test so that Robolectric can load the app, and main drives that test through
 * JUnitCore and turns its result into the exit code. run starts the server, grants the permissions
 * and hands StartActivity to follow. For each step it finds a view by its id name on the current
 * screen, acts on it and calls follow again. follow advances time and chains started activities,
 * while print walks the view tree; neither keeps state of its own.
 */
package com.cyvivo.miyue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivo.miyue.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import server.AppServer;

/**
 * The start: plays the host's part. Starts the replacement server with the sample data (or -Dapp.data=FILE), opens
 * the app at StartActivity under Robolectric, follows each screen it starts for -Dapp.seconds, prints what each
 * screen shows, applies -Dapp.steps ("click:ID;type:ID=TEXT;..." on the current screen, then follows again) and
 * writes a PNG of the last screen to target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    public static void main(String[] args) {
        // Set before JUnitCore starts, so the Robolectric runner already sees it when it sets up.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(AppRun.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String data = System.getProperty("app.data", "");
        // An empty app.data selects the bundled sample data; any other value is read as a file
        // path.
        InputStream in = data.isEmpty() ? AppRun.class.getResourceAsStream("/server/sample-data.json") : new FileInputStream(data);
        // AppServer.start parses and closes this stream before it begins serving on 127.0.0.1.
        AppServer server = AppServer.start(18080, in);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
        // Seconds become milliseconds, e.g. the default 4 gives 4000 ms per screen; a value that
        // is not a number throws NumberFormatException.
        long millis = Long.parseLong(System.getProperty("app.seconds", "4")) * 1000;
        Activity screen = follow(Robolectric.buildActivity(StartActivity.class).setup().get(), millis);
        // Steps are split on ';' and blank ones are skipped, e.g. "click:a; type:b=hi" gives two
        // steps.
        for (String step : System.getProperty("app.steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            // Each step needs a ':', or kv[1] throws ArrayIndexOutOfBoundsException. A type step's
            // text is everything after the first '=', so the text may itself contain '='.
            String[] kv = step.trim().split(":", 2);
            String[] idText = kv[1].split("=", 2);
            // The id is looked up by name in the app's package, so steps use the same names as
            // R.id.
            View v = screen.findViewById(screen.getResources().getIdentifier(idText[0], "id", screen.getPackageName()));
            System.out.println(">> " + step.trim());
            // Any verb other than "type" is treated as a click.
            if (kv[0].equals("type")) {
                ((TextView) v).setText(idText[1]);
            } else {
                v.performClick();
            }
            // Following again picks up any activity that the action started.
            screen = follow(screen, millis);
        }
        View root = screen.getWindow().getDecorView();
        // Uses the decor view's laid-out size, and NATIVE graphics mode makes draw produce real
        // pixels. The target directory must exist, or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/last-screen.png");
        server.stop();
    }

    /** Runs the screen for the given time, prints it, then moves into each activity it starts. */
    private static Activity follow(Activity screen, long millis) throws InterruptedException {
        while (true) {
            // Each round sleeps 50 ms of real time and advances the main looper by the same 50 ms.
            // This lets replies from the server thread and posted delays both run.
            for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            System.out.println("== " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
            // getNextStartedActivity removes the intent it returns. If a screen started several
            // activities, only the first is followed, because the loop then watches the new
            // screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                return screen;
            }
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Passing the same Intent gives the new activity its extras; a class that cannot be
            // found ends the run above with IllegalStateException.
            screen = Robolectric.buildActivity(cls, next).setup().get();
        }
    }

    private static void print(View view) {
        // isShown is false for hidden views and for views inside hidden parents, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // Only TextViews with text are printed, including subclasses such as buttons and edit
        // fields, indented and in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

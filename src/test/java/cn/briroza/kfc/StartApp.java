package cn.briroza.kfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start: `mvn -q -B test -Dtest=StartApp`. Brings up the stand-in server, lets
 * Robolectric create the Application from the manifest, starts the launcher through the
 * MAIN/LAUNCHER intent, runs the main looper through each screen's timers, follows every
 * activity the app starts, prints each screen's texts and saves it to target/screens/NN-Name.png,
 * and ends by saying where the app stopped and why.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int MAX_SCREENS = 10;
    private static final int SECONDS_PER_SCREEN = 10;

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        say("Application created: " + app.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            say("STOPPED: the manifest declares no MAIN/LAUNCHER activity yet.");
            return;
        }
        Intent intent = launch.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
        String where = "the launcher";
        Activity current = null;
        int screen = 0;
        try {
            while (intent != null && screen < MAX_SCREENS) {
                String name = intent.getComponent().getClassName();
                where = name;
                say("Starting " + name);
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
                org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(cls, intent);
                current = controller.get();
                Activity activity = controller.setup().get();
                current = null;
                screen++;
                show(activity, screen);
                intent = null;
                for (int s = 0; s < SECONDS_PER_SCREEN && intent == null; s++) {
                    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                    intent = shadowOf(app).getNextStartedActivity();
                }
                if (intent != null && intent.getComponent() == null) {
                    say("The app asked for " + intent + ", which no screen of its own handles.");
                    intent = null;
                }
                if (intent == null) {
                    show(activity, ++screen);
                    say("STOPPED at " + name + ": it started no other screen in " + SECONDS_PER_SCREEN + " s.");
                }
            }
        } catch (Throwable t) {
            Throwable root = t;
            while (root.getCause() != null && root.getCause() != root) root = root.getCause();
            if (current != null && current.getWindow() != null) {
                say("It threw while the screen was being created; the screen as it stood:");
                try {
                    show(current, ++screen);
                } catch (Throwable e) {
                    say("  (it cannot be drawn: " + e + ")");
                }
            }
            say("STOPPED at " + where + ": " + root);
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (!decor.isAttachedToWindow()) decor = decor.findViewById(android.R.id.content); // a screen whose creation threw
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        say("Screen " + activity.getClass().getSimpleName() + " shows:" + (texts.length() == 0 ? " (no text)" : texts));
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        say("  saved " + out.getPath());
    }

    private static void collectTexts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}

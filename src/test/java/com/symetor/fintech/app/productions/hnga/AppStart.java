/*
 * Walks the app from its launcher intent through each activity it starts by itself. For each
 * screen it records the class, prints the visible texts and saves a picture of the window.
 * Activities are built one at a time from the intent the previous screen started, and the main
 * looper runs between screens so that posted work and back-end answers arrive. The walk ends when
 * no start is queued or when ten screens have been seen. BackendServer is started once for the
 * class, before any screen is built.
 */
package com.symetor.fintech.app.productions.hnga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.ui.starter.PermissionsExplainActivity;
import com.symetor.fintech.app.productions.hnga.ui.starter.StartPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start: the back-end stand-in, then the app as Android starts it (the Application from the
 * manifest, then the launcher activity), following each screen the app opens by itself. Each
 * screen's class and texts are printed, and its picture saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Runs once before the test, so the back end is listening before the first activity is
     * created.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void startsAtTheSplashAndGoesOnToThePermissionExplanation() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setClass gives the intent a component, which the loop reads to pick the class to build;
        // without one getComponent() would return null.
        launcher.setClass(RuntimeEnvironment.getApplication(), StartPageActivity.class);
        List<Class<?>> screens = new ArrayList<>();
        Intent next = launcher;
        // The cap of ten ends the walk even if screens keep opening one another, for example two
        // activities starting each other in turn.
        while (next != null && screens.size() < 10) {
            // Turns the component's class name into an Activity class; setup() takes it through
            // creation up to a visible window.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Twenty rounds of idling with 50 ms pauses give answers posted from other threads
            // about a second to reach the main looper, where a single idle would miss late ones.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            screens.add(activity.getClass());
            show(activity, screens.size());
            // Takes the oldest start still queued, or null, which ends the loop.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Only the first two screens are asserted; any later ones are just printed and saved.
        assertEquals(StartPageActivity.class, screens.get(0));
        assertEquals(PermissionsExplainActivity.class, screens.get(1));
    }

    /**
     * Draws the decor view into an ARGB bitmap and writes it as index-SimpleName.png, for example
     * 1-StartPageActivity.png.
     */
    private static void show(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("[screen " + index + "] " + activity.getClass().getName() + " " + texts);
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is raised to at least 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Gathers non-empty TextView texts depth first; a view that is not VISIBLE is skipped together
     * with all its children.
     */
    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Launches the app from StartUpActivity and builds each activity that the current screen starts,
 * until a screen starts nothing. It then prints the last screen's visible texts to standard output
 * and draws its decor view into a PNG. A StubServer is opened on its DEFAULT_PORT before any
 * activity is built. It is stopped in the finally block, so a failure while following the screens
 * still stops it.
 */
package com.base.consult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.consult.activity.StartUpActivity;
import com.base.consult.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend stand-in, launches the app from its launcher
 * activity under Robolectric, follows it to the first screen it shows and prints that screen's
 * visible texts, with a PNG of it in target/first-screen.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            // setup() takes the activity through create, start, resume and visible. An activity
            // started during that is only recorded by the shadow and is never built, which is why
            // the loop below builds each one itself.
            Activity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The loop ends when a screen starts nothing. Screens that keep starting each other in
            // a cycle would keep it running.
            while (next != null) {
                // The class comes from the intent's explicit component, so an implicit intent
                // would throw a NullPointerException here. The intent is passed on so the new
                // activity gets the data and extras its predecessor put in it.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                // Runs work posted to the main looper during setup, such as deferred navigation,
                // before checking whether this screen starts yet another one.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("First screen: " + activity.getClass().getSimpleName()
                    + " \"" + activity.getTitle() + "\"");
            printTexts(root);
            // The Math.max with 1 keeps both sizes positive, because createBitmap rejects a zero
            // width or height, which a view without layout reports.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/first-screen.png");
            // The stream is closed even if compress throws. The target directory must already
            // exist, or FileOutputStream throws FileNotFoundException.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Walks the tree depth-first. An INVISIBLE or GONE view returns here, so its whole subtree
        // is skipped, even children that are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents are printed. Empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

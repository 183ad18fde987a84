/*
 * Each test gets a reset StubServer before it runs, and cleared singletons, bus maps and animation
 * state after. The main looper is paused, so posted work runs only when a helper idles it. launch
 * and follow open activities the way the app chains them, waitFor polls a condition, and texts
 * reads what is on screen.
 */
package com.base.consult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.consult.activity.StartUpActivity;
import com.base.consult.data.api.TokenManager;
import com.base.consult.event.GlobalBus;
import com.base.consult.stub.StubServer;
import com.nineoldandroids.animation.ValueAnimator;
import com.obravia.android.services.ServiceProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app: the backend stand-in on the port of @string/api_url, reset
 * for each test, and the app's singletons dropped after each test, since Robolectric keeps static
 * state from one test to the next while it makes a new application for each.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    /**
     * Shared by all tests of a class: the first test starts it, and stopServer stops and nulls it.
     */
    protected static StubServer sServer;

    @Before
    public void startServer() throws Exception {
        if (sServer == null) {
            // The port comes from the app's own api_url, so the app's requests reach this server.
            sServer = StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort());
        }
        sServer.reset();
    }

    @AfterClass
    public static void stopServer() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    @After
    public void dropSingletons() throws Exception {
        TokenManager.getInstance().setToken(null);
        // Emptying the bus's handler and producer maps keeps one test's subscribers from receiving
        // the next test's events.
        clearMaps(GlobalBus.getInstance(), "handlersByType", "producersByType");
        // sServices is final, so nullSingletons skips it; it is emptied instead, so each test gets
        // new services.
        clearMaps(null, ServiceProvider.class, "sServices");
        // nineoldandroids keeps its animations, and the handler that runs them, per thread: what a
        // test leaves there would hold up the animations of the next one.
        ValueAnimator.clearAllAnimations();
        // A fresh ThreadLocal replaces the per-thread handler, so the next test makes its own.
        Field animationHandler = ValueAnimator.class.getDeclaredField("sAnimationHandler");
        animationHandler.setAccessible(true);
        animationHandler.set(null, new ThreadLocal<Object>());
        for (File root : new File[]{new File("target/classes/com/base"), new File("target/classes/com/obravia"),
                new File("target/classes/com/google/analytics")}) {
            nullSingletons(root, "target/classes/".length());
        }
    }

    /** Waits, running the main looper, until the condition holds (at most 20 seconds). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Polls about every 20 ms after idling the looper, so work the app posts can run between
        // checks.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // fail throws, ending the test with the name of what was awaited.
        fail("timed out waiting for " + what);
    }

    /** Starts the app from its launcher and follows it to the activity that stays. */
    protected static Activity launch() {
        // setup creates, starts and resumes the launcher; follow then opens whatever it starts.
        return follow(Robolectric.buildActivity(StartUpActivity.class).setup().get());
    }

    /** Opens the activities that the given one started, one after another, and returns the last. */
    protected static Activity follow(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // followed once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            try {
                // Built with the started intent so the new activity sees its extras; earlier
                // activities are left as they are.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            } catch (ClassNotFoundException e) {
                // An intent for a class that is not on the classpath fails the test.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** The visible texts of the activity's window, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void clearMaps(Object owner, String... names) throws Exception {
        // Looks the field up on the owner's own class, so the maps must be declared there, not in
        // a superclass.
        clearMaps(owner, owner.getClass(), names);
    }

    private static void clearMaps(Object owner, Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            // The field must hold a Map; get with a null owner reads a static field.
            field.setAccessible(true);
            ((Map<?, ?>) field.get(owner)).clear();
        }
    }

    /** Sets every lazily made singleton of the app's own classes back to null. */
    private static void nullSingletons(File file, int prefix) throws Exception {
        // Directories recurse. listFiles returns null for a plain file or a missing root, which is
        // then checked as a class file and skipped.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                nullSingletons(child, prefix);
            }
            return;
        }
        String path = file.getPath();
        if (!path.endsWith(".class")) {
            return;
        }
        // E.g. "target/classes/com/obravia/android/services/ServiceProvider.class" gives
        // "com.obravia.android.services.ServiceProvider"; nested classes keep their '$' names.
        String name = path.substring(prefix, path.length() - 6).replace(File.separatorChar, '.');
        // With false the class is loaded, but its static initialisers don't run.
        Class<?> type = Class.forName(name, false, AppTest.class.getClassLoader());
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            Class<?> fieldType = field.getType();
            // Only static, non-final reference fields are nulled; fields of type String, enum or
            // java.lang keep their values.
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !fieldType.isPrimitive()
                    && fieldType != String.class && !fieldType.isEnum() && !fieldType.getName().startsWith("java.lang.")) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}

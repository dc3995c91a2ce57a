/*
 * Walks the app's screens in launch order. It builds the activity named by the package's launch
 * intent and prints every visible text in its view tree. It then waits up to five seconds for that
 * activity to start another and repeats with that intent. The walk ends when a screen starts
 * nothing within the wait.
 */
package com.gardavex.lannet.gardavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher does: the stand-in shop server runs on this
 * machine, AppControlls points at it, and the MAIN/LAUNCHER activity opens. Each screen that opens
 * is printed with its texts. Not part of the test run; start it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // The class named in the intent is loaded by name and must be an Activity; the intent
            // is passed on so its extras reach the new screen.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            long end = System.currentTimeMillis() + 5000;
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                waitFor(() -> true);
                Thread.sleep(100);
            }
            // getNextStartedActivity removes the intent from the queue; null ends the walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // Buttons and edit fields are TextView subclasses, so they print too; views that are not
        // shown are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

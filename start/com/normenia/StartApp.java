/*
 * Lets the app run from a plain main method. main runs this class's single test through JUnitCore,
 * and that test builds the manifest's launcher activity and prints the texts on its screen.
 * Failures go to standard error, and the exit code is 0 only when the test passes.
 */
package com.normenia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app on Robolectric (the stand-in for an Android device) from the launcher
 * activity of its manifest, with the stub server, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Going through JUnitCore, not calling start() directly, is what lets
        // RobolectricTestRunner set up the Android environment first.
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppRunner.startServer();
        // The launch intent comes from the package manager, so whichever activity the manifest
        // marks as launcher is started, with that same intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String shown = null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text, or else the hint in parentheses. With neither, the view itself
            // prints nothing, though its children are still visited.
            shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? null : "(" + text.getHint() + ")";
            if (view instanceof CompoundButton) {
                // A checkbox or radio button gets (x) or ( ) in front, from isChecked.
                shown = (((CompoundButton) view).isChecked() ? "(x) " : "( ) ") + shown;
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            // An ImageView prints only when it has a content description.
            shown = "[" + view.getContentDescription() + "]";
        }
        if (shown != null) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            // Children keep the same indent, so the output is a flat list in child order, not an
            // indented tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

package com.jalsano;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test of its own: starts the stand-in server and the app from its launcher, as Android
 * does, and prints what the first screen shows. Run it with
 * mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void printFirstScreen() {
        TestBackend.start();
        Activity screen = LaunchTest.launch();
        StringBuilder out = new StringBuilder("\n=== First screen ===\n");
        out.append("Launcher: ").append(screen.getPackageManager()
                .getLaunchIntentForPackage(screen.getPackageName()).getComponent().getClassName()).append('\n');
        out.append("Activity: ").append(screen.getClass().getName()).append('\n');
        out.append("Title: ").append(screen.getTitle()).append('\n');
        describe(screen.getWindow().getDecorView(), out);
        System.out.println(out.append("====================\n"));
    }

    /**
     * Walks the tree depth first. A view not shown is skipped with all its children, since they
     * cannot be seen either. A Button is also a TextView, so it is labelled inside the TextView
     * branch. Empty texts are left out.
     */
    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof android.widget.Button ? "Button: " : "Text: ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

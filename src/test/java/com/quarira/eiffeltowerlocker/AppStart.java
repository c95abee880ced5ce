/*
 * A Robolectric run that prints rather than asserts, so the screen can be checked by eye. It
 * resolves the package's launcher intent and drives Splash through startup. It then prints the
 * visible view tree, with the text of any text view.
 */
package com.quarira.eiffeltowerlocker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a launcher does and prints what its screen shows: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quarira.eiffeltowerlocker");
        // setup runs create, start, post-create, resume and visible in turn, and passing the
        // launch intent makes getIntent match a real launch.
        Activity activity = Robolectric.buildActivity(Splash.class, launch).setup().get();
        System.out.println("Started " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // A view that isn't visible is skipped together with all its children, since they can't be
        // seen either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each level adds two spaces, so a button two levels down prints four spaces, its class
        // name and its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

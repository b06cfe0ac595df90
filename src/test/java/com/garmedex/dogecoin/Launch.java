/*
 * Points the app at the server named by the url system property before Loading is created. Loading
 * then picks its next screen, which is built from the intent Loading recorded. The text of every
 * visible TextView on that screen is printed on one line, in view-tree order.
 */
package com.garmedex.dogecoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedex.dogecoin.Config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, no test: launches Loading under Robolectric, the app's host here, against the
 * server given by -Durl, and prints the screen that it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws ClassNotFoundException {
        Config.url = System.getProperty("url");
        Loading loading = Robolectric.setupActivity(Loading.class);
        Intent next = shadowOf(loading).getNextStartedActivity();
        // The screen is built by class name with Loading's own intent, so the screen receives
        // Loading's extras. Loading must start an activity with an explicit component for this to
        // work.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StringBuilder shown = new StringBuilder("Loading opened " + screen.getClass().getSimpleName() + ":");
        texts(screen.getWindow().getDecorView(), shown);
        System.out.println(shown);
    }

    private static void texts(View view, StringBuilder shown) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty text prints the hint instead, so an empty field shows what it asks for.
            shown.append(" [").append(text.getText().length() > 0 ? text.getText() : text.getHint()).append("]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}

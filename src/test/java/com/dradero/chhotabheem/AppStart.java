package com.dradero.chhotabheem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric (README): the manifest's Application is created and
 * its onCreate runs, with the app's log lines on the console. Not a test: the plain test command
 * leaves it out, as its name matches no test pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the work onCreate posted to the main looper, so its log lines print.
        shadowOf(Looper.getMainLooper()).idle();
        // The running class is the Test subclass, so its superclass names the app's Application.
        System.out.println("Started " + app.getPackageName() + " (" + app.getClass().getSuperclass().getName() + ")");
    }
}

/*
 * Starts the app from the launcher intent that the package manager reports, and idles the main
 * looper for three seconds so the splash's delayed start can fire. It then builds the activity
 * that was asked for and prints that screen's title text and the number of items in its grid. If
 * nothing was started in that time, next is null and the run stops with a NullPointerException.
 */
package com.example.pillsreminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (see README), not a test: runs the app under Robolectric from its launcher,
 * lets the splash pass and prints the screen it reaches. Surefire's normal runs leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Started " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
        // The launcher class is loaded by name from the intent, so the start screen is not fixed
        // in the code.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Three seconds covers the splash delay that StartTest pins between 2.9 and 3.0 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both view ids must exist on the screen that is reached, or the print line fails.
        TextView title = screen.findViewById(R.id.tv_fram_name);
        RecyclerView grid = screen.findViewById(R.id.bgRecycler);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " showing \"" + title.getText() + "\" with "
                + grid.getAdapter().getItemCount() + " dictionary cells");
    }
}

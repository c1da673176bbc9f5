package com.demo.quickaccesstool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/**
 * Shows a posted notification's expanded view as the shade does, so that a test reads it and taps
 * its keys, which send their PendingIntents.
 */
public final class NotificationViews {

    private NotificationViews() {
    }

    public static Notification posted(int id) {
        // Returns null when nothing is posted under the id; the tests rely on that after a switch
        // is turned off.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(id);
    }

    public static View expanded(int id) {
        Application app = RuntimeEnvironment.getApplication();
        // Each call inflates a fresh tree, so a read after a tap needs a new expanded() call to
        // see the update.
        return posted(id).bigContentView.apply(app, new FrameLayout(app));
    }

    public static String text(int id, int viewId) {
        return ((TextView) expanded(id).findViewById(viewId)).getText().toString();
    }

    public static void tap(int id, int viewId) {
        expanded(id).findViewById(viewId).performClick();
        // Runs the broadcast that the PendingIntent sent, so the receiver has finished before the
        // test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

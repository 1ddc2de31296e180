/*
 * Drives ExampleActivity under Robolectric against a local BackendServer. Creating the activity
 * starts recording, and two seconds of main-looper time then pass. Clicking Pay tracks the
 * purchase and stops recording. The runner then waits for that session's upload and prints the
 * dashboard URL with the frame and event counts received.
 */
package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import com.cyvazo.sdk.smartlook.Smartlook;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the example app under Robolectric with the stand-in server, not one of the tests:
 * {@code mvn -B test -Dtest=RunExample}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunExample {

    @Test
    public void run() throws Exception {
        try (BackendServer server = new BackendServer()) {
            System.setProperty("smartlook.server", server.getUrl());
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            // Two seconds of simulated main-thread time let frames be captured before the click.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            activity.findViewById(android.R.id.button1).performClick();

            String url = Smartlook.getDashboardSessionUrl();
            // The session id is the last path segment of the dashboard URL, e.g. ".../play/abc"
            // gives "abc", which is the key the server stores uploads under.
            BackendServer.Received received = server.await(url.substring(url.lastIndexOf('/') + 1), 1);
            System.out.println("Dashboard URL: " + url);
            System.out.println("The server received " + received.frames.length() + " frames and "
                    + received.events.length() + " events: " + received.events);
        }
    }
}

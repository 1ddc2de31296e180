/*
 * Checks masking in recorded frames. A view blacklisted as an instance and every ImageView
 * blacklisted by class are expected to show the red mask colour at their centres, while a
 * whitelisted ImageView and a plain view stay white. After the instance is unregistered and
 * recording runs again, that view is expected to show white in the newest frame. Native graphics
 * mode gives the frames real pixels to sample.
 */
package com.cyvazo.sdk.smartlook;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskTest {

    @Test
    public void blacklistedViewsAreMaskedAndWhitelistedOnesShow() throws Exception {
        LinearLayout screen = Frames.screen();
        View registered = Frames.add(screen, new View(screen.getContext()));
        View instance = Frames.add(screen, new ImageView(screen.getContext()));
        View whitelisted = Frames.add(screen, new ImageView(screen.getContext()));
        View plain = Frames.add(screen, new View(screen.getContext()));
        Smartlook.registerBlacklistedView(registered);
        Smartlook.registerBlacklistedClass(ImageView.class);
        // Whitelisting one instance is expected to override the blacklisting of its class.
        Smartlook.registerWhitelistedView(whitelisted);
        Smartlook.setBlacklistedItemsColor(Color.RED);
        // Masks and colour are registered before initIrregular, which is expected to start
        // recording, so the first frame already applies them.
        Smartlook.initIrregular("key", (Activity) screen.getContext());

        Bitmap frame = Frames.recordLastFrame(1);
        assertEquals(Color.RED, Frames.pixel(frame, registered));
        assertEquals(Color.RED, Frames.pixel(frame, instance));
        assertEquals(Color.WHITE, Frames.pixel(frame, whitelisted));
        assertEquals(Color.WHITE, Frames.pixel(frame, plain));

        Smartlook.unregisterBlacklistedView(registered);
        Smartlook.startRecording();
        // Passes 2 because the session's first upload is already on the shared server, so the
        // newest frame comes from the second recording.
        assertEquals(Color.WHITE, Frames.pixel(Frames.recordLastFrame(2), registered));
    }
}

/*
 * Checks fullscreen sensitive mode. While the mode is active, both corner pixels and the plain
 * view's centre are expected to be the chosen blue. Once it stops, a second recording of the same
 * session shows the view white again. The mode starts before initIrregular, so it already covers
 * the first frame.
 */
package com.cyvazo.sdk.smartlook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensitiveModeTest {

    @Test
    public void fullscreenSensitiveModeFillsTheWholeFrame() throws Exception {
        LinearLayout screen = Frames.screen();
        View plain = Frames.add(screen, new View(screen.getContext()));
        Smartlook.startFullscreenSensitiveMode(Color.BLUE);
        assertTrue(Smartlook.isFullscreenSensitiveModeActive());
        Smartlook.initIrregular("key", (Activity) screen.getContext());

        Bitmap frame = Frames.recordLastFrame(1);
        // Checking opposite corners, (0, 0) and (width-1, height-1), shows the fill covers the
        // whole frame, not only the views.
        assertEquals(Color.BLUE, frame.getPixel(0, 0));
        assertEquals(Color.BLUE, frame.getPixel(frame.getWidth() - 1, frame.getHeight() - 1));
        assertEquals(Color.BLUE, Frames.pixel(frame, plain));

        Smartlook.stopFullscreenSensitiveMode();
        assertFalse(Smartlook.isFullscreenSensitiveModeActive());
        Smartlook.startRecording();
        // Passes 2 to count both uploads of this session; the newest frame comes from the
        // recording restarted after the mode was stopped.
        assertEquals(Color.WHITE, Frames.pixel(Frames.recordLastFrame(2), plain));
    }
}

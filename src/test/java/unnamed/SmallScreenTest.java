package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * On a screen other than 240x320 the images are drawn scaled.
 */
public class SmallScreenTest {

    @Test
    public void buttonsAreScaledToTheScreen() throws Exception {
        Emulator.start(176, 208);
        RaceGameCanvas canvas = Emulator.play();
        Emulator.key(-5);
        assertEquals(4, canvas.state);
        Image frame = Emulator.frame();
        // The OK button, 60x26 at 240x320, is 25% of the width and 8% of the height: 44x16.
        int ok = 0x00c8c8;
        assertEquals(ok, Emulator.pixel(frame, 43, 207));
        assertEquals(ok, Emulator.pixel(frame, 0, 192));
        assertTrue(Emulator.pixel(frame, 44, 207) != ok);
        assertTrue(Emulator.pixel(frame, 0, 191) != ok);
    }
}

/*
 * Starts a 240x320 emulated game with an Asha platform string, checks the level's canvas offers
 * BACK, then issues BACK between frames and expects the midlet's main canvas to be displayed.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sensiblemobiles.BikeRaceGuru.BikeRaceGuruMidlet;

import org.junit.Test;

/**
 * On a Nokia Asha 501 the game canvas's BACK command ends the game.
 */
public class NokiaAsha501Test {

    @Test
    public void backCommandEndsTheGame() throws Exception {
        Emulator.start(240, 320);
        // Set before startLevel, so the level's canvas is created under this platform string.
        System.setProperty("microedition.platform", "Nokia501/14.0.4/java_runtime_version=Nokia_Asha_1_1_1");
        RaceGameCanvas canvas = Emulator.startLevel();
        assertTrue(Emulator.labels(canvas).contains("BACK"));
        Emulator.frame();
        Emulator.command("BACK");
        Emulator.frame();
        assertSame(BikeRaceGuruMidlet.midlet.mainCanvas, Emulator.current());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sensiblemobiles.BikeRaceGuru.BikeRaceGuruMidlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit on the main screen asks for a rating, then ends the program.
 */
public class ExitTest {

    @Test
    public void exitEndsTheProgram() throws Exception {
        Emulator.start(240, 320);
        Emulator.command("Exit");
        assertEquals("[Rate, Exit]", Emulator.labels(Emulator.current()).toString());
        // The program ends here, so nothing is left to wait for on its event thread.
        Emulator.host().commandAction(Emulator.find(Emulator.current(), "Exit"), Emulator.current());
        assertTrue(MIDletBridge.getCurrentMIDlet() != BikeRaceGuruMidlet.midlet);
    }
}

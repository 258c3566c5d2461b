/*
 * Starts the game, moves the menu selection to Exit with -2, fires, and passes once the emulator
 * no longer holds that MIDlet.
 */
package MelnoVio;

import static MelnoVio.Emulator.await;
import static MelnoVio.Emulator.press;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitInTheMenuQuits() throws Exception {
        GameConfig.adServerUrl = "http://localhost:" + Emulator.freePort() + "/ad";
        Emulator.start();
        Object midlet = MIDletBridge.getCurrentMIDlet();
        press(-2);
        press(-5);
        await("the MIDlet gone", 2000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}

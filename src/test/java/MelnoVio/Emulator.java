/*
 * Starts the MIDlet headless and returns its canvas. Tests then send keys and taps to whatever
 * display is current, poll for the game's reaction under deadlines, and read or force private
 * state by reflection.
 */
package MelnoVio;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless runner, as the README's start command does in a
 * window, and hands it keys and taps as the emulator does.
 */
final class Emulator {

    /**
     * The value GameScreen.state holds while the menu shows, as GameTest checks right after start.
     */
    static final int MENU = 2;

    // The map's scrollRow on its last screen.
    static final int LAST_SCREEN = 485;

    static GameScreen start() throws InterruptedException {
        // Record stores are kept in memory, and the device is 240 by 320, the size in GameConfig.
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "MelnoVio.ApplicationMidlet" });
        await("the game screen", 5000, () -> display().getCurrent() instanceof GameScreen);
        return (GameScreen) display().getCurrent();
    }

    static int freePort() throws IOException {
        // Binding port 0 lets the system pick a port; the socket closes on return, so the port is
        // known free only at that moment.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    // The press and the release go to one display, which a quit on the press may already have left.
    static void press(int keyCode) {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
    }

    static void tap(int x, int y) {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
    }

    static void await(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the deadline and then every 2 ms, so a condition that is
        // already true passes at once.
        while (!condition.getAsBoolean()) {
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
            Thread.sleep(2);
        }
    }

    static void playFromMenu() throws InterruptedException {
        // Fire in the menu opens info 1, and two more fires pass the info screens; the ready
        // banner lasts READY_TICKS ticks, hence the long wait.
        press(-5);
        await("info 1", 1000, () -> GameScreen.gameStatus == 5);
        press(-5);
        press(-5);
        await("play", 5000, () -> GameScreen.gameStatus == 1);
    }

    private static Field declared(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields of the object's own class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Object field(Object owner, String name) {
        try {
            return declared(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            // Wrapped in an unchecked error, so the lambdas given to await can call this.
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, int value) throws ReflectiveOperationException {
        declared(owner, name).setInt(owner, value);
    }
}

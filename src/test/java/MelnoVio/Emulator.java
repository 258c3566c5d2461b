package MelnoVio;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.GameMap;

/**
 * Starts the game in MicroEmulator's headless runner, as the README's start command does in a
 * window, and hands it keys and taps as the emulator does.
 */
final class Emulator {

    static GameScreen start() throws InterruptedException {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "MelnoVio.ApplicationMidlet" });
        await("the game screen", 5000, () -> display().getCurrent() instanceof GameScreen);
        return (GameScreen) display().getCurrent();
    }

    /**
     * A port on this machine where nothing listens yet.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    static void await(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
            Thread.sleep(2);
        }
    }

    /**
     * From the menu, with Play selected, through the intro until play begins.
     */
    static void playFromMenu() throws InterruptedException {
        press(-5);
        await("info 1", 1000, () -> GameScreen.gameStatus == 5);
        press(-5);
        press(-5);
        await("play", 5000, () -> GameScreen.gameStatus == 1);
    }

    /**
     * Moves the map on to its last screen of the 500 rows.
     */
    static void skipToTheEndOfTheMap(GameMap map) throws ReflectiveOperationException {
        Field row = GameMap.class.getDeclaredField("scrollRow");
        row.setAccessible(true);
        row.setInt(map, 485);
    }

    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

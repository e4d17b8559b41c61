package unnamed;

import com.sensiblemobiles.BikeRaceGuru.BikeRaceGuruMidlet;
import com.sensiblemobiles.BikeRaceGuru.StatsLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator as the host does and plays it as a player would: keys, taps
 * and commands go through the host, on its event thread, where it also paints.
 */
final class Emulator {

    static void start(int width, int height) throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "" + width, "" + height,
                "com.sensiblemobiles.BikeRaceGuru.BikeRaceGuruMidlet"});
        for (int i = 0; i < 200 && (BikeRaceGuruMidlet.midlet == null || current() != BikeRaceGuruMidlet.midlet.mainCanvas); i++) {
            Thread.sleep(50);
        }
    }

    static Displayable current() {
        return BikeRaceGuruMidlet.display.getCurrent();
    }

    static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess(BikeRaceGuruMidlet.midlet).getDisplayAccess();
    }

    static void key(int keyCode) throws Exception {
        host().keyPressed(keyCode);
        sync();
    }

    static void tap(int x, int y) throws Exception {
        host().pointerPressed(x, y);
        sync();
    }

    /**
     * The labels of the commands on a screen.
     */
    static Vector labels(Displayable screen) throws Exception {
        Vector labels = new Vector();
        Vector commands = commands(screen);
        for (int i = 0; i < commands.size(); i++) {
            labels.addElement(((Command) commands.elementAt(i)).getLabel());
        }
        return labels;
    }

    /**
     * Chooses the command with this label on the current screen.
     */
    static void command(String label) throws Exception {
        command(current(), label);
    }

    static void command(Displayable screen, String label) throws Exception {
        host().commandAction(find(screen, label), screen);
        sync();
    }

    static Command find(Displayable screen, String label) throws Exception {
        Vector commands = commands(screen);
        for (int i = 0; i < commands.size(); i++) {
            if (((Command) commands.elementAt(i)).getLabel().equals(label)) {
                return (Command) commands.elementAt(i);
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /**
     * Play on the main screen: the game canvas on its bike list.
     */
    static RaceGameCanvas play() throws Exception {
        command("Play");
        return RaceGameCanvas.instance;
    }

    /**
     * One more frame of the current screen, painted offscreen by the host on its event thread.
     */
    static Image frame() throws Exception {
        final Image image = Image.createImage(current().getWidth(), current().getHeight());
        run(new Runnable() {
            public void run() {
                host().paint(image.getGraphics());
            }
        });
        return image;
    }

    /**
     * Plays frames until the canvas is in this state, as the game clock would, only faster.
     */
    static void playUntil(int state) throws Exception {
        for (int i = 0; i < 3000 && RaceGameCanvas.instance.state != state; i++) {
            frame();
        }
    }

    /**
     * From the bike list: a bike chosen, then OK, into a running level.
     */
    static RaceGameCanvas startLevel() throws Exception {
        RaceGameCanvas canvas = play();
        key(-5);
        key(-6);
        return canvas;
    }

    /**
     * A level played until its countdown ends and the number pad shows.
     */
    static RaceGameCanvas reachNumberPad() throws Exception {
        RaceGameCanvas canvas = startLevel();
        playUntil(8);
        return canvas;
    }

    /**
     * Taps a digit on the number pad of a 240x320 screen: keys of 40 px from x 120 and y 100, zero
     * below 7.
     */
    static void tapDigit(int digit) throws Exception {
        int key = digit == 0 ? 9 : digit - 1;
        tap(140 + 40 * (key % 3), 120 + 40 * (key / 3));
    }

    static void tapSubmit() throws Exception {
        tap(40, 150);
    }

    /**
     * Ends whatever the game canvas shows the way a player does, until the main screen is back.
     */
    static void toMainScreen() throws Exception {
        RaceGameCanvas canvas = RaceGameCanvas.instance;
        for (int i = 0; i < 5 && current() != BikeRaceGuruMidlet.midlet.mainCanvas; i++) {
            if (current() == canvas) {
                key(canvas.state == -1 ? -5 : canvas.state == 4 ? -6 : -7);
                frame();
            } else {
                BikeRaceGuruMidlet.midlet.callMainCanvas();
            }
        }
    }

    /**
     * A value of the game's store, read on the host's event thread, where the game itself uses it.
     */
    static String stored(final String key) throws Exception {
        final String[] value = new String[1];
        run(new Runnable() {
            public void run() {
                value[0] = StatsLogger.get(key);
            }
        });
        return value[0];
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // Waits until the host's event thread has handled everything sent before, and what that sent.
    static void sync() throws Exception {
        Runnable nothing = new Runnable() {
            public void run() {
            }
        };
        run(nothing);
        run(nothing);
    }

    private static void run(final Runnable task) throws Exception {
        final Object[] done = new Object[1];
        BikeRaceGuruMidlet.display.callSerially(new Runnable() {
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (done) {
                        done[0] = Boolean.TRUE;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            for (int i = 0; i < 100 && done[0] == null; i++) {
                done.wait(100);
            }
        }
        if (done[0] == null) {
            throw new AssertionError("the host's event thread no longer runs");
        }
    }

    private static Vector commands(Displayable screen) throws Exception {
        Method method = Displayable.class.getDeclaredMethod("getCommands");
        method.setAccessible(true);
        return (Vector) method.invoke(screen);
    }
}

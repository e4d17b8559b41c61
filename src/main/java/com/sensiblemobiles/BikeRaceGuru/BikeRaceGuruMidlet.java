package com.sensiblemobiles.BikeRaceGuru;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts. It shows the main screen, which leads into the game.
 */
public class BikeRaceGuruMidlet extends MIDlet {

    public static BikeRaceGuruMidlet midlet;
    public static Display display;
    /**
     * Handed to the ad helper.
     */
    public static boolean isRFWP = false;
    /**
     * Which canvas painted last: 1 the main screen, 2 the game canvas.
     */
    public static int callBackJuggar;
    public MainCanvas mainCanvas;

    public void startApp() {
        if (mainCanvas == null) {
            midlet = this;
            display = Display.getDisplay(this);
            mainCanvas = new MainCanvas();
        }
        callMainCanvas();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public final void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public final void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        return platform != null && platform.startsWith("Nokia501");
    }
}

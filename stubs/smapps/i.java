/*
 * Stand-in for the ad library the game calls (smapps). No registry serves it, so this plain
 * stand-in shows no ads and only lets the game's own code run.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The ad helper of a canvas. With no ads there is no banner, nothing to draw and no input to take.
 */
public class i {

    /**
     * Message id handed to the owner's a(int) when an ad screen is over.
     */
    public static int a_8 = 8;

    private i() {
    }

    public static i a(MIDlet midlet, int width, int height, k listener, Canvas canvas, boolean rfwp) {
        return new i();
    }

    /**
     * Draws the full-screen ad and says whether it is still showing: with no ads, never.
     */
    public boolean a(Graphics g) {
        return false;
    }

    /**
     * The top of the game area below the banner: with no banner, 0.
     */
    public int hudTop() {
        return 0;
    }

    public int a_2() {
        return 0;
    }

    public void b(boolean show) {
    }

    public void b(int id) {
    }

    public void a(boolean fullScreen) {
    }

    public void a(Graphics g, int x, int y) {
    }

    public void a(boolean up, boolean select) {
    }

    public void c(int keyCode) {
    }

    public void a(int x, int y) {
    }
}

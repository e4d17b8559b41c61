package com.sensiblemobiles.BikeRaceGuru;

import javax.microedition.lcdui.Graphics;

import unnamed.RaceGameCanvas;

/**
 * The bike selection screen: one row a bike, chosen by up, down and fire or by a tap.
 */
public final class RaceState {

    /**
     * The chosen bike, 1 to the count.
     */
    public static int selection = 1;
    /**
     * The level's vehicle type, 1 to 4.
     */
    public static int vehicleType = 1;
    private int width;
    private int height;
    private int rowHeight;
    private int count;

    public RaceState(int width, int height, int rowHeight) {
        this.width = width;
        this.height = height;
        this.rowHeight = rowHeight;
    }

    public final void configure(int count) {
        this.count = count;
    }

    public final void draw(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);

        for (int row = 1; row <= count; row++) {
            if (row == selection) {
                g.setColor(0xffcc00);
                g.fillRect(0, rowTop(row), width, rowHeight);
                g.setColor(0x000000);
            } else {
                g.setColor(0xffffff);
            }
            g.drawString("Bike " + row, width / 2, rowTop(row) + rowHeight / 2, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    /**
     * Up (-1) and down (-2) move the selection within 1..count, fire (-5) chooses it.
     */
    public final void handleKey(int keyCode) {
        if (keyCode == -1 && selection > 1) {
            selection--;
        } else if (keyCode == -2 && selection < count) {
            selection++;
        } else if (keyCode == -5) {
            choose();
        }
    }

    /**
     * A tap on a row selects and chooses it; a tap on no row does nothing.
     */
    public final void handlePointer(int x, int y) {
        for (int row = 1; row <= count; row++) {
            if (y >= rowTop(row) && y < rowTop(row) + rowHeight) {
                selection = row;
                choose();
                return;
            }
        }
    }

    // The canvas moves to its ready state (4), where the OK button starts the level.
    private void choose() {
        RaceGameCanvas.instance.state = 4;
    }

    // Rows are centred; on a screen too short for all of them the list scrolls with the selection.
    private int rowTop(int row) {
        int top = (height - count * rowHeight) / 2;
        if (top < 0) {
            top = Math.min(0, height - selection * rowHeight);
        }
        return top + (row - 1) * rowHeight;
    }
}

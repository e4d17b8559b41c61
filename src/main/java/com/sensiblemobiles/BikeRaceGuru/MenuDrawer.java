/*
 * Keeps a width, a height and an array of text lines, each set by its own setter and replaced
 * whole.
 */
package com.sensiblemobiles.BikeRaceGuru;

/**
 * Holds the menu's size and text.
 */
public final class MenuDrawer {

    private int width;
    private int height;
    private String[] content;

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setContent(String[] lines) {
        content = lines;
    }
}

package com.sensiblemobiles.BikeRaceGuru;

/**
 * The screen the images are made for; on any other screen they are scaled.
 */
public final class BaseScreen {

    public static final int width = 240;
    public static final int height = 320;
}

package com.sensiblemobiles.BikeRaceGuru;

/**
 * Game settings.
 */
public final class Settings {

    /**
     * Whether the menu shows its alternate text.
     */
    public static boolean alternate = false;
}

package com.sensiblemobiles.BikeRaceGuru;

/**
 * The two sets of menu text.
 */
public final class MenuText {

    public static String[] defaultText = {"Play", "Rate", "Exit"};
    public static String[] alternateText = {"Start", "Rate us", "Quit"};
}

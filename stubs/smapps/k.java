/*
 * Stand-in for the ad library the game calls (smapps). No registry serves it, so this plain
 * stand-in shows no ads and only lets the game's own code run.
 */
package smapps;

/**
 * Implemented by the owner of an ad helper, which calls it back.
 */
public interface k {

    /**
     * An ad screen is over; msgId says which.
     */
    void a(int msgId);

    /**
     * The owner should repaint.
     */
    void c();
}

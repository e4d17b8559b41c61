/*
 * Shows a rating prompt as an Alert with a Rate command plus either Exit or Back, and handles
 * those commands itself. show must run before commandAction, because it creates the commands that
 * commandAction compares by reference. Rate opens a store comment page through platformRequest and
 * logs the outcome with StatsLogger.
 */
package unnamed;

import com.sensiblemobiles.BikeRaceGuru.BikeRaceGuruMidlet;
import com.sensiblemobiles.BikeRaceGuru.StatsLogger;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Shows Rate dialog to the user with given title
 */
public final class RateDialog implements CommandListener {

    private String title = "";
    private Command rateCommand;
    private Command exitCommand;
    private Command backCommand;
    private BikeRaceGuruMidlet midlet;
    /**
     * Set on each call of show; in exit mode, a Rate request that completes without an exception
     * ends or pauses the MIDlet.
     */
    private boolean exitMode = true;

    /**
     * Constructor to initialise class fields
     */
    public RateDialog(BikeRaceGuruMidlet midlet, String title) {
        this.title = title;
        this.midlet = midlet;
    }

    /**
     * Method used to show rate dialog
     *
     * @param exitMode whether the dialog offers Exit instead of Back and
     *                 closes the application after rating
     */
    public final void show(boolean exitMode) {
        this.exitMode = exitMode;

        Alert alert = new Alert(title);
        alert.setString("Why not send love to us by rating.");
        // FOREVER keeps the alert on screen until the user picks a command.
        alert.setTimeout(Alert.FOREVER);

        rateCommand = new Command("Rate", Command.OK, 1);
        // Only one of exitCommand and backCommand is created per call, so the other stays null or
        // keeps one from an earlier call.
        if (exitMode) {
            exitCommand = new Command("Exit", Command.EXIT, 2);
        } else {
            backCommand = new Command("Back", Command.EXIT, 2);
        }

        alert.addCommand(rateCommand);
        if (exitMode) {
            alert.addCommand(exitCommand);
        } else {
            alert.addCommand(backCommand);
        }

        alert.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(alert);
    }

    /**
     * CommandAction from CommandListener interface to handle different user
     * actions
     */
    public final void commandAction(Command command, Displayable displayable) {

        if (command == rateCommand) {

            try {
                String url = "http://store.ovi.mobi/content/390121/comments/add";

                // platformRequest returns true when the MIDlet must exit before the request can be
                // served. In exit mode that leads to notifyDestroyed; otherwise the MIDlet only
                // pauses.
                boolean status = midlet.platformRequest(url);

                if (exitMode) {
                    if (status) {
                        midlet.notifyDestroyed();
                    } else {
                        midlet.notifyPaused();
                    }
                }

                // "Yes" is logged whenever platformRequest returns without throwing, whatever its
                // result, and any exception logs "No" instead.
                StatsLogger.log("Rated", "Yes");

            } catch (ConnectionNotFoundException e) {

                StatsLogger.log("Rated", "No");

            } catch (Exception e) {

                StatsLogger.log("Rated", "No");

            }
        } else if (command == exitCommand) {
            // Exit hands shutdown to midpStop, while Back returns to the main canvas through the
            // static midlet instance.
            midlet.midpStop();
        } else if (command == backCommand) {

            BikeRaceGuruMidlet.midlet.callMainCanvas();
        }
    }
}

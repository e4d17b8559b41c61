package com.sensiblemobiles.BikeRaceGuru;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.RaceGameCanvas;
import unnamed.RateDialog;

/**
 * The main screen, with the commands Play, Rate and Exit.
 */
public final class MainCanvas extends Canvas implements CommandListener {

    private Command playCommand;
    private Command rateCommand;
    private Command exitCommand;
    private RaceGameCanvas gameCanvas;

    public MainCanvas() {
        playCommand = new Command("Play", Command.SCREEN, 1);
        rateCommand = new Command("Rate", Command.SCREEN, 2);
        exitCommand = new Command("Exit", Command.EXIT, 3);
        addCommand(playCommand);
        addCommand(rateCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    protected final void paint(Graphics g) {
        // Marks this canvas as current, so the game canvas forwards a(int) here.
        BikeRaceGuruMidlet.callBackJuggar = 1;
        g.setColor(0x204080);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        g.drawString("Count the traffic", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }

    /**
     * Forwarded by the game canvas while this screen is current.
     */
    public final void a(int msgId) {
        repaint();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == playCommand) {
            // The game canvas is built once; every Play spawns a level and opens the bike list.
            if (gameCanvas == null) {
                gameCanvas = new RaceGameCanvas();
                gameCanvas.loadImages();
            }
            gameCanvas.gameLogic.advanceLevel();
            gameCanvas.state = -1;
            BikeRaceGuruMidlet.display.setCurrent(gameCanvas);
        } else if (command == rateCommand) {
            new RateDialog(BikeRaceGuruMidlet.midlet, "Rate us").show(false);
        } else if (command == exitCommand) {
            new RateDialog(BikeRaceGuruMidlet.midlet, "Rate us").show(true);
        }
    }
}

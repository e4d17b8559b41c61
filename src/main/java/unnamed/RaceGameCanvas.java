/*
 * Runs the race screen as a state machine held in the state field. paint draws the screen for the
 * current state and can also change it, while keyPressed and pointerPressed move between states.
 * Touches on the bottom corners are turned into soft-key codes and replayed through keyPressed.
 * The constructor starts a timer that runs TickTask every 30 ms. endGame and setStateAfter go
 * through stateResult with a pendingState queued, which a(int) applies when that screen is left,
 * and the high-score screen keeps a stored best score and offers a form that records the player's
 * name through ScoreRecorder.
 */
package unnamed;

import com.sensiblemobiles.BikeRaceGuru.BaseScreen;
import com.sensiblemobiles.BikeRaceGuru.BikeRaceGuruMidlet;
import com.sensiblemobiles.BikeRaceGuru.MenuDrawer;
import com.sensiblemobiles.BikeRaceGuru.MenuText;
import com.sensiblemobiles.BikeRaceGuru.RaceState;
import com.sensiblemobiles.BikeRaceGuru.ScoreRecorder;
import com.sensiblemobiles.BikeRaceGuru.Settings;
import com.sensiblemobiles.BikeRaceGuru.StatsLogger;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class RaceGameCanvas extends Canvas implements CommandListener, smapps.k {

    private Form addScoreForm;
    private TextField nameField;
    private Command saveCommand;
    private Command backCommand;

    /**
     * Captured once in the constructor and shared statically; each new canvas overwrites them, as
     * it does instance.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * State codes are plain ints compared with == everywhere, so they must stay distinct; paint
     * chooses its drawing branch by equality alone.
     */
    private int statePlaying = 0;
    private int stateLevelUp = 1;
    private int stateHighScore = 2;
    private int stateResult = 3;
    private int stateReady = 4;
    private int statePaused = 5;
    private int stateMenu = -1;
    private int stateGameComplete = 7;
    /**
     * Starts in stateReady, where paint's state branches draw only the ok image at the bottom left
     * until the left soft key moves to statePlaying.
     */
    public int state = stateReady;
    private int stateNumberPad = 8;
    public ObstacleScene gameLogic;
    public static smapps.i adHelper;
    private Timer gameTimer;
    /**
     * Set in the constructor; TrafficSprite reads instance.getWidth() to place vehicles that enter
     * from the right.
     */
    public static RaceGameCanvas instance;
    private Image levelUpImage;
    private Image gameOverImage;
    private Image gameCompleteImage;
    private Image pauseImage;
    /**
     * Four slots, but loadImages fills only slots 1 and 2; paint draws slot 1 when
     * RaceState.selection is 1 or 2 and slot 2 for any other value.
     */
    private Image[] backgrounds;
    private Image okImage;
    private Image tryAgainImage;
    public Image backImage;
    private Image nextLevelImage;
    private Image pauseButtonImage;
    private Image resumeImage;
    /**
     * Loaded from the same file as resumeImage but kept as its own image; on the high-score screen
     * it is drawn bottom-centre, over the strip that pointerPressed maps to the select key.
     */
    private Image resumeIcon;
    /**
     * State to enter when the result screen is left. -1 means none queued. -11 means return to the
     * main canvas in statePlaying, as endGame sets it.
     */
    private int pendingState = -1;
    private Font font;
    private RaceState bikeSelector;
    private Command nokiaBackCommand;
    private MenuDrawer menuDrawer;
    private ScoreRecorder scoreRecorder;
    /**
     * Key under which StatsLogger holds the best score as a decimal string.
     */
    private String highScoreKey = "HighScore";
    /**
     * Reloaded from StatsLogger on each high-score paint, so it only caches the last value read or
     * written there.
     */
    private int highScore = 0;
    private NumberPad numberPad;

    /**
     * An exception anywhere in the try stops the rest of the setup inside it, but the font and the
     * timer below are still created.
     */
    public RaceGameCanvas() {
        try {
            setFullScreenMode(true);
            instance = this;
            screenWidth = getWidth();
            screenHeight = getHeight();
            backgrounds = new Image[4];
            menuDrawer = new MenuDrawer();
            numberPad = new NumberPad();

            if (BikeRaceGuruMidlet.isNokiaAsha501()) {
                nokiaBackCommand = new Command("BACK", Command.BACK, 1);
                addCommand(nokiaBackCommand);
                setCommandListener(this);
            }

            menuDrawer.setSize(GameUtil.scaled(screenWidth, 96), screenWidth / 2);
            bikeSelector = new RaceState(screenWidth, screenHeight, 30);
            bikeSelector.configure(9);

            gameLogic = new ObstacleScene(this.getWidth(), this.getHeight());

            adHelper = smapps.i.a(BikeRaceGuruMidlet.midlet, screenWidth, screenHeight, this, this, BikeRaceGuruMidlet.isRFWP);
            adHelper.b(false);
            adHelper.b(441855);

        } catch (Exception e) {e.printStackTrace();}

        // A screen 320 pixels high gets the bold medium font; one exactly 240 high falls to plain
        // small.
        if (screenHeight > 240) {
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        } else {
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }

        if (gameTimer == null) {
            gameTimer = new Timer();
            // The task runs with no initial delay and then every 30 ms, about 33 times a second,
            // on the timer's own thread.
            gameTimer.schedule(new TickTask(this), 0, 30);
        }
    }

    /**
     * paint draws these images, so this must run before the first paint. Any exception stops the
     * remaining loads and leaves those images null.
     */
    public final void loadImages() {
        try {
            for (int i = 1; i <= 2; i++) {
                backgrounds[i] = Image.createImage("/res/game/background" + i + ".png");
                backgrounds[i] = GameUtil.scaleImage(backgrounds[i], screenWidth, screenHeight);
            }
            levelUpImage = Image.createImage("/res/game/levelUp.png");
            gameOverImage = Image.createImage("/res/game/gameOver.png");
            gameCompleteImage = Image.createImage("/res/game/gameCome.png");
            okImage = Image.createImage("/res/game/ok.png");
            pauseButtonImage = Image.createImage("/res/game/pause.png");
            resumeImage = Image.createImage("/res/game/resum.png");
            resumeIcon = Image.createImage("/res/game/resum.png");
            backImage = Image.createImage("/res/game/back.png");
            nextLevelImage = Image.createImage("/res/game/nextLevel.png");
            tryAgainImage = Image.createImage("/res/game/tryAgain.png");
            pauseImage = Image.createImage("/res/game/pauseImg.png");

            // Banners and buttons get two separate size pairs; at the BaseScreen size the files
            // are drawn as stored.
            if (screenHeight != BaseScreen.height || screenWidth != BaseScreen.width) {
                levelUpImage = GameUtil.scaleImage(levelUpImage, GameUtil.scaled(screenWidth, 100), GameUtil.scaled(screenHeight, 25));
                gameOverImage = GameUtil.scaleImage(gameOverImage, GameUtil.scaled(screenWidth, 100), GameUtil.scaled(screenHeight, 25));
                gameCompleteImage = GameUtil.scaleImage(gameCompleteImage, GameUtil.scaled(screenWidth, 100), GameUtil.scaled(screenHeight, 25));
                pauseImage = GameUtil.scaleImage(pauseImage, GameUtil.scaled(screenWidth, 100), GameUtil.scaled(screenHeight, 25));
                okImage = GameUtil.scaleImage(okImage, GameUtil.scaled(screenWidth, 25), GameUtil.scaled(screenHeight, 8));
                pauseButtonImage = GameUtil.scaleImage(pauseButtonImage, GameUtil.scaled(screenWidth, 25), GameUtil.scaled(screenHeight, 8));
                resumeImage = GameUtil.scaleImage(resumeImage, GameUtil.scaled(screenWidth, 25), GameUtil.scaled(screenHeight, 8));
                nextLevelImage = GameUtil.scaleImage(nextLevelImage, GameUtil.scaled(screenWidth, 25), GameUtil.scaled(screenHeight, 8));
                tryAgainImage = GameUtil.scaleImage(tryAgainImage, GameUtil.scaled(screenWidth, 25), GameUtil.scaled(screenHeight, 8));
                backImage = GameUtil.scaleImage(backImage, GameUtil.scaled(screenWidth, 25), GameUtil.scaled(screenHeight, 8));
                resumeIcon = GameUtil.scaleImage(resumeIcon, GameUtil.scaled(screenWidth, 25), GameUtil.scaled(screenHeight, 8));
            }
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Settings.alternate is read only when this is called, so it must be called again after that
     * setting changes for the menu text to follow.
     */
    public final void refreshMenu() {
        if (Settings.alternate) {
            menuDrawer.setContent(MenuText.alternateText);
        } else {
            menuDrawer.setContent(MenuText.defaultText);
        }
    }

    /**
     * Paint also changes state. A countdown at 0 forces the number pad on every repaint, and a
     * level above 30 then overrides that with game complete.
     */
    protected final void paint(Graphics g) {
        if (ObstacleScene.countdown == 0) {
            state = stateNumberPad;
        }
        if (ObstacleScene.level > 30) {
            state = stateGameComplete;
        }
        // Marks this canvas as the one drawing: commandAction acts on BACK only while this is 2,
        // and a(int) forwards to the main canvas only while it is 1.
        BikeRaceGuruMidlet.callBackJuggar = 2;
        adHelper.b(false);
        g.setColor(0xffffff);
        g.setFont(font);

        // Handled outside the chain below, which has no case for stateNumberPad; after it, only
        // the adHelper drawing and no buttons are added.
        if (state == stateNumberPad) {
            // Selection 1 or 2 uses background 1 and any other value background 2; play and the
            // high-score screen repeat the same choice.
            if (RaceState.selection == 1 || RaceState.selection == 2) {
                g.drawImage(backgrounds[1], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(backgrounds[2], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
			
			numberPad.paint(g);

            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        }

        if(state == statePlaying){
            if (RaceState.selection == 1 || RaceState.selection == 2) {
                g.drawImage(backgrounds[1], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(backgrounds[2], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            gameLogic.draw(g);
            g.setFont(font);
            // A baseScore of 10 or less moves to the high-score screen. This frame still shows the
            // playing scene, and the next paint draws the new screen.
            if (ObstacleScene.baseScore <= 10) {
                state = stateHighScore;
            }
        } 
        else if (state == stateLevelUp) {
            g.drawImage(levelUpImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        } 
        else if (state == stateHighScore) {
            if (RaceState.selection == 1 || RaceState.selection == 2) {
                g.drawImage(backgrounds[1], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(backgrounds[2], getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
			
			// Draw the game over image
			g.drawImage(gameOverImage, screenWidth / 2, adHelper.a_2(), Graphics.HCENTER | Graphics.TOP);

			
			// The stored best is read on every repaint of this screen and written only when the
			// run beats it; with "120" stored and a score of 150, 150 is written once, and later
			// repaints read 150 and write nothing.
			String currentScore = StatsLogger.get(highScoreKey);
			
			// An empty stored value skips parsing and keeps highScore as it was; any other stored
			// text must be a decimal integer for parseInt.
			if(currentScore.length() > 0)
			{
			    highScore = Integer.parseInt(currentScore);
			}
			if(ObstacleScene.score > highScore){
			
				highScore = ObstacleScene.score;
			    StatsLogger.put( highScoreKey,""+ObstacleScene.score);
			}
			// Draw the high score and the current score
			g.setColor(0x000000);
			// Reads the stored value again rather than highScore, so the text shows what
			// StatsLogger holds after the update above.
			g.drawString("HighScore  "+ StatsLogger.get( highScoreKey), GameUtil.scaled(22, screenWidth), GameUtil.scaled(60, screenHeight), Graphics.LEFT | Graphics.TOP);
			g.drawString("YourScore  "+ObstacleScene.score, GameUtil.scaled(22, screenWidth), GameUtil.scaled(70, screenHeight), Graphics.LEFT | Graphics.TOP);
        } 
        else if (state == stateGameComplete) {
            g.drawImage(gameCompleteImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        } 
        else if (state == statePaused) {
            g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        } 
        else if (state == stateMenu) {
            bikeSelector.draw(g);
        } 
        else if (state == stateResult) {
            adHelper.a(true);
            // When this call returns false, the result screen is left at once through a(int),
            // which applies pendingState.
            if (!adHelper.a(g)) {
                a(smapps.i.a_8);
            }
        }

        // Every state but the result screen calls adHelper.a(g, 0, 0) before the buttons, so the
        // buttons below paint over whatever it draws.
        if (state != stateResult) {
            adHelper.a(false);
            adHelper.a(g, 0, 0);
        }

        if (state == stateReady) {
            g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }

        // Bottom-left buttons stand for the left soft key and bottom-right ones for the right soft
        // key, matching the corner zones in pointerPressed.
        if (state == statePlaying) {
            g.drawImage(pauseButtonImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);

            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } 
        else if (state == statePaused) {
            g.drawImage(resumeImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        } 
        else if (state == stateGameComplete) {
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } 
        else if (state == stateHighScore) {
            // tryAgain at the left maps to the left soft key, which resumes play with the score
            // cleared; resumeIcon in the middle maps to the select key, which opens the name form.
            g.drawImage(tryAgainImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
			g.drawImage(resumeIcon, screenWidth / 2,screenHeight - resumeIcon.getHeight()/2 , Graphics.HCENTER | Graphics.VCENTER);
      
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } 
        else if (state == stateLevelUp) {
            g.drawImage(nextLevelImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
    }

    /**
     * Forwards to the main canvas while callBackJuggar is 1. Otherwise it applies pendingState:
     * -11 goes to statePlaying and shows the main canvas, and any other value becomes the state. A
     * pendingState of -1 therefore yields stateMenu, whose value is also -1. The queue is then
     * cleared.
     */
    public final void a(int msgId) {
        if (BikeRaceGuruMidlet.callBackJuggar == 1) {
            BikeRaceGuruMidlet.midlet.mainCanvas.a(msgId);
        } else {
            if (pendingState == -11) {
                state = statePlaying;
                BikeRaceGuruMidlet.midlet.callMainCanvas();
            } else {
                state = pendingState;
            }
            pendingState = -1;
        }
    }

    public final void setStateAfter(int msgId, int nextState) {
        // Unlike endGame, this works from any state and does not reset gameLogic; a(int) applies
        // nextState when the result screen is left.
        state = stateResult;
        pendingState = nextState;
    }

    
    public final void c() {
        repaint();
    }

    protected final void pointerDragged(int x, int y) {
        // Drag positions are ignored; a drag only repaints, and only during play.
        if (state == statePlaying) {
            repaint();
        }
    }

    /**
     * Number-pad and menu keys reach the number pad or bike selector before the shared switch.
     * Every key is then also passed to adHelper.c and repaints.
     */
    protected final void keyPressed(int keyCode) {
        System.out.println("i m heree      in game");
        if (state == stateNumberPad) {
            // The key then still goes through the switch, where -6 matches no branch on the number
            // pad and -7 is skipped there.
            numberPad.keyPressed(keyCode);
        }
        if (state == stateMenu) {
            bikeSelector.handleKey(keyCode);
        }
        switch (keyCode) {
            // right soft key
            case -7:
                // The right soft key ends the game in any state but the number pad.
                if (state != stateNumberPad) {
                    endGame();
                }
                break;
            // left soft key
            case -6:
                // Play and pause toggle, and ready starts play; the high-score and level-up
                // screens both call advanceLevel, the first clearing the score, the second adding
                // to it and raising level, so going from level 30 to 31 makes the next paint show
                // game complete.
                if (state == statePlaying) {
                    state = statePaused;
                } else if (state == stateReady) {
                    state = statePlaying;
                    
                } else if (state == statePaused) {
                    state = statePlaying;
                } else if (state == stateHighScore) {
                    state = statePlaying;
                    gameLogic.advanceLevel();
                    
                    ObstacleScene.score = 0;
                } else if (state == stateLevelUp) {
                    state = statePlaying;
                    gameLogic.advanceLevel();
                    ObstacleScene.addScore();
					ObstacleScene.level++;
                }
                repaint();
                break;

            // select key
			case -5:
			// A new form and new commands are built on each press, so commandAction compares
			// against the latest ones; the form replaces this canvas on the display until Save or
			// Back.
			if (state==stateHighScore){
			addScoreForm = new Form("Add Score");
        nameField = new TextField("Enter Name", "", 100, TextField.ANY);
        backCommand = new Command("Back", Command.BACK, 1);
        saveCommand = new Command("Save", Command.OK, 0);
        addScoreForm.append(nameField);
        addScoreForm.addCommand(saveCommand);
        addScoreForm.addCommand(backCommand);
        addScoreForm.setCommandListener(this);

        // Show the name entry form
        BikeRaceGuruMidlet.display.setCurrent(addScoreForm);
			}
			break;

            // down
            case -2:
                adHelper.a(false, false);
                break;
            // up
            case -1:
                adHelper.a(true, false);
                break;
						
			default:
			break;
        }
        adHelper.c(keyCode);
        repaint();
    }
	
	
	

    protected final void keyReleased(int keyCode) {
    }

    /**
     * Only play, level up, high score, game complete, pause and number pad reset gameLogic and
     * queue -11; in stateReady, stateMenu or stateResult this only repaints.
     */
    public final void endGame() {
        System.out.println("i m here in result");
        if (state == statePlaying || state == stateLevelUp || state == stateHighScore || state == stateGameComplete || state == statePaused || state == stateNumberPad) {
            System.out.println("i m here in result");
            gameLogic.reset();
            state = stateResult;
            pendingState = -11;
        }
        repaint();
    }

    final void refresh() {
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
    }

    /**
     * Outside the menu, the first matching bottom zone wins, each sized from backImage: left
     * corner, then right corner, then the centre strip on the high-score screen. A touch matching
     * none reaches the number pad when it is shown, then adHelper.
     */
    protected final void pointerPressed(int x, int y) {
        System.out.println(" pointerPressed " + x);
        if (state == stateMenu) {
            System.out.println("i m here in pointer pressed");
            bikeSelector.handlePointer(x, y);
            adHelper.a(x, y);
            return;
        }
        // The bottom-left corner acts as the left soft key in every non-menu state, the number
        // pad included.
        if (x < backImage.getWidth() && y > screenHeight - backImage.getHeight()) {
            System.out.println(" Touch On Back Button ");
            keyPressed(-6);
            repaint();
            return;
        }
        // The bottom-right corner acts as the right soft key, except on the number pad or on Asha
        // 501, where the BACK command does this.
        if (state != stateNumberPad && x > screenWidth - backImage.getWidth() && y > screenHeight - backImage.getHeight()) {
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                keyPressed(-7);
                repaint();
                return;
            }
        }
        
        // On a 240-wide screen with a 40-wide backImage, this strip covers x from 100 to 140, both
        // ends excluded.
        if (x > (screenWidth/2 - backImage.getWidth()/2) && x < (screenWidth/2 + backImage.getWidth()/2) && y > screenHeight - backImage.getHeight() && state == stateHighScore) {
            System.out.println(" Touch On ok Button ");
            keyPressed(-5);
            repaint();
            return;
        }
		// The number pad gets every touch except those in the bottom-left zone, which returns
		// earlier.
		if (state == stateNumberPad) {
            numberPad.pointerPressed(x, y);
        }
        adHelper.a(x, y);
    }


    /**
     * BACK acts as the right soft key only while callBackJuggar is 2, which paint sets. The form's
     * Back and a successful Save both reset gameLogic, set statePlaying and return to the main
     * canvas.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == nokiaBackCommand) {
            if (BikeRaceGuruMidlet.callBackJuggar == 2) {
                keyPressed(-7);
            }
        } else if (command == backCommand) {
			
                gameLogic.reset();
                state = statePlaying;
                BikeRaceGuruMidlet.midlet.callMainCanvas();
            }
            else if (command == saveCommand) {
            
            String name = nameField.getString();
			
            // Validate and save the name
            if (name.length() > 1) {
                
               
                    scoreRecorder = new ScoreRecorder(BikeRaceGuruMidlet.midlet.mainCanvas);
                    scoreRecorder.record(ObstacleScene.score, name, name);
					gameLogic.reset();
               state = statePlaying;
               BikeRaceGuruMidlet.midlet.callMainCanvas();
               
            } else {
                GameUtil.showMessage("Enter your name.");
            }
        }
    }
	
}

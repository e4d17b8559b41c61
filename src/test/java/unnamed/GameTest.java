/*
 * Drives the game through the Emulator helper as a player would, one test per job, and checks
 * state codes, static fields of the game classes and pixels of painted frames. MicroEmulator
 * starts once for the whole class on a 240x320 screen, so the canvas, statics such as score, level
 * and selection, and the record stores carry over from test to test. After each test the game is
 * walked back to the main screen, which every test expects as its start. Pixel checks compare RGB
 * with alpha masked off against the flat colours listed below.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sensiblemobiles.BikeRaceGuru.BikeRaceGuruMidlet;
import com.sensiblemobiles.BikeRaceGuru.MenuText;
import com.sensiblemobiles.BikeRaceGuru.RaceState;
import com.sensiblemobiles.BikeRaceGuru.Settings;
import com.sensiblemobiles.BikeRaceGuru.StatsLogger;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's jobs, played in MicroEmulator on a 240x320 screen. The placeholder images are flat
 * colours, so a pixel tells which one is drawn.
 */
public class GameTest {

    /**
     * Each constant is the flat colour of one placeholder image, compared with Emulator.pixel to
     * tell which image a frame drew at a given point.
     */
    static final int BACKGROUND_1 = 0x5aa05a, BACKGROUND_2 = 0x9696aa, HUD = 0x1e1e1e, PAUSE = 0x3c3cc8, RESUME = 0xf08c00,
            LEVEL_UP = 0x28b428, GAME_OVER = 0xc82828, GAME_COMPLETE = 0xe6c81e, FILL = 0xffffc8, DIGIT = 0xff5000,
            QUESTION = 0xc8e6ff;

    /**
     * One emulator serves the whole class, so each test depends on the previous one having left
     * the game on the main screen.
     */
    @BeforeClass
    public static void start() throws Exception {
        Emulator.start(240, 320);
    }

    /**
     * JUnit runs this even after a failed assertion, so the next test still begins on the main
     * screen.
     */
    @After
    public void toMainScreen() throws Exception {
        Emulator.toMainScreen();
    }

    @Test
    public void startShowsTheMainScreen() throws Exception {
        assertSame(BikeRaceGuruMidlet.midlet.mainCanvas, Emulator.current());
        assertEquals("[Play, Rate, Exit]", Emulator.labels(Emulator.current()).toString());
    }

    @Test
    public void bikeChosenByTapOrKeysSetsTheBackground() throws Exception {
        RaceGameCanvas canvas = Emulator.play();
        assertSame(canvas, Emulator.current());
        assertEquals(-1, canvas.state);
        // y 5 lies above the first row, so the bike list ignores the tap and the canvas stays in
        // its list state -1.
        Emulator.tap(120, 5);
        assertEquals("a tap on no row", -1, canvas.state);
        // y 130 is the middle of the fourth row when rows are 30 px high from y 25; the tap both
        // selects bike 4 and chooses it, moving the canvas to its ready state 4.
        Emulator.tap(120, 25 + 3 * 30 + 15);
        assertEquals(4, RaceState.selection);
        assertEquals(4, canvas.state);
        Emulator.key(-6);
        // The background follows the chosen bike: bike 4 draws BACKGROUND_2 at 5,5, while bike 2
        // below draws BACKGROUND_1.
        assertEquals(BACKGROUND_2, Emulator.pixel(Emulator.frame(), 5, 5));
        Emulator.toMainScreen();

        Emulator.play();
        // RaceState.selection is static and still 4 from the tap, so three presses of up reach 1
        // and the fourth proves the floor holds.
        for (int i = 0; i < 4; i++) {
            Emulator.key(-1);
        }
        assertEquals("up stops at the first bike", 1, RaceState.selection);
        Emulator.key(-2);
        Emulator.key(-5);
        assertEquals(2, RaceState.selection);
        assertEquals(4, canvas.state);
        Emulator.key(-6);
        assertEquals(BACKGROUND_1, Emulator.pixel(Emulator.frame(), 5, 5));
    }

    @Test
    public void levelRunsUntilTheCountdownEndsAndThePadShows() throws Exception {
        RaceGameCanvas canvas = Emulator.startLevel();
        assertEquals(0, canvas.state);
        // The first vehicle slot must be filled once the level starts; its x is read before and
        // after one frame to see it move.
        TrafficSprite vehicle = ((TrafficSprite[]) Emulator.field(canvas.gameLogic, "vehicles"))[0];
        int startX = vehicle.sprite.getX();
        Image frame = Emulator.frame();
        assertTrue("the vehicle drives", vehicle.sprite.getX() != startX);
        // Point 5,40 lies on the HUD bar, and white pixels in the strip from y 15 to 45 stand for
        // the score and level text.
        assertEquals(HUD, Emulator.pixel(frame, 5, 40));
        assertTrue("score and level on the HUD", count(frame, 0, 15, 240, 30, 0xffffff) > 0);

        // Records each new countdown value as frames pass; the loop ends on the pad state 8 or
        // after ten distinct values.
        Vector countdown = new Vector();
        int stopped = -1;
        int stoppedAt = 0;
        TrafficSprite[] vehicles = (TrafficSprite[]) Emulator.field(canvas.gameLogic, "vehicles");
        while (canvas.state != 8 && countdown.size() < 10) {
            if (countdown.isEmpty() || ((Integer) countdown.lastElement()).intValue() != ObstacleScene.countdown) {
                countdown.addElement(new Integer(ObstacleScene.countdown));
                // At 4 one vehicle is expected to have stopped, its reversed field set to 1; its
                // slot and x are kept for the checks made at 2.
                if (ObstacleScene.countdown == 4) {
                    stopped = reversed(vehicles);
                    stoppedAt = vehicles[stopped].sprite.getX();
                }
            }
            Emulator.frame();
            // By 2 that vehicle must not have moved and its rider's animation frame must be past
            // 0.
            if (ObstacleScene.countdown == 2) {
                assertEquals("the vehicle that hit its rider stays", stoppedAt, vehicles[stopped].sprite.getX());
                PlayerSprite rider = ((PlayerSprite[]) Emulator.field(canvas.gameLogic, "drivers"))[stopped];
                assertTrue("its rider falls", ((Integer) Emulator.field(rider, "frame")).intValue() > 0);
            }
        }
        // Each value from 5 down to 0 must appear once, in order, before the pad shows its fill
        // colour at 30,105.
        assertEquals("[5, 4, 3, 2, 1, 0]", countdown.toString());
        assertEquals(FILL, Emulator.pixel(Emulator.frame(), 30, 105));
    }

    @Test
    public void levelsAboveFiveSpawnBothLanesWithinTheFourteenSlots() throws Exception {
        RaceGameCanvas canvas = Emulator.play();
        // Level is static, so setting 6 puts each advanceLevel call on the path for levels above
        // five; fifty spawns sample the random lane counts: at least 4 left, at least 1 right, at
        // most 14 together.
        ObstacleScene.level = 6;
        for (int i = 0; i < 50; i++) {
            canvas.gameLogic.advanceLevel();
            int rightCount = ((Integer) Emulator.field(canvas.gameLogic, "rightCount")).intValue();
            assertTrue(ObstacleScene.leftCount >= 4 && rightCount >= 1 && ObstacleScene.leftCount + rightCount <= 14);
        }
    }

    @Test
    public void leftSoftKeyOrTapPausesAndResumes() throws Exception {
        RaceGameCanvas canvas = Emulator.startLevel();
        Emulator.key(-6);
        assertEquals(5, canvas.state);
        Image frame = Emulator.frame();
        // While paused, in state 5, the pause image fills the centre and the resume button sits in
        // the bottom-left corner, where a tap at 5,315 toggles just as the key does.
        assertEquals(PAUSE, Emulator.pixel(frame, 120, 160));
        assertEquals(RESUME, Emulator.pixel(frame, 5, 315));
        Emulator.key(-6);
        assertEquals(0, canvas.state);
        Emulator.tap(5, 315);
        assertEquals(5, canvas.state);
        Emulator.tap(5, 315);
        assertEquals(0, canvas.state);
    }

    @Test
    public void numberPadTakesDigitsByTapAndKeysAndClears() throws Exception {
        Emulator.reachNumberPad();
        Emulator.tapDigit(1);
        // Keys move the pad's cursor and fire types the digit under it; with the tapped 1 they
        // must make 12.
        Emulator.key(-4);
        Emulator.key(-2);
        Emulator.key(-5);
        assertEquals("12", NumberPad.enteredText);
        Image frame = Emulator.frame();
        // The entry box shows typed digits in cells at x 25 and 45, while the third cell at 65
        // still shows the fill colour.
        assertEquals(DIGIT, Emulator.pixel(frame, 25, 115));
        assertEquals(DIGIT, Emulator.pixel(frame, 45, 115));
        assertEquals(FILL, Emulator.pixel(frame, 65, 115));
        assertEquals(QUESTION, Emulator.pixel(frame, 30, 270));
        // 180,240 is the cell right of zero, index 10 in tapDigit's grid; it clears the entry,
        // leaving enteredText null.
        Emulator.tap(180, 240);
        assertNull(NumberPad.enteredText);

        // Three digits typed before the next frame: the box shows the first two.
        Emulator.host().pointerPressed(140, 200);
        // Sent without sync, these taps on row y 200 are grid indices 6 to 8, digits 7, 8 and 9.
        Emulator.host().pointerPressed(180, 200);
        Emulator.host().pointerPressed(220, 200);
        Emulator.frame();
        // enteredDigits holds character codes, hence the casts to char.
        int[] digits = (int[]) Emulator.field(Emulator.field(RaceGameCanvas.instance, "numberPad"), "enteredDigits");
        assertEquals("78", "" + (char) digits[0] + (char) digits[1]);
    }

    @Test
    public void leftLaneCountLevelsUpAndAnyOtherNumberEndsTheGame() throws Exception {
        RaceGameCanvas canvas = Emulator.reachNumberPad();
        // Submitting with nothing typed, by tap and then by keys, leaves the canvas on the pad in
        // state 8.
        Emulator.tapSubmit();
        Emulator.key(-3);
        Emulator.key(-5);
        assertEquals("an empty box is no answer", 8, canvas.state);
        // Typing leftCount and submitting moves to state 1 after one frame, and the next frame
        // shows the level-up image.
        Emulator.tapDigit(ObstacleScene.leftCount);
        Emulator.tapSubmit();
        Emulator.frame();
        assertEquals(1, canvas.state);
        assertEquals(LEVEL_UP, Emulator.pixel(Emulator.frame(), 120, 160));
        Emulator.toMainScreen();

        Emulator.reachNumberPad();
        // Any other number, here one more than the count, ends the game in state 2.
        Emulator.tapDigit(ObstacleScene.leftCount + 1);
        Emulator.key(-3);
        Emulator.key(-5);
        Emulator.frame();
        assertEquals(2, canvas.state);
    }

    @Test
    public void nextLevelAddsTheBandBonusAndPastThirtyCompletesTheGame() throws Exception {
        RaceGameCanvas canvas = levelUp();
        Emulator.key(-6);
        assertEquals(0, canvas.state);
        // Clearing level 1 gives 1000 and starts level 2 with a filled vehicle slot and the
        // countdown back at 5.
        assertEquals(1000, ObstacleScene.score);
        assertEquals(2, ObstacleScene.level);
        assertNotNull(((TrafficSprite[]) Emulator.field(canvas.gameLogic, "vehicles"))[0]);
        assertEquals(5, ObstacleScene.countdown);

        Emulator.playUntil(8);
        Emulator.tapDigit(ObstacleScene.leftCount);
        Emulator.tapSubmit();
        Emulator.frame();
        // Level is forced to 30 before OK, so this level-up passes thirty: the score goes from
        // 1000 to 31000 and the canvas ends in state 7 with the complete image.
        ObstacleScene.level = 30;
        Emulator.key(-6);
        assertEquals(31000, ObstacleScene.score);
        assertEquals(GAME_COMPLETE, Emulator.pixel(Emulator.frame(), 120, 160));
        assertEquals(7, canvas.state);
    }

    @Test
    public void gameOverKeepsTheHighestScoreAndTriesAgainFromZero() throws Exception {
        // A known high score of 500 is written first, so the test knows what the game must
        // replace.
        StatsLogger.put("HighScore", "500");
        RaceGameCanvas canvas = levelUp();
        Emulator.key(-6);
        gameOver();
        Image frame = Emulator.frame();
        // 1000 beats the stored 500, so HighScore now holds 1000; black pixels in the box at
        // 52,192 stand for the high score and your score text.
        assertEquals("a higher score replaces it", "1000", Emulator.stored("HighScore"));
        assertEquals(GAME_OVER, Emulator.pixel(frame, 120, 40));
        assertTrue("HighScore and YourScore", count(frame, 52, 192, 120, 45, 0x000000) > 0);

        // OK on game over retries: a new level in state 0 with score back to 0, and losing at 0
        // leaves 1000 stored.
        Emulator.key(-6);
        assertEquals(0, canvas.state);
        assertEquals(0, ObstacleScene.score);
        gameOver();
        Emulator.frame();
        assertEquals("a lower score keeps it", "1000", Emulator.stored("HighScore"));
    }

    @Test
    public void savedNameNeedsTwoLettersAndBackSavesNothing() throws Exception {
        Emulator.reachNumberPad();
        gameOver();
        // A tap near the bottom centre of the game-over screen opens the name form, which must
        // reject one letter with an alert and accept two.
        Emulator.tap(120, 310);
        Form form = (Form) Emulator.current();
        ((TextField) form.get(0)).setString("A");
        Emulator.command("Save");
        assertEquals("Enter your name.", ((Alert) Emulator.current()).getString());
        ((TextField) form.get(0)).setString("Al");
        // The alert is current now, so the form is passed to Save explicitly.
        Emulator.command(form, "Save");
        assertSame(BikeRaceGuruMidlet.midlet.mainCanvas, Emulator.current());

        Emulator.reachNumberPad();
        gameOver();
        // Second path: fire opens the form, and Back leaves without saving Bo.
        Emulator.key(-5);
        ((TextField) ((Form) Emulator.current()).get(0)).setString("Bo");
        Emulator.command("Back");
        assertSame(BikeRaceGuruMidlet.midlet.mainCanvas, Emulator.current());

        // Only this test saves names, so exactly one record, with RMS's first id 1, proves Al was
        // saved and Bo was not: score 0, then the name and the display name.
        RecordStore scores = RecordStore.openRecordStore("Scores", false);
        assertEquals(1, scores.getNumRecords());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(scores.getRecord(1)));
        assertEquals(0, in.readInt());
        assertEquals("Al", in.readUTF());
        assertEquals("Al", in.readUTF());
        scores.closeRecordStore();
    }

    @Test
    public void rightSoftKeyOrTapResetsAndReturnsToTheMainScreen() throws Exception {
        RaceGameCanvas canvas = Emulator.startLevel();
        ObstacleScene.score = 5;
        // Score is set to 5 and frames run until the countdown has left 5, so the reset of both
        // shows after the right soft key.
        for (int i = 0; i < 3000 && ObstacleScene.countdown == 5; i++) {
            Emulator.frame();
        }
        Emulator.key(-7);
        Emulator.frame();
        assertSame(BikeRaceGuruMidlet.midlet.mainCanvas, Emulator.current());
        assertEquals(0, ObstacleScene.score);
        assertEquals("the countdown starts again", 5, ObstacleScene.countdown);

        Emulator.startLevel();
        Emulator.key(-6);
        // 230,315 is the bottom-right corner, where a tap on the paused screen acts as the right
        // soft key does.
        Emulator.tap(230, 315);
        Emulator.frame();
        assertSame("paused", BikeRaceGuruMidlet.midlet.mainCanvas, Emulator.current());

        // Leaving from the pad also restores countdown 5 and level 1.
        Emulator.reachNumberPad();
        Emulator.key(-7);
        Emulator.frame();
        assertSame("number pad", BikeRaceGuruMidlet.midlet.mainCanvas, Emulator.current());
        assertEquals(5, ObstacleScene.countdown);
        assertEquals(1, ObstacleScene.level);
    }

    @Test
    public void rateOpensTheStorePageAndBackReturns() throws Exception {
        Emulator.command("Rate");
        assertEquals("[Rate, Back]", Emulator.labels(Emulator.current()).toString());
        Emulator.command("Rate");
        // Rate inside the dialog stores Rated as Yes in the stats store.
        assertEquals("Yes", StatsLogger.get("Rated"));
        Emulator.command("Back");
        assertSame(BikeRaceGuruMidlet.midlet.mainCanvas, Emulator.current());
    }

    @Test
    public void refreshMenuFollowsTheSetting() throws Exception {
        // refreshMenu must hand the menu drawer the very array chosen by Settings.alternate,
        // checked by identity.
        RaceGameCanvas canvas = Emulator.play();
        Settings.alternate = true;
        canvas.refreshMenu();
        assertSame(MenuText.alternateText, Emulator.field(Emulator.field(canvas, "menuDrawer"), "content"));
        Settings.alternate = false;
        canvas.refreshMenu();
        assertSame(MenuText.defaultText, Emulator.field(Emulator.field(canvas, "menuDrawer"), "content"));
    }

    // A right answer on the number pad, up to the level-up screen.
    private static RaceGameCanvas levelUp() throws Exception {
        RaceGameCanvas canvas = Emulator.reachNumberPad();
        Emulator.tapDigit(ObstacleScene.leftCount);
        Emulator.tapSubmit();
        Emulator.frame();
        assertEquals(1, canvas.state);
        return canvas;
    }

    // A wrong answer on the number pad of a running level, up to the game-over screen.
    private static void gameOver() throws Exception {
        // playUntil returns at once when the pad is already showing; one more than leftCount is
        // then always a wrong answer.
        Emulator.playUntil(8);
        Emulator.tapDigit(ObstacleScene.leftCount + 1);
        Emulator.tapSubmit();
        Emulator.frame();
        assertEquals(2, RaceGameCanvas.instance.state);
    }

    // The slot of the first vehicle that has stopped.
    private static int reversed(TrafficSprite[] vehicles) throws Exception {
        // Scans every slot, skips empty ones, and fails the test when none has reversed set to 1.
        for (int i = 0; i < vehicles.length; i++) {
            if (vehicles[i] != null && ((Integer) Emulator.field(vehicles[i], "reversed")).intValue() == 1) {
                return i;
            }
        }
        throw new AssertionError("no vehicle stopped");
    }

    /**
     * Counts the pixels in a rectangle whose RGB, alpha masked off, equals colour; getRGB fills
     * the array row by row with scanlength width.
     */
    private static int count(Image image, int x, int y, int width, int height, int colour) {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, x, y, width, height);
        int count = 0;
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xffffff) == colour) {
                count++;
            }
        }
        return count;
    }
}

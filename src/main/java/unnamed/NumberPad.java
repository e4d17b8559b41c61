/*
 * Draws an on-screen number pad where the player types a count and submits it, by touch or with
 * keys. paint places a fill area and a submit button at the left and a three-column keypad
 * starting at mid-screen, then overlays a highlight on selectedKey and shows the typed digits.
 * Every position comes from the size of digit image 1 and the fill image. pointerPressed hit-tests
 * the same rectangles, while keyPressed moves selectedKey and acts on it. Both append to the
 * static enteredText, and on submit the parsed text is compared with ObstacleScene.leftCount
 * before RaceGameCanvas.setStateAfter is called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.sensiblemobiles.BikeRaceGuru.RaceState;

public class NumberPad {

	// declaring number pad images
	private Image[] digitImages;
	private Image fillImage;
	private Image submitImage;
	private Image clearImage;
	/**
	 * Indexed by RaceState.vehicleType in paint; the size of 5 gives slots 0 to 4.
	 */
	private Image textImages[];
	private Image highlightImage;
	private Image clearHighlight;
	private Image submitHighlight;
	/**
	 * Copied once from RaceGameCanvas in the constructor, so every layout and hit-test coordinate
	 * uses the screen size at that moment.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Static, so the typed text is shared by every NumberPad and is not reset by the constructor.
	 * Null means nothing has been typed, and digits are appended as characters, so pressing 4 then
	 * 2 gives "42".
	 */
	static String enteredText; // the number selected from numberpad
	/**
	 * Used only for its digitImages array, which supplies the images for the typed digits.
	 */
	private ObstacleScene digitSprites;
	/**
	 * Holds the character codes of the typed text, refilled in paint; only indexes 0 and 1 are
	 * written.
	 */
	private int[] enteredDigits;
	/**
	 * Focus for key navigation: 0 is submit, 1 to 9 are the digit keys, 10 is the zero key and 11
	 * is clear. Starting at 1 puts the first highlight on the 1 key.
	 */
	private int selectedKey = 1;

	

	public NumberPad() {

		screenWidth = RaceGameCanvas.screenWidth;		
		screenHeight = RaceGameCanvas.screenHeight;
		// Slots 1 to 10 are loaded below, and image 10 is drawn as the 0 key. The width and height
		// of image 1 serve as the cell size for the whole grid.
		digitImages = new Image[13];
		enteredDigits = new int[5];
		textImages = new Image[5];
		digitSprites = new ObstacleScene(screenWidth, screenHeight);
		try {
			// loading images
			for (int i = 1; i < 11; i++)
				digitImages[i] = Image.createImage("/res/game/number/" + i
						+ ".png");
			// Index 0 is never loaded, so RaceState.vehicleType must be 1 to 4 when paint runs.
			for (byte b = 1; b <= 4; b++)
				textImages[b] = Image.createImage("/res/game/text/" + b
						+ ".png");
			fillImage = Image.createImage("/res/game/fill.png");
			clearImage = Image.createImage("/res/game/clear.png");
			submitImage = Image.createImage("/res/game/submit.png");
			// Each highlight is drawn at the same spot as the key it covers: one shared image for
			// all ten digit keys, and separate ones for clear and submit.
			highlightImage = Image.createImage("/res/game/number/n_trans.png");
			clearHighlight = Image.createImage("/res/game/clear_trans.png");
			submitHighlight = Image.createImage("/res/game/submit_trans.png");

		} catch (Exception e) {
			// A failed load is only printed and leaves that image null, yet paint and
			// pointerPressed read the sizes of digitImages[1] and fillImage on every call.
			e.printStackTrace();
		}
	}

	/**
	 * Draws in a fixed order: fill area, submit, then each key followed by its highlight so the
	 * highlight sits on top, then the vehicle text and the typed digits. Grid cells sit at x =
	 * screenWidth/2 + column*keyWidth and y = screenHeight/4 + fillHeight/2 + row*keyHeight. For a
	 * 240x320 screen, 40x40 keys and a 60-pixel fill, the top is 80 + 30 = 110, so key 5 sits at
	 * (160, 150).
	 */
	public final void paint(Graphics g) {

		// Refreshing from enteredText on every frame keeps the stored codes in step with taps and
		// key presses.
		if(enteredText != null)
			for(int i=0; i<enteredText.length() && i<2; i++){			
			// Stores character codes, not digit values, so "7" is kept as 55. Only the first two
			// characters are copied.
			enteredDigits[i]  = enteredText.charAt(i);
			}

		// The left margin of the fill area is half a key's height rather than its width, and the
		// submit button and its hit box reuse the same margin.
		g.drawImage(fillImage, digitImages[1].getHeight() / 2, screenHeight / 4
				+ fillImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		// draw the submit button
		g.drawImage(submitImage, digitImages[1].getHeight() / 2, screenHeight
				/ 4 + fillImage.getHeight() + fillImage.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);

		// submit highlight
		if (selectedKey == 0)
			g.drawImage(
					submitHighlight,
					digitImages[1].getHeight() / 2,
					screenHeight / 4 + fillImage.getHeight()
							+ fillImage.getHeight() / 2, Graphics.TOP
							| Graphics.LEFT);

		// draw numberpad keys
		g.drawImage(digitImages[1], screenWidth / 2, screenHeight / 4
				+ fillImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

		// 1st key highlight
		if (selectedKey == 1)
			g.drawImage(highlightImage, screenWidth / 2, screenHeight / 4
					+ fillImage.getHeight() / 2, Graphics.TOP
					| Graphics.LEFT);

		g.drawImage(digitImages[2],
				screenWidth / 2 + digitImages[1].getWidth(), screenHeight / 4
						+ fillImage.getHeight() / 2, Graphics.TOP
						| Graphics.LEFT);

		// 2nd key highlight
		if (selectedKey == 2)
			g.drawImage(highlightImage, screenWidth / 2
					+ digitImages[1].getWidth(), screenHeight / 4
					+ fillImage.getHeight() / 2, Graphics.TOP
					| Graphics.LEFT);

		// Shifting left by one doubles the width, so the third column starts two key widths right
		// of mid-screen.
		g.drawImage(digitImages[3], screenWidth / 2 + (digitImages[1].getWidth()<<1), screenHeight / 4
				+ fillImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

		// 3rd key highlight
		if (selectedKey == 3)
			g.drawImage(highlightImage, screenWidth / 2 + (digitImages[1].getWidth()<<1),
					screenHeight / 4 + fillImage.getHeight() / 2,
					Graphics.TOP | Graphics.LEFT);

		g.drawImage(digitImages[4], screenWidth / 2, screenHeight / 4
				+ digitImages[1].getHeight() + fillImage.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);

		// 4th key highlight
		if (selectedKey == 4)
			g.drawImage(highlightImage, screenWidth / 2, screenHeight / 4
					+ digitImages[1].getHeight() + fillImage.getHeight() / 2,
					Graphics.TOP | Graphics.LEFT);

		g.drawImage(
				digitImages[5],
				screenWidth / 2 + digitImages[1].getWidth(),
				screenHeight / 4 + digitImages[1].getHeight()
						+ fillImage.getHeight() / 2, Graphics.TOP
						| Graphics.LEFT);

		// 5th key highlight
		if (selectedKey == 5)
			g.drawImage(highlightImage, screenWidth / 2
					+ digitImages[1].getWidth(), screenHeight / 4
					+ digitImages[1].getHeight() + fillImage.getHeight() / 2,
					Graphics.TOP | Graphics.LEFT);

		g.drawImage(
				digitImages[6],
				screenWidth / 2 + (digitImages[1].getWidth()<<1),
				screenHeight / 4 + digitImages[1].getHeight()
						+ fillImage.getHeight() / 2, Graphics.TOP
						| Graphics.LEFT);

		// 6th keyhighlight
		if (selectedKey == 6)
			g.drawImage(highlightImage, screenWidth / 2 + (digitImages[1].getWidth()<<1),
					screenHeight / 4 + digitImages[1].getHeight()
							+ fillImage.getHeight() / 2, Graphics.TOP
							| Graphics.LEFT);

		g.drawImage(digitImages[7], screenWidth / 2, screenHeight / 4
				+ (digitImages[1].getHeight()<<1)
				+ fillImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

		// 7th key highlight
		if (selectedKey == 7)
			g.drawImage(highlightImage, screenWidth / 2, screenHeight / 4
					+ (digitImages[1].getHeight()<<1) + fillImage.getHeight()
					/ 2, Graphics.TOP | Graphics.LEFT);

		g.drawImage(
				digitImages[8],
				screenWidth / 2 + digitImages[1].getWidth(),
				screenHeight / 4 + (digitImages[1].getHeight()<<1)
						+ fillImage.getHeight() / 2, Graphics.TOP
						| Graphics.LEFT);

		// 8th key highlight
		if (selectedKey == 8)
			g.drawImage(highlightImage, screenWidth / 2
					+ digitImages[1].getWidth(), screenHeight / 4
					+ (digitImages[1].getHeight()<<1) + fillImage.getHeight() / 2,
					Graphics.TOP | Graphics.LEFT);

		g.drawImage(
				digitImages[9],
				screenWidth / 2 + (digitImages[1].getWidth()<<1),
				screenHeight / 4 + (digitImages[1].getHeight()<<1)
						+ fillImage.getHeight() / 2, Graphics.TOP
						| Graphics.LEFT);

		// 9th key highlight
		if (selectedKey == 9)
			g.drawImage(highlightImage, screenWidth / 2 + (digitImages[1].getWidth()<<1),
					screenHeight / 4 + (digitImages[1].getHeight()<<1)
							+ fillImage.getHeight() / 2, Graphics.TOP
							| Graphics.LEFT);

		// The zero key takes the first column of the fourth row.
		g.drawImage(digitImages[10], screenWidth / 2, screenHeight / 4
				+ digitImages[1].getHeight() * 3
				+ fillImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

		// 0th key highlight
		if (selectedKey == 10)
			g.drawImage(highlightImage, screenWidth / 2, screenHeight / 4
					+ digitImages[1].getHeight() * 3 + fillImage.getHeight()
					/ 2, Graphics.TOP | Graphics.LEFT);

		// The clear image starts in the second column, and its hit box in pointerPressed spans
		// both the second and third columns.
		g.drawImage(clearImage, screenWidth / 2 + digitImages[1].getWidth(),
				screenHeight / 4 + digitImages[1].getHeight() * 3
						+ fillImage.getHeight() / 2, Graphics.TOP
						| Graphics.LEFT);

		// clear highlight
		if (selectedKey == 11)
			g.drawImage(clearHighlight,
					screenWidth / 2 + digitImages[1].getWidth(), screenHeight
							/ 4 + digitImages[1].getHeight() * 3
							+ fillImage.getHeight() / 2, Graphics.TOP
							| Graphics.LEFT);

		// Centred on mid-screen horizontally, half a key height below the three-quarter line.
		g.drawImage(textImages[RaceState.vehicleType], screenWidth / 2,
				screenHeight / 2 + screenHeight / 4 + digitImages[1].getHeight()
						/ 2, Graphics.TOP | Graphics.HCENTER);

		g.setColor(0x000000);

		// Only the first two characters are shown, although enteredText can grow longer.
		if (enteredText != null) {
			if (enteredText.length() > 0) {
			// The y offset works out to fillHeight/2 + height/4 below the keypad top. With
			// 40-pixel keys that is 10 pixels below the first row's top edge.
			// Subtracting 48 turns the stored character code back into an index into the sprite
			// digits, for example 55 - 48 = 7.
			g.drawImage(digitSprites.digitImages[enteredDigits[0] - 48],
						digitImages[1].getHeight() / 2, screenHeight / 4
								+ digitImages[1].getHeight()
								+ fillImage.getHeight() / 2
								- digitImages[1].getHeight() / 2
								- digitImages[1].getHeight() / 4,
						Graphics.TOP | Graphics.LEFT);
			}
			// The second digit is placed 20 pixels to the right of the first, at the same height.
			if (enteredText.length() >= 2) {
				g.drawImage(digitSprites.digitImages[enteredDigits[1]-48], digitImages[1].getHeight() / 2 + 20,
								screenHeight / 4 + digitImages[1].getHeight()
								+ fillImage.getHeight() / 2
								- digitImages[1].getHeight() / 2
								- digitImages[1].getHeight() / 4,
								Graphics.TOP | Graphics.LEFT);
				}	
			}

	}

	/**
	 * Each region is tested separately with no early return, so a tap on the back area still falls
	 * through to the key tests after endGame. Bounds are strict, so a tap exactly on a shared edge
	 * hits neither key, and because adjacent boxes never overlap one tap appends at most one
	 * digit. With the sizes from paint's example, key 5 takes 160 < cx < 200 and 150 < cy < 190.
	 */
	protected final void pointerPressed(int cx, int cy) {

		// The back area is the bottom-right rectangle with the size of
		// RaceGameCanvas.instance.backImage.
		if (cx > screenWidth - RaceGameCanvas.instance.backImage.getWidth()
				&& cy > screenHeight - RaceGameCanvas.instance.backImage.getHeight()) {
			ObstacleScene.countdown = 5;
			RaceGameCanvas.instance.endGame();
		}
		// checks if keys on number pad pressed and assigns them
		// 1
		if (cx > screenWidth / 2
				&& cx < (screenWidth / 2)
						+ digitImages[1].getWidth()
				&& cy > (screenHeight / 4)
						+ (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4)
						+ (digitImages[1].getHeight())
						+ (fillImage.getHeight() / 2)) {
			// The null check is needed because concatenating 1 onto a null String in Java would
			// give "null1".
			if (enteredText == null)
				enteredText = String.valueOf(1);
			else
				enteredText = enteredText + 1;

		}
		// 2
		if (cx > screenWidth / 2 + (digitImages[1].getWidth())
				&& cx < (screenWidth / 2) + (digitImages[1].getWidth()<<1)
				&& cy > (screenHeight / 4)
						+ (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4)
						+ (digitImages[1].getHeight())
						+ (fillImage.getHeight() / 2)) {
			if (enteredText == null)
				enteredText = String.valueOf(2);
			else
				enteredText = enteredText + 2;
		}
		// 3
		if (cx > screenWidth / 2 + (digitImages[1].getWidth()<<1)
				&& cx < (screenWidth / 2)
						+ digitImages[1].getWidth() * 3
				&& cy > (screenHeight / 4)
						+ (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4)
						+ (digitImages[1].getHeight())
						+ (fillImage.getHeight() / 2)) {
			if (enteredText == null)
				enteredText = String.valueOf(3);
			else
				enteredText = enteredText + 3;
		}
		// 4
		if (cx > screenWidth / 2
				&& cx < (screenWidth / 2)
						+ digitImages[1].getWidth()
				&& cy > (screenHeight / 4)
						+ (digitImages[1].getHeight())
						+ (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4)
						+ (digitImages[1].getHeight()<<1)
						+ (fillImage.getHeight() / 2)) {
			if (enteredText == null)
				enteredText = String.valueOf(4);
			else
				enteredText = enteredText + 4;

		}
		// 5
		if (cx > screenWidth / 2 + (digitImages[1].getWidth())
				&& cx < (screenWidth / 2) + (digitImages[1].getWidth()<<1)
				&& cy > (screenHeight / 4)
						+ (digitImages[1].getHeight())
						+ (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4)
						+ (digitImages[1].getHeight()<<1)
						+ (fillImage.getHeight() / 2)) {
			if (enteredText == null)
				enteredText = String.valueOf(5);
			else
				enteredText = enteredText + 5;
		}
		// 6
		if (cx > screenWidth / 2 + (digitImages[1].getWidth()<<1)
				&& cx < (screenWidth / 2)
						+ digitImages[1].getWidth() * 3
				&& cy > (screenHeight / 4)
						+ (digitImages[1].getHeight())
						+ (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4)        
						+ (digitImages[1].getHeight()<<1)
						+ (fillImage.getHeight() / 2)) {
			if (enteredText == null)
				enteredText = String.valueOf(6);
			else
				enteredText = enteredText + 6;
		}
		// 7
		if (cx > screenWidth / 2
				&& cx < screenWidth / 2 + digitImages[1].getWidth()
				&& cy > (screenHeight / 4) + (digitImages[1].getHeight())
						* 2 + (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4) + (digitImages[1].getHeight()) * 3
						+ (fillImage.getHeight() / 2)) {
			if (enteredText == null)
				enteredText = String.valueOf(7);
			else
				enteredText = enteredText + 7;
		}
		// 8
		if (cx > screenWidth / 2 + (digitImages[1].getWidth())
				&& cx < screenWidth / 2 + (digitImages[1].getWidth()<<1)
				&& cy > (screenHeight / 4) + (digitImages[1].getHeight())
						* 2 + (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4) + (digitImages[1].getHeight()) * 3
						+ (fillImage.getHeight() / 2)) {
			if (enteredText == null)
				enteredText = String.valueOf(8);
			else
				enteredText = enteredText + 8;
		}
		// 9
		if (cx > screenWidth / 2 + (digitImages[1].getWidth()<<1)
				&& cx < (screenWidth / 2) + (digitImages[1].getWidth()) * 3
				&& cy > (screenHeight / 4) + (digitImages[1].getHeight())
						* 2 + (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4) + (digitImages[1].getHeight()) * 3
						+ (fillImage.getHeight() / 2)) {
			if (enteredText == null)
				enteredText = String.valueOf(9);
			else
				enteredText = enteredText + 9;
		}
		// 0
		if (cx > screenWidth / 2
				&& cx < screenWidth / 2 + digitImages[1].getWidth()
				&& cy > (screenHeight / 4) + (digitImages[1].getHeight())
						* 3 + (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4) + (digitImages[1].getHeight()<<2)
						+ (fillImage.getHeight() / 2)) {
			// The zero key appends the character 0, so typing 0 then 7 gives "07", which parses to
			// 7.
			if (enteredText == null)
				enteredText = String.valueOf(0);
			else
				enteredText = enteredText + 0;
		}
		// clear key
		if (cx > screenWidth / 2 + (digitImages[1].getWidth())
				&& cx < (screenWidth / 2) + (digitImages[1].getWidth()) * 3
				&& cy > (screenHeight / 4) + (digitImages[1].getHeight())
						* 3 + (fillImage.getHeight() / 2)
				&& cy < (screenHeight / 4) + (digitImages[1].getHeight()<<2)
						+ (fillImage.getHeight() / 2))

			enteredText = null;
		// submit button
		if (cx > digitImages[1].getHeight() / 2
				&& cx < digitImages[1].getHeight() / 2
						+ submitImage.getWidth()
				&& cy > screenHeight / 4 + fillImage.getHeight()
						+ fillImage.getHeight() / 2
				&& cy < (screenHeight / 4) + (fillImage.getHeight())
						+ submitImage.getWidth() + (fillImage.getHeight()
						/ 2)) {

			// Submitting needs enteredText to hold digits that fit an int; null, empty or
			// over-long text is not taken as an answer.
			int sub;
			try {
				// A single typed 0 parses to 0, so a leftCount of zero can still be matched.
				sub = Integer.parseInt(enteredText);
			} catch (NumberFormatException e) {
				return;
			}
			// A match with leftCount leads to state 1 and a mismatch to state 2. countdown is
			// set to 5 before either change.
			if (ObstacleScene.leftCount == sub) {
				// countdown is reset before the state change in both branches, just as the back
				// area and keyCode -7 reset it before endGame.
				ObstacleScene.countdown = 5;
				RaceGameCanvas.instance.setStateAfter(3, 1);
			}

			else {				
				ObstacleScene.countdown = 5;
				RaceGameCanvas.instance.setStateAfter(3, 2);
			}
		}

	}

	/**
	 * Key codes are compared as raw numbers: -1 to -5 and -7 are handled, and the -5 branch
	 * submits, types a digit or clears depending on selectedKey.
	 */
	protected final void keyPressed(int keyCode) {
		// As with the back-area tap there is no return here, so the same code still runs through
		// the checks below, though -7 matches none of them.
		if (keyCode == -7){
			ObstacleScene.countdown = 5;
			RaceGameCanvas.instance.endGame();
		}
		// Left jumps straight to submit and right jumps straight to the 1 key, rather than
		// stepping one place.
		if (keyCode == -3) // left arrow
			selectedKey = 0;
		else if (keyCode == -4) // right arrow
			selectedKey = 1;
		else if (keyCode == -1) // up arrow
		{
			// Moving up from 0 gives -1, which paints no highlight; one more press reaches -2,
			// which wraps to 11.
			selectedKey--;
			if (selectedKey == 1)
				selectedKey = selectedKey - 2;
			if (selectedKey == -2)
				selectedKey = 11;
		} else if (keyCode == -2) // down arrow
		{
			// Down from 11 reaches 12 and wraps to -1, and the next press lands on 0, the submit
			// button.
			selectedKey++;
			if (selectedKey == 12)
				selectedKey = -1;
		} else if (keyCode == -5) {
			// Only this key acts on the focus; the arrow keys just move it.
			if (selectedKey == 0) {
				// The same rule applies as for a submit tap: null or out-of-range text is not
				// taken as an answer.
				int sub;
				try {
					sub = Integer.parseInt(enteredText);
				} catch (NumberFormatException e) {
					return;
				}
				if (ObstacleScene.leftCount == sub) {
					ObstacleScene.countdown = 5;
					RaceGameCanvas.instance.setStateAfter(
							3, 1);
				}

				else {
					ObstacleScene.countdown = 5;
					RaceGameCanvas.instance.setStateAfter(
							3, 2);
				}
			} else if (selectedKey == 1) {
				// Each digit branch appends exactly as a tap does, so key and touch input can be
				// mixed within one entry.
				if (enteredText == null)
					enteredText = String.valueOf(1);
				else
					enteredText = enteredText + 1;
			} else if (selectedKey == 2) {
				if (enteredText == null)
					enteredText = String.valueOf(2);
				else
					enteredText = enteredText + 2;
			} else if (selectedKey == 3) {
				if (enteredText == null)
					enteredText = String.valueOf(3);
				else
					enteredText = enteredText + 3;
			} else if (selectedKey == 4) {
				if (enteredText == null)
					enteredText = String.valueOf(4);
				else
					enteredText = enteredText + 4;
			} else if (selectedKey == 5) {
				if (enteredText == null)
					enteredText = String.valueOf(5);
				else
					enteredText = enteredText + 5;
			} else if (selectedKey == 6) {
				if (enteredText == null)
					enteredText = String.valueOf(6);
				else
					enteredText = enteredText + 6;
			} else if (selectedKey == 7) {
				if (enteredText == null)
					enteredText = String.valueOf(7);
				else
					enteredText = enteredText + 7;
			} else if (selectedKey == 8) {
				if (enteredText == null)
					enteredText = String.valueOf(8);
				else
					enteredText = enteredText + 8;
			} else if (selectedKey == 9) {
				if (enteredText == null)
					enteredText = String.valueOf(9);
				else
					enteredText = enteredText + 9;
			} else if (selectedKey == 10) {
				// Focus 10 is the zero key, so it appends the character 0, not 10.
				if (enteredText == null)
					enteredText = String.valueOf(0);
				else
					enteredText = enteredText + 0;
			} else if (selectedKey == 11)
				enteredText = null;
		}

	}
}

package unnamed;

import com.sensiblemobiles.BikeRaceGuru.BikeRaceGuruMidlet;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

/**
 * Helpers shared by the game's classes.
 */
final class GameUtil {

    private static Random random = new Random();

    /**
     * b percent of a. The product is the same either way round, so callers pass the percentage
     * first or second.
     */
    static int scaled(int a, int b) {
        return a * b / 100;
    }

    /**
     * A new image of the given size, resampled nearest-neighbour from the source, transparency
     * kept.
     */
    static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * A random int from min up to max - 1; min when max is not above it.
     */
    static int randomInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min);
    }

    /**
     * Shows the text over the current screen, which returns when the alert is dismissed.
     */
    static void showMessage(String text) {
        Alert alert = new Alert(null, text, null, AlertType.INFO);
        BikeRaceGuruMidlet.display.setCurrent(alert, BikeRaceGuruMidlet.display.getCurrent());
    }
}

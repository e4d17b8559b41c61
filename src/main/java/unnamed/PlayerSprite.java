/*
 * Draws a rider sprite from a sheet split into three equal-width frames, starting at frame 0. Once
 * startAnimation is called, each draw paints the current frame and then advances a tick counter.
 * Every 50 draws the frame increases by one, and it stays on frame 2 once reached.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerSprite {

    private Image image;
    Sprite sprite;
    private int x, y, frame = 0, animating = 0, tick;

    // Loads the three-frame sheet "/res/game/p<rider>.png".
    public PlayerSprite(int rider, int startX, int startY, int speed) {
        x = startX;
        y = startY;

        try {
            image = Image.createImage("/res/game/p" + rider + ".png");
            sprite = new Sprite(image, image.getWidth() / 3, image.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startAnimation(int val) {
        animating = 1;
    }

    public final void draw(Graphics g) {
        sprite.setFrame(frame);
        // The reference pixel defaults to the frame's top-left corner, so the sprite is drawn two
        // image heights below y: a 20-pixel-high sheet with y = 100 is painted from y = 140.
        sprite.setRefPixelPosition(x, y + (image.getHeight() << 1));
        sprite.paint(g);

        if (animating == 1) {
            tick++;

            // At 50 draws per step, the rider reaches its final frame after 100 draws of
            // animating.
            if (tick == 50) {
                tick = 0;
                frame++;

                if (frame == 3) {
                    frame = 2; // Sit at 2 after animation
                }
            }
        } else {
            frame = 0;
        }
    }
}

/*
 * Draws a vehicle from a strip of 15 equal frames, starting off one screen edge and moving one
 * pixel per draw toward the other. direction 1 enters from the left, mirrored, and moves right;
 * any other value enters from the right and moves left. After reverse is called, the vehicle stops
 * moving and loops frames 6 to 11.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TrafficSprite {

    public Sprite sprite;
    private Image image;
    private int direction;
    private int y;
    private int x;
    private int frame = 0;
    private int reserved = 0;
    private int tick;
    private int reversed;

    // Frames advance every 3 ticks: 0..5 while moving, 6..11 once reversed.
    TrafficSprite(int imageNum, int yPos, int dir, int startX, int trainIndex) {
        y = yPos;
        direction = dir;
        reversed = 0;

        if (direction == 1) {
            x = -startX; // enters from the left
        } else {
            x = RaceGameCanvas.instance.getWidth() + startX; // enters from the right
        }

        try {
            image = Image.createImage("/res/game/" + imageNum + ".png");
            // Each frame is a fifteenth of the sheet's width, and draw never shows frames 12 to
            // 14.
            sprite = new Sprite(image, image.getWidth() / 15, image.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void reverse(int val) {
        reversed = 1;
    }

    public final void draw(Graphics g) {
        if (direction == 1) {
            sprite.setTransform(Sprite.TRANS_MIRROR);
        } else {
            sprite.setTransform(Sprite.TRANS_NONE);
        }

        sprite.setFrame(frame);
        sprite.setPosition(x, y);
        sprite.paint(g);

        // Reversing mid-cycle keeps counting from the current frame: from frame 2 it runs 3
        // through 11, then loops 6 to 11.
        if (reversed == 1) {
            tick++;
            if (tick == 3) {
                tick = 0;
                frame++;
                if (frame == 12) {
                    frame = 6;
                }
            }
        } else {
            tick++;
            if (tick == 3) {
                tick = 0;
                frame++;
                if (frame == 6) {
                    frame = 0;
                }
            }
        }

        // Once reversed, x stays fixed; entering from the right with startX 10 on a 240-wide
        // canvas starts at x = 250 and reaches 0 after 250 draws.
        if (direction == 1) {
            if (reversed == 1) {
                
            } else {
                x++;
            }
        } else {
            if (reversed == 1) {
                
            } else {
                x--;
            }
        }
    }
}

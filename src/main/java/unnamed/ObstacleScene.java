/*
 * Runs the traffic obstacle layer of a race. spawnLeft and spawnRight fill two parallel arrays
 * with vehicle and driver sprites. draw paints them along with a score and level HUD, then tests
 * each vehicle against its paired driver. A hit reverses the vehicle, animates the driver and
 * starts an on-screen countdown from 5 to 0. reset and advanceLevel clear the sprites, and
 * advanceLevel then picks a new random vehicle type and respawns. level, score, leftCount and
 * countdown are static, so every instance shares them.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.sensiblemobiles.BikeRaceGuru.RaceState;

public final class ObstacleScene {

    public static int level = 1;
    /**
     * Slot i of vehicles pairs with slot i of drivers. Left-group sprites occupy indexes 0 to
     * leftCount-1, and right-group sprites follow from leftCount up to leftCount+rightCount-1.
     */
    private TrafficSprite[] vehicles;
    private PlayerSprite[] drivers;
    
    private int spawnLimit = 5;
    
    private int screenWidth;
    public static int score;
    public static int baseScore = 100;
    private Image hudImage;
    /**
     * Indexes 0 to 9 hold the digit images loaded in the constructor, and countdown is used
     * directly as an index into this array.
     */
    public Image[] digitImages;
    /**
     * Counts frames within the current countdown digit; draw sets it back to 0 after frame 50.
     */
    private int frameCounter;


    /**
     * Static, so the left group's size is shared across instances; spawnRight and both clearing
     * loops use it as the start offset of the right group.
     */
    static int leftCount;
    private static boolean countdownActive = false;
    static int countdown = 5;
    /**
     * Size of the right group, set only by spawnRight and 0 until then.
     */
    private int rightCount;

    public ObstacleScene(int widthPx,int heightPx) {
        
       vehicles =new TrafficSprite[14];
        drivers = new PlayerSprite[14];
        screenWidth = widthPx;

         digitImages = new Image[11];

        // A failed image load is only printed, which leaves the affected images null.
        try {
            for (int i = 0; i <= 9; i++) {
                digitImages[i] = Image.createImage("/res/game/Digit/" + i +".png");
            }
            hudImage = Image.createImage("/res/game/Time_Score.png");
            // The HUD strip is stretched to the full screen width while keeping its own height.
            hudImage = GameUtil.scaleImage(hudImage, screenWidth, hudImage.getHeight());
        } catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * Paints the left pairs, then the right pairs, then the countdown digit and the HUD, and only
     * then runs the collision checks, so a hit found here shows its effects from the next frame
     * on.
     */
    public final void draw(Graphics g) {

        for (int i = 0; i < leftCount;i++) {
            if (vehicles[i] != null) {
                vehicles[i].draw(g);
                drivers[i].draw(g);
            }
        }
        for (int i = leftCount; i < leftCount + rightCount; i++) {
            if (vehicles[i] != null) {
                vehicles[i].draw(g);
                drivers[i].draw(g);
            }
        }

        // Once a collision sets countdownActive, digits 5 down to 0 each show for 50 frames. That
        // is 6 × 50 = 300 frames before countdown drops below zero and drawing stops.
        if (countdownActive && countdown >= 0) {
            frameCounter++;
            if (frameCounter <= 50 ) {
                 // The digit is centred using the width of digit 1 for every digit and sits 20
                 // pixels below the HUD top.
                 g.drawImage(digitImages[countdown],
                         (RaceGameCanvas.
                                 screenWidth / 2)
                         - (digitImages[1].getWidth() / 2),
                         RaceGameCanvas.adHelper.hudTop() + 20, Graphics.TOP | Graphics.LEFT);               
                if (frameCounter==50) {
                   frameCounter = 0;
                   countdown--;
                }
            }
        }
      
        g.drawImage(hudImage, screenWidth / 2,
        		RaceGameCanvas.adHelper.hudTop() + hudImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        // Score text starts a sixth of the HUD width to the right of screen centre, while the
        // level is drawn at x 30 padded with leading spaces.
        g.drawString("" + score, (screenWidth / 2) + (hudImage.getWidth() / 6),
        		RaceGameCanvas.adHelper.hudTop() + hudImage.getHeight() / 2, 0);
        g.drawString("     " + level, 30,
        		RaceGameCanvas.adHelper.hudTop() + hudImage.getHeight() / 2, 0);
        // Both checks run every frame, so a pair that keeps overlapping calls reverse and
        // startAnimation again on each frame and keeps countdownActive set.
        checkLeftCollisions();
        checkRightCollisions();
    }

    
    /**
     * Each vehicle is tested only against the driver in its own slot, never against drivers in
     * other slots.
     */
    private void checkLeftCollisions() {
        for (int i = 0; i < leftCount; i++) {
           if (vehicles[i] != null) {
              if (drivers[i] != null) {
                 if (vehicles[i].sprite.collidesWith(drivers[i].sprite, true)) {
                     vehicles[i].reverse(1);
                     drivers[i].startAnimation(1);
                       countdownActive = true;
                 }
               }
           } 
       }
    }

    private void checkRightCollisions() {
        for (int i = leftCount; i < leftCount + rightCount; i++) {
            if (vehicles[i] != null) {
                if (drivers[i] != null) {
                    if (vehicles[i].sprite.collidesWith(drivers[i].sprite, true)) {

                        vehicles[i].reverse(1);
                        drivers[i].startAnimation(1);
                        countdownActive = true;
                        
                    }
                }
            }
        }
    }

    /**
     * Picks the left-group size by level, using randomInt(3, 7) below level 6 and randomInt(4, 11)
     * from level 6 on, and fills only empty slots, so slots still holding a sprite are kept.
     */
    public final void spawnLeft() {
        int rider = 0;
        if (level < 6) {
            leftCount = (GameUtil.randomInt(3, 7));
        } 
         else {
            leftCount = GameUtil.randomInt(4, 11);
        }

        // Vehicle types 1 and 2 give drivers rider 1, and types 3 and 4 give rider 2. Any other
        // type leaves 0.
        if (RaceState.vehicleType == 1 || RaceState.vehicleType == 2) {
            rider = 1;
        }
        else if (RaceState.vehicleType == 3 || RaceState.vehicleType == 4) {
            rider = 2;
        }

        for (int i = 0; i < leftCount; i++) {
            // The inner loop acts only at step 8 on an empty slot. Once the pair is created the
            // slot is no longer null, so setting step back to 0 just reruns the loop without
            // creating a second pair.
            for (int step = 0; step < 10; step++) {
                if (step == 8 && vehicles[i] == null) {

                    // The y range narrows as i grows: for i = 2 it is randomInt(100, 270), and for
                    // i = 6 it is randomInt(140, 250). The vehicle and its driver share this y, so
                    // they sit in the same row.
                    int yPos = GameUtil.randomInt((80 + (i * 10)), (280 - (i * 5)));

                    vehicles[i] = new TrafficSprite(
                            RaceState.vehicleType, 
                            yPos,
                            GameUtil.randomInt(0, 2),
                            GameUtil.randomInt(30, 90),
                            0);
                    drivers[i] = new PlayerSprite(
                            rider,
                            GameUtil.randomInt(30 + (i *5),
                            RaceGameCanvas.screenWidth -
                            (RaceGameCanvas.screenWidth / 8)),
                    yPos, 0);
                    step = 0;
                }
            }
        }
    }

      /**
       * Appends randomInt(1, 5) pairs after the left group, so it depends on leftCount already
       * being set by spawnLeft. Unlike spawnLeft, it overwrites its slots unconditionally.
       */
      public final void spawnRight() {

        rightCount = GameUtil.randomInt(1, 5);
        int rider = 0;
        int rightVehicleType = 0;
         if (RaceState.vehicleType == 1 || RaceState.vehicleType == 2) {
            rider = 1;
        }
        else if (RaceState.vehicleType == 3 || RaceState.vehicleType == 4) {
            rider = 2;
        }
        
        // The right group uses the partner type: 1 and 2 swap, 3 and 4 swap, and any other type
        // gives 0.
        if (RaceState.vehicleType == 1) {
            rightVehicleType = 2;
        } 
        else if (RaceState.vehicleType == 2) {
            rightVehicleType = 1;
        }
              
        if (RaceState.vehicleType == 3) {
            rightVehicleType = 4;
        } 

        else if (RaceState.vehicleType == 4) {
            rightVehicleType = 3;
        }
        
        for (int i = leftCount; i < leftCount + rightCount; i++) {

            // Uses the same narrowing as the left y range, but tighter; with leftCount 4 the first
            // right slot gets randomInt(140, 230).
            int yPos = GameUtil.randomInt((100 + (i * 10)), (250 - (i * 5)));
            vehicles[i] = new TrafficSprite(
                                    rightVehicleType,
                                    yPos,
                                    GameUtil.randomInt(0, 2),
                                    GameUtil.randomInt(30, 90),
                                    0);
            drivers[i] = new PlayerSprite(rider,
                                        GameUtil.randomInt(
                                        (30 + (i * 5)),
                                        RaceGameCanvas.screenWidth -
                                        (RaceGameCanvas.screenWidth / 8)),
                                          yPos, 0);
        }
     
    }

    /**
     * Clears sprites using the current counts, so it has to run before a new spawn changes
     * leftCount or rightCount. A slot where only one of the pair is set is left unchanged.
     */
    public final void reset() {
        for (int i = 0; i < leftCount; i++) {         
            if (vehicles[i] != null &&
                drivers[i] != null) {
                drivers[i] = null;              
                vehicles[i] = null;              
            }
        }
        for (int i = leftCount; i < leftCount + rightCount; i++) {          
            if (vehicles[i] != null &&
                drivers[i] != null) {              
                drivers[i] = null;               
                vehicles[i] = null;             
            }           
        }     
    
        // Restores level 1, a zero score and a fresh countdown, so the next collision counts down
        // from 5 again.
        level = 1;
        score = 0;
        countdownActive = false;
        countdown = 5;
        frameCounter = 0;
        NumberPad.enteredText = null;
    }

  
    /**
     * Clears the current sprites and the collision flag but does not change level itself;
     * countdown and frameCounter keep their values.
     */
    public final void advanceLevel() {

        for (int i = 0; i < leftCount; i++) {         
            if (vehicles[i] != null &&
                drivers[i] != null) {
                drivers[i] = null;              
                vehicles[i] = null;              
            }
        }
        for (int i = leftCount; i < leftCount + rightCount; i++) {          
            if (vehicles[i] != null &&
                drivers[i] != null) {              
                drivers[i] = null;               
                vehicles[i] = null;             
            }           
        }     
      
        countdownActive = false;
        NumberPad.enteredText = null;

        // From level 5 on both groups are spawned, and below that only the left group. The vehicle
        // type is set first because both spawn methods read RaceState.vehicleType for the vehicles
        // and riders. Spawning goes through RaceGameCanvas.instance.gameLogic rather than this, so
        // it acts on that object.
        if (level >= 5) {

            RaceState.vehicleType = GameUtil.randomInt(1, 5);
            RaceGameCanvas.instance.gameLogic.spawnLeft();
            RaceGameCanvas.instance.gameLogic.spawnRight();

        
        }
        else {
            
            RaceState.vehicleType = GameUtil.randomInt(1, 5);
            RaceGameCanvas.instance.gameLogic.spawnLeft();
         }
    }

    /**
     * Adds a bonus by level tier: levels up to 5 give 1000, 6 to 10 give 5000, 11 to 15 give
     * 10000, 16 to 25 give 20000 and 26 to 30 give 30000. At level 7, for example, score rises by
     * 5000. Levels above 30 add nothing.
     */
    public static void addScore() {

        if(level <= 5) {
        	score += 1000;
        } else if(level > 5 && level <= 10) {
        	score += 5000;
        } else if(level > 10 && level <= 15) {
        	score += 10000;
        } else if(level > 15 && level <= 25) {
        	score += 20000;
        } else if(level > 25 && level <= 30) {
        	score += 30000;
        }
        
    }

}

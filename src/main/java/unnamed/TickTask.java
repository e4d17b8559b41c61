package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {

    private RaceGameCanvas canvas;

    /**
     * Constructor to initialise class fields
     */
    public TickTask(RaceGameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Cycle task to call refresh method from Game canvas class
     */
    public final void run() {
        // An uncaught exception would end the Timer thread and stop all later ticks.
        try {
            canvas.refresh();
        } catch (Exception e) {
        }
    }
}

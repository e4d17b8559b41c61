package com.sensiblemobiles.BikeRaceGuru;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Records saved scores in a RecordStore, one entry a score.
 */
public final class ScoreRecorder {

    private static final String STORE_NAME = "Scores";

    /**
     * @param mainCanvas the main screen the game returns to after saving
     */
    public ScoreRecorder(MainCanvas mainCanvas) {
    }

    /**
     * Adds one entry: the score, the name and the name to display.
     */
    public final void record(int score, String name, String displayName) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(score);
            out.writeUTF(name);
            out.writeUTF(displayName);
            byte[] data = bytes.toByteArray();

            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

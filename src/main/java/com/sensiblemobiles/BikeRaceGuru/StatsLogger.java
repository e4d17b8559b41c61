package com.sensiblemobiles.BikeRaceGuru;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The game's small store of named values, kept in a RecordStore so they survive a restart. Each
 * record holds a key and its value.
 */
public final class StatsLogger {

    private static final String STORE_NAME = "Stats";

    /**
     * Returns the saved value, or "" when there is none.
     */
    public static String get(String key) {
        String value = "";
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            int id = find(store, key);
            if (id > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                in.readUTF();
                value = in.readUTF();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Saves the value, replacing any saved under the same key.
     */
    public static void put(String key, String value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(key);
            out.writeUTF(value);
            byte[] data = bytes.toByteArray();

            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            int id = find(store, key);
            if (id > 0) {
                store.setRecord(id, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the event's value as put does.
     */
    public static void log(String event, String value) {
        put(event, value);
    }

    // The id of the record that holds key, or 0 when there is none.
    private static int find(RecordStore store, String key) throws Exception {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                if (in.readUTF().equals(key)) {
                    return id;
                }
            }
        } finally {
            records.destroy();
        }
        return 0;
    }
}

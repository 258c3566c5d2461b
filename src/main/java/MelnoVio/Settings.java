package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Values kept in the phone's record store, one store per key, so they outlive the program. One
 * caller at a time: the timers' threads share the stores, and a close ends one for all.
 */
final class Settings {

    // The value stored under the key, or "" when there is none.
    static synchronized String get(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            try {
                return store.getNumRecords() > 0 ? new String(store.getRecord(1), "UTF-8") : "";
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    static synchronized void put(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] record = value.getBytes("UTF-8");
            try {
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, record, 0, record.length);
                } else {
                    store.addRecord(record, 0, record.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

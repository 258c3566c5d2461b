package MelnoVio;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Key and value pairs kept in a record store, one "key=value" record each, so they outlive the
 * program. One caller at a time: the timers' threads share the store, and a close ends it for all.
 */
final class Settings {

    private static final String STORE_NAME = "settings";

    /**
     * The value stored under the key, or "" when there is none.
     */
    static synchronized String get(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                int id = find(store, key);
                if (id > 0) {
                    return new String(store.getRecord(id), "UTF-8").substring(key.length() + 1);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    static synchronized void put(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                byte[] record = (key + "=" + value).getBytes("UTF-8");
                int id = find(store, key);
                if (id > 0) {
                    store.setRecord(id, record, 0, record.length);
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

    private static int find(RecordStore store, String key) throws Exception {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                if (new String(store.getRecord(id), "UTF-8").startsWith(key + "=")) {
                    return id;
                }
            }
        } finally {
            records.destroy();
        }
        return 0;
    }
}

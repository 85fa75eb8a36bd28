/*
 * Runs a block inside one write transaction on the EventStore database and commits only when the
 * block returns normally.
 */
package guards;

import android.database.sqlite.SQLiteDatabase;

public final class SyncGuard {
    public final persistence.EventStore store;

    public SyncGuard(persistence.EventStore store) {
        this.store = store;
    }

    public void run(GuardedBlock block) {
        SQLiteDatabase db = store.getWritableDatabase();
        db.beginTransaction();
        try {
            // If flushPending throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the work back; the block's return value is ignored.
            block.flushPending();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public interface GuardedBlock {
        Object flushPending();
    }
}

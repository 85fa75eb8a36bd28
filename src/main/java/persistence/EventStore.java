/*
 * SQLite store for delivery events, plus a record of events dropped for age. Events are inserted
 * with their context's backend string and a timestamp, and dropOlderThan hands old rows to an
 * ApiDispatcher before deleting them. recordDropped and droppedCount keep per-item drop counts,
 * and activeContexts rebuilds one DeliveryContext for each distinct stored backend string.
 * SyncGuard wraps work on this database in one transaction.
 */
package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import metrics.DroppedEvent;
import transport.DeliveryContext;

public final class EventStore extends SQLiteOpenHelper {
    public EventStore(Context context) {
        // Opens events.db at version 1; this version number decides whether onCreate or onUpgrade
        // runs.
        super(context, "events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY, context TEXT, item TEXT, timestamp INTEGER)");
        // dropped has no key, so recording the same event twice adds two rows and counts twice.
        db.execSQL("CREATE TABLE dropped (event_id INTEGER, item TEXT, reason TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void store(DeliveryContext context, String item, long timestamp) {
        // Values are bound as arguments, so the item text is not parsed as SQL.
        getWritableDatabase().execSQL("INSERT INTO events (context, item, timestamp) VALUES (?, ?, ?)",
                new Object[] {context.backend(), item, timestamp});
    }

    public void dropOlderThan(long maxAgeMs) {
        SQLiteDatabase db = getWritableDatabase();
        // The cutoff is computed once and shared by the query and the delete, so both select the
        // same rows: with maxAgeMs 1000 at time 5000, rows stamped before 4000. It is bound as
        // text, and the INTEGER column affinity makes the comparison numeric.
        String[] cutoff = {Long.toString(System.currentTimeMillis() - maxAgeMs)};
        try (Cursor cursor = db.rawQuery("SELECT id, item FROM events WHERE timestamp < ?", cutoff)) {
            // The old rows go to the ApiDispatcher before the delete below removes them, and the
            // cursor closes when this block ends.
            new app.channel.ApiDispatcher(this, 0).apply(cursor);
        }
        db.delete("events", "timestamp < ?", cutoff);
    }

    public void recordDropped(int id, DroppedEvent.Reason reason, String item) {
        // The enum's name is stored, so droppedCount matches rows only by that exact name.
        getWritableDatabase().execSQL("INSERT INTO dropped (event_id, item, reason) VALUES (?, ?, ?)",
                new Object[] {id, item, reason.name()});
    }

    public long droppedCount(String item, DroppedEvent.Reason reason) {
        // Counts rows for one item and reason, and returns zero when none match.
        return DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COUNT(*) FROM dropped WHERE item = ? AND reason = ?", new String[] {item, reason.name()});
    }

    public List<DeliveryContext> activeContexts() {
        List<DeliveryContext> contexts = new ArrayList<>();
        // DISTINCT yields one row per backend string, in no defined order.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT context FROM events", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new DeliveryContext(cursor.getString(0)));
            }
        }
        return contexts;
    }

    public interface RowMapper {
        Object apply(Object rows);
    }
}

/*
 * Opens the events database by name and version through SQLiteOpenHelper. SQLiteOpenHelper calls
 * onCreate for a new database and onUpgrade when the requested version is higher than the stored
 * one.
 */
package eventstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event store's schema: one events table in the database named b.
 */
public final class EventStoreSchema extends SQLiteOpenHelper {
    public final String b;

    public EventStoreSchema(Context context, String name, int version) {
        super(context, name, null, version);
        this.b = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, so every stored event is lost.
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}

/*
 * Watches the cursor's content and, when the adapter asks for it, refreshes the cursor in place
 * and records whether the refreshed data is usable.
 */
package app.ui;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

/**
 * Content observer of the adapter's cursor: with autoRequery set, a change re-reads the cursor.
 */
public final class CursorChangeObserver extends ContentObserver {
    public final CursorAdapter adapter;

    public CursorChangeObserver(CursorAdapter adapter) {
        // Bound to the main looper, so onChange runs on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.adapter = adapter;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Changes the adapter makes itself also trigger a requery.
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onChange(boolean selfChange) {
        Cursor cursor = this.adapter.cursor;
        if (this.adapter.autoRequery && cursor != null && !cursor.isClosed()) {
            // A failed requery returns false, which marks the adapter's data invalid.
            this.adapter.dataValid = cursor.requery();
        }
    }
}

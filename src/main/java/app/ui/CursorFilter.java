/*
 * Filter that ignores the constraint: filtering hands over the adapter's current cursor, and
 * publishing swaps it in only when it differs.
 */
package app.ui;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filter of a CursorAdapter: results are the adapter's current cursor, converted to text through
 * the adapter.
 */
public final class CursorFilter extends Filter {
    public CursorAdapter adapter;

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return this.adapter.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // With no cursor the result is a count of 0 and null values.
        Cursor cursor = this.adapter.cursor;
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor current = this.adapter.cursor;
        Object values = results.values;
        // Skipping null or identical cursors avoids a needless changeCursor; results differ from
        // the current cursor only if it changed between the filtering and publishing calls.
        if (values != null && values != current) {
            this.adapter.changeCursor((Cursor) values);
        }
    }
}

/*
 * Adapts a Cursor to list and drop-down rows for a Filterable adapter. changeCursor is the single
 * entry point that installs data: it moves the content and data-set observers from the old cursor
 * to the new one, caches the "_id" column index, sets dataValid and notifies listeners, then
 * closes the replaced cursor. getCount, getItem and getItemId read only through that state and
 * return 0 or null while it is invalid. Row views are created by casting this adapter to EditMode
 * for its inflater and layouts, and subclasses fill them in bindView. The Filter is created lazily
 * and shared across calls.
 */
package app.ui;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import app.melvilia.R;

import diagnostics.AppLog;

import widget.EditMode;
import widget.ItemViewHolder;

public abstract class CursorAdapter extends BaseAdapter implements Filterable {
    /**
     * True only while changeCursor has installed a non-null cursor; while false, the accessors
     * below report no rows, null items and id 0.
     */
    public boolean dataValid;
    public boolean autoRequery;
    public Cursor cursor;
    /**
     * Index of the "_id" column in the current cursor, or -1 when no cursor is set; getItemId
     * reads ids from it.
     */
    public int rowIdColumn;
    public CursorChangeObserver changeObserver;
    public MyDataSetObserver dataSetObserver;
    public CursorFilter filter;

    public abstract void bindView(View view, Cursor cursor);

    public abstract String convertToString(Cursor cursor);

    // Swaps in the new cursor and closes the one it replaces
    public void changeCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        // Passing the cursor already installed changes nothing, and clearing oldCursor keeps that
        // cursor from being closed at the end.
        if (cursor == oldCursor) {
            oldCursor = null;
        } else {
            if (oldCursor != null) {
                CursorChangeObserver changeObserver = this.changeObserver;
                if (changeObserver != null) {
                    oldCursor.unregisterContentObserver(changeObserver);
                }
                MyDataSetObserver dataSetObserver = this.dataSetObserver;
                if (dataSetObserver != null) {
                    oldCursor.unregisterDataSetObserver(dataSetObserver);
                }
            }
            this.cursor = cursor;
            if (cursor != null) {
                CursorChangeObserver changeObserver = this.changeObserver;
                if (changeObserver != null) {
                    cursor.registerContentObserver(changeObserver);
                }
                MyDataSetObserver dataSetObserver = this.dataSetObserver;
                if (dataSetObserver != null) {
                    cursor.registerDataSetObserver(dataSetObserver);
                }
                // A cursor without an "_id" column makes this throw after the cursor is stored and
                // its observers registered.
                this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                notifyDataSetChanged();
            } else {
                this.rowIdColumn = -1;
                this.dataValid = false;
                notifyDataSetInvalidated();
            }
        }
        // The replaced cursor is closed only after the new one is in place, so callers must not
        // keep using a cursor they passed in earlier.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public final int getCount() {
        Cursor cursor;
        if (!this.dataValid || (cursor = this.cursor) == null) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (!this.dataValid) {
            return null;
        }
        // Unlike getView, the result of moveToPosition is not checked here, so an out-of-range
        // position binds whatever row the cursor is on.
        this.cursor.moveToPosition(i);
        if (view == null) {
            // The cast requires every concrete subclass to be an EditMode; any other subclass gets
            // a ClassCastException on its first new view.
            EditMode editMode = (EditMode) this;
            view = editMode.inflater.inflate(editMode.dropDownLayout, viewGroup, false);
        }
        bindView(view, this.cursor);
        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (!this.dataValid) {
            AppLog.error("this should only be called when the cursor is valid");
            return null;
        }
        if (!this.cursor.moveToPosition(i)) {
            AppLog.error("couldn't move cursor to position " + i);
            return null;
        }
        if (view == null) {
            EditMode editMode = (EditMode) this;
            View inflate = editMode.inflater.inflate(editMode.layout, viewGroup, false);
            // Only newly inflated views get the holder tag and icon; recycled views keep what they
            // were given when first created.
            inflate.setTag(new ItemViewHolder(inflate));
            ((ImageView) inflate.findViewById(R.id.edit_query)).setImageResource(editMode.editIcon);
            view = inflate;
        }
        bindView(view, this.cursor);
        return view;
    }

    @Override
    public final Filter getFilter() {
        // Created once on first request and then reused, so every caller shares the same filter
        // instance.
        if (this.filter == null) {
            CursorFilter cursorFilter = new CursorFilter();
            cursorFilter.adapter = this;
            this.filter = cursorFilter;
        }
        return this.filter;
    }

    @Override
    public final Object getItem(int i) {
        if (!this.dataValid) {
            return null;
        }
        Cursor cursor = this.cursor;
        if (cursor == null) {
            return null;
        }
        // Returns the shared cursor itself, moved to row i rather than copied, so any later move
        // changes what the returned object reads.
        cursor.moveToPosition(i);
        return this.cursor;
    }

    @Override
    public final long getItemId(int i) {
        if (!this.dataValid) {
            return 0L;
        }
        Cursor cursor = this.cursor;
        if (cursor == null || !cursor.moveToPosition(i)) {
            return 0L;
        }
        // On the example of row 3 with "_id" 42, this returns 42; an invalid adapter or an
        // unreachable position yields 0 instead.
        return this.cursor.getLong(this.rowIdColumn);
    }
}

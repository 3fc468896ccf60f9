/*
 * Adapts a cursor to list rows by showing one text column per row. That column is chosen by name
 * or, when no name is set, as the first column not called _id. bindView displays convertToString's
 * result, so a row's shown text and its string form always match.
 */
package widget;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ui.CursorAdapter;
import app.ui.MyDataSetObserver;

import app.ui.CursorChangeObserver;

/**
 * The concrete cursor adapter: rows are inflated from {@code layout} (and {@code dropDownLayout}
 * for the drop-down) and show the cursor's text column in the row's title view.
 */
public class EditMode extends CursorAdapter {
    public LayoutInflater inflater;
    public int layout;
    public int dropDownLayout;
    public int editIcon;
    // Column shown by bindView and returned by convertToString; -1 reads the first non-_id one.
    public String textColumn;

    public EditMode(Context context, int layout, int editIcon, Cursor cursor) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.dropDownLayout = layout;
        this.editIcon = editIcon;
        this.autoRequery = false;
        this.changeObserver = new CursorChangeObserver(this);
        this.dataSetObserver = new MyDataSetObserver(this);
        this.rowIdColumn = -1;
        changeCursor(cursor);
    }

    /**
     * Gets the column by name through getColumnIndex, which gives -1 when the name is absent, or
     * else by scanning. For example, columns [_id, name] give 1, while a cursor with only _id
     * columns, or none, gives -1.
     */
    private int textIndex(Cursor cursor) {
        if (this.textColumn != null) {
            return cursor.getColumnIndex(this.textColumn);
        }
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; i++) {
            if (!"_id".equals(cursor.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void bindView(View view, Cursor cursor) {
        Object tag = view.getTag();
        // A holder stored in the tag saves the text1 lookup; rows without one search for text1 on
        // every bind.
        TextView title = tag instanceof ItemViewHolder
                ? ((ItemViewHolder) tag).title
                : (TextView) view.findViewById(android.R.id.text1);
        if (title != null) {
            title.setText(convertToString(cursor));
        }
    }

    @Override
    public String convertToString(Cursor cursor) {
        if (cursor == null) {
            return "";
        }
        int index = textIndex(cursor);
        // A missing column and a SQL NULL both show as an empty string, never null.
        if (index < 0 || cursor.isNull(index)) {
            return "";
        }
        return cursor.getString(index);
    }
}

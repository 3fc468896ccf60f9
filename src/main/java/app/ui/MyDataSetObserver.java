package app.ui;

import android.database.DataSetObserver;

/**
 * Follows the adapter's cursor: data becomes valid again on change and invalid on invalidation.
 */
public final class MyDataSetObserver extends DataSetObserver {
    public final CursorAdapter adapter;

    public MyDataSetObserver(CursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        this.adapter.dataValid = true;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        this.adapter.dataValid = false;
        this.adapter.notifyDataSetInvalidated();
    }
}

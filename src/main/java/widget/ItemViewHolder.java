package widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.melvilia.R;

/**
 * The views of one inflated row, looked up once and kept in the row's tag.
 */
public final class ItemViewHolder {
    public final TextView title;
    public final ImageView editIcon;

    public ItemViewHolder(View view) {
        this.title = (TextView) view.findViewById(android.R.id.text1);
        this.editIcon = (ImageView) view.findViewById(R.id.edit_query);
    }
}

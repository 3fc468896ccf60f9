package text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** An emoji span: the characters it covers (length of them) are edited and deleted as one unit. */
public class EmojiSpan extends ReplacementSpan {
    public final EmojiMetadata metadata;
    public final int length;

    public EmojiSpan(EmojiMetadata metadata, int length) {
        this.metadata = metadata;
        this.length = length;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
    }
}

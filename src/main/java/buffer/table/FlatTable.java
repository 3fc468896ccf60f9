package buffer.table;

import java.nio.ByteBuffer;

/** A table in a flat buffer: b is the buffer, a the table's position in it. */
public class FlatTable {
    public int a;
    public ByteBuffer b;

    public FlatTable(ByteBuffer buffer, int position) {
        this.b = buffer;
        this.a = position;
    }

    /** The offset of the field at vtableOffset from the table start, or 0 when it is absent. */
    public int a(int vtableOffset) {
        int vtable = this.a - this.b.getInt(this.a);
        int vtableSize = this.b.getShort(vtable);
        return vtableOffset < vtableSize ? this.b.getShort(vtable + vtableOffset) : 0;
    }
}

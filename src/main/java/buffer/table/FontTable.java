package buffer.table;

/**
 * The font metadata table found by VpnHelper.parseFontTable: a Table whose index is the table's
 * position, length the start of its vtable and offset the vtable's size.
 */
public final class FontTable extends Table {
}

/*
 * Base for buffer-backed tables; every construction first makes sure the shared SharedDefaults
 * instance exists.
 */
package buffer.table;

import java.nio.ByteBuffer;

import support.SharedDefaults;

public abstract class Table {
   public int index;
   public ByteBuffer buffer;
   public int length;
   public int offset;

   public Table() {
      if(SharedDefaults.instance == null) {
         SharedDefaults.instance = new SharedDefaults(7);
      }

   }

   public final int readShort(int relativeOffset) {
      // Example: with length 100 and offset 8, readShort(4) reads at 104 and readShort(8) returns
      // 0.
      return relativeOffset < this.offset?this.buffer.getShort(this.length + relativeOffset):0;
   }
}

/*
 * Holds a growable byte array with read and write cursors for subclasses. The constructor fixes
 * the block size and capacity. Before a caller appends, ensureCapacity allocates the array or
 * doubles it.
 */
package buffer;

public abstract class ChunkBuffer {
   public final int blockSize;

   public final int capacity;

   public int count;

   public int mark;

   public int position;

   public int limit;

   public boolean eof;

   public byte[] buffer;

   public ChunkBuffer(int blockSize,int capacity) {
      // A non-positive block size or capacity leaves blockSize at zero. Otherwise the value is
      // rounded down, e.g. 10 becomes 8.
      if (blockSize <= 0 || capacity <= 0) {
         blockSize = 0;
      }
      // round down to a multiple of 4
      this.blockSize = 4 * (blockSize / 4);
      this.capacity = capacity;
   }

   public final void ensureCapacity(int length) {
      // The array grows only when count plus length exceeds it. The first call allocates 8192
      // bytes and resets count and position. Later calls double the array once, copy the old
      // contents and keep both cursors.
      if (this.buffer == null || this.buffer.length < this.count + length) {
         if (this.buffer == null) {
            this.buffer = new byte[8192];
            this.count = 0;
            this.position = 0;
         } else {
            byte[] tmp = new byte[this.buffer.length * 2];
            System.arraycopy(this.buffer, 0, tmp, 0, this.buffer.length);
            this.buffer = tmp;
         }
      }
   }

}

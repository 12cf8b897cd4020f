/*
 * Stores objects in a chain of arrays, each holding chunkSize items plus a final slot that links
 * to the next chunk. add appends only at the tail, and toString walks from head, reading items in
 * insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple linked list chunks. Does not support random access.
 */
public class ChunkedList
{
  public final int chunkSize;
  public Object[] head;
  public Object[] tail;
  public int tailCount;
  public volatile int size;

  public ChunkedList(int chunkSize)
  {
    this.chunkSize = chunkSize;
  }

  public void add(Object o)
  {
    if (size == 0) {
      head = tail = new Object[chunkSize + 1];
      head[0] = o;
      tailCount = 1;
      size = 1;
      return;
    }
    // When the tail chunk is full, a new chunk is linked through its last slot; with chunkSize 2,
    // the third add starts the second chunk.
    if (tailCount == chunkSize) {
      Object[] newChunk = new Object[chunkSize + 1];
      newChunk[0] = o;
      tail[chunkSize] = newChunk;
      tail = newChunk;
      tailCount = 1;
      size++;
    } else {
      tail[tailCount] = o;
      tailCount++;
      size++;
    }
  }

  public Object[] getHead()
  {
    return head;
  }

  public int getSize()
  {
    return size;
  }

  @Override
  public String toString()
  {
    final int chunkSize = this.chunkSize;
    // Reading size once bounds the walk, and an empty list gives "[]" without touching the null
    // head.
    int size = this.size;

    List<Object> list = new ArrayList<>(size + 1);
    Object[] chunk = getHead();

    int idx = 0;
    int cIdx = 0;
    while (idx < size) {
        list.add(chunk[cIdx]);
        idx++;
        cIdx++;
        if (cIdx == chunkSize) {
          chunk = (Object[]) chunk[chunkSize];
          cIdx = 0;
        }
      }
    return list.toString();
  }
}

/*
 * Presents the decimal strings "0" through size-1 as an immutable Set without storing them.
 * Membership is decided by parsing and a range check, and elements are produced on demand by
 * index. Strings for 0 to 1023 come from a shared static cache, so iteration reuses those
 * instances, while larger indexes are formatted fresh. Every mutating method throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import org.bson.assertions.Assertions;

/**
 * Read-only set of the decimal strings from "0" up to size - 1.
 */
public class IntegerStringSet implements Set<String> {
  private static final String[] numberCache;
  static {
    // The 1024 entries cover indexes 0 to 1023, and elementAt formats anything above that.
    numberCache = new String[1024];

    for (int i = 0; i < numberCache.length; i++) {
      numberCache[i] = String.valueOf(i);
    }
  }

  private final int size;

  public IntegerStringSet(int size) {
    // The assertion helper rejects a negative size.
    Assertions.isTrueArgument("size >= 0", size >= 0);
    this.size = size;
  }

  @Override public boolean addAll(Collection<? extends String> c) {
    throw new UnsupportedOperationException();
  }
  @Override public boolean add(String s) {
    throw new UnsupportedOperationException();
  }
  @Override public void clear() {
    throw new UnsupportedOperationException();
  }
  @Override public boolean contains(Object o) {
    if (!(o instanceof String)) return false;
    try {
      // parseInt also accepts forms such as "+5", "007" or "-0". contains("007") is therefore true
      // when size is greater than 7, even though iteration only ever yields "7".
      int v = Integer.parseInt((String) o);
      return 0 <= v && v < size();
    } catch (NumberFormatException e) {
      // not a number, so not an element
      return false;
    }
  }
  @Override public boolean containsAll(Collection<?> c) {
    // An empty collection returns true.
    for (Object o : c) {
      if (!contains(o)) return false;
    }
    return true;
  }
  @Override public boolean isEmpty() {
    return size() == 0;
  }
  @Override public Iterator<String> iterator() {
    return new Iterator<String>() {
      private int index = 0;
      @Override public boolean hasNext() {
        // The iterator reads the size field directly and walks indexes 0 through size-1.
        return index < size;
      }
      @Override public String next() {
        if (!hasNext()) throw new NoSuchElementException();
        return elementAt(index++);
      }
      @Override public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }
  @Override public boolean remove(Object o) {
    throw new UnsupportedOperationException();
  }
  @Override public boolean removeAll(Collection<?> c) {
    throw new UnsupportedOperationException();
  }
  @Override public boolean retainAll(Collection<?> c) {
    throw new UnsupportedOperationException();
  }
  @Override public int size() {
    return size;
  }
  @Override public Object[] toArray() {
    Object[] result = new Object[size()];
    for (int i = 0; i < size(); i++) {
      result[i] = elementAt(i);
    }
    return result;
  }
  @Override public <T> T[] toArray(T[] array) {
    // The caller's array is reused when it is large enough; otherwise a new array of the same
    // component type, exactly size long, is allocated.
    Object[] result = array.length >= size() ? array : (Object[])
        Array.newInstance(array.getClass().getComponentType(), size());
    for (int i = 0; i < size(); i++) result[i] = elementAt(i);
    // With size 3 and a caller array of length 5, indexes 0 to 2 get "0", "1", "2" and index 3 is
    // set to null.
    if (array.length > size()) array[size] = null;
    return (T[]) result;
  }

  public static String elementAt(IntegerStringSet set, int i) {
    return set.elementAt(i);
  }

  public static int getSize(IntegerStringSet set) {
    return set.size;
  }

  private String elementAt(int i) {
    // Index 5 returns the cached "5", while index 2000 builds a new "2000".
    return i < numberCache.length ? numberCache[i] : Integer.toString(i);
  }
}

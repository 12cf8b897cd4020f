/*
 * Holds one fixed int cap; the no-argument form uses Integer.MAX_VALUE.
 */
package unnamed;

public class Limit {
    private final int limit;

    public int getLimit() {
        return this.limit;
    }
    public Limit(int limit) {
        this.limit = limit;
    }
    public Limit() {
        this(2147483647);
    }
}

/*
 * Holds two immutable strings, taken in order from the constructor's arguments.
 */
package unnamed;

public class StringPair {

    public final String first;
    public final String second;

    public StringPair(String fileFullPath, String fullUrl) {
        this.first = fileFullPath;
        this.second = fullUrl;
    }
}

package unnamed;

/**
 * Checked exception whose four constructors match Exception's: with a message, a cause, both or
 * neither.
 */
public class SdkException extends Exception {

    public SdkException() {
    }

    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}

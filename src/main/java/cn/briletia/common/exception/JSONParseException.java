package cn.briletia.common.exception;

/**
 * A JSON text did not fit the bean it was read into.
 */
public class JSONParseException extends Exception {
    private static final long serialVersionUID = 1L;

    public JSONParseException(String message) {
        super(message);
    }

    public JSONParseException(String message, Throwable cause) {
        super(message, cause);
    }
}

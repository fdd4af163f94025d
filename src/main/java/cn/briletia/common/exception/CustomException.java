package cn.briletia.common.exception;

/**
 * A request to the app's server failed: no reply, a status other than 200, or a body that could
 * not be read.
 */
public class CustomException extends Exception {
    private static final long serialVersionUID = 1L;

    public CustomException(String message) {
        super(message);
    }

    public CustomException(String message, Throwable cause) {
        super(message, cause);
    }
}

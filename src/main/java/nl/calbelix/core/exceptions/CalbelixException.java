package nl.calbelix.core.exceptions;

/**
 * The unchecked base exception of this library.
 */
public class CalbelixException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it.
     */
    public CalbelixException(String message) {
        super(message);
    }

}

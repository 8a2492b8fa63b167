package nl.calbelix.core.exceptions;

/**
 * Exception to throw when a required setting is missing.
 */
public class MissingSettingException extends RuntimeException {

    /**
     * Extends RuntimeException directly, so catching CalbelixException does not catch it. For
     * "app.realm" the message is "The required setting app.realm is missing."
     */
    public MissingSettingException(String settingName) {
        super(
            String.format(
                "The required setting %s is missing.",
                settingName
            )
        );
    }

}

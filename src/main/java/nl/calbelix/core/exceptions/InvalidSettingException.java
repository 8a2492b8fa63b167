package nl.calbelix.core.exceptions;

/**
 * Exception to throw when a setting has an invalid value.
 */
public class InvalidSettingException extends RuntimeException {

    /**
     * The value comes before the name in the message, as the format arguments are ordered that
     * way.
     */
    public InvalidSettingException(String settingName, String settingValue) {
        super(
            String.format(
                "The value '%s' for setting %s is invalid.",
                settingValue,
                settingName
            )
        );
    }

}

/*
 * Checked exception whose message names the simple class names of the source and requested target
 * of a conversion that is not handled.
 */
package nl.calbelix.core.exceptions;

public class UnsupportedConversionTypeException extends Exception {

    public UnsupportedConversionTypeException(Class<?> sourceClass, Class<?> expectedClass) {
        super(
            String.format(
                "The conversion from a %s to a %s is not supported.",
                sourceClass.getSimpleName(),
                expectedClass.getSimpleName()
            )
        );
    }

}

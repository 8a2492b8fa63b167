/*
 * Builds the exceptions FlakeId raises for input it cannot hold. There is one factory per field
 * that is out of range, plus one for a negative packed value, and each puts the rejected number in
 * the message.
 */
package nl.calbelix.core.exceptions;

public class InvalidFlakeIdException extends CalbelixException {

    public InvalidFlakeIdException(String message) {
        super(message);
    }

    /**
     * Used for the timestamp field, which FlakeIdGenerator fills with milliseconds.
     */
    public static InvalidFlakeIdException onMillis(long value) {
        return new InvalidFlakeIdException("The given millis does not fit in a FlakeId: " + value);
    }

    public static InvalidFlakeIdException onNodeId(long value) {
        return new InvalidFlakeIdException("The given node id does not fit in a FlakeId: " + value);
    }

    public static InvalidFlakeIdException onWorkerId(long value) {
        return new InvalidFlakeIdException("The given worker id does not fit in a FlakeId: " + value);
    }

    public static InvalidFlakeIdException onSequenceNumber(long value) {
        return new InvalidFlakeIdException("The given sequence number does not fit in a FlakeId: " + value);
    }

    public static InvalidFlakeIdException onNegativeId(long value) {
        return new InvalidFlakeIdException("The given id may not be negative for a FlakeId: " + value);
    }
}

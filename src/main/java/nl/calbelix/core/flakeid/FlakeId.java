/*
 * Packs a timestamp, node id, worker id and sequence number into one non-negative long and unpacks
 * it again. The constructor rejects any field outside its range, so fields never overlap when
 * packed. Equality and hashing go through the packed long.
 */
package nl.calbelix.core.flakeid;

import nl.calbelix.core.datatype.Id;
import nl.calbelix.core.exceptions.InvalidFlakeIdException;

public class FlakeId {

    /**
     * This is 2^44 − 1. With the timestamp shifted left by 19, the top field ends at bit 62, so
     * the packed long never reaches the sign bit.
     */
    public static final long MAX_TIMESTAMP = 17592186044415L;
    public static final long MAX_NODE_ID = 0b1111L;
    public static final long MAX_WORKER_ID = 0b11111L;
    public static final long MAX_SEQUENCE_NUMBER = 0b1111111111L;

    /**
     * Layout from low to high: sequence in bits 0–9, worker in 10–14, node in 15–18, timestamp
     * from 19.
     */
    private static final int SHIFT_TIMESTAMP = 19;
    private static final int SHIFT_NODE_ID = 15;
    private static final int SHIFT_WORKER_ID = 10;

    private final long timestamp;
    private final long nodeId;
    private final long workerId;
    private final long sequenceNumber;

    public FlakeId(long timestamp, long nodeId, long workerId, long sequenceNumber) {

        if (timestamp < 0 || timestamp > MAX_TIMESTAMP) {
            throw InvalidFlakeIdException.onMillis(timestamp);

        } else if (nodeId < 0 || nodeId > MAX_NODE_ID) {
            throw InvalidFlakeIdException.onNodeId(nodeId);

        } else if (workerId < 0 || workerId > MAX_WORKER_ID) {
            throw InvalidFlakeIdException.onWorkerId(workerId);

        } else if (sequenceNumber < 0 || sequenceNumber > MAX_SEQUENCE_NUMBER) {
            throw InvalidFlakeIdException.onSequenceNumber(sequenceNumber);
        }

        this.timestamp = timestamp;
        this.nodeId = nodeId;
        this.workerId = workerId;
        this.sequenceNumber = sequenceNumber;
    }

    public static FlakeId fromLong(long value) {

        if (value < 0) {
            throw InvalidFlakeIdException.onNegativeId(value);
        }

        // Shifting down and masking with each maximum recovers the fields asLong put in; 592900
        // unpacks to 1, 2, 3, 4.
        var millis = (value >> SHIFT_TIMESTAMP) & MAX_TIMESTAMP;
        var nodeId = (value >> SHIFT_NODE_ID) & MAX_NODE_ID;
        var workerId = (value >> SHIFT_WORKER_ID) & MAX_WORKER_ID;
        var sequence = value & MAX_SEQUENCE_NUMBER;

        return new FlakeId(millis, nodeId, workerId, sequence);
    }

    public long asLong() {
        // Addition acts as bitwise OR because the validated fields never overlap. For example,
        // timestamp 1, node 2, worker 3 and sequence 4 give 524288 + 65536 + 3072 + 4 = 592900.
        return (timestamp << SHIFT_TIMESTAMP)
            + (nodeId << SHIFT_NODE_ID)
            + (workerId << SHIFT_WORKER_ID)
            + sequenceNumber;
    }

    public Id asId() {
        return Id.of(asLong());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getNodeId() {
        return nodeId;
    }

    public long getWorkerId() {
        return workerId;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof FlakeId that) {
            return this.asLong() == that.asLong();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.asLong());
    }

    @Override
    public String toString() {
        return "%d.%d.%d.%d".formatted(timestamp, nodeId, workerId, sequenceNumber);
    }
}

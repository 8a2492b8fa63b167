/*
 * Issues FlakeIds for a configured node and worker, stamped with the current time in milliseconds.
 * The last timestamp and sequence are static, so all instances share them, and generate holds the
 * class lock while it reads and updates them. Within one millisecond the sequence counts up. Once
 * it reaches the limit, the call sleeps a millisecond and tries again.
 */
package nl.calbelix.core.flakeid;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import nl.calbelix.core.exceptions.CalbelixException;
import nl.calbelix.core.settings.ApplicationSettings;

@Singleton
public class FlakeIdGenerator {

    private static final AtomicLong lastTimestamp = new AtomicLong(0L);
    private static final AtomicInteger lastSequenceNumber = new AtomicInteger(0);
    private static final int MAX_TRIES = 1000;

    private final int nodeId;
    private final int workerId;
    private final int maxSequenceNumber;
    private final int maxTries;

    @Inject
    public FlakeIdGenerator(ApplicationSettings settings) {
        this(
            settings.getFlakeNodeId(),
            settings.getFlakeWorkerId()
        );
    }

    /**
     * Node and worker ids are not checked here; an out-of-range value makes each generate call
     * throw from the FlakeId constructor.
     */
    public FlakeIdGenerator(int nodeId, int workerId) {
        this(nodeId, workerId, (int) FlakeId.MAX_SEQUENCE_NUMBER, MAX_TRIES);
    }

    protected FlakeIdGenerator(int nodeId, int workerId, int maxSequence, int maxTries) {
        this.nodeId = nodeId;
        this.workerId = workerId;
        this.maxSequenceNumber = maxSequence;
        this.maxTries = maxTries;
    }

    public FlakeId generate() {
        // The shared timestamp and sequence are read and updated as one step, across instances.
        synchronized (FlakeIdGenerator.class) {
            return generate(0);
        }
    }

    private FlakeId generate(int tries) {

        long timestamp = System.currentTimeMillis();
        int sequenceNumber;

        if (lastTimestamp.getAndSet(timestamp) == timestamp) {

            sequenceNumber = lastSequenceNumber.incrementAndGet();

            // Because the test is >=, the limit itself is never issued: with the default of 1023,
            // sequences run 0 to 1022 per millisecond.
            if (sequenceNumber >= maxSequenceNumber) {

                if (tries >= maxTries) {
                    throw new CalbelixException("Detected a possible infinite loop while creating a FlakeId.");
                }

                try {
                    Thread.sleep(1);

                } catch (InterruptedException e) {
                    throw new CalbelixException(e.getMessage());
                }

                // Each retry recurses one level, so maxTries bounds both the wait and the stack
                // depth.
                return generate(tries + 1);
            }

        } else {
            sequenceNumber = 0;
            lastSequenceNumber.set(sequenceNumber);
        }

        return new FlakeId(timestamp, nodeId, workerId, sequenceNumber);
    }
}

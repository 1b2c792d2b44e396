package app.collections;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps the most recent entries, at most capacity of them: offering to a full queue drops the
 * oldest. Safe to offer and read from several threads.
 */
public final class BoundedQueue<E> {

    public final int capacity;

    /** The entries, oldest first. */
    public final ConcurrentLinkedQueue<E> items = new ConcurrentLinkedQueue<>();

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Synchronised so two offers cannot trim at once. For example, with capacity 3 holding a, b,
     * c, offering d leaves b, c, d.
     */
    public synchronized void offer(E item) {
        items.offer(item);
        // ConcurrentLinkedQueue.size walks the whole queue, so each check costs time in proportion
        // to capacity.
        while (items.size() > capacity) {
            items.poll();
        }
    }
}

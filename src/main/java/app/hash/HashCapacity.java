package app.hash;

public final class HashCapacity {

    /**
     * The smallest power of two that is at least value (1 for values below 2).
     */
    public static int tableSize(int value) {
        return value <= 1 ? 1 : Integer.highestOneBit(value - 1) << 1;
    }
}

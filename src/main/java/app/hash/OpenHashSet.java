/*
 * Stores a set of distinct non-null values in one array, using open addressing with linear
 * probing. add and remove run each value's hashCode through hash and mask it to a home slot. They
 * then step forward one slot at a time, wrapping through mask, until they find the value or an
 * empty slot. add doubles the array through resize once size reaches threshold, which keeps empty
 * slots for probes to stop at when the load factor is below 1. remove fills the hole with
 * shiftKeys so that values stored further along stay reachable from their home slots. table, mask,
 * threshold and size are public and must change together.
 */
package app.hash;

public final class OpenHashSet<T> {
    public final float loadFactor;//负载因子大小
    public int mask;//掩码，用于做hash映射
    public int threshold;//边界调整，元素个数达到此值时hash表尺寸加倍
    /**
     * Number of non-null slots; add increments it, shiftKeys decrements it, and resize relies on
     * it to know how many values to copy.
     */
    public int size;
    /**
     * A null slot means empty, so null itself cannot be stored; add calls hashCode on its argument
     * and throws NullPointerException for null.
     */
    public T[] table;

    public OpenHashSet() {
        this(16, 0.75f);
    }

    /**
     * 构造函数
     *
     * @param initialCapacity 初始容量
     * @param loadFactor      负载因子
     */
    public OpenHashSet(int initialCapacity, float loadFactor) {
        this.loadFactor = loadFactor;

        int capacity = HashCapacity.tableSize(initialCapacity);

        // Indexing with hash & mask reaches every slot only when the capacity returned by
        // tableSize is a power of two; for 16, mask is 15 (binary 1111).
        mask = capacity - 1;
        // Worked example: capacity 16 with factor 0.75 gives (int) 12.0 = 12, so the 12th
        // successful add triggers a resize.
        threshold = (int) (loadFactor * capacity);

        // Java cannot create a generic array, so an Object[] is cast; every slot starts null,
        // meaning empty.
        table = (T[]) new Object[capacity];
    }

    /**
     * 插入新值
     *
     * @param newValue 插入的值
     * @return 是否插入成功
     */
    public boolean add(T newValue) {
        T[] temp = table;
        final int mask = this.mask;
        //计算hash值并与掩码做与运算得到table内部数组的下标
        int index = hash(newValue.hashCode()) & mask;
        T currentValue = temp[index];


        if (currentValue != null) {
            //如果转化的index下的值与newValue相同，返回失败
            if (currentValue.equals(newValue)) {
                return false;
            }

            // Linear probe: for example, with mask 15 the step after slot 15 is 16 & 15 = 0. The
            // loop stops at the first empty slot, and that is where the new value goes.
            for (index = (index + 1) & mask; ; index = (index + 1) & mask) {
                currentValue = temp[index];
                if (currentValue == null) {
                    break;
                }
                if (currentValue.equals(newValue)) {
                    return false;
                }
            }
        }

        temp[index] = newValue;
        // The count goes up only after a real insert; duplicates return earlier and never reach
        // this point.
        if (++size >= threshold) {
            resize();
        }

        return true;
    }

    /**
     * 删除指定的值
     *
     * @param toRemove 值
     * @return 是否移除成功
     */
    public boolean remove(T toRemove) {
        T[] temp = table;
        final int mask = this.mask;
        // Uses the same home slot and probe order as add, so it walks exactly the chain in which
        // the value would have been placed.
        int index = hash(toRemove.hashCode()) & mask;
        T currentValue = temp[index];

        //如果当前值是空，则移除失败
        if (currentValue == null) {
            return false;
        }
        //如果当前值与删除值相同，进行范围调整
        if (currentValue.equals(toRemove)) {
            return shiftKeys(index, temp, mask);
        }

        //当前值和删除值不同，循环处理。
        while (true) {
            //下标移位
            index = (index + 1) & mask;
            currentValue = temp[index];
            // Reaching an empty slot means the chain has ended without a match, so the value is
            // absent.
            if (currentValue == null) {
                return false;
            }
            if (currentValue.equals(toRemove)) {
                return shiftKeys(index, temp, mask);
            }
        }
    }

    /**
     * Doubles the array and reinserts every value under the new mask, because a value's slot
     * depends on the mask.
     */
    public void resize() {
        final T[] oldItems = this.table;

        // arrayOffset starts one past the last old slot and moves downward, visiting each old slot
        // at most once.
        int arrayOffset = oldItems.length;
        int newSize = arrayOffset << 1;

        int newMask = newSize - 1;
        Object[] newItems = new Object[newSize];

        // The outer loop runs exactly size times. The downward scan therefore finds a non-null
        // slot before index 0 each time, since exactly size slots are filled.
        int oldIndex = size;

        while (oldIndex-- != 0) {
            for (--arrayOffset; ; --arrayOffset) {
                if (oldItems[arrayOffset] != null) {
                    break;
                }
            }

            // No equality check is needed here because the stored values are already distinct;
            // only an empty slot has to be found.
            int index = hash(oldItems[arrayOffset].hashCode()) & newMask;
            if (newItems[index] != null) {
                while (true) {
                    index = (index + 1) & newMask;
                    if (newItems[index] == null) {
                        break;
                    }
                }
            }

            newItems[index] = oldItems[arrayOffset];
        }

        // The new mask, threshold and array are published together, after the copy has finished.
        mask = newMask;
        threshold = (int) (newSize * loadFactor);
        table = (T[]) newItems;
    }

    /**
     * Deletes by shifting later entries backward instead of leaving a marker. Precondition:
     * temp[removeIndex] holds the value being removed, and temp and mask are the live table and
     * mask.
     */
    public boolean shiftKeys(int removeIndex, T[] temp, int mask) {
        // Shift entries with the same hash.
        --size;
        while (true) {
            int nextIndex = removeIndex + 1;
            while (true) {
                // Wraps the scan position, including the increment made at the end of the inner
                // loop.
                nextIndex &= mask;
                final T currentValue = temp[nextIndex];
                // An empty slot ends the cluster, so the remaining gap is cleared and the removal
                // is complete.
                if (currentValue == null) {
                    temp[removeIndex] = null;
                    return true;
                }
                int homeIndex = hash(currentValue.hashCode()) & mask;
                // 仅当该值的原始位置不在 (removeIndex, nextIndex] 循环区间内时，才移到空出的位置
                if (removeIndex <= nextIndex ? removeIndex >= homeIndex || homeIndex > nextIndex : removeIndex >= homeIndex &&
                        homeIndex > nextIndex) {
                    temp[removeIndex] = currentValue;
                    // The slot just vacated becomes the new gap, and scanning restarts from the
                    // slot after it.
                    removeIndex = nextIndex;
                    break;
                }
                nextIndex++;
            }
        }
    }

    /**
     * Returns the live backing array, including its empty slots.
     */
    public Object[] getTable() {
        return table;
    }

    public static int hash(int x) {
        x *= 0x9e3779b9;// 2^32 / Phi, Phi = 0.5 * (sqrt(5) + 1)
        // Folds the upper 16 bits into the lower ones, so that the low bits kept by the mask
        // depend on the whole product.
        return x ^ (x >>> 16);
    }
}

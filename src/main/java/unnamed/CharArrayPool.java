/*
 * Keeps released char arrays for reuse, capped by their total length.
 */
package unnamed;

public final class CharArrayPool {
    public static final CharArrayPool INSTANCE = new CharArrayPool();
    public final ArrayDequeList arrays = new ArrayDequeList();
    public int charsTotal;

    // Takes the array back unless the pool would then hold more than 2M chars.
    public synchronized void release(char[] array) {
        // 2 * 1024 * 1024 is 2,097,152; with 2,000,000 held, a 100,000-char array is dropped.
        if (charsTotal + array.length <= 2 * 1024 * 1024) {
            charsTotal += array.length;
            arrays.addLast(array);
        }
    }
}

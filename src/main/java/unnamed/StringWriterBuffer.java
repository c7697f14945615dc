/*
 * A growable char buffer: toString copies only the filled part, and release hands the array to
 * CharArrayPool.
 */
package unnamed;

import java.util.Arrays;

public final class StringWriterBuffer {
    public char[] buffer;
    private int size;

    public StringWriterBuffer(int capacity) {
        buffer = new char[capacity];
    }

    public void append(char c) {
        if (size == buffer.length) {
            // The buffer grows to twice the size plus 16, so capacity 0 grows to 16 and capacity
            // 16 grows to 48.
            buffer = Arrays.copyOf(buffer, size * 2 + 16);
        }
        buffer[size++] = c;
    }

    @Override
    public String toString() {
        return new String(buffer, 0, size);
    }

    public void release() {
        CharArrayPool.INSTANCE.release(buffer);
    }
}

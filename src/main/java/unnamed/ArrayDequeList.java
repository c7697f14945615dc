/*
 * A deque of char arrays, the store CharArrayPool keeps released arrays in.
 */
package unnamed;

public class ArrayDequeList extends java.util.ArrayDeque<char[]> {
}

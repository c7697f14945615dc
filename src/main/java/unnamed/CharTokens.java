/*
 * Maps a char to a JSON token class: quote 1, comma 2, colon 3, braces 4 and 5, brackets 6 and 7.
 */
package unnamed;

public final class CharTokens {
    // 0 is any other char (part of a literal), 10 is end of input (never returned here).
    public static byte tokenOf(char c) {
        return (byte) ("\",:{}[]".indexOf(c) + 1);
    }
}

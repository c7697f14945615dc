/*
 * Writes text to a StringWriterBuffer, either plainly or as a quoted JSON string with escapes.
 */
package unnamed;

public final class Composition {
    private final StringWriterBuffer sb;

    // The int is not used.
    public Composition(int unused, StringWriterBuffer sb) {
        this.sb = sb;
    }

    public void print(String s) {
        for (int i = 0; i < s.length(); i++) {
            sb.append(s.charAt(i));
        }
    }

    public void printQuoted(String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The same index in the second string picks the escape letter, so a newline (index 4)
            // is written as backslash n.
            int e = "\"\\\b\f\n\r\t".indexOf(c);
            if (e >= 0) {
                print("\\" + "\"\\bfnrt".charAt(e));
            } else if (c < ' ') {
                // Other control chars become backslash u and four lowercase hex digits, so char 1
                // gives 0001; chars from space up, non-ASCII included, pass unchanged.
                print(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }
}

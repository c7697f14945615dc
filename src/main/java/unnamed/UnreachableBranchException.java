/*
 * A runtime exception whose message names the branch number it was given.
 */
package unnamed;

public final class UnreachableBranchException extends RuntimeException {

    public UnreachableBranchException(int branch) {
        super("Unreachable branch " + branch);
    }
}

/*
 * A Consumer that runs each Runnable it receives; its constructor ignores the kind argument.
 */
package unnamed;

import java.util.function.Consumer;

/** Kind 1, the only one: runs each predecessor. */
public final class PredecessorAction implements Consumer<Runnable> {

    public PredecessorAction(int kind) {
    }

    @Override
    public void accept(Runnable predecessor) {
        predecessor.run();
    }
}

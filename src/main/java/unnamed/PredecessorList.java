package unnamed;

import java.util.ArrayList;

/** Runnables to run before a new root session opens. */
public final class PredecessorList extends ArrayList<Runnable> {
}

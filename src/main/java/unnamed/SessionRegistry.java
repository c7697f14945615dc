/*
 * Keeps session state per thread. Each thread lazily gets its own ActivationContext and its own
 * predecessor list. setCurrent records a session as the current one of the given context.
 */
package unnamed;

public final class SessionRegistry {

    private static final ThreadLocal<ActivationContext> contexts = ThreadLocal.withInitial(ActivationContext::new);

    /** Actions to run on this thread before each new root session opens. */
    public static final ThreadLocal<PredecessorList> predecessors = ThreadLocal.withInitial(PredecessorList::new);

    public static ActivationContext currentContext() {
        return contexts.get();
    }

    public static void setCurrent(ActivationContext activation, SessionTrigger session) {
        activation.current = session;
    }
}

/*
 * Pairs an effect operation with whether the transition is a pop.
 */
package unnamed;

public final class TransitionSpec {

    public final EffectOperation operation;
    public final boolean isPop;

    public TransitionSpec(EffectOperation operation, boolean isPop) {
        this.operation = operation;
        this.isPop = isPop;
    }
}

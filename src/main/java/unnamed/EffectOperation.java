/*
 * Tracks the effects a fragment's operation still waits on; completeEffect drops one, and removing
 * an absent effect does nothing.
 */
package unnamed;

import java.util.HashSet;

/**
 * A fragment's change of state, complete once every effect it waits for has ended.
 */
public final class EffectOperation {

    public final ScreenFragment fragment;
    public final HashSet<TransitionEffect> effects = new HashSet<>();

    public EffectOperation(ScreenFragment fragment) {
        this.fragment = fragment;
    }

    public void completeEffect(TransitionEffect effect) {
        effects.remove(effect);
    }
}

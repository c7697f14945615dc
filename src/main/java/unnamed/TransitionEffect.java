/*
 * Registers itself with its operation, then on animation end posts a TaskRunner to the container
 * carrying the container, the view and itself. EmojiAndTransitionTest shows that once the posted
 * task runs, the view is detached and the operation's effect list is empty.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * One animation that an operation waits for; it reports itself done after the animation ends.
 */
public final class TransitionEffect implements Animation.AnimationListener {

    public final TransitionSpec info;
    private final ViewGroup container;
    private final View view;

    public TransitionEffect(TransitionSpec info, ViewGroup container, View view) {
        this.info = info;
        this.container = container;
        this.view = view;
        // Because it is added in the constructor, the operation holds this effect as pending
        // before any animation starts.
        info.operation.effects.add(this);
    }

    /**
     * Start and repeat need no action; only the end of the animation is handled.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, because the view may not be detached while the animation is still finishing.
        container.post(new TaskRunner(container, view, this, 1));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

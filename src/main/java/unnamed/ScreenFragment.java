/*
 * Holds a fragment's shared-element enter callback, fixed at construction. EmojiAndTransitionTest
 * builds one with null, so the getter may return null.
 */
package unnamed;

import android.app.SharedElementCallback;

/**
 * A screen's fragment, as far as transitions need it.
 */
public final class ScreenFragment {

    private final SharedElementCallback enterTransitionCallback;

    public ScreenFragment(SharedElementCallback enterTransitionCallback) {
        this.enterTransitionCallback = enterTransitionCallback;
    }

    public SharedElementCallback getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}

/*
 * A callback that receives an Android KeyEvent together with a Composition.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventListener {
    void onKeyEvent(KeyEvent event, Composition composition);
}

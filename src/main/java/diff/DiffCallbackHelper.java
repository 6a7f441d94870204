/*
 * A commit callback: whether the strip was at its first item is captured before the list update,
 * and after the commit the layout manager is scrolled to position 0 only in that case.
 */
package diff;

import com.milevio.garlera.ui.NavigateFragment;

/**
 * Runs once the differ has committed a new nearby places list. A strip that showed its first
 * item before the update is scrolled back to the start, so places added in front stay in view.
 */
public final class DiffCallbackHelper implements Runnable {
    public final NavigateFragment fragment;
    /**
     * Captured when the update is submitted, because after the commit the first visible item may
     * already have shifted.
     */
    public final boolean listWasAtTop;

    public DiffCallbackHelper(NavigateFragment fragment, boolean listWasAtTop) {
        this.fragment = fragment;
        this.listWasAtTop = listWasAtTop;
    }

    @Override
    public final void run() {
        if (listWasAtTop) {
            fragment.layoutManager.scrollToPosition(0);
        }
    }
}

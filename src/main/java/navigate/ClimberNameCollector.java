/*
 * Used with forEach over the nearby records. Each call appends one uid, so the list grows in
 * iteration order and duplicate uids are kept.
 */
package navigate;

import com.milevio.garlera.model.NearbyUserRecord;
import com.milevio.garlera.ui.NavigateFragment;

import java.util.function.Consumer;

/**
 * Collects the uid of every nearby user into the navigate screen's climberNames, in list order,
 * so avatar slot i loads the user at index i.
 */
public final class ClimberNameCollector implements Consumer {
    public final NavigateFragment fragment;

    public ClimberNameCollector(NavigateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The raw Consumer takes any Object; an element that is not a NearbyUserRecord throws
        // ClassCastException.
        fragment.climberNames.add(((NearbyUserRecord) obj).uid);
    }
}

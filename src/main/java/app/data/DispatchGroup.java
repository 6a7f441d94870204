package app.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DispatchGroup implements Dispatcher {

    public final List children = new ArrayList();

    public DispatchGroup(
        Context context,
ConfigSource source
    ) {
        // This check runs once. A source that is disabled at this point leaves the group empty, so
        // dispatch then does nothing.
        if (source.isEnabled())
            this.children.add(
                new ContextDispatcher(
                    context,
                    source
                )
            );
    }

    @Override
    public void dispatch(DispatchEvent event) {
        for (Iterator it = this.children.iterator();
            it.hasNext();) {
            ((Dispatcher) it.next()).dispatch(
                event
            );
        }
    }

}

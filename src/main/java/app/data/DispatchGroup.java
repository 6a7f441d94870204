/*
 * Sends one event to each sink in a list. The constructor adds a single TransportEventSender,
 * built from the context and source, only when source.isEnabled() is true. A disabled source
 * therefore leaves the group empty, and send then does nothing.
 */
package app.data;

import android.content.Context;

import app.codec.EventPayload;
import app.codec.EventSink;
import app.codec.TransportEventSender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DispatchGroup implements EventSink {

    public final List children = new ArrayList();

    public DispatchGroup(
        Context context,
ConfigSource source
    ) {
        if (source.isEnabled())
            this.children.add(
                new TransportEventSender(
                    context,
                    source
                )
            );
    }

    @Override
    public void send(EventPayload event) {
        // Sinks get the event in list order. An exception thrown by one sink stops delivery to
        // every sink after it.
        for (Iterator it = this.children.iterator();
            it.hasNext();) {
            ((EventSink) it.next()).send(
                event
            );
        }
    }

}

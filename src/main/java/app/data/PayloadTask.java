/*
 * Packs one of six deferred jobs into a single Runnable. Each constructor sets kind and stores its
 * arguments in the shared first, second, third, timestamp and owner slots, and run switches on
 * kind to cast them back. Kinds 0 and 1 buffer a timestamped value per key and hand a
 * PayloadDispatch to Dispatchers.INSTANCE when the owner's shouldDispatch allows. Kind 2 copies a
 * payload stream and reports the outcome, kinds 3 and 5 update screen tracking, and kind 4 sets an
 * event property. Each slot means something different per kind, so run must read it with the type
 * that kind's constructor stored.
 */
package app.data;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import app.callback.PayloadSink;
import app.codec.EndpointKey;
import app.codec.MlKitEventLogger;
import app.codec.ListDecoder;
import app.codec.ListValueMultimapImpl;
import app.connection.ConnectionCallbacks;
import app.core.Dispatchers;
import app.core.MlHandler;
import app.dispatch.PayloadDispatch;
import app.measurement.AnalyticsBridge;
import app.measurement.EventLogger;
import app.measurement.MeasurementHost;
import app.measurement.ScreenEvent;
import app.measurement.ScreenTracker;
import com.google.android.gms.common.util.IOUtils;
import nearby.connection.OutgoingPayloadStreamer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PayloadTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final long timestamp;
    public final Object owner;
    public final Object third;

    /**
     * Kind 0: value is buffered in host under key at time, and sink receives any dispatch that
     * follows.
     */
    public PayloadTask(PayloadHost host, PayloadKey key, Object value, long time, PayloadSink sink) {
        this.kind = 0;
        this.first = host;
        this.second = key;
        this.third = value;
        this.timestamp = time;
        this.owner = sink;
    }

    /**
     * Kind 1: same buffering and dispatch as kind 0, applied to an MlKitEventLogger.
     */
    public PayloadTask(MlKitEventLogger registry, EndpointKey key, Object value, long time, ConnectionCallbacks callbacks) {
        this.kind = 1;
        this.first = registry;
        this.second = key;
        this.third = value;
        this.timestamp = time;
        this.owner = callbacks;
    }

    /**
     * Kind 4: owner is the EventLogger, first and second are the property strings, and third is
     * the value.
     */
    public PayloadTask(EventLogger eventLogger, String str, String str2, Object obj, long time) {
        this.kind = 4;
        this.owner = eventLogger;
        this.first = str;
        this.second = str2;
        this.third = obj;
        this.timestamp = time;
    }

    /**
     * Kind 3: first, second and third are all strings; a null first makes run clear the screen
     * instead of building an event.
     */
    public PayloadTask(AnalyticsBridge analyticsBridge, String str, String str2, String str3, long time) {
        this.kind = 3;
        this.owner = analyticsBridge;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.timestamp = time;
    }

    /**
     * Kind 2: timestamp doubles as the payload id printed in log messages, and third is the stream
     * passed to onStreamFinished.
     */
    public PayloadTask(OutgoingPayloadStreamer outgoingPayloadStreamer, InputStream inputStream, OutputStream outputStream, long time, OutputStream outputStream2) {
        this.kind = 2;
        this.owner = outgoingPayloadStreamer;
        this.first = inputStream;
        this.second = outputStream;
        this.timestamp = time;
        this.third = outputStream2;
    }

    /**
     * Kind 5: first is the event Bundle, and second and third are the two ScreenEvents handed to
     * onScreenChange.
     */
    public PayloadTask(ScreenTracker screenTracker, Bundle bundle, ScreenEvent screenEvent, ScreenEvent screenEvent2, long time) {
        this.kind = 5;
        this.owner = screenTracker;
        this.first = bundle;
        this.second = screenEvent;
        this.third = screenEvent2;
        this.timestamp = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PayloadHost host = (PayloadHost) this.first;
                PayloadKey key = (PayloadKey) this.second;
                Object value = this.third;
                long time = this.timestamp;
                PayloadSink sink = (PayloadSink) this.owner;
                // A key seen for the first time gets a fresh PayloadSession before the value is
                // added, so the get below finds an entry.
                if (!host.buffers.containsKey(key)) {
                    host.buffers.put(key, new PayloadSession());
                }
                TimedValues buffer = (TimedValues) host.buffers.get(key);
                buffer.add(value, time);
                // elapsedRealtime is read after the add. The same reading is passed to
                // shouldDispatch and, when dispatching, stored in lastDispatchTimes.
                long now = SystemClock.elapsedRealtime();
                if (host.shouldDispatch(key, now)) {
                    host.lastDispatchTimes.put(key, now);
                    Object lock = MlHandler.lock;
                    // The dispatch runs on Dispatchers.INSTANCE, not on this thread; without a
                    // dispatch, the value just stays buffered.
                    Dispatchers.INSTANCE.execute(new PayloadDispatch(host, key, sink));
                    return;
                }
                return;
            case 1:
                MlKitEventLogger registry = (MlKitEventLogger) this.first;
                EndpointKey endpointKey = (EndpointKey) this.second;
                Object endpointValue = this.third;
                long endpointTime = this.timestamp;
                ConnectionCallbacks callbacks = (ConnectionCallbacks) this.owner;
                // Same lazy buffer creation as kind 0, here with a ListValueMultimapImpl per
                // EndpointKey.
                if (!registry.buffers.containsKey(endpointKey)) {
                    registry.buffers.put(endpointKey, new ListValueMultimapImpl());
                }
                ((ListDecoder) registry.buffers.get(endpointKey)).add(endpointValue, endpointTime);
                long endpointNow = SystemClock.elapsedRealtime();
                if (registry.shouldDispatch(endpointKey, endpointNow)) {
                    registry.lastDispatchTimes.put(endpointKey, endpointNow);
                    Object registryLock = MlHandler.lock;
                    Dispatchers.INSTANCE.execute(new PayloadDispatch(registry, endpointKey, callbacks));
                    return;
                }
                return;
            case 2:
                // Only a failed copy (IOException) is reported as failed; other errors are rethrown after cleanup.
                boolean failed = false;
                try {
                    // Copies in 65536-byte chunks with closeStreams false, which leaves both
                    // streams open for the finally block.
                    IOUtils.copyStream((InputStream) this.first, (OutputStream) this.second, false, 65536);
                } catch (IOException e) {
                    failed = true;
                    // A failure during shutdown is logged at debug level; any other failure is
                    // logged as a warning with the exception attached.
                    if (((OutgoingPayloadStreamer) this.owner).shuttingDown) {
                        Log.d("NearbyConnections", String.format("Terminating copying stream for Payload %d due to shutdown of OutgoingPayloadStreamer.", Long.valueOf(this.timestamp)));
                    } else {
                        Log.w("NearbyConnections", String.format("Exception copying stream for Payload %d", Long.valueOf(this.timestamp)), e);
                    }
                } finally {
                    // Cleanup order: input is closed, then onStreamFinished gets third, the failed
                    // flag and the payload id, then output is closed. Each close ignores its own
                    // IOException.
                    try {
                        InputStream input = (InputStream) this.first;
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException ignored) {
                    }
                    OutgoingPayloadStreamer.onStreamFinished((OutgoingPayloadStreamer) this.owner, (OutputStream) this.third, failed, this.timestamp);
                    OutputStream output = (OutputStream) this.second;
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                return;
            case 3:
                String str = (String) this.first;
                if (str == null) {
                    ((AnalyticsBridge) this.owner).measurement.updateScreen((String) this.second, null);
                    return;
                }
                // Otherwise a ScreenEvent is built from third, first and the timestamp, and is set
                // for the key in second.
                ScreenEvent screenEvent = new ScreenEvent((String) this.third, str, this.timestamp);
                ((AnalyticsBridge) this.owner).measurement.updateScreen((String) this.second, screenEvent);
                return;
            case 4:
                ((EventLogger) this.owner).setProperty((String) this.first, (String) this.second, this.third, this.timestamp);
                return;
            // Handles kind 5, the only kind besides 0 to 4 that a constructor sets.
            default:
                ScreenTracker screenTracker = (ScreenTracker) this.owner;
                Bundle bundle = (Bundle) this.first;
                ScreenEvent screenEvent2 = (ScreenEvent) this.second;
                ScreenEvent screenEvent3 = (ScreenEvent) this.third;
                long screenTime = this.timestamp;
                // Both keys are removed from the Bundle object the constructor received, before it
                // becomes the parameters of the screen_view event.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                screenTracker.onScreenChange(screenEvent2, screenEvent3, screenTime, true, ((MeasurementHost) screenTracker.host).getEventFactory().createEvent(null, "screen_view", bundle, null, false));
                return;
        }
    }
}

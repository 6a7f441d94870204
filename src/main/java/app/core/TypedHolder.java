/*
 * Tagged holder: the int type set by each constructor decides what value holds, and each method
 * casts value to the one kind it works with, so calling it on a holder of another tag fails with
 * ClassCastException. Tags cover binder calls as a RemoteCall, a package-name Provider, an id
 * counter, a path of entries, annotation maps, measurement logging, an endpoint builder, a
 * crash-report JSON object, a drainable queue and a 2 by 3 int grid. The JSON encode and decode
 * methods use only their argument and turn Longs into typed objects and back.
 */
package app.core;

import transfer.Payload;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.google.android.gms.common.api.internal.RemoteCall;

import nearby.connection.ChannelState;
import nearby.connection.ClientConfig;
import nearby.connection.ClientState;
import nearby.connection.ConnectionRecord;
import nearby.connection.ConnectionSession;
import nearby.connection.EndpointDetails;
import nearby.connection.ListenerWrapper;
import nearby.connection.ServiceCallback;
import nearby.connection.ServiceHolder;

import measurement.AppMeasurement;
import measurement.EventLogger;
import measurement.Listener;
import measurement.LogMethod;
import measurement.LoggerSet;
import measurement.Reporter;
import measurement.ServiceWrapper;
import measurement.Sink;

import codec.Converter;

import api.Descriptor;
import binder.BaseProxy;
import binder.ParcelHelper;
import bitmap.BitmapDrawables;
import common.Settings;
import engine.Resource;
import ids.IdHolder;
import inject.Provider;
import json.JsonArray;
import json.JsonException;
import json.JsonObject;
import load.Options;
import mapping.Mapper;
import model.Entity;
import net.PayloadSession;
import path.Entry;
import session.Callback;
import session.CallbackStub;
import support.Holder;
import tasks.TaskCompletionSource;
import text.Strings;
import time.Tracker;
import transcode.Transcoder;

public class TypedHolder
        implements Transcoder,
        Mapper,
        Provider,
        RemoteCall,
        Listener,
        Sink,
        Converter {
    /**
     * Tag fixed by the constructor; accept, size and toString switch on it, and the kind
     * constructor also uses it to choose the starting value.
     */
    public int type;
    /**
     * Untyped payload whose class follows from type; the kind constructor leaves it null for tags
     * 3, 8 and 20.
     */
    public Object value;

    /**
     * Runs a remote call. Tags 6, 7 and 10 treat value as Settings, a session Callback or a
     * ServiceCallback, and any other tag treats it as a PendingIntent, as the PendingIntent
     * constructor (tag 15) sets up.
     */
    @Override
    public void accept(Object client, Object taskCompletionSource) throws RemoteException {
        switch (type) {
            case 6:
                Settings settings =
                        (Settings) value;
                reporting.Client requestClient =
                        (reporting.Client) client;
                TaskCompletionSource source =
                        (TaskCompletionSource)
                                taskCompletionSource;
                Descriptor descriptor =
                        reporting.Constants.DESCRIPTOR;
                BaseProxy serviceProxy =
                        (reporting.ServiceProxy) requestClient.getService();
                // The Settings go in as a Parcelable and are sent with flag 1, IBinder's one-way
                // flag, so there is no reply parcel and transact does not wait for the remote
                // side.
                Parcel parcel = serviceProxy.obtainParcel();
                ParcelHelper.writeParcelable(parcel, settings);
                try {
                    serviceProxy.binder.transact(1, parcel, null, 1);
                } finally {
                    // Recycled in finally, so the pooled parcel goes back even when transact
                    // throws a RemoteException.
                    parcel.recycle();
                }
                // The task succeeds with null as soon as the one-way send returns, not when the
                // remote side finishes.
                source.task.setResult(null);

                return;
            case 7:
                Callback callback =
                        (Callback) value;
                session.Client recordingClient =
                        (session.Client) client;
                TaskCompletionSource commitSource =
                        (TaskCompletionSource)
                                taskCompletionSource;
                session.ServiceProxy proxy2 =
                        (session.ServiceProxy) recordingClient.getService();
                // The completion source is handed over inside a binder stub; this branch never
                // sets its result, so the task can only finish through that stub.
                CallbackStub callbackStub = new CallbackStub(commitSource);
                Parcel parcel2 = Parcel.obtain();
                parcel2.writeInterfaceToken(proxy2.descriptor);
                int i = session.Constants.CODE;
                parcel2.writeStrongBinder(callbackStub);
                Parcel reply2 = Parcel.obtain();
                try {
                    proxy2.binder.transact(1, parcel2, reply2, 0);
                    // Rethrows any exception the remote side wrote into the reply; both parcels
                    // are still recycled afterwards.
                    reply2.readException();
                } finally {
                    parcel2.recycle();
                    reply2.recycle();
                }
                return;
            case 10:
                ServiceCallback callback2 =
                        (ServiceCallback) value;
                ServiceHolder holder =
                        (ServiceHolder) client;
                TaskCompletionSource source2 =
                        (TaskCompletionSource)
                                taskCompletionSource;
                Descriptor descriptor2 =
                        ClientConfig.DESCRIPTOR;
                // Runs the callback locally with the service holder and then succeeds the task
                // with null; no binder call is made here.
                callback2.onResult(holder);
                source2.task.setResult(null);
                return;
            default:
                PendingIntent intent =
                        (PendingIntent) value;
                intents.Client client2 =
                        (intents.Client) client;
                TaskCompletionSource source3 =
                        (TaskCompletionSource)
                                taskCompletionSource;
                // The completion source is wrapped as a listener and sent along with the intent,
                // so the task finishes through that listener and not in this method.
                com.google.android.gms.common.api.internal.j_2 listenerAdapter =
                        new com.google.android.gms.common.api.internal.j_2(new ListenerWrapper(source3,
                        1));
                ((intents.Proxy) client2.getService()).sendIntent(intent, listenerAdapter);
                return;
        }
    }

    /**
     * Provider for tag 5: asks the wrapped provider for a Context and returns its package name; a
     * null name throws NullPointerException with the injection message.
     */
    @Override
    public Object get() {
        String str =
                ((Context) ((Provider) value).get()).getPackageName();
        Objects.requireNonNull(str, "Cannot return null from a non-@Nullable @Provides method");

        return str;
    }

    /**
     * Counter for tag 4: returns the current value and then adds one in a single atomic step, so a
     * holder built with 7 hands out ids 7, 8, 9 in turn, and concurrent callers get distinct ids
     * until the int wraps.
     */
    public IdHolder nextSequence() {
        return new IdHolder(
                ((AtomicInteger) value).getAndIncrement());
    }

    /**
     * Turns parsed JSON into plain Java values recursively: numbers, strings and booleans pass
     * through, objects become HashMaps, arrays become ArrayLists and JsonObject.NULL becomes null.
     * Anything else throws IllegalArgumentException.
     */
    public Object decodeJsonValue(Object value) {
        if (value instanceof Number) return value;
        if (value instanceof String) return value;
        if (value instanceof Boolean) return value;

        if (value instanceof JsonObject) {
            JsonObject object = (JsonObject) value;

            // An object tagged with a 64-bit integer type is the shape encodeJsonValue gives a
            // Long, so its string value is parsed back; {"@type": Int64Value, "value": "5"} yields
            // 5L. A missing value reads as "" and fails to parse. Any other @type is decoded as an
            // ordinary map below.
            if (object.values.containsKey("@type")) {
                String type = object.getString("@type", "");
                String typeValue = object.getString("value", "");

                if (type.equals("type.googleapis.com/google.protobuf.Int64Value")) {
                    try {
                        return Long.parseLong(typeValue);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException(
                                Strings.concat("Invalid Long format:", typeValue));
                    }
                } else if (type.equals("type.googleapis.com/google.protobuf.UInt64Value")) {
                    // The unsigned type is also parsed with Long.parseLong, so a value above
                    // Long.MAX_VALUE fails here and is reported as an invalid Long.
                    try {
                        return Long.parseLong(typeValue);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException(
                                Strings.concat("Invalid Long format:", typeValue));
                    }
                }
            }

            // Each key keeps its name and its value is decoded recursively; the HashMap does not
            // keep key order.
            Map<String, Object> result = new HashMap<>();
            Iterator<String> iter = object.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                result.put(key, decodeJsonValue(object.get(key)));
            }
            return result;
        } else if (value instanceof JsonArray) {
            JsonArray array = (JsonArray) value;
            List<Object> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                result.add(decodeJsonValue(array.get(i)));
            }
            return result;
        } else if (value == JsonObject.NULL) {
            return null;
        } else {
            throw new IllegalArgumentException("Object cannot be decoded from JSON: " + value);
        }
    }

    /**
     * Container size: tag 1 counts the entry list, tag 3 the annotation map with null counting as
     * 0, and any other tag the queue that tag 24 builds.
     */
    @Override
    public int size() {
        switch (type) {
            case 1:
                return ((List) value).size();
            // Java matches case labels regardless of their order, so tag 3 still reaches its own
            // branch even though default is listed before it.
            default:
                return ((Queue) value).size();
            case 3:
                HashMap map =
                        (HashMap) value;
                if (map == null) {
                    return 0;
                } else {
                    return map.size();
                }
        }
    }

    /**
     * Picks a logger from the measurement service's LoggerSet using the level and two flags, then
     * logs str with up to three arguments.
     */
    public void logMessage(
            int lvl, String str, List list, boolean flag, boolean flag1) {
        LogMethod debugTrace;
        // The level is shifted by one, so lvl 1 is debug, 2 error, 4 verbose, 5 warn, and 3 or any
        // other value info.
        switch (lvl - 1) {
            case 0:
                debugTrace = ((AppMeasurement) ((ServiceWrapper) value).appMeasurement).getLoggers().debug;
                break;

            case 1: {
                LoggerSet loggers = ((AppMeasurement) ((ServiceWrapper) value).appMeasurement).getLoggers();
                // flag picks the monitored logger; otherwise flag1 false picks the service logger
                // and flag1 true the plain one. For example, lvl 2 with flag false and flag1 true
                // logs to loggers.error.
                if (flag) {
                    debugTrace = loggers.errorMonitored;
                } else if (!flag1) {
                    debugTrace = loggers.errorService;
                } else {
                    debugTrace = loggers.error;
                }
                break;
            }

            case 3:
                debugTrace = ((AppMeasurement) ((ServiceWrapper) value).appMeasurement).getLoggers().verbose;
                break;

            case 4: {
                LoggerSet loggers = ((AppMeasurement) ((ServiceWrapper) value).appMeasurement).getLoggers();
                if (flag) {
                    debugTrace = loggers.warnMonitored;
                } else if (!flag1) {
                    debugTrace = loggers.warnService;
                } else {
                    debugTrace = loggers.warn;
                }
                break;
            }

            default:
                debugTrace = ((AppMeasurement) ((ServiceWrapper) value).appMeasurement).getLoggers().info;
        }
        // Only lists of one to three items are passed on; an empty list, or one with four or more
        // items, logs str alone and drops every argument.
        int k = list.size();
        switch (k) {
            case 1:
                debugTrace.log(str, list.get(0));
                break;

            case 2:
                debugTrace.log(str, list.get(0), list.get(1));
                break;

            case 3:
                debugTrace.log(str, list.get(0), list.get(1), list.get(2));
                break;

            default:
                debugTrace.log(str);
                break;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            // Path text for tag 1: entries are joined from index 1, so entry 0 is not printed, and
            // a slash goes before each next entry whose kind is 1 or 2. Entries [e0, a of kind 1,
            // b of kind 2] print a, then a slash, then b.
            case 1:
                StringBuffer buffer = new StringBuffer();
                for (int i = 1; i < size(); i++) {
                    buffer.append(getEntry(i));
                    if (i < size() - 1) {
                        int firstTokenType;
                        Entry nextToken;
                        nextToken = getEntry(i + 1);
                        firstTokenType = nextToken.kind;
                        if (firstTokenType == 1 || firstTokenType == 2) {
                            buffer.append('/');
                        }
                    }
                }
                return buffer.toString();
            // A tag 3 holder with no map prints "[null]" rather than throwing.
            case 3:
                HashMap annotationList =
                        (HashMap) value;
                if (annotationList == null) {
                    return "[null]";
                } else {
                    return annotationList.toString();
                }
            // Prints columns 1 and 2 of both grid rows and skips column 0; a fresh tag 29 holder
            // prints "A: -1,-1 B: -1,-1".
            case 29:
                        return new StringBuilder()
                                .append("A: ")
                                .append(((int[][]) value)[0][1])
                                .append(",")
                                .append(((int[][]) value)[0][2])
                                .append(" B: ")
                                .append(((int[][]) value)[1][1])
                                .append(",")
                                .append(((int[][]) value)[1][2])
                                .toString();
            default:
                        return super.toString();
        }
    }

    /**
     * Builder-style setters for the tag 12 EndpointDetails; each returns this, so calls can be
     * chained.
     */
    public TypedHolder setTimestamp(long timestamp) {
        ((EndpointDetails) value).timestamp = timestamp;
        return this;
    }

    public TypedHolder setSequence(int sequence) {
        ((EndpointDetails) value).sequence = sequence;
        return this;
    }

    /**
     * Counter holder (tag 4) whose first nextSequence result is i.
     */
    public TypedHolder(int i) {
        type = 4;
        value = new AtomicInteger(i);
    }

    /**
     * Tag 28 holder whose PayloadSession is built from the given count, duration and unit.
     */
    public TypedHolder(int i, long l, TimeUnit unit) {
        type = 28;
        value = new PayloadSession(i, l, unit);
    }

    /**
     * Sets the tag to kind and builds a fresh default value for it; the marker argument is never
     * read.
     */
    public TypedHolder(int kind, android.support.v4.media.a_2 marker) {
        type = kind;
        switch (kind) {
            // These tags start with a null value; the tag 3 methods treat a null map as empty.
            case 3:
            case 8:
            case 20:
                break;

            // Same state as TypedHolder(0): a counter that starts at 0.
            case 4:
                type = 4;
                value = new AtomicInteger(0);
                break;

            case 9:
                value = new ClientState(null);
                break;

            case 11:
                value = new ConnectionSession(null);
                break;

            case 12:
                value = new EndpointDetails(null);
                break;

            case 13:
                value = new ChannelState(null);
                break;

            case 14:
                value = new ConnectionRecord(null);
                break;

            case 21:
                // The quoted Z is literal text, not a zone field, so the formatter must be set to
                // UTC, as the next line does, for the suffix to be true.
                value = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        Locale.US
                );
                ((DateFormat) value)
                        .setTimeZone(TimeZone.getTimeZone("UTC"));
                break;

            // Concurrent queue, counted by size and emptied by drainQueue.
            case 24:
                value = new ConcurrentLinkedQueue<>();
                break;

            case 26:
                value = new AtomicLong();
                break;

            case 28:
                // Same as TypedHolder(5, 5L, TimeUnit.MINUTES)
                value = new PayloadSession(5, 5L, TimeUnit.MINUTES);
                break;

            case 29:
                // A 2 by 3 int grid with every cell set to -1; toString prints part of it.
                value = (int[][]) Array.newInstance(Integer.TYPE, 2, 3);
                for (int i = 0; i < 2; i++) {
                    for (int l = 0; l < 3; l++) {
                        ((int[][]) value)[i][l] = -1;
                    }
                }
                break;

            // Any unlisted tag, including 1, gets an ArrayList with room for five, the entry list
            // that addEntry, getEntry and toString use.
            default:
                value = new ArrayList<>(5);
                break;
        }
    }

    public TypedHolder(Payload payload) {
        type = 27;
        value = payload;
    }

    public TypedHolder(PendingIntent pendingIntent) {
        type = 15;
        value = pendingIntent;
    }

    public TypedHolder(Resources resources) {
        type = 2;
        value = resources;
    }

    public TypedHolder(Callback callback) {
        type = 7;
        value = callback;
    }

    public TypedHolder(Reference reference) {
        type = 0;
        value = reference;
    }

    public TypedHolder(Provider provider) {
        type = 5;
        value = provider;
    }

    public TypedHolder(Field field) {
        type = 22;
        value = field;
    }

    /**
     * Starts a crash report as a JSON object with an event name and a creation time. The time uses
     * the default zone with a numeric offset such as +0000, unlike the literal Z of tag 21, and
     * format receives the millisecond count, which DateFormat treats as a date.
     */
    public TypedHolder(Calendar calendar) {
        type = 23;
        value = new JsonObject();
        putValue("event", "mobile.crash");
        putValue(
                "created",
                new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                        Locale.US
                ).format(calendar.getTimeInMillis())
        );
    }

    public TypedHolder(HashMap map) {
        type = 3;
        value = map;
    }

    public TypedHolder(Settings settings) {
        type = 6;
        value = settings;
    }

    public TypedHolder(ServiceCallback serviceCallback) {
        type = 10;
        value = serviceCallback;
    }

    public TypedHolder(Entity entity) {
        type = 25;
        value = entity;
    }

    public TypedHolder(ServiceWrapper serviceWrapper) {
        type = 16;
        value = serviceWrapper;
    }

    public TypedHolder(AppMeasurement appMeasurement) {
        type = 17;
        Objects.requireNonNull(appMeasurement, "null reference");
        value = appMeasurement;
    }

    public TypedHolder(EventLogger eventLogger) {
        type = 18;
        value = eventLogger;
    }

    public TypedHolder(Reporter reporter) {
        type = 19;
        value = reporter;
    }

    /**
     * Merges two annotation holders keyed by annotation type; where both hold the same type, the
     * source entry wins.
     */
    public static TypedHolder mergeAnnotations(
            TypedHolder source, TypedHolder target) {
        // If one side is null or empty, the other holder itself is returned, not a copy; when both
        // are empty the result is target, which may be null.
        if (source == null ||
            ((HashMap) source.value) == null ||
            ((HashMap) source.value).isEmpty()) {
            return target;
        }
        if (target == null ||
            ((HashMap) target.value) == null ||
            ((HashMap) target.value).isEmpty()) {
            return source;
        }

        // Target is copied first and source second, so source overwrites shared types: target {A:
        // a1, B: b1} and source {A: a2} give {A: a2, B: b1}.
        HashMap annotations = new HashMap();
        for (Annotation annotation :
                ((HashMap<Class<? extends Annotation>, Annotation>) target
                        .value).values()) {
            annotations.put(annotation.annotationType(), annotation);
        }

        for (Annotation annotation :
                ((HashMap<Class<? extends Annotation>, Annotation>) source
                        .value).values()) {
            annotations.put(annotation.annotationType(), annotation);
        }

        return new TypedHolder(annotations);
    }

    /**
     * Looks up the annotation by its class; a null map or a missing key gives null.
     */
    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotation) {
        if (((HashMap) value) == null) {
            return null;
        }

        return (T) ((HashMap) value).get(annotation);
    }

    /**
     * Adds n to the tag 26 counter atomically; the previous total is discarded.
     */
    @Override
    public void add(long n) {
        ((AtomicLong) value).getAndAdd(n);
    }

    @Override
    public com.google.android.gms.measurement.internal.h_2 getMeasurementHelper() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public LoggerSet getLoggers() {
        throw null;
    }

    @Override
    public Tracker getTracker() {
        throw null;
    }

    @Override
    public Holder getHolder() {
        throw null;
    }

    public void addEntry(Entry entry) {
        ((List) value).add(entry);
    }

    /**
     * Wraps a Bitmap resource as a drawable using the held Resources (tag 2).
     */
    @Override
    public Resource<BitmapDrawable> transform(Resource<Bitmap> resource, Options options) {
        return BitmapDrawables.toDrawable((Resources) value, resource);
    }

    /**
     * Inverse of decodeJsonValue: turns Java values into JSON values recursively; null and
     * JsonObject.NULL both become JsonObject.NULL.
     */
    public Object encodeJsonValue(Object value) {
        if (value == null || value == JsonObject.NULL) {
            return JsonObject.NULL;
        }
        // Checked before Number, so a Long is wrapped as a typed object holding its decimal text,
        // with 5L becoming {"@type": Int64Value, "value": "5"}, which decodeJsonValue reads back
        // as a Long; Integer and Double pass through unchanged.
        if (value instanceof Long) {
            JsonObject jsonObject = new JsonObject();
            try {
                jsonObject.put(
                        "@type",
                        "type.googleapis.com/google.protobuf.Int64Value"
                );
                jsonObject.put("value", value.toString());
                return jsonObject;
            } catch (JsonException e) {
                throw new RuntimeException("Error encoding Long.", e);
            }
        }
        if (value instanceof Number) {
            return value;
        }
        if (value instanceof String) {
            return value;
        }
        if (value instanceof Boolean) {
            return value;
        }
        if (value instanceof JsonObject) {
            return value;
        }
        if (value instanceof JsonArray) {
            return value;
        }
        // Map keys must be strings, and any other key throws IllegalArgumentException. Values are
        // encoded recursively, so a null value is stored as JsonObject.NULL.
        if (value instanceof Map) {
            JsonObject jsonObject = new JsonObject();
            Map<?, ?> map = (Map<?, ?>) value;
            for (Object key : map.keySet()) {
                if (!(key instanceof String)) {
                    throw new IllegalArgumentException("Object keys must be strings.");
                }
                String javaKey = (String) key;
                Object javaVal = map.get(key);
                javaVal = encodeJsonValue(javaVal);
                try {
                    jsonObject.put(javaKey, javaVal);
                } catch (JsonException e) {
                    throw new RuntimeException(e);
                }
            }
            return jsonObject;
        } else if (value instanceof List) {
            // List items are encoded one by one and kept in their original order.
            JsonArray jsonArray = new JsonArray();
            List<?> list = (List<?>) value;
            for (Object listVal : list) {
                jsonArray.add(encodeJsonValue(listVal));
            }
            return jsonArray;
        } else if (value instanceof JsonObject) {
            JsonObject jsonObject = new JsonObject();
            JsonObject jsonObject2 = (JsonObject) value;
            Iterator<String> keys = jsonObject2.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key == null) {
                    throw new IllegalArgumentException("Object keys cannot be null.");
                }
                Object obj = jsonObject2.get(key);
                Object encoded = encodeJsonValue(obj);
                try {
                    jsonObject.put(key, encoded);
                } catch (JsonException e) {
                    throw new RuntimeException(e);
                }
            }
            return jsonObject;
        } else if (value instanceof JsonArray) {
            JsonArray jsonArray = new JsonArray();
            JsonArray jArray = (JsonArray) value;
            for (int i = 0; i < jArray.length(); i++) {
                jsonArray.add(encodeJsonValue(jArray.get(i)));
            }
            return jsonArray;
        } else {
            throw new IllegalArgumentException("Object cannot be encoded in JSON: " + value);
        }
    }

    /**
     * Moves the queue's contents into a new list, polling one item at a time, so an item added
     * meanwhile is either moved or stays queued. If an exception occurs, it is logged and the list
     * is returned as it stands.
     */
    public List drainQueue() {
        ArrayList<Object> local_list =
                new ArrayList<>(((Queue) value).size());
        try {
            Queue<Object> local_queue =
                    (Queue<Object>) value;
            Object item;
            while ((item = local_queue.poll()) != null) {
                local_list.add(item);
            }
        } catch (Exception exception) {
            Log.e("ConcurrentQueue", exception.toString());
        }
        return local_list;
    }

    /**
     * Reads one entry of the tag 1 list; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public Entry getEntry(int entry) {
        return (Entry) ((List) value).get(entry);
    }

    /**
     * True as soon as any given annotation type is a key in the map; a null map or an empty array
     * gives false.
     */
    public boolean hasAnnotation(Class<? extends Annotation>[] classes) {
        if (((HashMap) value) != null) {
            int count = classes.length;
            for (int i = 0; i < count; i++) {
                Class<? extends Annotation> annotation =
                        classes[i];
                if (((HashMap<Class<? extends Annotation>, Annotation>) value)
                        .containsKey(annotation)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Synchronized on this holder. A null value goes to putNull, which stores the text "null"
     * rather than a JSON null, and a JsonException is only logged, leaving the key unset.
     */
    public synchronized void putValue(String key, Object value) {
        if (value == null) {
            putNull(key);
            return;
        }
        try {
            ((JsonObject) this.value).put(key, value);
        } catch (JsonException ex) {
            Log.e("MapboxCrashReport", "Failed json encode value: " + value);
        }
    }

    public void putNull(String key) {
        try {
            ((JsonObject) value).put(key, "null");
        } catch (JsonException ex) {
            Log.e("MapboxCrashReport", "Failed json encode null value");
        }
    }

    public void beginSession() {
        ((AppMeasurement)
                value)
                .getMeasurementHelper()
                .u();
    }

    public void endSession() {
        ((AppMeasurement)
                value)
                .getMeasurementHelper()
                .w();
    }
}

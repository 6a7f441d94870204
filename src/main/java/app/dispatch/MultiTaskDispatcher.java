/*
 * Routes many unrelated callback interfaces through one class: each constructor stores its
 * argument as target together with a fixed kind number, and every callback method switches on kind
 * to cast target back and run the matching branch. apply sends a gzip-compressed POST and reads
 * the reply, groups cursor rows into a map, or decodes one cursor row. then turns completed tasks
 * into report-upload results, latch releases, document snapshots, transaction version records,
 * batch-read lists or messaging tokens. get runs a budgeted index backfill over collections, and d
 * stores a provider's component into its holder. Checked throwables raised inside apply and then
 * pass out unchanged through rethrow.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.garlera.model.firestore.sync.SyncTask;
import com.milevio.garlera.ui.ActivityDetailsFragment;
import com.milevio.garlera.ui.PlaceBottomSheet;
import com.milevio.garlera.ui.UserActivitiesFragment;
import com.milevio.garlera.ui.settings.SettingsFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.mapstyle.y4_2;

import qc.g0_2;
import qc.n0_2;

import sc.h0_2;
import sc.o0_2;

import wc.y_2;

import app.core2.b0_2;
import app.core2.l0_2;

/**
 * Shared callback implementation; {@code kind} selects which behaviour runs on {@code target}.
 */
public final class MultiTaskDispatcher implements a7.b_2.a_2, z6.p_2.b_2, cd.a_2.a_3, h9.a_2, xc.n_2, xc.j_2, wc.w_2.a_2, com.google.android.material.tabs.c_2.b_2, SwipeRefreshLayout.h_2, Preference.d_2, kk.n_2.b_2 {
    /**
     * Set once by the constructor; the constructors all write different values, and each callback
     * method reads it to pick which cast of target and which branch runs.
     */
    public final int kind;
    /**
     * Holds the constructor argument; methods cast it back to the type their branch expects, so a
     * callback reached with a kind it has no branch for falls into that method's default cast.
     */
    public final Object target;

    public MultiTaskDispatcher(SQLiteDatabase target) {
        kind = 7;
        this.target = target;
    }

    public MultiTaskDispatcher(com.google.firebase.firestore.j_2 target) {
        kind = 14;
        this.target = target;
    }

    public MultiTaskDispatcher(com.google.firebase.messaging.e_2 target) {
        kind = 23;
        this.target = target;
    }

    public MultiTaskDispatcher(SyncTask target) {
        kind = 24;
        this.target = target;
    }

    public MultiTaskDispatcher(ActivityDetailsFragment target) {
        kind = 25;
        this.target = target;
    }

    public MultiTaskDispatcher(PlaceBottomSheet target) {
        kind = 26;
        this.target = target;
    }

    public MultiTaskDispatcher(UserActivitiesFragment target) {
        kind = 27;
        this.target = target;
    }

    public MultiTaskDispatcher(SettingsFragment target) {
        kind = 28;
        this.target = target;
    }

    /**
     * Kind 8: apply adds cursor rows into this map as a side effect and returns null.
     */
    public MultiTaskDispatcher(Map target) {
        kind = 8;
        this.target = target;
    }

    /**
     * Kind 11: then counts this latch down once per completed task.
     */
    public MultiTaskDispatcher(CountDownLatch target) {
        kind = 11;
        this.target = target;
    }

    public MultiTaskDispatcher(kk.n_2 target) {
        kind = 29;
        this.target = target;
    }

    /**
     * Kind 15: d stores the provided component here and registers the holder's d field with it.
     */
    public MultiTaskDispatcher(pc.c_2 target) {
        kind = 15;
        this.target = target;
    }

    public MultiTaskDispatcher(pc.f_2 target) {
        kind = 16;
        this.target = target;
    }

    public MultiTaskDispatcher(q6.d_2 target) {
        kind = 1;
        this.target = target;
    }

    public MultiTaskDispatcher(g0_2 target) {
        kind = 17;
        this.target = target;
    }

    /**
     * Kind 18: get ignores kind and always reads target as this type.
     */
    public MultiTaskDispatcher(sc.g_2 target) {
        kind = 18;
        this.target = target;
    }

    public MultiTaskDispatcher(h0_2 target) {
        kind = 19;
        this.target = target;
    }

    public MultiTaskDispatcher(o0_2 target) {
        kind = 20;
        this.target = target;
    }

    public MultiTaskDispatcher(ub.b_2 target) {
        kind = 9;
        this.target = target;
    }

    public MultiTaskDispatcher(wc.h_2 target) {
        kind = 21;
        this.target = target;
    }

    public MultiTaskDispatcher(y_2.c_2 target) {
        kind = 22;
        this.target = target;
    }

    public MultiTaskDispatcher(l0_2 target) {
        kind = 10;
        this.target = target;
    }

    public MultiTaskDispatcher(y6.h_2 target) {
        kind = 3;
        this.target = target;
    }

    public MultiTaskDispatcher(y6.j_2 target) {
        kind = 5;
        this.target = target;
    }

    public MultiTaskDispatcher(z6.c_2 target) {
        kind = 4;
        this.target = target;
    }

    public MultiTaskDispatcher(z6.d_2 target) {
        kind = 2;
        this.target = target;
    }

    public MultiTaskDispatcher(z6.v_2 target) {
        kind = 6;
        this.target = target;
    }

    @Override
    public final Object a() {
        // Kinds 2 and 4 return the target's own result, and kind 3 calls d() on the target's i
        // field. Any other kind takes the default path, where each element of b.v0() is passed to
        // c.b with the count 1 and null is returned.
        switch (this.kind) {
            case 2:
                return ((z6.d_2) this.target).s();
            case 3:
                ((y6.h_2) this.target).i.d();
                return null;
            case 4:
                return ((z6.c_2) this.target).b();
            default:
                y6.j_2 holder = (y6.j_2) this.target;
                Iterator<s6.r_2> it = holder.b.v0().iterator();
                while (it.hasNext()) {
                    holder.c.b(it.next(), 1);
                }
                return null;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Every throwable in this method, including the IOException declared by the connection
        // calls, is passed to rethrow, so apply needs no throws clause.
        try {
            switch (this.kind) {
                case 0:
                    ((q1.a_2) obj).F((String) this.target);
                    return null;
                case 1:
                    q6.d_2 backend = (q6.d_2) this.target;
                    q6.d_2.a_2 request = (q6.d_2.a_2) obj;
                    Objects.requireNonNull(backend);
                    w6.a_2.e("CctTransportBackend", "Making request to: %s", request.a);
                    // The connection is only configured here; all of the timeouts, the method and
                    // the headers below must be set before getOutputStream connects it.
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30000 ms while the read timeout comes from
                    // backend.g. Redirects are not followed automatically but are handed back to
                    // the caller as a status plus URL.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    // The API key header is only added when request.c is non-null.
                    String apiKey = request.c;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The body goes through gzip into the request stream. The nested try blocks
                    // close the gzip stream and then the raw stream, attaching any close failure
                    // to the original error as a suppressed exception.
                    try {
                        OutputStream outputStream = connection.getOutputStream();
                        try {
                            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                ((lc.d_2) backend.a).b(request.b, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                            } catch (Throwable encodeError) {
                                try {
                                    gzipOutputStream.close();
                                } catch (Throwable closeError) {
                                    encodeError.addSuppressed(closeError);
                                }
                                throw encodeError;
                            }
                            // Closing the gzip stream finishes the compressed data, which must
                            // happen before getResponseCode so the whole body has been sent.
                            gzipOutputStream.close();
                        } catch (Throwable writeError) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    writeError.addSuppressed(closeError);
                                }
                            }
                            throw writeError;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        w6.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new q6.d_2.b_2(500, null, 0L);
                    } catch (jc.c_2 | IOException e) {
                        w6.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new q6.d_2.b_2(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    w6.a_2.e("CctTransportBackend", "Status Code: %d", responseCode);
                    w6.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    w6.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    // 301, 302 and 307 return the status with the Location header parsed as a URL.
                    // For example, a 302 yields (302, that URL, 0). Any other non-200 code yields
                    // (code, null, 0).
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String headerField = connection.getHeaderField("Location");
                        return new q6.d_2.b_2(responseCode, new URL(headerField), 0L);
                    } else if (responseCode != 200) {
                        return new q6.d_2.b_2(responseCode, null, 0L);
                    } else {
                        InputStream inputStream = connection.getInputStream();
                        q6.d_2.b_2 response;
                        try {
                            // The reply is gunzipped only when the response itself declares gzip
                            // Content-Encoding; otherwise it is read raw.
                            InputStream bodyStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                            try {
                                // r6.s_2.a parses the reply text, and the field a of its result
                                // becomes the third value of the returned object.
                                response = new q6.d_2.b_2(responseCode, null, ((r6.m_2) r6.s_2.a(new BufferedReader(new InputStreamReader(bodyStream)))).a);
                            } catch (Throwable readError) {
                                if (bodyStream != null) {
                                    try {
                                        bodyStream.close();
                                    } catch (Throwable closeError) {
                                        readError.addSuppressed(closeError);
                                    }
                                }
                                throw readError;
                            }
                            if (bodyStream != null) {
                                bodyStream.close();
                            }
                        } catch (Throwable streamError) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable closeError) {
                                    streamError.addSuppressed(closeError);
                                }
                            }
                            throw streamError;
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        return response;
                    }
                // Groups rows by the long in column 0. Each row adds an entry built from columns 1
                // and 2 to the set for that id, and the set is created the first time the id
                // appears. Two rows with id 5 therefore end up in one set, which holds fewer
                // entries only if z6.p_2.c_2 treats them as equal.
                case 8:
                    Map<Long, Set<z6.p_2.c_2>> map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    p6.b_2 encoding = z6.p_2.y;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set<z6.p_2.c_2> set = map.get(Long.valueOf(id));
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(Long.valueOf(id), set);
                        }
                        set.add(new z6.p_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                // Reads column 0 as a blob and column 1 as an int; the default branch below reads
                // the same two types in the opposite column order.
                case 19:
                    h0_2 blobReader = (h0_2) this.target;
                    Cursor blobCursor = (Cursor) obj;
                    Objects.requireNonNull(blobReader);
                    return blobReader.g(blobCursor.getBlob(0), blobCursor.getInt(1));
                default:
                    o0_2 rowReader = (o0_2) this.target;
                    Cursor rowCursor = (Cursor) obj;
                    Objects.requireNonNull(rowReader);
                    return rowReader.k(rowCursor.getInt(0), rowCursor.getBlob(1));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void d(cd.b_2 provider) {
        // Kind 9 stores the component into holder.b. Kind 15 stores it under the holder's lock and
        // registers holder.d with it. Any other kind is treated as 16.
        switch (this.kind) {
            case 9:
                ub.b_2 nativeComponentHolder = (ub.b_2) this.target;
                Objects.requireNonNull(nativeComponentHolder);
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
                }
                nativeComponentHolder.b.set((ub.a_2) provider.get());
                return;
            case 15:
                pc.c_2 providerHolder = (pc.c_2) this.target;
                // Holding the holder's lock keeps the assignment of b and the registration of d
                // together for other code that synchronizes on the same holder.
                synchronized (providerHolder) {
                    providerHolder.b = (nb.b_2) provider.get();
                    nb.b_2 component = providerHolder.b;
                    // provider.get() may yield null, in which case nothing is registered and b
                    // stays null.
                    if (component != null) {
                        component.b(providerHolder.d);
                    }
                }
                return;
            default:
                pc.f_2 listenerHolder = (pc.f_2) this.target;
                synchronized (listenerHolder) {
                    listenerHolder.b = (rb.b_2) provider.get();
                    // e() runs after the new b is assigned and before a is registered with it, so
                    // it already sees the new component.
                    listenerHolder.e();
                    listenerHolder.b.b(listenerHolder.a);
                }
                return;
        }
    }

    @Override
    public final Object get() {
        sc.g_2 backfiller = (sc.g_2) this.target;
        sc.h_2 manager = backfiller.c.get();
        HashSet processed = new HashSet();
        // remaining starts at the budget backfiller.e and shrinks by the entries processed per
        // collection. The loop ends when the budget is spent, manager.i() returns null, or a
        // collection repeats, so each collection is handled at most once per call.
        int remaining = backfiller.e;
        while (remaining > 0) {
            String collection = manager.i();
            if (collection == null || processed.contains(collection)) {
                break;
            }
            xc.l_2.a(1, "IndexBackfiller", "Processing collection: %s", collection);
            sc.h_2 collectionManager = backfiller.c.get();
            sc.j_2 documentsView = backfiller.d.get();
            tc.m_2.a_2 offset = collectionManager.g(collection);
            Map<tc.i_2, tc.o_2> documents = documentsView.a.e(collection, offset, remaining);
            // Pending entries are fetched only with budget left after the document read. With
            // remaining 50 and 30 documents read, up to 20 are requested; with 50 documents read,
            // none are.
            Map<tc.i_2, uc.j_2> pending = remaining - documents.size() > 0 ? documentsView.c.f(collection, offset.h(), remaining - documents.size()) : Collections.emptyMap();
            int largestBatchId = -1;
            // A pending entry whose key was not read adds a document built from it. Every pending
            // entry raises largestBatchId, which stays -1 when there are none.
            for (uc.j_2 pendingEntry : pending.values()) {
                if (!documents.containsKey(pendingEntry.a())) {
                    documents.put(pendingEntry.a(), documentsView.b(pendingEntry.a(), pendingEntry));
                }
                largestBatchId = Math.max(largestBatchId, pendingEntry.b());
            }
            documentsView.h(pending, documents.keySet());
            sc.i_2 result = sc.i_2.a(largestBatchId, documentsView.a(documents, pending, Collections.emptySet()));
            collectionManager.f(result.b);
            // Starting from the stored offset means the new offset never moves backwards; it
            // becomes the greatest offset among the processed entries.
            tc.m_2.a_2 latestOffset = offset;
            Iterator<Map.Entry<tc.i_2, tc.g_2>> iterator = result.b.iterator();
            while (iterator.hasNext()) {
                tc.m_2.a_2 candidate = tc.m_2.a_2.f(iterator.next().getValue());
                if (candidate.compareTo(latestOffset) > 0) {
                    latestOffset = candidate;
                }
            }
            // The batch id part keeps the larger of the result's batch id and the old offset's, so
            // an empty pending set (-1) leaves it unchanged.
            tc.b_2 newOffset = new tc.b_2(latestOffset.i(), latestOffset.g(), Math.max(result.a, offset.h()));
            xc.l_2.a(1, "IndexBackfiller", "Updating offset: %s", newOffset);
            collectionManager.d(collection, newOffset);
            remaining -= result.b.size();
            processed.add(collection);
        }
        // Returns the part of the budget that was used: a budget of 100 with 40 and then 25
        // entries processed leaves remaining 35 and returns 65.
        return Integer.valueOf(backfiller.e - remaining);
    }

    @Override
    public final Object then(h9.i_2 task) {
        try {
            // Every throwable here, including a failed task's own exception rethrown by several
            // branches, escapes through rethrow unchanged.
            switch (this.kind) {
                case 10:
                    l0_2 sender = (l0_2) this.target;
                    Objects.requireNonNull(sender);
                    // A successful task means the report was enqueued. Its file is then deleted,
                    // and the result is TRUE even when deletion fails, only the log line differs.
                    // A failed task logs a warning with its exception and yields FALSE.
                    if (task.r()) {
                        b0_2 report = (b0_2) task.n();
                        ub.d_2 logger = ub.d_2.a;
                        StringBuilder enqueuedMessage = android.support.v4.media.d_2.a("Crashlytics report successfully enqueued to DataTransport: ");
                        enqueuedMessage.append(report.c());
                        logger.b(enqueuedMessage.toString());
                        File reportFile = report.b();
                        if (reportFile.delete()) {
                            StringBuilder deletedMessage = android.support.v4.media.d_2.a("Deleted report file: ");
                            deletedMessage.append(reportFile.getPath());
                            logger.b(deletedMessage.toString());
                            return Boolean.TRUE;
                        }
                        StringBuilder failedMessage = android.support.v4.media.d_2.a("Crashlytics could not delete report file: ");
                        failedMessage.append(reportFile.getPath());
                        logger.e(failedMessage.toString());
                        return Boolean.TRUE;
                    }
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.m());
                    return Boolean.FALSE;
                case 11:
                    ExecutorService sharedExecutor = xb.o0_2.a;
                    ((CountDownLatch) this.target).countDown();
                    return null;
                case 12:
                    com.google.firebase.firestore.a_2 reference = (com.google.firebase.firestore.a_2) this.target;
                    Objects.requireNonNull(reference);
                    tc.g_2 fetched = (tc.g_2) task.n();
                    // The last argument is true only when a document was fetched and its e()
                    // holds.
                    return new com.google.firebase.firestore.b_2(reference.b, reference.a, fetched, true, fetched != null && fetched.e());
                case 13:
                    com.google.firebase.firestore.g_2 query = (com.google.firebase.firestore.g_2) this.target;
                    return new com.google.firebase.firestore.i_2(new com.google.firebase.firestore.g_2(query.a, query.b), (n0_2) task.n(), query.b);
                case 14:
                    com.google.firebase.firestore.j_2 lookup = (com.google.firebase.firestore.j_2) this.target;
                    Objects.requireNonNull(lookup);
                    com.google.firebase.firestore.b_2 snapshot;
                    // Exactly one document must come back. A found document gives a snapshot
                    // holding it, and a document passing the i() check gives a snapshot with null
                    // contents. Any other count or type is reported through y4_2.b, and the throw
                    // null that follows raises NullPointerException if that call returns.
                    if (task.r()) {
                        List list = (List) task.n();
                        if (list.size() == 1) {
                            tc.o_2 found = (tc.o_2) list.get(0);
                            if (found.b()) {
                                snapshot = new com.google.firebase.firestore.b_2(lookup.b, found.b, found, false, false);
                            } else if (found.i()) {
                                snapshot = new com.google.firebase.firestore.b_2(lookup.b, found.b, null, false, false);
                            } else {
                                StringBuilder typeMessage = android.support.v4.media.d_2.a("BatchGetDocumentsRequest returned unexpected document type: ");
                                typeMessage.append(tc.o_2.class.getCanonicalName());
                                y4_2.b(typeMessage.toString());
                                throw null;
                            }
                        } else {
                            y4_2.b("Mismatch in docs returned from document lookup.");
                            throw null;
                        }
                    } else {
                        throw task.m();
                    }
                    return snapshot;
                case 17:
                    g0_2 transaction = (g0_2) this.target;
                    Executor callbackExecutor = g0_2.g;
                    Objects.requireNonNull(transaction);
                    if (task.r()) {
                        // The first read of a key records its version in transaction.b, using
                        // tc.s_2.u for documents that pass the i() check. A later read of the same
                        // key is compared against that record using the document's d, and a
                        // difference aborts with ABORTED. The task itself is returned whether or
                        // not it succeeded.
                        for (tc.o_2 readDocument : (List<tc.o_2>) task.n()) {
                            tc.s_2 version = readDocument.d;
                            if (!readDocument.b()) {
                                if (readDocument.i()) {
                                    version = tc.s_2.u;
                                } else {
                                    y4_2.b("Unexpected document type in transaction: " + readDocument);
                                    throw null;
                                }
                            }
                            if (transaction.b.containsKey(readDocument.b)) {
                                if (!transaction.b.get(readDocument.b).equals(readDocument.d)) {
                                    throw new com.google.firebase.firestore.d_2("Document version changed between two reads.", com.google.firebase.firestore.d_2.a_2.ABORTED);
                                }
                            } else {
                                transaction.b.put(readDocument.b, version);
                            }
                        }
                    }
                    return task;
                case 21:
                    wc.h_2 datastore = (wc.h_2) this.target;
                    Set<String> constantSet = wc.h_2.d;
                    Objects.requireNonNull(datastore);
                    // A failed task is rethrown; when its error is an UNAUTHENTICATED d_2,
                    // datastore.c.a() is called first.
                    if (!task.r()) {
                        if ((task.m() instanceof com.google.firebase.firestore.d_2) && ((com.google.firebase.firestore.d_2) task.m()).t == com.google.firebase.firestore.d_2.a_2.UNAUTHENTICATED) {
                            datastore.c.a();
                        }
                        throw task.m();
                    }
                    sd.f_2 response = (sd.f_2) task.n();
                    tc.s_2 readTime = datastore.a.g(response.L());
                    int count = response.O();
                    // Each of the O() response entries is converted by datastore.a.d with the
                    // response's read time, keeping the response order.
                    ArrayList results = new ArrayList(count);
                    for (int index = 0; index < count; index++) {
                        sd.b0_2 entry = response.N(index);
                        results.add(datastore.a.d(entry, readTime));
                    }
                    return results;
                case 23:
                    Objects.requireNonNull((com.google.firebase.messaging.e_2) this.target);
                    Bundle bundle = (Bundle) task.o(IOException.class);
                    // A null bundle means SERVICE_NOT_AVAILABLE. Otherwise registration_id is
                    // returned, or unregistered when that is missing. When both are missing, error
                    // RST becomes INSTANCE_ID_RESET, any other error string becomes the exception
                    // message, and no error at all is logged and treated as SERVICE_NOT_AVAILABLE.
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    String token = bundle.getString("registration_id");
                    if (token == null) {
                        String unregistered = bundle.getString("unregistered");
                        if (unregistered == null) {
                            String error = bundle.getString("error");
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            } else if (error != null) {
                                throw new IOException(error);
                            } else {
                                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                                throw new IOException("SERVICE_NOT_AVAILABLE");
                            }
                        }
                        token = unregistered;
                    }
                    return token;
                default:
                    // Any other kind is treated as 24 and delegates to
                    // SyncTask.uploadEntitiesUnchecked.
                    return SyncTask.uploadEntitiesUnchecked((SyncTask) this.target, task);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is without wrapping. The
        // RuntimeException return type lets callers write throw rethrow(...) to end a branch.
        throw (T) thrown;
    }
}

/*
 * Stores crash events as UTF-8 JSON files in session directories and lists stored report files in
 * a fixed order. persistEvent encodes an event and writes it under a name built from a counter
 * kept by this instance. It then trims the session directory down to the configured event limit.
 * The listing helpers return session ids in descending name order, and report files with native
 * files placed after the session files.
 */
package app.crash.sort;

import android.util.Log;

import encoding.JsonEncoder;
import naming.EventNames;
import settings.SettingsController;
import settings.SettingsSource;
import transforms.EventTransforms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import crashmodel.CrashlyticsReport;

public class CrashFileStore {
    public static final FilenameFilter SESSION_FILTER;
    /**
     * Number of leading characters of an event file name that OrderedComparator.BY_NAME_PREFIX
     * compares.
     */
    public static final int SESSION_ID_LENGTH = 15;
    public static final Comparator<? super File> FILE_ORDER;
    public static final EventTransforms transforms = new EventTransforms();
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Gives every event persisted through this instance a distinct sequence number, even across
     * threads.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final TileWorker fileStore;
    public final SettingsSource settings;

    /**
     * Overwrites the file with the string encoded as UTF-8, and closes the writer on both success
     * and failure.
     */
    public static void writeFile(File file, String content) throws IOException {
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF_8);
        try {
            outputStreamWriter.write(content);
            outputStreamWriter.close();
        } catch (Throwable th) {
            outputStreamWriter.close();
            throw th;
        }
    }

    public void persistEvent(CrashlyticsReport.Session.Event event, String sessionId, boolean withSuffix) {
        // The limit is read on each call, so a settings change applies to the next persisted
        // event.
        int maxEvents = ((SettingsController) this.settings).config().limits.maxEvents;
        String jsonString = ((JsonEncoder) EventTransforms.JSON).encode(event);
        // Padding with zeros to ten digits keeps numeric order in name order: counter 7 becomes
        // 0000000007 and 12 becomes 0000000012.
        String format = String.format(Locale.US, "%010d", new Object[]{Integer.valueOf(this.eventCounter.getAndIncrement())});
        String suffix;
        if (withSuffix) {
            suffix = "_";
        } else {
            suffix = "";
        }
        String create = EventNames.create("event", format, suffix);
        // A failed write is only logged; the trimming below still runs for the session.
        try {
            File eventFile = this.fileStore.eventFile(sessionId, create);
            writeFile(eventFile, jsonString);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        TileWorker fileTileStore = this.fileStore;
        EventFileFilter eventFileFilter = EventFileFilter.INSTANCE;
        List nullSafe = TileWorker.nullSafe(fileTileStore.sessionDirectory(sessionId).listFiles(eventFileFilter));
        Collections.sort(nullSafe, OrderedComparator.BY_NAME_PREFIX);
        // Delete the oldest event files above the configured limit.
        int size = nullSafe.size();
        Iterator it = nullSafe.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            // Files are deleted from the front of the prefix-sorted list until the count reaches
            // maxEvents. With maxEvents 3 and five files, the first two are deleted and the loop
            // returns at the third.
            if (size > maxEvents) {
                TileWorker.deleteFile(file);
                size--;
            } else {
                return;
            }
        }
    }

    /**
     * Session ids are the entry names in the store's directory. The TreeSet drops duplicates, and
     * descendingSet reverses natural string order, so "b" comes before "a".
     */
    public SortedSet<String> descendingSessionIds() {
        TileWorker fileTileStore = this.fileStore;
        return new TreeSet(TileWorker.nullSafe(fileTileStore.directory.list())).descendingSet();
    }

    static {
        FilenameFilter filenameFilter = SessionFilters.DIRECTORIES;
        FILE_ORDER = ReverseComparator.REVERSE_NAME;
        SESSION_FILTER = filenameFilter;
    }

    public CrashFileStore(TileWorker fileTileStore, SettingsSource settingsProvider) {
        this.fileStore = fileTileStore;
        this.settings = settingsProvider;
    }

    /**
     * Reads the whole file into memory in 8 KB chunks and decodes it as UTF-8; the stream is
     * closed on both paths.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        while (true) {
            try {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    String content = new String(byteArrayOutputStream.toByteArray(), UTF_8);
                    fileInputStream.close();
                    return content;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            } catch (Throwable th) {
                fileInputStream.close();
                throw th;
            }
        }
    }

    public final void deleteFiles(List<File> list) {
        for (File file : list) {
            file.delete();
        }
    }

    /**
     * Open and closed session files are merged and sorted together in descending name order.
     * Native files, sorted the same way on their own, are then appended, so every native file
     * comes after every session file.
     */
    public final List<File> listSortedEvents() {
        ArrayList arrayList = new ArrayList();
        List<File> openSessionFiles = this.fileStore.openSessionFiles();
        arrayList.addAll(openSessionFiles);
        List<File> closedSessionFiles = this.fileStore.closedSessionFiles();
        arrayList.addAll(closedSessionFiles);
        Comparator<? super File> comparator = FILE_ORDER;
        Collections.sort(arrayList, comparator);
        List<File> nativeFiles = this.fileStore.nativeFiles();
        Collections.sort(nativeFiles, comparator);
        arrayList.addAll(nativeFiles);
        return arrayList;
    }
}

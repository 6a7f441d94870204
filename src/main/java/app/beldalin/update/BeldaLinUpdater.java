/*
 * Holds one process-wide updater, built on first use, with the context and the BeldaLin database
 * that the background tasks read and write. Work submitted to the static executor runs on its
 * single thread in submission order, so two tasks never run at the same time.
 */
package app.beldalin.update;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.model.beldalin.UpdateStatus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared state of the offline map database updates: the status that the map screens observe and
 * the single background thread on which installs and index rebuilds run one after another.
 */
public class BeldaLinUpdater {

    public static final MutableLiveData<UpdateStatus> updateStatus = new MutableLiveData<>();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static BeldaLinUpdater instance;

    public final Context context;
    public final BeldaLin database;

    private BeldaLinUpdater(Context context) {
        this.context = context;
        this.database = BeldaLin.getInstance(context);
    }

    public static synchronized BeldaLinUpdater getInstance(Context context) {
        if (instance == null) {
            // The application context is kept when there is one, because this singleton outlives
            // whatever component first asked for it; later calls get the first instance, whatever
            // context they pass.
            instance = new BeldaLinUpdater(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}

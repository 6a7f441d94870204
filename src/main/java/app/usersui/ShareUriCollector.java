/*
 * A success callback that turns each produced image file into a content URI through FileProvider
 * and appends it to a list it shares with its creator. The fragment argument is not kept.
 */
package app.usersui;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnSuccessListener;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.users.MyStatsFragment;

import java.io.File;
import java.util.ArrayList;

public class ShareUriCollector implements OnSuccessListener {
    public final ArrayList<Uri> uris;
    public final Context context;

    public ShareUriCollector(MyStatsFragment myStatsFragment, ArrayList arrayList, Context context2) {
        this.uris = arrayList;
        this.context = context2;
    }

    @Override
    public void onSuccess(Object obj) {
        File file = (File) obj;
        // FileProvider throws IllegalArgumentException for a file outside the paths configured for
        // this authority.
        this.uris.add(FileProvider.getUriForFile(this.context, this.context.getString(R.string.share_authority), file));
    }

}

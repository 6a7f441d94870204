/*
 * Click listener that starts a prepared intent from the fragment behind the navigator's host. Both
 * kind values make the same call, so kind only tells instances apart.
 */
package app.gallery.callbacks;

import android.content.Intent;
import android.view.View;

import com.milevio.garlera.ui.gallery.GalleryAdapter;

public final class IntentLaunchClickListener implements View.OnClickListener {

    public final GalleryAdapter.GalleryNavigator source;
    public final Intent intent;
    public final int kind;

    public IntentLaunchClickListener(GalleryAdapter.GalleryNavigator source, Intent intent, int kind) {
        this.kind = kind;
        this.source = source;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: source.host.fragment.startActivity(intent); return;
            default: source.host.fragment.startActivity(intent); return;
        }
    }
}

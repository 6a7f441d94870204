/*
 * A list row for a map region that also observes update-status values. The constructor binds four
 * required child views and fails fast if any is missing. onChanged applies only status values
 * whose region is the same object as this row's mapRegion. It switches the progress indicator
 * between indeterminate and determinate mode and updates its maximum and progress. mapRegion has
 * to be assigned before statuses arrive, or every non-null status is ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.milevio.garlera.R;
import com.milevio.garlera.model.beldalin.UpdateStatus;

import app.map.MountainRegion;
import com.milevio.garlera.databinding.ListItemMapRegionBinding;

public class OsmUpdateViewHolder extends RecyclerView.ViewHolder implements Observer {
    public ListItemMapRegionBinding binding;
    public MountainRegion mapRegion;

    public OsmUpdateViewHolder(View view) {
        super(view);
        // i always holds the id currently being looked up, so the exception below names the first
        // view that was not found.
        int i = R.id.buttonAction;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.buttonAction);
        if(imageView != null) {
            i = R.id.progressBar;
            CircularProgressIndicator circularProgressIndicator =
                    (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progressBar);
            if(circularProgressIndicator != null) {
                i = R.id.textViewPrimary;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewPrimary);
                if(textView != null) {
                    i = R.id.textViewSecondary;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textViewSecondary);
                    if(textView2 != null) {
                        // The root view is cast to ConstraintLayout, so the row layout must have
                        // one at its root.
                        this.binding = new ListItemMapRegionBinding((ConstraintLayout) view,
                                imageView, circularProgressIndicator, textView, textView2);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        // The exception is reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: " .concat(resourceName));
    }

    @Override
    public void onChanged(Object arg) {
        UpdateStatus data = (UpdateStatus)arg;
        // Regions are compared by reference, not with equals, so the status must carry the very
        // instance this row holds.
        if(data != null && data.getMapRegion() == mapRegion) {
            CircularProgressIndicator progress = (CircularProgressIndicator) binding.progressBar;
            // The mode is changed only when it differs, and the indicator is hidden while the mode
            // changes and shown again afterwards.
            if (progress.isIndeterminate() != data.isIndeterminate()) {
                progress.setVisibility(View.INVISIBLE);
                progress.setIndeterminate(data.isIndeterminate());
                progress.setVisibility(View.VISIBLE);
            }
            // Counts are used only in determinate mode. Example: 10 of 40 items processed gives a
            // quarter-filled indicator, with the change animated.
            if (!data.isIndeterminate()) {
                if (progress.getMax() != data.getTotalItems()) {
                    progress.setMax(data.getTotalItems());
                }
                progress.setProgress(data.getItemsProcessed(), true);
            }
        }
    }

}

/*
 * Holds the views of one place row in a RecyclerView list. The four child views are looked up once
 * when the holder is created, so binding can reuse them without searching the layout again.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;

public class PlaceViewHolder extends RecyclerView.ViewHolder {
    public TextView primaryText;
    public TextView secondaryText;
    public TextView distanceText;
    public ImageView iconView;

    public PlaceViewHolder(View view) {
        super(view);
        // findViewById returns null when the inflated layout lacks an id, so these fields are only
        // usable with a layout that defines all four.
        primaryText = view.findViewById(R.id.textViewPrimary);
        secondaryText = view.findViewById(R.id.textViewSecondary);
        distanceText = view.findViewById(R.id.textViewDistance);
        iconView = view.findViewById(R.id.imageViewIcon);
    }
}

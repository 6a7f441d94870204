/*
 * Holds the two image views of a list row, looked up once when the holder is created so that
 * binding a row needs no further view searches.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView accessLevelImage;
    public ImageViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.imageView);
        accessLevelImage = itemView.findViewById(R.id.imageViewAccessLevel);
    }

}

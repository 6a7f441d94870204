/*
 * Holds a row's text view and image view, looked up once by id when the holder is created so
 * binding code need not search the view again.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;

public class RemarkViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imageView;

    public RemarkViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.textView = (TextView) view.findViewById(R.id.textView);
    }
}

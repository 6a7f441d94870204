/*
 * DiffUtil callback for synchronizable entities: items match by equals, and a change in content is
 * detected only through a differing modifiedTimestamp.
 */
package app.maps;

import com.milevio.garlera.model.db.SynchronizableEntity;

public class SynchronizableDiffCallback<T extends SynchronizableEntity> extends androidx.recyclerview.widget.DiffUtil.ItemCallback<T> {
    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        return oldItem.modifiedTimestamp == newItem.modifiedTimestamp;
    }

    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        return oldItem.equals(newItem);
    }
}

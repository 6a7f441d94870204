package app.maps;

import com.milevio.garlera.model.db.SynchronizableEntity;

public class SynchronizableDiffCallback<T extends SynchronizableEntity> extends androidx.recyclerview.widget.q_2.d_2<T> {
    @Override
    public boolean a(T oldItem, T newItem) {
        // Items count as the same when their modified timestamps are equal; contents are compared
        // with equals.
        return oldItem.modifiedTimestamp == newItem.modifiedTimestamp;
    }

    @Override
    public boolean b(T oldItem, T newItem) {
        return oldItem.equals(newItem);
    }
}

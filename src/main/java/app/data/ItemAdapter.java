/*
 * Adapter over a z_2 source that builds a new x_2 from the source and the index on every lookup.
 */
package app.data;

import app.data.u_2;
import app.data.x_2;
import app.data.z_2;

public final class ItemAdapter extends u_2 {
        public final z_2 source;

        public ItemAdapter(z_2 source_) {
            super(source_);
            this.source = source_;
        }

        @Override
        public Object a(int index) {
            return new x_2(source, index);
        }

    }

/*
 * Adapter over a z_2 source whose element lookup depends on kind: 0 routes to z_2.a, and any other
 * value routes to z_2.b.
 */
package app.data;

import app.data.u_2;
import app.data.z_2;

public final class IndexedAdapter extends u_2 {
        public final int kind;
        public final z_2 source;

        public IndexedAdapter(z_2 source_, int kind_) {
            super(source_);
            this.source = source_;
            this.kind = kind_;
        }

        @Override
        public Object a(int index) {
switch (this.kind) {
case 0:
    return z_2.a(this.source, index);
default:
    return z_2.b(this.source, index);
}
        }
    }

package app.codec;

public final class ListAccessor extends m8.u_2 {
    public final int kind;
    public final CompactHashMap source;

    public ListAccessor(CompactHashMap compactHashMap, int kind) {
        super(compactHashMap);
        this.kind = kind;
        // source is the same map passed to super.
        this.source = compactHashMap;
    }

    @Override // m8.u_2
    public final Object a(int i) {
        // Kind 0 reads through CompactHashMap.a, and any other kind reads through
        // CompactHashMap.b.
        switch (this.kind) {
            case 0:
                return CompactHashMap.a(this.source, i);
            default:
                return CompactHashMap.b(this.source, i);
        }
    }
}

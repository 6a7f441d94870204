/*
 * Reads blocks from the stream until it ends between two blocks, decodes each data block and
 * passes its entities to the BaseUpdater as they are decoded. Within every primitive group the
 * updater sees plain nodes, then dense nodes, then ways, then relations. String indexes,
 * delta-coded ids and scaled coordinates are turned here into plain RawTag, RawCoordinateNode,
 * RawWay and RawRelation objects, so the updater never sees the encoding. No state is kept between
 * blocks.
 */
package handler;

import com.google.protobuf.ByteString;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import osm.ElementType;
import osmentity.RawCoordinateNode;
import osmentity.RawMember;
import osmentity.RawRelation;
import osmentity.RawTag;
import osmentity.RawWay;
import pelsatro.Blob;
import pelsatro.BlobHeader;
import pelsatro.DenseNodes;
import pelsatro.Node;
import pelsatro.PrimitiveBlock;
import pelsatro.PrimitiveGroup;
import pelsatro.Relation;
import pelsatro.StringTable;
import pelsatro.Way;

/**
 * Reads OSM data in the PBF format (a sequence of blocks, each a 4-byte big-endian header length,
 * a BlobHeader and a Blob) and hands each node, way and relation to the updater in file order.
 * Blocks are raw or zlib compressed; header blocks are skipped.
 */
public class PbfReader {

    public final InputStream input;
    public final BaseUpdater handler;

    public PbfReader(InputStream input, BaseUpdater handler) {
        this.input = input;
        this.handler = handler;
    }

    public void read() throws IOException {
        DataInputStream data = new DataInputStream(input);
        while (true) {
            int headerSize;
            try {
                // Only an end of stream at a block boundary ends the read normally; an end inside
                // a block makes readFully throw EOFException, which propagates.
                headerSize = data.readInt();
            } catch (EOFException end) {
                return;
            }
            byte[] headerBytes = new byte[headerSize];
            data.readFully(headerBytes);
            BlobHeader header = BlobHeader.parseFrom(headerBytes);
            // The blob is always read in full, even for blocks that are not decoded, so the stream
            // stays on the next length prefix.
            byte[] blobBytes = new byte[header.getDatasize()];
            data.readFully(blobBytes);
            // OSMHeader blocks, and any other block type, are consumed but not decoded.
            if ("OSMData".equals(header.getType())) {
                readBlock(PrimitiveBlock.parseFrom(uncompress(Blob.parseFrom(blobBytes))));
            }
        }
    }

    private static byte[] uncompress(Blob blob) throws IOException {
        // A blob with raw data is returned as it is; one with neither raw nor zlib data is
        // rejected below.
        if (blob.hasRaw()) {
            return blob.getRaw().toByteArray();
        }
        ByteString zlib = blob.getZlibData();
        if (zlib.isEmpty()) {
            throw new IOException("Unsupported block compression");
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(zlib.toByteArray());
            // The output buffer is sized to the declared raw size, and inflate must fill it
            // exactly and finish. If the raw size is 1000 but the data inflates to 900 bytes,
            // length is 900 and the block is rejected; if it would inflate to more, the buffer
            // fills but the inflater is not finished.
            byte[] raw = new byte[blob.getRawSize()];
            int length = inflater.inflate(raw);
            if (length != raw.length || !inflater.finished()) {
                throw new IOException("Corrupt block");
            }
            return raw;
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            // end releases the inflater's native memory on every path, including the exceptions.
            inflater.end();
        }
    }

    private void readBlock(PrimitiveBlock block) throws IOException {
        StringTable table = block.getStringtable();
        // The string table is decoded once per block, because tag keys, tag values and member
        // roles are indexes into it.
        String[] strings = new String[table.getSCount()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = table.getS(i).toStringUtf8();
        }
        for (int g = 0; g < block.getPrimitivegroupCount(); g++) {
            PrimitiveGroup group = block.getPrimitivegroup(g);
            for (int i = 0; i < group.getNodesCount(); i++) {
                Node node = group.getNodes(i);
                List<RawTag> tags = tags(node.getKeysCount(), node::getKeys, node::getVals, strings);
                handler.addNode(new RawCoordinateNode(node.getId(), tags, latitude(block, node.getLat()), longitude(block, node.getLon())));
            }
            if (group.hasDense()) {
                readDense(block, group.getDense(), strings);
            }
            for (int i = 0; i < group.getWaysCount(); i++) {
                Way way = group.getWays(i);
                long[] nodeIds = new long[way.getRefsCount()];
                // Way refs are delta-coded and the running sum restarts for every way, so refs 10,
                // 5, -3 give node ids 10, 15, 12.
                long nodeId = 0;
                for (int n = 0; n < nodeIds.length; n++) {
                    nodeId += way.getRefs(n);
                    nodeIds[n] = nodeId;
                }
                handler.addWay(new RawWay(way.getId(), tags(way.getKeysCount(), way::getKeys, way::getVals, strings), nodeIds));
            }
            for (int i = 0; i < group.getRelationsCount(); i++) {
                Relation relation = group.getRelations(i);
                List<RawMember> members = new ArrayList<>();
                // Member ids are delta-coded like way refs, and the sum restarts for each
                // relation.
                long memberId = 0;
                for (int m = 0; m < relation.getMemidsCount(); m++) {
                    memberId += relation.getMemids(m);
                    // The stored type number indexes ElementType.values(), so the enum's
                    // declaration order must follow the file's type numbering.
                    members.add(new RawMember(memberId, ElementType.values()[relation.getTypes(m)], strings[relation.getRolesSid(m)]));
                }
                handler.addRelation(new RawRelation(relation.getId(), tags(relation.getKeysCount(), relation::getKeys, relation::getVals, strings), members));
            }
        }
    }

    /**
     * Dense nodes store ids and coordinates as deltas from the previous node, and the tags of all
     * nodes in one list: key and value indexes per tag, each node's tags ended by a 0.
     */
    private void readDense(PrimitiveBlock block, DenseNodes dense, String[] strings) throws IOException {
        // Unlike way refs, the running sums of id, latitude and longitude span the whole dense
        // group, and keyVal is one cursor shared by all of its nodes.
        long id = 0;
        long lat = 0;
        long lon = 0;
        int keyVal = 0;
        for (int i = 0; i < dense.getIdCount(); i++) {
            id += dense.getId(i);
            lat += dense.getLat(i);
            lon += dense.getLon(i);
            List<RawTag> tags = Collections.emptyList();
            // An empty keys_vals list means no node in the group has tags, so the cursor is never
            // read. Otherwise, for example, [3, 4, 0, 0, 5, 6, 0] gives node 0 the tag 3 to 4,
            // node 1 no tags and node 2 the tag 5 to 6, with keyVal ending at 3, 4 and 7.
            if (dense.getKeysValsCount() > 0) {
                tags = new ArrayList<>();
                while (dense.getKeysVals(keyVal) != 0) {
                    tags.add(new RawTag(strings[dense.getKeysVals(keyVal)], strings[dense.getKeysVals(keyVal + 1)]));
                    keyVal += 2;
                }
                // Steps past the 0 that ends this node's tags, so the next node starts on its own
                // first key.
                keyVal++;
            }
            handler.addNode(new RawCoordinateNode(id, tags, latitude(block, lat), longitude(block, lon)));
        }
    }

    /**
     * Lets tags take the getKeys and getVals accessors as method references, so one loop serves
     * nodes, ways and relations.
     */
    private interface IndexList {
        int get(int index);
    }

    private static List<RawTag> tags(int count, IndexList keys, IndexList values, String[] strings) {
        List<RawTag> tags = new ArrayList<>(count);
        for (int k = 0; k < count; k++) {
            tags.add(new RawTag(strings[keys.get(k)], strings[values.get(k)]));
        }
        return tags;
    }

    /**
     * Coordinates are stored in units of granularity nanodegrees from the block's offset.
     */
    private static double latitude(PrimitiveBlock block, long value) {
        // With granularity 100 and offset 0, a stored value of 515000000 gives 51500000000
        // nanodegrees, which is 51.5 degrees.
        return 1e-9 * (block.getLatOffset() + (long) block.getGranularity() * value);
    }

    private static double longitude(PrimitiveBlock block, long value) {
        return 1e-9 * (block.getLonOffset() + (long) block.getGranularity() * value);
    }
}

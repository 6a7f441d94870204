/*
 * Keeps bounded in-memory caches of nodes, ways and relations in front of an OsmDatabaseDao.
 * loadNodes, loadRelation and loadWays fill those caches. Entities already cached are taken from
 * them, and nodes missing from the cache and member ways are fetched from dao in batches of at
 * most 100 ids. Everything fetched is stored, and a LoadedData holding all touched entities is
 * returned. The OsmEntityProvider getters read only the caches and never query dao, so an entity
 * must be loaded, and not yet evicted, before it can be fetched by id.
 */
package com.milevio.garlera.dao;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import com.milevio.garlera.model.OsmNodeAltitude;
import com.milevio.garlera.model.beldalin.BeldaLinNodeEmptyTags;
import com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayWithTagsNodes;

import osm.OsmNode;
import osm.OsmRelation;
import osm.RelationMember;
import osm.OsmWay;
import osm.EntityNotFoundException;
import osm.OsmEntityProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CachingOsmDao implements OsmEntityProvider {
    public final OsmDatabaseDao dao;

    public final Cache<Long, OsmNodeAltitude> nodeCache;
    public final Cache<Long, OsmWay> wayCache;
    /**
     * Only nested member relations are put here, by loadRelation; the top-level relation passed to
     * loadRelation is never cached.
     */
    public final Cache<Long, BeldaLinRelationWithTagsMembers> relationCache;

    /**
     * Counted per looked-up id by loadNodes, loadRelation and loadWayNodes, apart from the Guava
     * statistics that recordStats enables; clearCaches does not reset them.
     */
    public long cacheHits;
    public long cacheMisses;

    public CachingOsmDao(OsmDatabaseDao dao) {
        this(dao, /*nodeCacheSize*/ 10_000, /*maxCacheSize*/ 200, /*relationCacheSize*/ 100);
    }

    /**
     * maximumSize lets Guava evict entries as a cache nears its limit, after which the getters
     * throw for the evicted ids; recordStats makes hit and miss counts available from each cache's
     * stats().
     */
    public CachingOsmDao(OsmDatabaseDao dao, int nodeCacheSize, int maxCacheSize, int relationCacheSize) {
        this.dao = dao;

        CacheBuilder<Object, Object> nodeCacheBuilder = CacheBuilder.newBuilder();
        nodeCacheBuilder.maximumSize(nodeCacheSize);
        nodeCacheBuilder.recordStats();
        nodeCache = nodeCacheBuilder.build();

        CacheBuilder<Object, Object> waysCacheBuilder = CacheBuilder.newBuilder();
        waysCacheBuilder.maximumSize(maxCacheSize);
        waysCacheBuilder.recordStats();
        wayCache = waysCacheBuilder.build();

        CacheBuilder<Object, Object> relationCacheBuilder = CacheBuilder.newBuilder();
        relationCacheBuilder.maximumSize(relationCacheSize);
        relationCacheBuilder.recordStats();
        relationCache = relationCacheBuilder.build();
    }

    /**
     * The hit and miss counters are kept.
     */
    public void clearCaches() {
        nodeCache.invalidateAll();
        wayCache.invalidateAll();
        relationCache.invalidateAll();
    }

    @Override
    public OsmNodeAltitude getNode(long id) throws EntityNotFoundException {
        OsmNodeAltitude node = nodeCache.getIfPresent(id);
        if (node == null) {
            throw new EntityNotFoundException(String.format("Node %d not found in cache", id));
        }
        return node;
    }

    @Override
    public OsmWay getWay(long id) throws EntityNotFoundException {
        OsmWay way = wayCache.getIfPresent(id);
        if (way == null) {
            throw new EntityNotFoundException(String.format("Way %d not found in cache", id));
        }
        return way;
    }

    @Override
    public OsmRelation getRelation(long id) throws EntityNotFoundException {
        BeldaLinRelationWithTagsMembers relation = relationCache.getIfPresent(id);
        if (relation == null) {
            throw new EntityNotFoundException(String.format("Relation %d not found in cache", id));
        }
        return relation;
    }

    /**
     * Repeated input ids are counted each time but fetched once, since misses go into a set; ids
     * the database does not return are simply absent from the result.
     */
    public LoadedData loadNodes(Collection<Long> ids) {
        LoadedData result = new LoadedData();
        Set<Long> nodesToLoad = new HashSet<>();
        for (Long nodeId : ids) {
            OsmNodeAltitude node = nodeCache.getIfPresent(nodeId);
            if (node != null) {
                cacheHits++;
                result.nodes.put(node.getId(), node);
            } else {
                cacheMisses++;
                nodesToLoad.add(nodeId);
            }
        }

        // Load missing nodes in batches of 100.
        while (nodesToLoad.size() > 100) {
            // For 250 misses the loop takes 100 (150 left), then 100 (50 left), and the last 50
            // are fetched below; exactly 100 misses skip the loop. The limited view is copied so
            // the batch stays fixed while removeAll shrinks the set, which is what ends the loop.
            ImmutableSet<Long> batch = ImmutableSet.copyOf(Iterables.limit(nodesToLoad, 100));
            List<BeldaLinNodeEmptyTags> nodes = dao.getNodesEmptyTags(new ArrayList<>(batch));
            cacheAltitudes(nodes);
            result.addNodes(nodes);
            nodesToLoad.removeAll(batch);
        }
        // The remainder, at most 100 ids, is fetched here, as an empty list when nothing is left.
        List<BeldaLinNodeEmptyTags> nodes = dao.getNodesEmptyTags(new ArrayList<>(nodesToLoad));
        cacheAltitudes(nodes);
        result.addNodes(nodes);

        return result;
    }

    /**
     * Member nodes are checked against nodeCache first. Member ways and relations are always
     * fetched from the database, whatever wayCache or relationCache hold. Nested relations are
     * loaded recursively, each relation at most once per call.
     */
    public LoadedData loadRelation(OsmRelation relation, boolean loadTags) {
        return loadRelation(relation, loadTags, new HashSet<>());
    }

    /**
     * visitedRelations is shared by the whole recursion and gains each relation on entry;
     * filtering member relations against it stops cycles, e.g. A containing B containing A loads B
     * once and does not re-enter A.
     */
    private LoadedData loadRelation(OsmRelation relation, boolean loadTags, Set<Long> visitedRelations) {
        visitedRelations.add(relation.getId());
        Set<Long> waysToLoad = new HashSet<>();
        Set<Long> nodesToLoad = new HashSet<>();
        Set<Long> relationsToLoad = new HashSet<>();

        LoadedData result = new LoadedData();
        // The relation itself goes into the result but not into relationCache.
        result.relations.put(relation.getId(), relation);

        for (int i = 0; i < relation.getNumberOfMembers(); i ++) {
            RelationMember member = relation.getMember(i);
            switch (member.getType()) {
                case Node:
                    OsmNodeAltitude node = nodeCache.getIfPresent(member.getId());
                    if (node != null) {
                        cacheHits++;
                        result.nodes.put(node.getId(), node);
                    } else {
                        cacheMisses++;
                        nodesToLoad.add(member.getId());
                    }
                    break;
                case Way:
                    waysToLoad.add(member.getId());
                    break;
                case Relation:
                    relationsToLoad.add(member.getId());
                    break;
            }
        }

        // Load missing nodes and member ways in batches of 100.
        while (nodesToLoad.size() > 100) {
            ImmutableSet<Long> batch = ImmutableSet.copyOf(Iterables.limit(nodesToLoad, 100));
            List<BeldaLinNodeEmptyTags> nodes = dao.getNodesEmptyTags(new ArrayList<>(batch));
            cacheAltitudes(nodes);
            result.addNodes(nodes);
            nodesToLoad.removeAll(batch);
        }
        List<BeldaLinNodeEmptyTags> nodes = dao.getNodesEmptyTags(new ArrayList<>(nodesToLoad));
        cacheAltitudes(nodes);
        result.addNodes(nodes);

        // Way batches of at most 100 go through loadWays, which caches the ways and fetches their
        // nodes per loadTags; mergeFrom adds each batch's totalLength, so the total covers all
        // member ways and nested relations.
        while (waysToLoad.size() > 100) {
            ImmutableSet<Long> batch = ImmutableSet.copyOf(Iterables.limit(waysToLoad, 100));
            result.mergeFrom(loadWays(dao.getWaysWithNodes(batch), loadTags));
            waysToLoad.removeAll(batch);
        }
        result.mergeFrom(loadWays(dao.getWaysWithNodes(waysToLoad), loadTags));

        // This filter runs once, before the fetch, against every relation entered so far.
        relationsToLoad.removeAll(visitedRelations);
        for (BeldaLinRelationWithTagsMembers batchRelation : dao.getRelationsWithMembers(relationsToLoad)) {
            relationCache.put(batchRelation.getId(), batchRelation);
            result.mergeFrom(loadRelation(batchRelation, loadTags, visitedRelations));
            result.relations.put(batchRelation.getId(), batchRelation);
        }

        return result;
    }

    /**
     * ways is walked twice, so it must be re-iterable. totalLength is the sum of each
     * way.way.totalLength, e.g. 1.5 and 2.0 give 3.5, and it replaces the zero lengths merged from
     * loadWayNodes.
     */
    public LoadedData loadWays(Collection<BeldaLinWayWithTagsNodes> ways, boolean loadTags) {
        LoadedData result = new LoadedData();
        double totalLength = 0.0D;
        for (BeldaLinWayWithTagsNodes way : ways) {
            wayCache.put(way.getId(), way);
            result.mergeFrom(loadWayNodes(way, loadTags));
            totalLength += way.way.totalLength;
        }
        for (BeldaLinWayWithTagsNodes loadedWay : ways) {
            result.ways.put(loadedWay.getId(), loadedWay);
        }
        result.totalLength = totalLength;
        return result;
    }

    /**
     * Returns a LoadedData with just this way and its nodes and a totalLength of 0; missing nodes
     * are fetched with tags when loadTags is true, otherwise with empty tags.
     */
    public LoadedData loadWayNodes(BeldaLinWayWithTagsNodes way, boolean loadTags) {
        List<OsmNodeAltitude> nodes = new ArrayList<>();
        wayCache.put(way.getId(), way);

        List<Long> nodeIdsToLoad = new ArrayList<>();
        for (int i = 0; i < way.getNumberOfNodes(); i++) {
            long nodeId = way.getNodeId(i);

            OsmNodeAltitude cachedNode = nodeCache.getIfPresent(nodeId);
            if (cachedNode != null) {
                nodes.add(cachedNode);
                cacheHits++;
            } else {
                cacheMisses++;
                nodeIdsToLoad.add(nodeId);
                // Flushing at 100 caps each query at 100 ids; fetched nodes are appended after
                // earlier cached ones, so the list is out of way order until the sort.
                if (nodeIdsToLoad.size() >= 100) {
                    List<? extends OsmNodeAltitude> loadedNodes = loadTags ?
                            dao.getNodesWithTags(nodeIdsToLoad) : dao.getNodesEmptyTags(nodeIdsToLoad);
                    nodes.addAll(loadedNodes);
                    nodeIdsToLoad.clear();
                }
            }
        }

        if (!nodeIdsToLoad.isEmpty()) {
            List<? extends OsmNodeAltitude> loadedNodes = loadTags ?
                    dao.getNodesWithTags(nodeIdsToLoad) : dao.getNodesEmptyTags(nodeIdsToLoad);
            nodes.addAll(loadedNodes);
            nodeIdsToLoad.clear();
        }

        // Ensure nodes are sorted accordingly to way.
        nodes.sort(new WayNodeIndexComparator(way));
        cacheAltitudes(nodes);

        return buildLoadedData(Collections.singletonList(way), Collections.emptyList(), nodes);
    }

    /**
     * Replaces any cached node with the same id and returns the same collection for chaining.
     */
    public Collection<? extends OsmNodeAltitude> cacheAltitudes(Collection<? extends OsmNodeAltitude> nodes) {
        for (OsmNodeAltitude node : nodes) {
            nodeCache.put(node.getId(), node);
        }
        return nodes;
    }

    /**
     * Id-keyed snapshot of one load plus the summed way length. As an OsmEntityProvider over its
     * own maps, it resolves entities without the shared caches or the database, throwing for ids
     * it lacks.
     */
    public static class LoadedData implements OsmEntityProvider {
        public final Map<Long, OsmNodeAltitude> nodes = new HashMap<>();
        public final Map<Long, OsmWay> ways = new HashMap<>();
        public final Map<Long, OsmRelation> relations = new HashMap<>();

        public double totalLength = 0.0D;

        public Collection<OsmNodeAltitude> getNodes() {
            return Collections.unmodifiableCollection(nodes.values());
        }

        public void addNodes(Collection<? extends OsmNodeAltitude> nodes) {
            for (OsmNodeAltitude node : nodes) {
                this.nodes.put(node.getId(), node);
            }
        }

        /**
         * Same-id entries from other replace those here and totalLength is added, so merging the
         * same data twice doubles its length.
         */
        public void mergeFrom(LoadedData other) {
            for (OsmNodeAltitude otherNode : other.getNodes()) {
                nodes.put(otherNode.getId(), otherNode);
            }
            for (OsmWay otherWay : Collections.unmodifiableCollection(other.ways.values())) {
                this.ways.put(otherWay.getId(), otherWay);
            }
            for (OsmRelation otherRelation : Collections.unmodifiableCollection(other.relations.values())) {
                this.relations.put(otherRelation.getId(), otherRelation);
            }
            this.totalLength += other.totalLength;
        }

        @Override
        public OsmNodeAltitude getNode(long id) throws EntityNotFoundException {
            if (!nodes.containsKey(id)) {
                throw new EntityNotFoundException(String.format("Node %d not found in cache", id));
            }
            return nodes.get(id);
        }

        @Override
        public OsmWay getWay(long id) throws EntityNotFoundException {
            if (!ways.containsKey(id)) {
                throw new EntityNotFoundException(String.format("Way %d not found in cache", id));
            }
            return ways.get(id);
        }

        @Override
        public OsmRelation getRelation(long id) throws EntityNotFoundException {
            if (!relations.containsKey(id)) {
                throw new EntityNotFoundException(String.format("Relation %d not found in cache", id));
            }
            return relations.get(id);
        }
    }

    /**
     * indexOfNode scans the way's node list on every call, so each comparison costs time linear in
     * the way's length. An id not in the way gets -1 and sorts first; an id listed twice uses its
     * first index.
     */
    public static class WayNodeIndexComparator implements Comparator<OsmNode> {

        public final BeldaLinWayWithTagsNodes way;

        public WayNodeIndexComparator(BeldaLinWayWithTagsNodes way) {
            this.way = way;
        }

        public final int indexOfNode(long nodeId) {
            for (BeldaLinWayNode wayNode : way.getNodes()) {
                if (wayNode.nodeId == nodeId) {
                    return wayNode.index;
                }
            }
            return -1;
        }

        @Override
        public int compare(OsmNode a, OsmNode b) {
            return Integer.compare(indexOfNode(a.getId()), indexOfNode(b.getId()));
        }
    }

    /**
     * totalLength is left at 0.
     */
    private LoadedData buildLoadedData(Collection<BeldaLinWayWithTagsNodes> ways,
                                       Collection<BeldaLinRelationWithTagsMembers> relations, Collection<OsmNodeAltitude> nodes) {
        LoadedData result = new LoadedData();
        for (OsmNodeAltitude node : nodes) {
            result.nodes.put(node.getId(), node);
        }
        for (BeldaLinWayWithTagsNodes loadedWay : ways) {
            result.ways.put(loadedWay.getId(), loadedWay);
        }
        for (BeldaLinRelationWithTagsMembers loadedRelation : relations) {
            result.relations.put(loadedRelation.getId(), loadedRelation);
        }
        return result;
    }
}

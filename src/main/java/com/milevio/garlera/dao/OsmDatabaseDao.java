/*
 * Declares the database queries for nodes, ways, relations, their tags, regions and full-text
 * search as abstract methods for subclasses to implement, and builds higher-level operations on
 * them. suggestPlaces turns free text into a MATCH expression and runs three full-text searches.
 * It then converts and deduplicates the hits into Place objects and ranks them by score. The
 * OsmEntityProvider getters wrap the nullable single-entity queries and throw
 * EntityNotFoundException instead of returning null. The concrete insert and delete helpers call
 * the abstract ones in a fixed order, and CachingOsmDao uses the batch getters to fill its caches.
 */
package com.milevio.garlera.dao;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;

import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.beldalin.Converter;
import com.milevio.garlera.model.beldalin.MatchInfoScoreBoard;
import com.milevio.garlera.model.beldalin.NodeFts;
import com.milevio.garlera.model.beldalin.BeldaLinLanLonId;
import com.milevio.garlera.model.beldalin.BeldaLinNode;
import com.milevio.garlera.model.beldalin.BeldaLinNodeEmptyTags;
import com.milevio.garlera.model.beldalin.BeldaLinNodeTag;
import com.milevio.garlera.model.beldalin.BeldaLinNodeWithTags;
import com.milevio.garlera.model.beldalin.BeldaLinRectBounds;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.BeldaLinRelation;
import com.milevio.garlera.model.beldalin.BeldaLinRelationMember;
import com.milevio.garlera.model.beldalin.BeldaLinRelationTag;
import com.milevio.garlera.model.beldalin.BeldaLinRelationWithTags;
import com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers;
import com.milevio.garlera.model.beldalin.BeldaLinWay;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayProcessed;
import com.milevio.garlera.model.beldalin.BeldaLinWayTag;
import com.milevio.garlera.model.beldalin.BeldaLinWayWithTagsNodes;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;
import com.milevio.garlera.model.beldalin.OsmNodeWithWayIndex;
import com.milevio.garlera.model.beldalin.RelationFts;
import com.milevio.garlera.model.beldalin.WayFts;

import osm.OsmNode;
import osm.OsmRelation;
import osm.OsmWay;
import osm.EntityNotFoundException;
import osm.OsmEntityProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;
import app.maps.OsmTags;
import app.maps.PlaceDistanceComparator;

public abstract class OsmDatabaseDao implements OsmEntityProvider {

    /**
     * Shared static ordering used by selectDisplayWay to rank a relation's display ways.
     */
    public static final Comparator<OsmDisplayWay> wayComparator = OsmDisplayWay.networkOperatorComparator();

    /**
     * The words, without quotes, are quoted as phrases and joined with OR into a full-text MATCH
     * expression, and words of 3 or more characters get a trailing * for prefix matching. For
     * example, mt blanc becomes "mt" OR "blanc*". Each of the three searches gets the full limit, so up to 3 × limit candidates exist
     * before the final trim.
     */
    public List<Place> suggestPlaces(String query, int limit) {
        String[] words = query.split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (builder.length() > 0) {
                builder.append(" OR ");
            }
            // Quotes are stripped from the word, but the length test below still counts them: the
            // word a"b has length 3 and becomes "ab*".
            builder.append('"').append(word.replace("\"", ""));
            // Prefix match for longer words.
            if (word.length() >= 3) {
                builder.append("*");
            }
            builder.append('"');
        }
        String matchQuery = builder.toString();
        String.format("%%%s%%", query);
        // Both the plain name key and its localized form from OsmTags.localizedKey are searched.
        String[] keys = {"name", OsmTags.localizedKey("name")};
        long start = System.currentTimeMillis();
        // Elapsed time covers all three searches and is logged at debug level with the hit counts.
        List<NodeFts> nodes = searchNodesFts(keys, matchQuery, limit);
        List<WayFts> ways = searchWaysFts(keys, matchQuery, limit);
        List<RelationFts> relations = searchRelationsFts(keys, matchQuery, limit);
        Timber.d("Suggest for places took %d ms and returned: %d nodes, %d ways, %d relations",
                System.currentTimeMillis() - start, nodes.size(), ways.size(), relations.size());
        // Scores are keyed by PlaceId, whose type character n, w or r keeps a node, way and
        // relation with the same numeric id apart.
        MatchInfoScoreBoard scoreBoard = new MatchInfoScoreBoard();
        for (NodeFts node : nodes) {
            scoreBoard.put(new PlaceId('n', node.getId()), node.getMatchInfo().getTotalScore());
        }
        for (WayFts way : ways) {
            scoreBoard.put(new PlaceId('w', way.getId()), way.getMatchInfo().getTotalScore());
        }
        for (RelationFts relation : relations) {
            scoreBoard.put(new PlaceId('r', relation.getId()), relation.getMatchInfo().getTotalScore());
        }
        // Nodes are converted first, then ways, then relations, and a place equal to one already
        // in the list is skipped, so an earlier kind wins over a later equal one; ways and
        // relations whose conversion returns null are dropped.
        ArrayList<Place> places = new ArrayList<>();
        for (NodeFts node : nodes) {
            Place place = Converter.nodeToPlace(node);
            if (!places.contains(place)) {
                places.add(place);
            }
        }
        for (WayFts way : ways) {
            Place place = Converter.wayToPlace(way);
            if (place != null && !places.contains(place)) {
                places.add(place);
            }
        }
        for (RelationFts relation : relations) {
            Place place = Converter.relationToPlace(relation, this);
            if (place != null && !places.contains(place)) {
                places.add(place);
            }
        }
        places.sort(new PlaceDistanceComparator(scoreBoard));
        // subList returns a view backed by the sorted list rather than a copy; e.g. limit 5 with
        // 12 distinct places keeps the first 5.
        if (places.size() > limit) {
            return places.subList(0, limit);
        }
        return places;
    }

    public abstract List<BeldaLinRectBounds> getRectBoundsRange(int offset, int limit);

    /**
     * Called by CachingOsmDao.loadRelation with the ids of nested member relations not yet
     * visited, possibly an empty set.
     */
    public abstract List<BeldaLinRelationWithTagsMembers> getRelationsWithMembers(Collection<Long> relationIds);

    public abstract List<Long> findNodeIds(long id, String regionId);

    public abstract List<Long> findRelationIds(long id, String regionId);

    public abstract List<Long> findWayIds(long id, String regionId);

    public abstract List<BeldaLinWayNode> getWayNodes(Collection<Long> ids);

    public abstract List<BeldaLinRelationWithTagsMembers> getRelationsWithMembers(Collection<Long> relationIds, Collection<String> values);

    @Nullable
    public abstract BeldaLinWayWithTagsNodes getWayWithNodes(long id);

    public abstract List<BeldaLinRectBounds> getRectBoundsPage(int offset, int limit);

    /**
     * CachingOsmDao.loadRelation calls this with at most 100 way ids per call, and with an empty
     * collection when a relation has no remaining way members.
     */
    public abstract List<BeldaLinWayWithTagsNodes> getWaysWithNodes(Collection<Long> wayIds);

    public abstract Long insertRegion(BeldaLinRegion region);

    public abstract ListenableFuture<Long> insertRegionAsync(BeldaLinRegion region);

    public abstract void insertNodes(List<BeldaLinNode> nodes);

    /**
     * Node rows are inserted before their tags; the relation and way helpers below likewise insert
     * the parent rows first, then members or way nodes, then tags.
     */
    public void insertNodesWithTags(List<BeldaLinNode> nodes, List<BeldaLinNodeTag> tags) {
        insertNodes(nodes);
        insertNodeTags(tags);
    }

    public abstract void insertRelations(List<BeldaLinRelation> relations);

    public void insertRelationsWithMembersAndTags(List<BeldaLinRelation> relations, List<BeldaLinRelationMember> members, List<BeldaLinRelationTag> tags) {
        insertRelations(relations);
        insertRelationMembers(members);
        insertRelationTags(tags);
    }

    public abstract void insertRelationMembers(List<BeldaLinRelationMember> members);

    public abstract void insertRelationTags(List<BeldaLinRelationTag> tags);

    public abstract void insertNodeTags(List<BeldaLinNodeTag> tags);

    public abstract void insertWayNodes(List<BeldaLinWayNode> wayNodes);

    public abstract void insertWayTags(List<BeldaLinWayTag> tags);

    public abstract void insertWays(List<BeldaLinWay> ways);

    public void insertWaysWithNodesAndTags(List<BeldaLinWay> ways, List<BeldaLinWayNode> wayNodes, List<BeldaLinWayTag> tags) {
        insertWays(ways);
        insertWayNodes(wayNodes);
        insertWayTags(tags);
    }

    public abstract void markJunctionNodes(String placeType);

    public abstract void markNodesPlaceType(String placeType, Collection<Long> nodeIds);

    public abstract List<BeldaLinWayWithTagsNodes> getWaysWithNodesByIds(List<Long> wayIds);

    @Override
    public OsmRelation getRelation(long id) throws EntityNotFoundException {
        throw new EntityNotFoundException("stub");
    }

    public abstract List<OsmDisplayWay> getDisplayWays(List<Long> wayIds, List<String> tags);

    @Override
    public OsmNode getNode(long id) throws EntityNotFoundException {
        BeldaLinNodeWithTags node = getNodeWithTags(id);
        if (node == null) {
            throw new EntityNotFoundException("Node not found");
        }
        return node;
    }

    public abstract List<BeldaLinWayTag> getWayTags(Collection<Long> wayIds, String key);

    @Override
    public OsmWay getWay(long id) throws EntityNotFoundException {
        BeldaLinWayWithTagsNodes way = getWayWithNodes(id);
        if (way == null) {
            throw new EntityNotFoundException("Way not found");
        }
        return way;
    }

    public abstract List<OsmDisplayPlace> getDisplayPlacesInBounds(double minLatitude, double minLongitude,
            double maxLatitude, double maxLongitude, Set<String> tags);

    public abstract void deleteRegionNodes(String regionId);

    public abstract List<OsmDisplayPlace> getDisplayPlacesByIds(List<Long> ids, Set<String> tags);

    public abstract void deleteRegionRelations(String regionId);

    public abstract List<NodeFts> searchNodesFts(String[] keys, String query, int limit);

    public abstract void deleteRegionWays(String regionId);

    public abstract List<OsmDisplayPlace> getDisplayPlacesInRect(double minLatitude, double minLongitude,
            double maxLatitude, double maxLongitude, Set<String> tags);

    public abstract void deleteRegionWayNodes(String regionId);

    public abstract List<OsmDisplayPlace> getDisplayPlacesByIdList(List<Long> ids, Set<String> tags);

    /**
     * Calls the four region deletes in the order ways, way nodes, relations, nodes, each selecting
     * rows by regionId, and logs the total time at info level.
     */
    public void deleteRegion(String regionId) {
        Timber.i("Deleting region %s", regionId);
        long start = System.currentTimeMillis();
        deleteRegionWays(regionId);
        deleteRegionWayNodes(regionId);
        deleteRegionRelations(regionId);
        deleteRegionNodes(regionId);
        Timber.i("Deleting region %s took %d ms", regionId, System.currentTimeMillis() - start);
    }

    public abstract List<RelationFts> searchRelationsFts(String[] keys, String query, int limit);

    /**
     * Returns null when the relation has no display ways. Otherwise the list is sorted in place
     * with wayComparator, so getDisplayWaysOfRelation must return a mutable list. The first way
     * whose routeId equals routeId wins; with no match or a null routeId, the first way in sorted
     * order is returned. Example: sorted routeIds 9 and 7 with routeId 7 give the second way, and
     * routeId 5 gives the first.
     */
    public OsmDisplayWay selectDisplayWay(long relationId, Long routeId) {
        List<OsmDisplayWay> ways = getDisplayWaysOfRelation(relationId);
        if (ways.isEmpty()) {
            return null;
        }
        ways.sort(wayComparator);
        if (routeId != null) {
            for (OsmDisplayWay displayWay : ways) {
                if (displayWay.routeId.equals(routeId)) {
                    return displayWay;
                }
            }
        }
        return ways.get(0);
    }

    public abstract List<OsmDisplayPlace> getDisplayPlacesInBoundsAll(double minLatitude, double minLongitude,
            double maxLatitude, double maxLongitude, Set<String> tags);

    public abstract List<OsmDisplayWay> getDisplayWaysOfRelation(long relationId);

    public abstract List<OsmDisplayPlace> getDisplayPlacesBySet(List<Long> ids, Set<String> tags);

    public abstract List<BeldaLinRectBounds> getRectBoundsBatch(int offset, int limit);

    public abstract List<WayFts> searchWaysFts(String[] keys, String query, int limit);

    public abstract List<BeldaLinRectBounds> getRectBoundsInRegion(String regionId, int offset, int limit);

    public abstract List<BeldaLinRegion> getRegions();


    public abstract LiveData<List<BeldaLinRegion>> observeRegions();

    public abstract void insertProcessedWays(Collection<BeldaLinWayProcessed> ways);

    @Nullable
    public abstract BeldaLinNodeWithTags getNodeWithTags(long id);

    public abstract void updateRegionName(String regionId, String value);

    /**
     * CachingOsmDao passes at most 100 ids per call and may pass an empty list.
     */
    public abstract List<BeldaLinNodeEmptyTags> getNodesEmptyTags(List<Long> nodeIds);

    public abstract ListenableFuture<Integer> updateRegionFieldAsync(String regionId, String value);

    public abstract List<OsmNodeWithWayIndex> getNodesWithWayIndex(List<Long> wayIds);

    public abstract void updateRelations(List<BeldaLinRelation> relations);

    public abstract List<BeldaLinLanLonId> getLanLonIds(int offset, int limit);

    public abstract void updateWayNodes(List<BeldaLinWayNode> wayNodes);

    /**
     * Used by CachingOsmDao.loadWayNodes instead of getNodesEmptyTags when tags are requested,
     * with at most 100 ids per call.
     */
    public abstract List<BeldaLinNodeWithTags> getNodesWithTags(Collection<Long> nodeIds);

    /**
     * Dispatches on the PlaceId type character: n loads a node, w a way, r a relation with tags.
     * Any other character, a missing row, a way with an empty node list, or a relation whose
     * geoJson is null gives null. Example: PlaceId('w', 42) reads way 42 and converts it only if
     * it has nodes.
     */
    public Place getPlace(PlaceId id) {
        switch (id.type) {
            case 'n':
                BeldaLinNodeWithTags node = getNodeWithTags(id.number);
                return node == null ? null : Converter.nodeToPlace(node);
            case 'w':
                BeldaLinWayWithTagsNodes way = getWayWithNodes(id.number);
                return way == null || way.nodes.isEmpty() ? null : Converter.wayToPlace(way);
            case 'r':
                BeldaLinRelationWithTags relation = getRelationWithTags(id.number);
                return relation == null || relation.relation.geoJson == null ? null : Converter.relationToPlace(relation, this);
            default: return null;
        }
    }

    public abstract List<BeldaLinLanLonId> getLanLonIdsInRegion(String regionId, int offset, int limit);

    public abstract List<BeldaLinRectBounds> getRectBoundsPageInRegion(String regionId, int offset, int limit);

    public abstract List<BeldaLinRectBounds> getRectBoundsBatchInRegion(String regionId, int offset, int limit);

    public abstract BeldaLinRegion getRegion(String regionId);

    @Nullable
    public abstract BeldaLinRelationWithTags getRelationWithTags(long id);

    public abstract BeldaLinRelationWithTagsMembers getRelationWithMembers(long id);
}

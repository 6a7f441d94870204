package com.milevio.garlera.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.milevio.garlera.model.beldalin.BeldaLinNode;
import com.milevio.garlera.model.beldalin.BeldaLinNodeEmptyTags;
import com.milevio.garlera.model.beldalin.BeldaLinNodeTag;
import com.milevio.garlera.model.beldalin.BeldaLinNodeWithTags;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.BeldaLinRelation;
import com.milevio.garlera.model.beldalin.BeldaLinRelationMember;
import com.milevio.garlera.model.beldalin.BeldaLinTag;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayProcessed;
import com.milevio.garlera.model.beldalin.OsmNodeWithWayIndex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import app.dispatch.m_2;
import app.dispatch.n_2;

/**
 * Data access for the map database. Queries read the map_regions, nodes, nodes_tags, ways_nodes
 * and relation_member tables. Column lookups use getColumnIndexOrThrow, so renaming a column in a
 * query without updating its lookup fails at runtime, not at compile time.
 */
public final class BeldaLinDao extends OsmDatabaseDao {
	public final RoomDatabase database;
	public final n_2<BeldaLinNode> nodeAdapter;
	public final n_2<BeldaLinNodeTag> nodeTagAdapter;
	public final m_2<BeldaLinWayNode> wayNodeAdapter;
	public final m_2<BeldaLinWayProcessed> wayProcessedAdapter;
	public final m_2<BeldaLinRelation> relationAdapter;
	public final SharedSQLiteStatement setRegionStatusStatement;
	public final SharedSQLiteStatement deleteRegionStatement;
	public final SharedSQLiteStatement setAllRegionsStatusStatement;
	public final SharedSQLiteStatement setRegionWaysCountStatement;

	@Override
	public LiveData<List<BeldaLinRegion>> observeRegions() {
		// Rows come back in rowid order. The query has no bind arguments, so the count passed is
		// 0.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM map_regions ORDER BY rowid", 0);
		return database.e.b(new String[]{"map_regions"}, false, new Callable<List<BeldaLinRegion>>() {
			@Override
			public List<BeldaLinRegion> call() throws Exception {
				Cursor cursor = DBUtil.query(database, query, false, null);
				ArrayList<BeldaLinRegion> regions;
				try {
					int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
					int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
					int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
					regions = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						BeldaLinRegion region = new BeldaLinRegion();
						// A null name or status in the table stays null in the region object
						// rather than becoming an empty string.
						if (cursor.isNull(nameIndex)) {
							region.name = null;
						} else {
							region.name = cursor.getString(nameIndex);
						}
						region.timestamp = cursor.getLong(timestampIndex);
						if (cursor.isNull(statusIndex)) {
							region.status = null;
						} else {
							region.status = cursor.getString(statusIndex);
						}
						regions.add(region);
					}
				} finally {
					cursor.close();
				}
				return regions;
			}

			@Override
			public void finalize() {
				query.b();
			}
		});
	}

	@Override
	public void insertProcessedWays(Collection<BeldaLinWayProcessed> wayProcessedList) {
		database.b();
		database.a();
		database.j();
		// The adapter call is inside try so that the step in finally runs even when the adapter
		// throws; the step after the adapter call runs only when it returns normally.
		try {
			wayProcessedAdapter.f(wayProcessedList);
			database.o();
		} finally {
			database.k();
		}
	}

	@Override
	public BeldaLinNodeWithTags getNodeWithTags(long nodeId) {
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM nodes WHERE id=?", 1);
		query.bindLong(1, nodeId);
		database.b();
		// This cursor is read twice: once to collect node ids and once to build the result. Tags
		// are loaded between the two passes.
		Cursor cursor = DBUtil.query(database, query, true, null);
		try {
			int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
			int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
			int srtmAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "srtmAltitude");
			int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
			int mapRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
			int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int placeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
			int geoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
			int tagsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
			int wikipediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
			LongSparseArray<ArrayList<BeldaLinNodeTag>> nodeTags = new LongSparseArray<>(10);
			// First pass: register every non-null id with an empty list, so fillNodeTags knows
			// which ids to load tags for.
			while (cursor.moveToNext()) {
				if (!cursor.isNull(idIndex)) {
					long id = cursor.getLong(idIndex);
					if (nodeTags.get(id) == null) {
						nodeTags.put(id, new ArrayList<>());
					}
				}
			}
			// Rewind before the second pass. Without this, the cursor would still be past the last
			// row when rows are read again.
			cursor.moveToPosition(-1);
			// Fills the lists in nodeTags in place. The second pass reads those same list objects,
			// which is why the loading has to happen before it.
			fillNodeTags(nodeTags);
			// Only the first row is used. When no node has this id, the method returns null rather
			// than an empty wrapper.
			if (cursor.moveToFirst()) {
				BeldaLinNode node;
				// A node is built unless every column is null. A row with at least one value
				// yields a node, and the missing primitive fields are read from null columns.
				if (cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex) && cursor.isNull(srtmAltitudeIndex)
						&& cursor.isNull(idIndex) && cursor.isNull(timestampIndex) && cursor.isNull(mapRegionIndex)
						&& cursor.isNull(nameIndex) && cursor.isNull(placeTypeIndex) && cursor.isNull(geoJsonIndex)
						&& cursor.isNull(tagsCountIndex) && cursor.isNull(wikipediaIndex)) {
					node = null;
				} else {
					node = new BeldaLinNode();
					node.latitude = cursor.getDouble(latitudeIndex);
					node.longitude = cursor.getDouble(longitudeIndex);
					if (cursor.isNull(srtmAltitudeIndex)) {
						node.srtmAltitude = null;
					} else {
						node.srtmAltitude = cursor.getDouble(srtmAltitudeIndex);
					}
					node.id = cursor.getLong(idIndex);
					node.timestamp = cursor.getLong(timestampIndex);
					if (cursor.isNull(mapRegionIndex)) {
						node.mapRegion = null;
					} else {
						node.mapRegion = cursor.getString(mapRegionIndex);
					}
					if (cursor.isNull(nameIndex)) {
						node.name = null;
					} else {
						node.name = cursor.getString(nameIndex);
					}
					if (cursor.isNull(placeTypeIndex)) {
						node.placeType = null;
					} else {
						node.placeType = cursor.getString(placeTypeIndex);
					}
					if (cursor.isNull(geoJsonIndex)) {
						node.geoJson = null;
					} else {
						node.geoJson = cursor.getString(geoJsonIndex);
					}
					node.tagsCount = cursor.getInt(tagsCountIndex);
					if (cursor.isNull(wikipediaIndex)) {
						node.wikipedia = null;
					} else {
						node.wikipedia = cursor.getString(wikipediaIndex);
					}
				}
				ArrayList<BeldaLinNodeTag> tags = null;
				if (!cursor.isNull(idIndex)) {
					tags = nodeTags.get(cursor.getLong(idIndex));
				}
				// The tags list is never null. A node with no tag rows gets an empty list.
				if (tags == null) {
					tags = new ArrayList<>();
				}
				BeldaLinNodeWithTags nodeWithTags = new BeldaLinNodeWithTags();
				nodeWithTags.node = node;
				nodeWithTags.tags = tags;
				return nodeWithTags;
			}
			return null;
		} finally {
			cursor.close();
			query.b();
		}
	}

	@Override
	public void setRegionStatus(String name, String status) {
		database.b();
		SupportSQLiteStatement statement = setRegionStatusStatement.acquire();
		// Bind order is status first, then name, so the statement's first placeholder must be the
		// status and the second the region name.
		if (status == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, status);
		}
		if (name == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, name);
		}
		database.a();
		database.j();
		try {
			statement.P();
			database.o();
		} catch (Throwable throwable) {
			database.k();
			setRegionStatusStatement.release(statement);
			throw throwable;
		}
		database.k();
		SharedSQLiteStatement sharedStatement = setRegionStatusStatement;
		if (statement == sharedStatement.c) {
			sharedStatement.a.set(false);
		}
	}

	@Override
	public List<BeldaLinNodeEmptyTags> getNodesEmptyTags(List<Long> nodeIds) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM nodes WHERE id IN (");
		int numIds = nodeIds.size();
		// One placeholder per list element, so the argument count always equals nodeIds.size(). A
		// null id is bound as NULL, and `id IN (NULL)` matches no row.
		StringUtil.appendPlaceholders(sb, numIds);
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.append(")").toString(), numIds + 0);
		int idx = 1;
		for (Long nodeId : nodeIds) {
			if (nodeId == null) {
				query.bindNull(idx);
			} else {
				query.bindLong(idx, nodeId);
			}
			idx++;
		}
		database.b();
		Cursor cursor = DBUtil.query(database, query, false, null);
		ArrayList<BeldaLinNodeEmptyTags> result;
		try {
			int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
			int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
			int srtmAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "srtmAltitude");
			int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
			int mapRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
			int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int placeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
			int geoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
			int tagsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
			int wikipediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
			// There is no ORDER BY, so result order follows the database, not the order of
			// nodeIds. Duplicate or unknown ids do not add rows, so the result can be shorter than
			// the input.
			result = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				BeldaLinNode node;
				if (cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex) && cursor.isNull(srtmAltitudeIndex)
						&& cursor.isNull(idIndex) && cursor.isNull(timestampIndex) && cursor.isNull(mapRegionIndex)
						&& cursor.isNull(nameIndex) && cursor.isNull(placeTypeIndex) && cursor.isNull(geoJsonIndex)
						&& cursor.isNull(tagsCountIndex) && cursor.isNull(wikipediaIndex)) {
					node = null;
				} else {
					node = new BeldaLinNode();
					node.latitude = cursor.getDouble(latitudeIndex);
					node.longitude = cursor.getDouble(longitudeIndex);
					if (cursor.isNull(srtmAltitudeIndex)) {
						node.srtmAltitude = null;
					} else {
						node.srtmAltitude = cursor.getDouble(srtmAltitudeIndex);
					}
					node.id = cursor.getLong(idIndex);
					node.timestamp = cursor.getLong(timestampIndex);
					if (cursor.isNull(mapRegionIndex)) {
						node.mapRegion = null;
					} else {
						node.mapRegion = cursor.getString(mapRegionIndex);
					}
					if (cursor.isNull(nameIndex)) {
						node.name = null;
					} else {
						node.name = cursor.getString(nameIndex);
					}
					if (cursor.isNull(placeTypeIndex)) {
						node.placeType = null;
					} else {
						node.placeType = cursor.getString(placeTypeIndex);
					}
					if (cursor.isNull(geoJsonIndex)) {
						node.geoJson = null;
					} else {
						node.geoJson = cursor.getString(geoJsonIndex);
					}
					node.tagsCount = cursor.getInt(tagsCountIndex);
					if (cursor.isNull(wikipediaIndex)) {
						node.wikipedia = null;
					} else {
						node.wikipedia = cursor.getString(wikipediaIndex);
					}
				}
				// Unlike getNodesWithTags, no tags are loaded here. Only the node is set on each
				// wrapper.
				BeldaLinNodeEmptyTags nodeEmptyTags = new BeldaLinNodeEmptyTags();
				nodeEmptyTags.node = node;
				result.add(nodeEmptyTags);
			}
		} finally {
			cursor.close();
			query.b();
		}
		return result;
	}

	@Override
	public List<OsmNodeWithWayIndex> getNodesWithWayIndex(List<Long> wayIds) {
		StringBuilder sb = new StringBuilder();
		// The INNER JOIN drops way nodes whose node row is missing. srtmAltitude is aliased to
		// altitude, which is the name looked up below.
		sb.append("SELECT ways_nodes.*, nodes.latitude, nodes.longitude, nodes.srtmAltitude AS altitude FROM ways_nodes INNER JOIN nodes ON ways_nodes.nodeId=nodes.id WHERE ways_nodes.wayId IN (");
		int numIds = wayIds.size();
		StringUtil.appendPlaceholders(sb, numIds);
		// Sorting by wayId, then index, keeps each way's nodes contiguous and in their stored
		// order. Callers walking the list way by way rely on this.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.append(") ORDER BY ways_nodes.wayId, ways_nodes.`index`").toString(), numIds + 0);
		int idx = 1;
		for (Long wayId : wayIds) {
			if (wayId == null) {
				query.bindNull(idx);
			} else {
				query.bindLong(idx, wayId);
			}
			idx++;
		}
		database.b();
		Cursor cursor = DBUtil.query(database, query, false, null);
		ArrayList<OsmNodeWithWayIndex> result;
		try {
			int wayIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wayId");
			int nodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nodeId");
			int indexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
			int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
			int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
			int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
			result = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				OsmNodeWithWayIndex nodeWithWayIndex = new OsmNodeWithWayIndex();
				nodeWithWayIndex.wayId = cursor.getLong(wayIdIndex);
				nodeWithWayIndex.nodeId = cursor.getLong(nodeIdIndex);
				nodeWithWayIndex.index = cursor.getInt(indexIndex);
				nodeWithWayIndex.latitude = cursor.getDouble(latitudeIndex);
				nodeWithWayIndex.longitude = cursor.getDouble(longitudeIndex);
				// Altitude stays null when the node has no SRTM value, instead of defaulting to 0.
				if (cursor.isNull(altitudeIndex)) {
					nodeWithWayIndex.altitude = null;
				} else {
					nodeWithWayIndex.altitude = cursor.getDouble(altitudeIndex);
				}
				result.add(nodeWithWayIndex);
			}
		} finally {
			cursor.close();
			query.b();
		}
		return result;
	}

	@Override
	public void updateRelations(List<BeldaLinRelation> relations) {
		database.b();
		database.a();
		database.j();
		try {
			relationAdapter.f(relations);
			database.o();
		} finally {
			database.k();
		}
	}

	@Override
	public void updateWayNodes(List<BeldaLinWayNode> wayNodes) {
		database.b();
		database.a();
		database.j();
		try {
			wayNodeAdapter.f(wayNodes);
			database.o();
		} finally {
			database.k();
		}
	}

	@Override
	public List<BeldaLinNodeWithTags> getNodesWithTags(Collection<Long> nodeIds) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM nodes WHERE id IN (");
		int numIds = nodeIds.size();
		StringUtil.appendPlaceholders(sb, numIds);
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.append(")").toString(), numIds + 0);
		int idx = 1;
		for (Long nodeId : nodeIds) {
			if (nodeId == null) {
				query.bindNull(idx);
			} else {
				query.bindLong(idx, nodeId);
			}
			idx++;
		}
		database.b();
		Cursor cursor = DBUtil.query(database, query, true, null);
		ArrayList<BeldaLinNodeWithTags> result;
		try {
			int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
			int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
			int srtmAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "srtmAltitude");
			int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
			int mapRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
			int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int placeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
			int geoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
			int tagsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
			int wikipediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
			LongSparseArray<ArrayList<BeldaLinNodeTag>> nodeTags = new LongSparseArray<>(10);
			while (cursor.moveToNext()) {
				if (!cursor.isNull(idIndex)) {
					long id = cursor.getLong(idIndex);
					if (nodeTags.get(id) == null) {
						nodeTags.put(id, new ArrayList<>());
					}
				}
			}
			// Rewind so the second pass starts at the first row again.
			cursor.moveToPosition(-1);
			fillNodeTags(nodeTags);
			result = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				BeldaLinNode node;
				if (cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex) && cursor.isNull(srtmAltitudeIndex)
						&& cursor.isNull(idIndex) && cursor.isNull(timestampIndex) && cursor.isNull(mapRegionIndex)
						&& cursor.isNull(nameIndex) && cursor.isNull(placeTypeIndex) && cursor.isNull(geoJsonIndex)
						&& cursor.isNull(tagsCountIndex) && cursor.isNull(wikipediaIndex)) {
					node = null;
				} else {
					node = new BeldaLinNode();
					node.latitude = cursor.getDouble(latitudeIndex);
					node.longitude = cursor.getDouble(longitudeIndex);
					if (cursor.isNull(srtmAltitudeIndex)) {
						node.srtmAltitude = null;
					} else {
						node.srtmAltitude = cursor.getDouble(srtmAltitudeIndex);
					}
					node.id = cursor.getLong(idIndex);
					node.timestamp = cursor.getLong(timestampIndex);
					if (cursor.isNull(mapRegionIndex)) {
						node.mapRegion = null;
					} else {
						node.mapRegion = cursor.getString(mapRegionIndex);
					}
					if (cursor.isNull(nameIndex)) {
						node.name = null;
					} else {
						node.name = cursor.getString(nameIndex);
					}
					if (cursor.isNull(placeTypeIndex)) {
						node.placeType = null;
					} else {
						node.placeType = cursor.getString(placeTypeIndex);
					}
					if (cursor.isNull(geoJsonIndex)) {
						node.geoJson = null;
					} else {
						node.geoJson = cursor.getString(geoJsonIndex);
					}
					node.tagsCount = cursor.getInt(tagsCountIndex);
					if (cursor.isNull(wikipediaIndex)) {
						node.wikipedia = null;
					} else {
						node.wikipedia = cursor.getString(wikipediaIndex);
					}
				}
				ArrayList<BeldaLinNodeTag> tags;
				if (!cursor.isNull(idIndex)) {
					tags = nodeTags.get(cursor.getLong(idIndex));
				} else {
					tags = null;
				}
				if (tags == null) {
					tags = new ArrayList<>();
				}
				BeldaLinNodeWithTags nodeWithTags = new BeldaLinNodeWithTags();
				nodeWithTags.node = node;
				nodeWithTags.tags = tags;
				result.add(nodeWithTags);
			}
		} finally {
			cursor.close();
			query.b();
		}
		return result;
	}

	/**
	 * Loads tag rows for every key in nodeTags and appends them to that key's list. Ids without
	 * tag rows keep their empty lists. An empty map returns at once without querying.
	 */
	public final void fillNodeTags(LongSparseArray<ArrayList<BeldaLinNodeTag>> nodeTags) {
		if (nodeTags.isEmpty())
			return;
		// Query in chunks of at most 999 keys
		if (nodeTags.size() > 999) {
			// Each chunk map gets the same list objects as nodeTags, so tags added during a
			// recursive call land in the caller's lists. Chunking keeps each IN list within
			// SQLite's traditional limit of 999 bound parameters. For example, 2500 keys run as
			// three queries of 999, 999 and 502 keys.
			LongSparseArray<ArrayList<BeldaLinNodeTag>> newNodeTags = new LongSparseArray<>(999);
			int nAdded = 0;
			for (int i = 0; i < nodeTags.size(); i++) {
				newNodeTags.put(nodeTags.keyAt(i), nodeTags.valueAt(i));
				nAdded++;
				if (nAdded == 999) {
					fillNodeTags(newNodeTags);
					newNodeTags = new LongSparseArray<>(999);
					nAdded = 0;
				}
			}
			// Flushes the last partial chunk. Without this, the remainder of a size that is not a
			// multiple of 999 would get no tags.
			if (nAdded > 0)
				fillNodeTags(newNodeTags);
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT `entity_id`,`key`,`value` FROM `nodes_tags` WHERE `entity_id` IN (");
		int numKeys = nodeTags.size();
		StringUtil.appendPlaceholders(sb, numKeys);
		sb.append(")");
		RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sb.toString(), numKeys + 0);
		int idx = 1;
		for (int i = 0; i < nodeTags.size(); i++) {
			long key = nodeTags.keyAt(i);
			statement.bindLong(idx, key);
			idx++;
		}
		// This is a separate query while the caller's cursor is still open; the caller closes its
		// own cursor afterwards.
		Cursor cursor = DBUtil.query(this.database, statement, false, null);
		try {
			final int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "entity_id");
			// If entity_id is not in the result, the method returns with every list left as it
			// was.
			if (itemKeyIndex == -1) {
				return;
			}
			// Column positions follow the SELECT list: entity_id is 0, key is 1, value is 2.
			// Changing the SELECT order breaks these reads.
			final int tmpIndex = 0;

			while (cursor.moveToNext()) {
				if (cursor.isNull(itemKeyIndex)) {
					continue;
				}
				final long _tmpKey = cursor.getLong(itemKeyIndex);
				// Rows whose id is not a key of this map are skipped. Several tag rows for one id
				// are all appended, in database order.
				ArrayList<BeldaLinNodeTag> _tmpRelation = nodeTags.get(_tmpKey);
				if (_tmpRelation == null) {
					continue;
				}
				final BeldaLinTag _item;
				_item = new BeldaLinNodeTag();
				_item.entityId = cursor.getLong(tmpIndex);
				if (cursor.isNull(1)) {
					_item.key = null;
				} else {
					_item.key = cursor.getString(1);
				}
				if (cursor.isNull(2)) {
					_item.value = null;
				} else {
					_item.value = cursor.getString(2);
				}
				_tmpRelation.add((BeldaLinNodeTag)_item);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Works like fillNodeTags, but for relation members, keyed by relationId. The same 999-key
	 * chunking and shared list objects apply.
	 */
	public final void fillRelationMembers(LongSparseArray<ArrayList<BeldaLinRelationMember>> relationMembers) {
		if (relationMembers.isEmpty())
			return;
		// Query in chunks of at most 999 keys
		if (relationMembers.size() > 999) {
			LongSparseArray<ArrayList<BeldaLinRelationMember>> newRelationMembers = new LongSparseArray<>(999);
			int nAdded = 0;
			for (int i = 0; i < relationMembers.size(); i++) {
				newRelationMembers.put(relationMembers.keyAt(i), relationMembers.valueAt(i));
				nAdded++;
				if (nAdded == 999) {
					fillRelationMembers(newRelationMembers);
					newRelationMembers = new LongSparseArray<>(999);
					nAdded = 0;
				}
			}
			if (nAdded > 0)
				fillRelationMembers(newRelationMembers);
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT `relationId`,`memberId`,`index`,`type`,`role` FROM `relation_member` WHERE `relationId` IN (");
		int numKeys = relationMembers.size();
		StringUtil.appendPlaceholders(sb, numKeys);
		sb.append(")");
		RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sb.toString(), numKeys + 0);
		int idx = 1;
		for (int i = 0; i < relationMembers.size(); i++) {
			long key = relationMembers.keyAt(i);
			statement.bindLong(idx, key);
			idx++;
		}
		Cursor cursor = DBUtil.query(this.database, statement, false, null);
		try {
			final int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "relationId");
			if (itemKeyIndex == -1) {
				return;
			}

			while (cursor.moveToNext()) {
				if (cursor.isNull(itemKeyIndex)) {
					continue;
				}
				final long _tmpKey = cursor.getLong(itemKeyIndex);
				ArrayList<BeldaLinRelationMember> _tmpRelation = relationMembers.get(_tmpKey);
				if (_tmpRelation == null) {
					continue;
				}
				final BeldaLinRelationMember _item = new BeldaLinRelationMember();
				// Positions 0 to 4 follow the SELECT list: relationId, memberId, index, type and
				// role. Only role is read with a null check.
				_item.relationId = cursor.getLong(0);
				_item.memberId = cursor.getLong(1);
				_item.index = cursor.getInt(2);
				_item.type = cursor.getInt(3);
				if (cursor.isNull(4)) {
					_item.role = null;
				} else {
					_item.role = cursor.getString(4);
				}
				_tmpRelation.add(_item);
			}
		} finally {
			cursor.close();
		}
	}
}

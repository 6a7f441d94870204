package com.milevio.garlera.dao;

import android.database.Cursor;

import com.milevio.garlera.model.beldalin.NodeFts;
import com.milevio.garlera.model.beldalin.BeldaLinNode;
import com.milevio.garlera.model.beldalin.BeldaLinNodeTag;
import com.milevio.garlera.model.beldalin.BeldaLinRelation;
import com.milevio.garlera.model.beldalin.BeldaLinRelationTag;
import com.milevio.garlera.model.beldalin.BeldaLinWay;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayTag;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.RelationFts;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import app.dispatch.EntityInsertionAdapter;
import app.dispatch.RoomDatabase;
import app.dispatch.RoomSQLiteQuery;
import app.dispatch.SharedSQLiteStatement;
import app.dispatch.o_2;
import p.LongSparseArray;
import p1.CursorUtil;
import p1.DBUtil;
import p1.StringUtil;
import q1.SupportSQLiteStatement;

/**
 * Room implementation of {@link OsmDatabaseDao}.
 */
public final class BeldaLinDao extends OsmDatabaseDao {
	/**
	 * Each delete method takes its statement from one of these shared objects and hands it back
	 * with release in a finally block, so a failed delete still returns it.
	 */
	public final RoomDatabase database;
	public final EntityInsertionAdapter<BeldaLinNode> nodeInsertionAdapter;
	public final EntityInsertionAdapter<BeldaLinNodeTag> nodeTagInsertionAdapter;
	public final EntityInsertionAdapter<BeldaLinWay> wayInsertionAdapter;
	public final EntityInsertionAdapter<BeldaLinWayNode> wayNodeInsertionAdapter;
	public final EntityInsertionAdapter<BeldaLinWayTag> wayTagInsertionAdapter;
	public final SharedSQLiteStatement deleteRelationsByRegionStatement;
	public final SharedSQLiteStatement deleteWayTagsStatement;
	public final SharedSQLiteStatement deleteRelationTagsStatement;
	public final SharedSQLiteStatement deleteNodeTagsStatement;

	@Override
	public void deleteRelationsByRegion(String region) {
		database.b();
		SupportSQLiteStatement statement = deleteRelationsByRegionStatement.a();
		// A null region binds SQL NULL.
		if (region == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, region);
		}
		// o() is reached only if the statement does not throw. k() and release run on every path.
		database.a();
		database.j();
		try {
			statement.P();
			database.o();
		} finally {
			database.k();
			deleteRelationsByRegionStatement.release(statement);
		}
	}

	@Override
	public List<OsmDisplayPlace> getDisplayPlacesByIds(List<Long> ids, Set<String> placeTypes) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT id, place_type, geoJson, tagsCount, wikipedia, srtmAltitude AS altitude FROM nodes WHERE nodes.id IN (");
		int idCount = ids.size();
		StringUtil.appendPlaceholders(builder, idCount);
		builder.append(") AND place_type IN (");
		int placeTypeCount = placeTypes.size();
		StringUtil.appendPlaceholders(builder, placeTypeCount);
		// Argument count is ids plus place types. With 3 ids and 2 types, the ids bind at 1–3, the
		// types at 4–5, and the total is 5.
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.append(")").toString(), idCount + 0 + placeTypeCount);
		int index = 1;
		// Null ids bind SQL NULL. IN never matches NULL, so those entries select nothing.
		for (Long id : ids) {
			if (id == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindLong(index, id);
			}
			index++;
		}
		// Place types start right after the last id slot. Set iteration order does not matter for
		// IN.
		int placeTypeIndex = idCount + 1;
		for (String placeType : placeTypes) {
			if (placeType == null) {
				roomQuery.bindNull(placeTypeIndex);
			} else {
				roomQuery.bindString(placeTypeIndex, placeType);
			}
			placeTypeIndex++;
		}
		database.b();
		Cursor cursor = DBUtil.query(database, roomQuery, false, null);
		ArrayList<OsmDisplayPlace> places;
		try {
			places = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				OsmDisplayPlace place = new OsmDisplayPlace();
				// Columns are read by position, so indexes 0–5 must follow the SELECT list.
				// altitude is srtmAltitude renamed.
				place.id = cursor.getLong(0);
				if (cursor.isNull(1)) {
					place.placeType = null;
				} else {
					place.placeType = cursor.getString(1);
				}
				if (cursor.isNull(2)) {
					place.geoJson = null;
				} else {
					place.geoJson = cursor.getString(2);
				}
				place.tagsCount = cursor.getInt(3);
				if (cursor.isNull(4)) {
					place.wikipedia = null;
				} else {
					place.wikipedia = cursor.getString(4);
				}
				place.altitude = cursor.getDouble(5);
				places.add(place);
			}
		} finally {
			// Cursor and query are closed even if mapping a row throws.
			cursor.close();
			roomQuery.b();
		}
		return places;
	}

	@Override
	public void deleteNodeTags(String region) {
		database.b();
		SupportSQLiteStatement statement = deleteNodeTagsStatement.a();
		if (region == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, region);
		}
		// o() runs only after the statement succeeds. k() and release run either way.
		database.a();
		database.j();
		try {
			statement.P();
			database.o();
		} finally {
			database.k();
			deleteNodeTagsStatement.release(statement);
		}
	}

	@Override
	public List<NodeFts> searchNodesFts(String[] keys, String query, int limit) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT matchinfo(nodes_tags_fts) as matchInfo, nodes.* FROM nodes_tags_fts JOIN nodes ON nodes.id == nodes_tags_fts.entity_id WHERE nodes_tags_fts.`key` IN (");
		int keyCount = keys.length;
		StringUtil.appendPlaceholders(builder, keyCount);
		String sql = builder.append(") AND nodes_tags_fts.value MATCH ").append("?").append(" LIMIT ").append("?")
				.toString();
		// Placeholder layout: keys at 1..keyCount, the MATCH text at keyCount+1, LIMIT at
		// keyCount+2. With 2 keys that is keys 1–2, query 3, limit 4. The last index also equals
		// the argument count.
		int limitIndex = keyCount + 2;
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, limitIndex);
		int index = 1;
		for (String key : keys) {
			if (key == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindString(index, key);
			}
			index++;
		}
		int queryIndex = keyCount + 1;
		// A null query binds SQL NULL to MATCH.
		if (query == null) {
			roomQuery.bindNull(queryIndex);
		} else {
			roomQuery.bindString(queryIndex, query);
		}
		roomQuery.bindLong(limitIndex, limit);
		database.b();
		Cursor cursor = DBUtil.query(database, roomQuery, true, null);
		ArrayList<NodeFts> results;
		try {
			int matchInfoColumn = CursorUtil.b(cursor, "matchInfo");
			int latitudeColumn = CursorUtil.b(cursor, "latitude");
			int longitudeColumn = CursorUtil.b(cursor, "longitude");
			int srtmAltitudeColumn = CursorUtil.b(cursor, "srtmAltitude");
			int idColumn = CursorUtil.b(cursor, "id");
			int timestampColumn = CursorUtil.b(cursor, "timestamp");
			int mapRegionColumn = CursorUtil.b(cursor, "mapRegion");
			int nameColumn = CursorUtil.b(cursor, "name");
			int placeTypeColumn = CursorUtil.b(cursor, "place_type");
			int geoJsonColumn = CursorUtil.b(cursor, "geoJson");
			int tagsCountColumn = CursorUtil.b(cursor, "tagsCount");
			int wikipediaColumn = CursorUtil.b(cursor, "wikipedia");
			LongSparseArray<ArrayList<BeldaLinNodeTag>> tagsByNodeId = new LongSparseArray<>(10);
			// First pass: collect each distinct node id with an empty list, so fetchNodeTags can
			// fill all of them in one call. A node matched through several keys shares a single
			// list.
			while (cursor.moveToNext()) {
				if (!cursor.isNull(idColumn)) {
					long nodeId = cursor.getLong(idColumn);
					if ((ArrayList<BeldaLinNodeTag>) tagsByNodeId.e(nodeId) == null) {
						tagsByNodeId.i(nodeId, new ArrayList<>());
					}
				}
			}
			// Rewind to before the first row so the second loop starts at row 0.
			cursor.moveToPosition(-1);
			fetchNodeTags(tagsByNodeId);
			results = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				BeldaLinNode node;
				// The node is left null only when every mapped column is NULL. Otherwise non-null
				// primitives are read directly.
				if (cursor.isNull(latitudeColumn) && cursor.isNull(longitudeColumn) && cursor.isNull(srtmAltitudeColumn)
						&& cursor.isNull(idColumn) && cursor.isNull(timestampColumn) && cursor.isNull(mapRegionColumn)
						&& cursor.isNull(nameColumn) && cursor.isNull(placeTypeColumn) && cursor.isNull(geoJsonColumn)
						&& (cursor.isNull(tagsCountColumn) && cursor.isNull(wikipediaColumn))) {
					node = null;
				} else {
					node = new BeldaLinNode();
					node.latitude = cursor.getDouble(latitudeColumn);
					node.longitude = cursor.getDouble(longitudeColumn);
					if (cursor.isNull(srtmAltitudeColumn)) {
						node.srtmAltitude = null;
					} else {
						node.srtmAltitude = cursor.getDouble(srtmAltitudeColumn);
					}
					node.id = cursor.getLong(idColumn);
					node.timestamp = cursor.getLong(timestampColumn);
					if (cursor.isNull(mapRegionColumn)) {
						node.mapRegion = null;
					} else {
						node.mapRegion = cursor.getString(mapRegionColumn);
					}
					if (cursor.isNull(nameColumn)) {
						node.name = null;
					} else {
						node.name = cursor.getString(nameColumn);
					}
					if (cursor.isNull(placeTypeColumn)) {
						node.placeType = null;
					} else {
						node.placeType = cursor.getString(placeTypeColumn);
					}
					if (cursor.isNull(geoJsonColumn)) {
						node.geoJson = null;
					} else {
						node.geoJson = cursor.getString(geoJsonColumn);
					}
					node.tagsCount = cursor.getInt(tagsCountColumn);
					if (cursor.isNull(wikipediaColumn)) {
						node.wikipedia = null;
					} else {
						node.wikipedia = cursor.getString(wikipediaColumn);
					}
				}
				ArrayList<BeldaLinNodeTag> tags;
				if (!cursor.isNull(idColumn)) {
					tags = tagsByNodeId.e(cursor.getLong(idColumn));
				} else {
					tags = null;
				}
				// A row with a null id, or one whose id got no list, still gets an empty tag list,
				// so fts.tags is never null.
				if (tags == null) {
					tags = new ArrayList<>();
				}
				NodeFts fts = new NodeFts();
				if (cursor.isNull(matchInfoColumn)) {
					fts.matchInfo = null;
				} else {
					// Raw matchinfo() blob of the FTS row, copied unchanged.
					fts.matchInfo = cursor.getBlob(matchInfoColumn);
				}
				fts.node = node;
				fts.tags = tags;
				results.add(fts);
			}
		} finally {
			cursor.close();
			roomQuery.b();
		}
		return results;
	}

	@Override
	public void deleteWayTags(String region) {
		database.b();
		SupportSQLiteStatement statement = deleteWayTagsStatement.a();
		if (region == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, region);
		}
		// o() runs only after the statement succeeds. k() and release run either way.
		database.a();
		database.j();
		try {
			statement.P();
			database.o();
		} finally {
			database.k();
			deleteWayTagsStatement.release(statement);
		}
	}

	@Override
	public List<OsmDisplayPlace> getDisplayPlacesInRect(double north, double east, double south, double west,
	                                                    Set<String> placeTypes) {
		StringBuilder builder = android.support.v4.media.d_2.a("SELECT id, place_type, geoJson, geoJsonSimplified, tagsCount, wikipedia, altitude FROM relations WHERE place_type IN (");
		int placeTypeCount = placeTypes.size();
		StringUtil.appendPlaceholders(builder, placeTypeCount);
		// Latitude test. A relation matches if its north edge lies in [south, north], its south
		// edge lies in that range, or it spans the whole range. The longitude block below does the
		// same with west and east.
		builder.append(") AND ((north <= ");
		builder.append("?");
		builder.append(" AND north >= ");
		builder.append("?");
		o_2.a(builder, ") OR (south <= ", "?", " AND south >= ", "?");
		o_2.a(builder, ") OR (north >= ", "?", " AND south <= ", "?");
		o_2.a(builder, ")) AND ((west >= ", "?", " AND west <= ", "?");
		o_2.a(builder, ") OR (east >= ", "?", " AND east <= ", "?");
		o_2.a(builder, ") OR (west <= ", "?", " AND east >= ", "?");
		// LENGTH of a NULL geoJsonSimplified is NULL, so relations without a simplified shape are
		// dropped along with those over 50000 characters.
		String sql = builder.append(")) AND LENGTH(geoJsonSimplified) <= 50000").toString();
		// One placeholder per place type, then 12 coordinates. With 2 types, the types bind at 1–2
		// and the coordinates at 3–14.
		int argCount = placeTypeCount + 12;
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, argCount);
		int index = 1;
		for (String placeType : placeTypes) {
			if (placeType == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindString(index, placeType);
			}
			index++;
		}
		// This order must match the placeholders above, pair by pair: north/south three times,
		// then west/east three times.
		roomQuery.bindDouble(placeTypeCount + 1, north);
		roomQuery.bindDouble(placeTypeCount + 2, south);
		roomQuery.bindDouble(placeTypeCount + 3, north);
		roomQuery.bindDouble(placeTypeCount + 4, south);
		roomQuery.bindDouble(placeTypeCount + 5, north);
		roomQuery.bindDouble(placeTypeCount + 6, south);
		roomQuery.bindDouble(placeTypeCount + 7, west);
		roomQuery.bindDouble(placeTypeCount + 8, east);
		roomQuery.bindDouble(placeTypeCount + 9, west);
		roomQuery.bindDouble(placeTypeCount + 10, east);
		roomQuery.bindDouble(placeTypeCount + 11, west);
		// argCount is placeTypeCount + 12, the last coordinate slot.
		roomQuery.bindDouble(argCount, east);
		database.b();
		Cursor cursor = DBUtil.query(database, roomQuery, false, null);
		ArrayList<OsmDisplayPlace> places;
		try {
			places = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				OsmDisplayPlace place = new OsmDisplayPlace();
				place.id = cursor.getLong(0);
				if (cursor.isNull(1)) {
					place.placeType = null;
				} else {
					place.placeType = cursor.getString(1);
				}
				if (cursor.isNull(2)) {
					place.geoJson = null;
				} else {
					place.geoJson = cursor.getString(2);
				}
				if (cursor.isNull(3)) {
					place.geoJsonSimplified = null;
				} else {
					place.geoJsonSimplified = cursor.getString(3);
				}
				place.tagsCount = cursor.getInt(4);
				if (cursor.isNull(5)) {
					place.wikipedia = null;
				} else {
					place.wikipedia = cursor.getString(5);
				}
				// Columns are read by position, so the indexes 0–6 must follow the SELECT list
				// order.
				place.altitude = cursor.getDouble(6);
				places.add(place);
			}
		} finally {
			cursor.close();
			roomQuery.b();
		}
		return places;
	}

	@Override
	public void deleteRelationTags(String region) {
		database.b();
		SupportSQLiteStatement statement = deleteRelationTagsStatement.a();
		if (region == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, region);
		}
		// o() runs only after the statement succeeds. k() and release run either way.
		database.a();
		database.j();
		try {
			statement.P();
			database.o();
		} finally {
			database.k();
			deleteRelationTagsStatement.release(statement);
		}
	}

	@Override
	public List<OsmDisplayPlace> getRelationDisplayPlacesByIds(List<Long> ids, Set<String> placeTypes) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT id, place_type, geoJson, geoJsonSimplified, tagsCount, wikipedia, altitude FROM relations WHERE relations.id IN (");
		int idCount = ids.size();
		StringUtil.appendPlaceholders(builder, idCount);
		builder.append(") AND place_type IN (");
		int placeTypeCount = placeTypes.size();
		StringUtil.appendPlaceholders(builder, placeTypeCount);
		// Argument count is ids plus place types. Only relations with a simplified shape of at
		// most 50000 characters are returned.
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.append(") AND LENGTH(geoJsonSimplified) <= 50000").toString(), idCount + 0 + placeTypeCount);
		int index = 1;
		for (Long id : ids) {
			if (id == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindLong(index, id);
			}
			index++;
		}
		// Place types bind after the ids, starting at idCount + 1.
		int placeTypeIndex = idCount + 1;
		for (String placeType : placeTypes) {
			if (placeType == null) {
				roomQuery.bindNull(placeTypeIndex);
			} else {
				roomQuery.bindString(placeTypeIndex, placeType);
			}
			placeTypeIndex++;
		}
		database.b();
		Cursor cursor = DBUtil.query(database, roomQuery, false, null);
		ArrayList<OsmDisplayPlace> places;
		try {
			places = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				OsmDisplayPlace place = new OsmDisplayPlace();
				place.id = cursor.getLong(0);
				if (cursor.isNull(1)) {
					place.placeType = null;
				} else {
					place.placeType = cursor.getString(1);
				}
				if (cursor.isNull(2)) {
					place.geoJson = null;
				} else {
					place.geoJson = cursor.getString(2);
				}
				if (cursor.isNull(3)) {
					place.geoJsonSimplified = null;
				} else {
					place.geoJsonSimplified = cursor.getString(3);
				}
				place.tagsCount = cursor.getInt(4);
				if (cursor.isNull(5)) {
					place.wikipedia = null;
				} else {
					place.wikipedia = cursor.getString(5);
				}
				// Indexes 0–6 must follow the SELECT list order.
				place.altitude = cursor.getDouble(6);
				places.add(place);
			}
		} finally {
			cursor.close();
			roomQuery.b();
		}
		return places;
	}

	@Override
	public void deleteRegion(String region) {
		database.a();
		database.j();
		try {
			// Every call made by super.deleteRegion runs between j() and k(). o() is reached only
			// if it returns without throwing, and k() runs on both paths.
			super.deleteRegion(region);
			database.o();
		} finally {
			database.k();
		}
	}

	@Override
	public List<RelationFts> searchRelationsFts(String[] keys, String query, int limit) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT matchinfo(relations_tags_fts) as matchInfo, relations.* FROM relations_tags_fts JOIN relations ON relations.id == relations_tags_fts.entity_id WHERE relations_tags_fts.`key` IN (");
		int keyCount = keys.length;
		StringUtil.appendPlaceholders(builder, keyCount);
		String sql = builder.append(") AND relations_tags_fts.value MATCH ").append("?").append(" LIMIT ").append("?")
				.toString();
		// Same layout as the node search: keys, then the MATCH text at keyCount+1, then LIMIT at
		// keyCount+2, which is also the argument count.
		int limitIndex = keyCount + 2;
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, limitIndex);
		int index = 1;
		for (String key : keys) {
			if (key == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindString(index, key);
			}
			index++;
		}
		int queryIndex = keyCount + 1;
		if (query == null) {
			roomQuery.bindNull(queryIndex);
		} else {
			roomQuery.bindString(queryIndex, query);
		}
		roomQuery.bindLong(limitIndex, limit);
		database.b();
		Cursor cursor = DBUtil.query(database, roomQuery, true, null);
		ArrayList<RelationFts> results;
		try {
			int matchInfoColumn = CursorUtil.b(cursor, "matchInfo");
			int northColumn = CursorUtil.b(cursor, "north");
			int southColumn = CursorUtil.b(cursor, "south");
			int eastColumn = CursorUtil.b(cursor, "east");
			int westColumn = CursorUtil.b(cursor, "west");
			int geoJsonSimplifiedColumn = CursorUtil.b(cursor, "geoJsonSimplified");
			int altitudeColumn = CursorUtil.b(cursor, "altitude");
			int minAltitudeColumn = CursorUtil.b(cursor, "minAltitude");
			int maxAltitudeColumn = CursorUtil.b(cursor, "maxAltitude");
			int totalLengthColumn = CursorUtil.b(cursor, "totalLength");
			int routeColumn = CursorUtil.b(cursor, "route");
			int colorColumn = CursorUtil.b(cursor, "color");
			int activityTypeColumn = CursorUtil.b(cursor, "activityType");
			int osmcSymbolColumn = CursorUtil.b(cursor, "osmcSymbol");
			int networkColumn = CursorUtil.b(cursor, "network");
			int operatorColumn = CursorUtil.b(cursor, "operator");
			int idColumn = CursorUtil.b(cursor, "id");
			int timestampColumn = CursorUtil.b(cursor, "timestamp");
			int mapRegionColumn = CursorUtil.b(cursor, "mapRegion");
			int nameColumn = CursorUtil.b(cursor, "name");
			int placeTypeColumn = CursorUtil.b(cursor, "place_type");
			int geoJsonColumn = CursorUtil.b(cursor, "geoJson");
			int tagsCountColumn = CursorUtil.b(cursor, "tagsCount");
			int wikipediaColumn = CursorUtil.b(cursor, "wikipedia");
			LongSparseArray<ArrayList<BeldaLinRelationTag>> tagsByRelationId = new LongSparseArray<>(10);
			// Same two-pass scheme as searchNodesFts: register every relation id first, fetch all
			// their tags in one batch, then rewind and build the results.
			while (cursor.moveToNext()) {
				if (!cursor.isNull(idColumn)) {
					long relationId = cursor.getLong(idColumn);
					if ((ArrayList<BeldaLinRelationTag>) tagsByRelationId.e(relationId) == null) {
						tagsByRelationId.i(relationId, new ArrayList<>());
					}
				}
			}
			cursor.moveToPosition(-1);
			fetchRelationTags(tagsByRelationId);
			results = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				BeldaLinRelation relation;
				// The relation is null only when all its columns are NULL.
				if (cursor.isNull(northColumn) && cursor.isNull(southColumn) && cursor.isNull(eastColumn) && cursor.isNull(westColumn)
						&& cursor.isNull(geoJsonSimplifiedColumn) && cursor.isNull(altitudeColumn) && cursor.isNull(minAltitudeColumn)
						&& cursor.isNull(maxAltitudeColumn) && cursor.isNull(totalLengthColumn) && cursor.isNull(routeColumn)
						&& (cursor.isNull(colorColumn) && (cursor.isNull(activityTypeColumn)
						&& (cursor.isNull(osmcSymbolColumn) && (cursor.isNull(networkColumn) && (cursor.isNull(operatorColumn)
						&& (cursor.isNull(idColumn) && (cursor.isNull(timestampColumn) && (cursor.isNull(mapRegionColumn)
						&& (cursor.isNull(nameColumn) && (cursor.isNull(placeTypeColumn) && (cursor.isNull(geoJsonColumn)
						&& (cursor.isNull(tagsCountColumn) && cursor.isNull(wikipediaColumn)))))))))))))) {
					relation = null;
				} else {
					relation = new BeldaLinRelation();
					relation.north = cursor.getDouble(northColumn);
					relation.south = cursor.getDouble(southColumn);
					relation.east = cursor.getDouble(eastColumn);
					relation.west = cursor.getDouble(westColumn);
					if (cursor.isNull(geoJsonSimplifiedColumn)) {
						relation.geoJsonSimplified = null;
					} else {
						relation.geoJsonSimplified = cursor.getString(geoJsonSimplifiedColumn);
					}
					relation.altitude = cursor.getDouble(altitudeColumn);
					relation.minAltitude = cursor.getDouble(minAltitudeColumn);
					relation.maxAltitude = cursor.getDouble(maxAltitudeColumn);
					relation.totalLength = cursor.getDouble(totalLengthColumn);
					if (cursor.isNull(routeColumn)) {
						relation.route = null;
					} else {
						relation.route = cursor.getString(routeColumn);
					}
					if (cursor.isNull(colorColumn)) {
						relation.color = null;
					} else {
						// color stays null when the column is NULL, and is read as an int
						// otherwise.
						relation.color = cursor.getInt(colorColumn);
					}
					if (cursor.isNull(activityTypeColumn)) {
						relation.activityType = null;
					} else {
						relation.activityType = cursor.getString(activityTypeColumn);
					}
					if (cursor.isNull(osmcSymbolColumn)) {
						relation.osmcSymbol = null;
					} else {
						relation.osmcSymbol = cursor.getString(osmcSymbolColumn);
					}
					if (cursor.isNull(networkColumn)) {
						relation.network = null;
					} else {
						relation.network = cursor.getString(networkColumn);
					}
					if (cursor.isNull(operatorColumn)) {
						relation.operator = null;
					} else {
						relation.operator = cursor.getString(operatorColumn);
					}
					relation.id = cursor.getLong(idColumn);
					relation.timestamp = cursor.getLong(timestampColumn);
					if (cursor.isNull(mapRegionColumn)) {
						relation.mapRegion = null;
					} else {
						relation.mapRegion = cursor.getString(mapRegionColumn);
					}
					if (cursor.isNull(nameColumn)) {
						relation.name = null;
					} else {
						relation.name = cursor.getString(nameColumn);
					}
					if (cursor.isNull(placeTypeColumn)) {
						relation.placeType = null;
					} else {
						relation.placeType = cursor.getString(placeTypeColumn);
					}
					if (cursor.isNull(geoJsonColumn)) {
						relation.geoJson = null;
					} else {
						relation.geoJson = cursor.getString(geoJsonColumn);
					}
					relation.tagsCount = cursor.getInt(tagsCountColumn);
					if (cursor.isNull(wikipediaColumn)) {
						relation.wikipedia = null;
					} else {
						relation.wikipedia = cursor.getString(wikipediaColumn);
					}
				}
				ArrayList<BeldaLinRelationTag> tags;
				if (!cursor.isNull(idColumn)) {
					tags = tagsByRelationId.e(cursor.getLong(idColumn));
				} else {
					tags = null;
				}
				// Falls back to an empty list, so fts.tags is never null.
				if (tags == null) {
					tags = new ArrayList<>();
				}
				RelationFts fts = new RelationFts();
				if (cursor.isNull(matchInfoColumn)) {
					fts.matchInfo = null;
				} else {
					fts.matchInfo = cursor.getBlob(matchInfoColumn);
				}
				fts.relation = relation;
				fts.tags = tags;
				results.add(fts);
			}
		} finally {
			cursor.close();
			roomQuery.b();
		}
		return results;
	}
}

/*
 * Answers bounding-box queries for ways and places from a Room map database, backed by a lazily
 * loaded spatial index and a weakly held cache of converted ways. getInstance builds the singleton
 * once and stores the first Context. getIndex loads the highway and places index files on first
 * use and queues rebuild tasks when a file cannot be read. findHighways and findPlaces ask the
 * index for IDs inside the box, fetch the rows from the DAO in batches of 500, then filter them.
 * findPlaces falls back to the DAO's own bounds queries when the index search fails.
 */
package com.milevio.garlera.dao;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.AutoMigrationSpec;

import android.content.Context;

import com.google.common.collect.MapMaker;

import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.beldalin.Converter;
import com.milevio.garlera.model.beldalin.BeldaLinWayTag;
import com.milevio.garlera.model.beldalin.BeldaLinWayWithTagsNodes;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;

import app.maps.GeoJsonParser;
import app.maps.RouteStats;

import app.beldalin.update.RebuildPlacesIndexTask;
import app.beldalin.update.RebuildHighwayIndexTask;
import app.beldalin.update.BeldaLinUpdater;
import app.beldalin.update.SpatialIndex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import timber.log.Timber;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.PrecisionModel;

public abstract class BeldaLin extends RoomDatabase {

	public static BeldaLin instance;
	/**
	 * Values are held weakly, so an entry can vanish once no caller keeps the Way, and a lookup
	 * may miss even for a way loaded earlier.
	 */
	public ConcurrentMap<Long, Way> wayCache;
	public Context context;
	public SpatialIndex index;
	/**
	 * Floating precision keeps coordinates unrounded; findPlaces uses this factory to build its
	 * bounding polygon.
	 */
	public static final GeometryFactory geometryFactory = new GeometryFactory(new PrecisionModel(PrecisionModel.FLOATING));

	/**
	 * Context and the cache are set only when the instance is first built; later calls ignore
	 * their Context argument.
	 */
	public static synchronized BeldaLin getInstance(Context context) {
		if (BeldaLin.instance == null) {
			BeldaLin beldalin =
					Room.databaseBuilder(
							context,
							BeldaLin.class,
							"com.milevio.garlera.beldalin"
					).build();
			BeldaLin.instance = beldalin;
			beldalin.context = context;
			beldalin.wayCache = new MapMaker()
					.concurrencyLevel(16)
					.weakValues()
					.makeMap();

			ConcurrentMap<Long, List<BeldaLinWayTag>> findHighwayCache =
					new MapMaker()
							.concurrencyLevel(16)
							.weakValues()
							.makeMap();
		}
		return BeldaLin.instance;
	}

	public abstract OsmDatabaseDao getDao();

	/**
	 * Synchronized so that only one thread builds and loads the index. The field is assigned
	 * before the loads, so a failed load is not retried on later calls. The two loads are
	 * independent, so a failure reading the highway file still lets the places file load.
	 */
	public synchronized SpatialIndex getIndex() {
		if (index == null) {
			index = new SpatialIndex(this);
			try {
				index.loadHighwayIndex(context);
			} catch (IOException e) {
				// A missing highway index queues a RebuildHighwayIndexTask. Any other failure is only
				// logged.
				Timber.i("Highway index file not found");
				// The rebuild runs on the updater's executor, so this call returns the index
				// before that task has done any work.
				BeldaLinUpdater updater = BeldaLinUpdater.getInstance(context);
				BeldaLinUpdater.executor.submit(new RebuildHighwayIndexTask(updater, null));
			} catch (Throwable t) {
				Timber.e(t);
			}
			try {
				index.loadPlacesIndex(context);
			} catch (IOException e) {
				// A missing places index queues a RebuildPlacesIndexTask instead.
				Timber.i("Places index file not found");
				BeldaLinUpdater updater = BeldaLinUpdater.getInstance(context);
				BeldaLinUpdater.executor.submit(new RebuildPlacesIndexTask(updater, null));
			} catch (Throwable t) {
				Timber.e(t);
			}
		}
		return this.index;
	}

	/**
	 * Returns null when the way is neither cached nor found, or when conversion yields null.
	 */
	public Way getWay(long wayId) {
		return getWays(Collections.singletonList(wayId)).get(wayId);
	}

	public Map<Long, Way> getWays(List<Long> wayIds) {

		Map<Long, Way> ways = new HashMap<>();
		long starttime = System.currentTimeMillis();
		List<Long> missingWays = new ArrayList<>(wayIds);
		// Removes cache hits from missingWays so that only the remaining IDs are queried; for IDs
		// [1, 2, 3] with 2 cached, the DAO is asked for [1, 3].
		for (ListIterator<Long> iter = missingWays.listIterator(); iter.hasNext(); ) {
			Long element = iter.next();
			Way way = wayCache.get(element);
			if (way != null) {
				ways.put(way.getId(), way);
				iter.remove();
			}
		}
		CachingOsmDao cachingOsmDao = new CachingOsmDao(getDao());

		List<BeldaLinWayWithTagsNodes> wayWithTags =
				getDao().getWaysWithNodesByIds(missingWays);

		for (BeldaLinWayWithTagsNodes highway : wayWithTags) {

			// Cleared before each way, so whatever the helper cached while loading the previous
			// way is discarded before loadWayNodes runs.
			cachingOsmDao.clearCaches();
			cachingOsmDao.loadWayNodes(highway, true);

			// A null conversion is skipped, so that ID is neither in the result map nor cached.
			Way way = Converter.highwayToWay(highway, cachingOsmDao);
			if (way != null) {
				ways.put(way.getId(), way);
				wayCache.put(way.getId(), way);
			}
		}

		Timber.d("getWays took %d ms and returned %d display ways", System.currentTimeMillis() - starttime, ways.size());

		return ways;

	}

	/**
	 * The parameters come in the order north, east, south, west, but the index search takes west,
	 * south, east, north.
	 */
	public List<OsmDisplayWay> findHighways(double north, double east, double south, double west, List<String> activities) {

		List<OsmDisplayWay> displayWays = new ArrayList<>();
		long starttime = System.currentTimeMillis();
		List<Long> highwayIds = Collections.emptyList();
		try {
			highwayIds = getIndex().searchHighways(west, south, east, north);
		} catch (IOException e) {
			Timber.e(e);
			// If the index search fails, the caller gets an empty list rather than a partial
			// result.
			return displayWays;
		}
		long matches1 = System.currentTimeMillis() - starttime;
		Timber.d("Highways index search took %d ms and returned %d items", matches1, highwayIds.size());

		Set<ActivityType> activityTypes = new HashSet<>();
		List<String> activityTags = new ArrayList<>();

		for (String activityStr : activities) {
			// Passing null as the default makes unknown activity names come back as null, so they
			// are skipped.
			ActivityType activity = ActivityType.forName(activityStr, null);
			if (activity == null)
				continue;
			activityTags.addAll(Arrays.asList(RouteStats.getActivityTags(activity)));
			activityTypes.add(activity);
		}

		// subList returns a view, so clearing tmp removes those IDs from highwayIds and the loop
		// works through the list. For 1200 IDs the batches are 500, 500 and 200; a batch of 500 or
		// fewer is the whole list, and clearing it ends the loop.
		while (!highwayIds.isEmpty()) {

			List<Long> tmp = highwayIds;
			if (highwayIds.size() > 500) {
				tmp = highwayIds.subList(0, 500);
			}

			List<OsmDisplayWay> tmpDisplayWays = getDao().getDisplayWays(tmp, activities);
			// Sorting happens inside each batch, so the order holds within a batch, not across the
			// whole result.
			tmpDisplayWays.sort(OsmDatabaseDao.wayComparator);
			for (OsmDisplayWay way : tmpDisplayWays) {
				// Ways with a routeId are kept whatever the activity. Other ways are kept once any
				// requested activity is allowed, and the break stops the same way being added
				// twice. With no recognized activities, only route ways survive.
				if (way.routeId != null) {
					displayWays.add(way);
					continue;
				}
				for (ActivityType activity : activityTypes) {
					if (way.isActivityAllowed(activity)) {
						displayWays.add(way);
						break;
					}
				}
			}
			tmp.clear();
		}

		Timber.d("Query for highways took %d ms (%d ms for index) ms and returned %d display ways",
				System.currentTimeMillis() - starttime, matches1, displayWays.size());

		return displayWays;
	}

	/**
	 * Same 500-ID batching as findHighways; the input is copied first, so the caller's collection
	 * is not emptied.
	 */
	public List<BeldaLinWayTag> getWayTags(Collection<Long> wayIds, String activityTag) {

		List<BeldaLinWayTag> wayTags = new ArrayList<>();
		List<Long> tmpIds = new ArrayList<>(wayIds);

		while (!tmpIds.isEmpty()) {

			List<Long> ids = tmpIds;
			if (tmpIds.size() > 500) {
				ids = tmpIds.subList(0, 500);
			}

			wayTags.addAll(getDao().getWayTags(ids, activityTag));
			ids.clear();
		}

		return wayTags;
	}


	public List<OsmDisplayPlace> findPlaces(double north, double east, double south, double west, Set<String> activities, boolean limitToBbox) {

		List<OsmDisplayPlace> displayPlaces = new ArrayList<>();

		long starttime = System.currentTimeMillis();
		// Stays null when the index search throws, which selects the DAO bounds-query branch
		// below.
		List<PlaceId> foundIds = null;
		try {
			foundIds = getIndex().searchPlaces(west, south, east, north);
		} catch (IOException e) {
			Timber.e(e);
		}
		long matches1 = System.currentTimeMillis() - starttime;

		List<OsmDisplayPlace> foundNodes;
		List<OsmDisplayPlace> foundWays;
		List<OsmDisplayPlace> foundRels;
		if (foundIds != null) {
			Timber.d("Places index search took %d ms and returned %d items", matches1, foundIds.size());
			foundNodes = new ArrayList<>();
			foundWays = new ArrayList<>();
			foundRels = new ArrayList<>();
			List<Long> nodeIds = new ArrayList<>();
			List<Long> wayIds = new ArrayList<>();
			List<Long> relationIds = new ArrayList<>();
			for (PlaceId id : foundIds) {
				// IDs whose type is not 'n', 'w' or 'r' fall through the switch and are dropped.
				switch (id.type) {
					case 'n':
						nodeIds.add(id.number);
						break;
					case 'w':
						wayIds.add(id.number);
						break;
					case 'r':
						relationIds.add(id.number);
						break;
				}
			}

			// Each loop queries its list in batches of at most 500; clearing the subList view
			// shrinks the list until it is empty.
			while (!nodeIds.isEmpty()) {
				List<Long> buffer = nodeIds;
				if (nodeIds.size() > 500)
					buffer = nodeIds.subList(0, 500);
				foundNodes.addAll(getDao().getDisplayPlacesByIds(buffer, activities));
				buffer.clear();
			}

			while (!wayIds.isEmpty()) {
				List<Long> buffer = wayIds;
				if (wayIds.size() > 500)
					buffer = wayIds.subList(0, 500);

				foundWays.addAll(getDao().getDisplayPlacesBySet(buffer, activities));
				buffer.clear();
			}

			while (!relationIds.isEmpty()) {
				List<Long> buffer = relationIds;
				if (relationIds.size() > 500)
					buffer = relationIds.subList(0, 500);

				foundRels.addAll(getDao().getDisplayPlacesByIdList(buffer, activities));
				buffer.clear();
			}

		} else {
			// Fallback when the index could not be searched: the DAO queries the box directly for
			// each of the three kinds of place.
			foundNodes = getDao().getDisplayPlacesInBounds(north, east, south, west, activities);
			foundWays = getDao().getDisplayPlacesInBoundsAll(north, east, south, west, activities);
			foundRels = getDao().getDisplayPlacesInRect(north, east, south, west, activities);
		}

		Timber.d("Query for places took %d ms and returned: %d nodes, %d ways, %d relations",
				System.currentTimeMillis() - starttime, foundNodes.size(), foundWays.size(), foundRels.size());

		// The PlaceId type letter comes from the list a row was found in, matching the letters
		// used when splitting the index results.
		for (OsmDisplayPlace place : foundNodes) {
			place.placeId = new PlaceId('n', place.id);
			displayPlaces.add(place);
		}
		for (OsmDisplayPlace place : foundWays) {
			place.placeId = new PlaceId('w', place.id);
			displayPlaces.add(place);
		}
		for (OsmDisplayPlace place : foundRels) {
			place.placeId = new PlaceId('r', place.id);
			displayPlaces.add(place);
		}

		if (limitToBbox) {
			// x is longitude and y is latitude; the fifth point repeats the first because JTS
			// requires a closed ring.
			LinearRing condition = geometryFactory.createLinearRing(new Coordinate[]{
					new Coordinate(west, north),
					new Coordinate(east, north),
					new Coordinate(east, south),
					new Coordinate(west, south),
					new Coordinate(west, north)
			});
			Geometry bbox = new Polygon(condition, null, geometryFactory);
			Iterator<OsmDisplayPlace> iter = displayPlaces.iterator();
			while (iter.hasNext()) {
				OsmDisplayPlace place = iter.next();
				// Places without geometry or with unparsable geometry are kept
				if (place.geoJson != null) {
					try {
						Geometry shape = GeoJsonParser.parse(place.geoJson);
						// A place is removed only when its shape and the box are fully disjoint;
						// any containment or overlap keeps it.
						if (!(bbox.contains(shape) || shape.contains(bbox) || shape.intersects(bbox) || bbox.intersects(shape)))
							iter.remove();
					} catch (Throwable t) {
						// A geometry that fails to parse is logged and the place stays in the
						// list.
						Timber.e(t);
					}
				}
			}
		}

		return displayPlaces;
	}

	public List<OsmDisplayPlace> findPlacesInBox(double north, double east, double south, double west, Set<String> activities) {
		// Passing false skips the geometry filter, so results depend only on the index or DAO
		// bounds queries.
		return findPlaces(north, east, south, west, activities, false);
	}

	public List<Long> findHighwayIds(double north, double east, double south, double west) {
		List<Long> highwayIds = Collections.emptyList();
		try {
			highwayIds = getIndex().searchHighways(west, south, east, north);
		} catch (IOException e) {
			Timber.e(e);
		}
		// Returns an empty list when the index search throws.
		return highwayIds;
	}

	/**
	 * After an automatic migration, sends SQLite's full-text 'rebuild' command to the three tag
	 * FTS tables, which regenerates each full-text index from its content.
	 */
	public static class FtsRebuildCallback implements AutoMigrationSpec {
		@Override
		public void onPostMigrate(SupportSQLiteDatabase db) {
			db.execSQL("INSERT INTO nodes_tags_fts(nodes_tags_fts) VALUES('rebuild');");
			db.execSQL("INSERT INTO ways_tags_fts(ways_tags_fts) VALUES('rebuild');");
			db.execSQL("INSERT INTO relations_tags_fts(relations_tags_fts) VALUES('rebuild');");
		}
	}

}

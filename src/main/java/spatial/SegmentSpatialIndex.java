/*
 * Splits every linear component of a geometry into two-point segments and stores each one in an
 * interval tree keyed by its y range, so segments can later be found by the y values they span.
 */
package spatial;

import java.util.ArrayList;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.util.LinearComponentExtracter;

import org.locationtech.jts.index.intervalrtree.SortedPackedIntervalRTree;

public class SegmentSpatialIndex {

	public final SortedPackedIntervalRTree index = new SortedPackedIntervalRTree();
	
	public SegmentSpatialIndex(Geometry geometry) {
		ArrayList<LineString> eList = new ArrayList<>();
		geometry.apply(new LinearComponentExtracter(eList, false));
		
		for (LineString e : eList) {
			Coordinate[] coordinates = e.getCoordinates();
			
			for (int i = 1; i < coordinates.length; i++) {
				LineSegment segment = new LineSegment(coordinates[i-1], coordinates[i]);
				
				// Each segment is stored under its min-to-max range on the y coordinate.
				final double min = Math.min(coordinates[i-1].y, coordinates[i].y);
				// For a segment from (0,5) to (3,2) the key is [2,5]; a line string with only one
				// coordinate adds no segment.
				final double max = Math.max(segment.p0.y, segment.p1.y);
				
				index.insert(min, max, segment);
			}
		}
		
	}
	
}

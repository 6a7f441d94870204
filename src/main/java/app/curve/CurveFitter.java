/*
 * Builds a closed two-dimensional JTS ring from the start point of each segment, in list order.
 * The ring is closed by repeating the first point at the end. Each segment's end point is never
 * read.
 */
package app.curve;

import java.util.List;

import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.impl.CoordinateArraySequence;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CurveFitter
{
    public final static Logger logger = LoggerFactory.getLogger(CurveFitter.class);

    public static LinearRing createSpline(List<LineSegment> points)
    {
        GeometryFactory matrixFactory = new GeometryFactory();

        // Fewer than three segments give null; three segments give four coordinates, the smallest
        // ring JTS accepts.
        if(points.size() < 3) {
            return null;
        }

        // One extra slot holds the closing point, and dimension 2 stores only x and y; the casts
        // below assume the default factory creates a CoordinateArraySequence.
        CoordinateSequence matrix = matrixFactory.getCoordinateSequenceFactory().create(points.size()+1, 2);

        int i = 0;
        for(LineSegment pt : points) {
           ((CoordinateArraySequence) matrix).setOrdinate(i, 0, pt.p0.x);
           ((CoordinateArraySequence) matrix).setOrdinate(i, 1, pt.p0.y);

           ++i;
        }

        // the first point is repeated at the end to close the sequence
        ((CoordinateArraySequence) matrix).setOrdinate(i, 0, points.get(0).p0.x);
        ((CoordinateArraySequence) matrix).setOrdinate(i, 1, points.get(0).p0.y);

        return new LinearRing(matrix, matrixFactory);
    }
}

/*
 * Builds a routing-graph edge from a Way, holding its way id, the ids of its end nodes, its
 * distance, elevation and difficulty data, and an adjustable penalty. fromWay is the main factory.
 * getDuration feeds distance plus penalty and the net climb into a Munter time estimate. Equality
 * covers the ids and any stored end points, while the hash uses only the ids.
 */
package app.routing;

import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.Way;

import java.util.Objects;

public class WayDescriptor implements RouteGraph.EdgeMetrics {

	public static WayDescriptor fromWay(Way way) {
		WayDescriptor wayDescriptor = new WayDescriptor(way.getId());
		
		GeoPointNode startNode = way.getStart();
		// An end point without an id cannot serve as a graph node, so the raw point is kept in
		// startNode and the second node's id is used instead; for example, nodes [p, 17, 42] give
		// startNodeId 17.
		if (!startNode.hasId() && way.getNodes().size() >= 2) {
			wayDescriptor.startNode = startNode;
			startNode = way.getNodeByIndex(1);
		}
		wayDescriptor.startNodeId = startNode.getId();
		
		GeoPointNode finishNode = way.getFinish();
		// The same rule applies at the other end: for nodes [5, 9, q], the unidentified q is kept
		// in finishNode and finishNodeId becomes 9, the second-to-last id.
		if (!finishNode.hasId() && way.getNodes().size() >= 2) {
			wayDescriptor.finishNode = finishNode;
			finishNode = way.getNodeByIndex(way.getNodes().size() - 2);
		}
		wayDescriptor.finishNodeId = finishNode.getId();
		
		wayDescriptor.distance = way.getDistance();
		wayDescriptor.elevationGain = way.getElevationGain();
		wayDescriptor.elevationLoss = way.getElevationLoss();
		wayDescriptor.reverse = way.isReverse();
		wayDescriptor.modified = way.isModified();
		wayDescriptor.sacScale = way.getSacScale();
		
		return wayDescriptor;
	}
	
	public long wayId; 
	public long startNodeId; 
	public long finishNodeId;
	public org.osmdroid.util.GeoPoint startNode;
	public org.osmdroid.util.GeoPoint finishNode;
	public double distance;
	public double elevationGain;
	public double elevationLoss;
	public boolean reverse;
	public boolean modified;
	public SacScale sacScale = SacScale.UNKNOWN;
	public double penalty = 0.0;
	
	public WayDescriptor(long wayId) {
		super();
		this.wayId = wayId;
	}
	
	public WayDescriptor(long wayId, long startNodeId, long finishNodeId) {
		super();
		this.wayId = wayId;
		this.startNodeId = startNodeId;
		this.finishNodeId = finishNodeId;
	}
	
	/**
	 * Penalties accumulate, and the descriptor is returned so calls can be chained; among the
	 * metrics, only getDuration reads the total.
	 */
	public WayDescriptor addPenalty(double penaltyMetres) {
		this.penalty += penaltyMetres;
		return this;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || WayDescriptor.class != o.getClass())
			return false;
		
		WayDescriptor that = (WayDescriptor) o;
		return this.wayId == that.wayId 
		    && this.startNodeId == that.startNodeId 
			&& this.finishNodeId == that.finishNodeId 
			&& Objects.equals(this.startNode, that.startNode) 
			&& Objects.equals(this.finishNode, that.finishNode);
	}

	@Override
	public double getDistance() {
		return distance;
	}
	
	@Override
	public int getDuration(ActivityType type) {
		// Elevation is passed as gain minus loss, so a way with 300 m of gain and 100 m of loss
		// counts as a net climb of 200 m.
		return DisplayFormat.estimateMunterTime(distance+penalty, elevationGain-elevationLoss, type);
	}

	@Override
	public double getElevationGain() {
		return elevationGain;
	}
		
	@Override
	public int hashCode() {
		// Omits the two GeoPoint fields that equals compares; objects that are equal under equals
		// still hash alike because they share all three ids.
		return Objects.hash(wayId, startNodeId, finishNodeId);
	}
	

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("WayDescriptor{");
		sb.append("wayId=").append(wayId);
		sb.append(", startNodeId=").append(startNodeId);
		sb.append(", finishNodeId=").append(finishNodeId);
		sb.append(", distance=").append(distance);
		sb.append(", elevationGain=").append(elevationGain);
		sb.append(", elevationLoss=").append(elevationLoss);
		sb.append(", reverse=").append(reverse);
		sb.append(", modified=").append(modified);
		sb.append(", sacScale=").append(sacScale);
		sb.append('}');
		return sb.toString();
	}
}

package spatial;

import java.util.ArrayList;

import rb.y_2;

import sl.k_2;
import sl.q_2;
import sl.r_2;

import xl.d_2;

public class SegmentSpatialIndex {

	public final d_2 index = new d_2();
	
	public SegmentSpatialIndex(k_2 geometry) {
		ArrayList<r_2> eList = new ArrayList<>();
		geometry.f(new y_2(eList, false));
		
		for (r_2 e : eList) {
			sl.a_2[] coordinates = e.H();
			
			// Starting at 1 pairs each coordinate with the previous one, so n coordinates give n-1
			// segments.
			for (int i = 1; i < coordinates.length; i++) {
				q_2 segment = new q_2(coordinates[i-1], coordinates[i]);
				
				// Each segment is stored under its min-to-max range on the u coordinate.
				final double min = Math.min(coordinates[i-1].u, coordinates[i].u);
				final double max = Math.max(segment.t.u, segment.u.u);
				
				if (index.b != null) {
					throw new IllegalStateException("Index cannot be added to once it has been queried");
				}
				index.a.add(new xl.b_2(min, max, segment));
			}
		}
		
	}
	
}

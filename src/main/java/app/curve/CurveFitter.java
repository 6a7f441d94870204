package app.curve;

import java.util.List;

import sl.d_2;
import sl.o_2;
import sl.q_2;
import sl.s_2;

import um.c_2;

public class CurveFitter
{
    public final static um.b_2 logger = c_2.d(CurveFitter.class);

    public static s_2 createSpline(List<q_2> points)
    {
        o_2 matrixFactory = new o_2();

        // Fewer than three points gives null, not a spline.
        if(points.size() < 3) {
            return null;
        }

        // One row per point plus one closing row, with two columns. Four points give five rows.
        d_2 matrix = ((tl.b_2) matrixFactory.u).a(points.size()+1, 2);

        int i = 0;
        for(q_2 pt : points) {
           ((tl.a_2) matrix).g(i, 0, pt.t.t);
           ((tl.a_2) matrix).g(i, 1, pt.t.u);

           ++i;
        }

        // the first point is repeated at the end to close the sequence
        ((tl.a_2) matrix).g(i, 0, points.get(0).t.t);
        ((tl.a_2) matrix).g(i, 1, points.get(0).t.u);

        return new s_2(matrix, matrixFactory);
    }
}

/*
 * Scale base type extending xf.b_2 whose constructor takes options and keeps none of them.
 */
package app.base;

public class ScaleBase extends xf.b_2 {

    public ScaleBase(BaseOptions options) {

    }
}

/*
 * Immutable row and column pair with value equality, usable as a hash key.
 */
package vision.finder;

public class GridPoint {
    public final int row;
    public final int column;

    public GridPoint(int row, int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof GridPoint)) {
            return false;
        }
        GridPoint that = (GridPoint) o;
        return this.row == that.row && this.column == that.column;
    }

    @Override
    public final int hashCode() {
        // Swapped coordinates collide: (1,2) and (2,1) both hash to 3, as does (0,3).
        return this.row ^ this.column;
    }

    @Override
    public final String toString() {
        return row + "(" + column + ')';
    }
}

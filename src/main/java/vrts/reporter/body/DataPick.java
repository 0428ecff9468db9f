package vrts.reporter.body;

/**
 * What a mouse point picked in a body view: the data coordinates of the picked value and the
 * distance from the point to it. A distance of 0 is a direct hit; the nearest pick of several is
 * the one with the smallest distance.
 */
public class DataPick {

	/**
	 * Data set, row and column of the picked value.
	 */
	protected DataCoordinates dataCoordinates;

	/**
	 * Distance from the mouse point to the picked value.
	 */
	protected double distance;

	public DataPick(DataCoordinates coordinates, double distance) {
		this.dataCoordinates = coordinates;
		this.distance = distance;
	}

	public DataCoordinates getDataCoordinates() {
		return dataCoordinates;
	}

	public double getDistance() {
		return distance;
	}
}

package vrts.reporter.cell;

import vrts.reporter.ThreadResources;

/**
 * HoleCell is used to hold the place (as opposed to a NullPointerException).
 * 
 * @see java.lang.Object
 */

public class HoleCell extends AbstractCell {
	/**
	 * Stands in for null as the smallest positive double, so getObject never returns null.
	 */
	private static final Double MASKED_NULL = new Double(Double.MIN_VALUE);

	/**
	 * A single shared instance, also exposed as DataCell.HOLE.
	 */
	public static final HoleCell INSTANCE = new HoleCell();

	public Object getObject() {
		return MASKED_NULL;
	}

	public String createDisplayText(Object _dataObj) {
		return ThreadResources.getString("null");
	}

	public String getAccessibleName() {
		return ThreadResources.getString("access.null.desc");
	}

	public String getAccessibleDescription() {
		return "";
	}
}

/*
 * Gives a cell a name and a description for accessibility support.
 */
package vrts.reporter.cell;

public interface AccessibleCell {
	public String getAccessibleName();

	public String getAccessibleDescription();
}

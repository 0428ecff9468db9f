package vrts.reporter.render.core.chart;

import java.awt.Dimension;
import java.awt.Font;

import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.Orientation;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Reusable;

/** <p>
 * The Legend object hooks into the Chart and provides the section that 
 * identifies the various data sets that are being displayed. Each data 
 * set is given its own local color and the name of the dataset is displayed 
 * next to this color as it appears in the plot.
 * </p>
 */
public interface Legend extends Reusable {

	/**
	 * sets this legend to be visible or not
	 *
	 * @param arg
	 */
	void setVisible(boolean arg);

	/**
	 * sets both the horizontal and vertical anchor properties
	 *
	 * @param heading the compass heading to anchor the legend at
	 */
	void setAnchor(CompassHeading heading);

	/**
	 * sets this legend's background color
	 *
	 * @param color
	 */
	void setBackground(ReportColor color);

	/**
	 * sets this legend's foreground color
	 *
	 * @param color
	 */
	void setForeground(ReportColor color);

	/**
	 * sets the opaque flag for the component
	 *
	 * @param arg
	 */
	void setOpaque(boolean arg);

	/**
	 * sets this legend's preferred drawing area
	 *
	 * @param dim
	 */
	void setPreferredSize(Dimension dim);

	/**
	 * set the orientation of this legend
	 *
	 * @param arg
	 */
	void setOrientation(Orientation arg);

	/**
	 * sets the number of rows this legend will contain
	 *
	 * @param num
	 */
	void setNumRows(int num);

	/**
	 * sets the number of columns this legend will contain
	 *
	 * @param num
	 */
	void setNumColumns(int num);

	/**
	 * Reports the legend's current size, separate from the preferred size set above.
	 */
	Dimension getSize();

	/**
	 * Takes the properties of all data views together as one array, rather than one view at a
	 * time.
	 */
	void setDataViewProperties(DataViewProperties[] prop);

	/**
	 * sets the font for the legend labels
	 *
	 * @param font Font
	 */
	void setFont(Font font);
}

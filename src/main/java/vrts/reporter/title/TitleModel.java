package vrts.reporter.title;

import java.awt.Color;
import java.awt.Font;
import java.util.Observer;

import vrts.reporter.type.GridGeometry;

/**
 * The rows of a report title, with their fonts and colours, and the grid they are laid out in.
 * Observers are told of changes.
 */
public interface TitleModel
{
	/**
	 * @return the text of a row; its toString() gives the text to show
	 */
	Object getText(int row);

	int getRowCount();

	Font getFont(int row);

	Color getColor(int row);

	Color getBackground();

	GridGeometry getGridGeometry();

	void addObserver(Observer o);

	void deleteObserver(Observer o);
}

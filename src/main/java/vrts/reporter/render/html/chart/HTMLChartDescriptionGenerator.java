package vrts.reporter.render.html.chart;

import vrts.reporter.render.swing.chart.ChartDescriptionGenerator;

/** Generates a text description of the data that a chart renders. The
 * description is what's used for the HTML chart accessibility page.
 * This is just a stub class to provide HTML specifics like line spacing.
 */
public class HTMLChartDescriptionGenerator extends ChartDescriptionGenerator
{

	/** The HTML tag that is used to generate a newline.
	 * Note: This must return a single tag - not a balanced pair of tags.
	 */
	protected String getTagNewLine()
	{
		// A bare tag, so it can be appended after any text without a closing tag.
		return "<BR>";
	}

	/** The HTML tag that is used to generate a paragraph separation.
	 * Note: This must return a single tag - not a balanced pair of tags.
	 */
	protected String getTagNewParagraph()
	{
		// The renderer appends this between the description and its back link.
		return "<P>";
	}
}

/*
 * Models an H1 to H6 heading element, keeping the level in a field and the matching tag name on
 * the inherited HTMLObject.
 */
package vrts.reporter.render.html.core;

public class HTMLHeading extends HTMLObject
{
	public static final int H1 = 1;
	public static final int H2 = 2;
	public static final int H3 = 3;
	public static final int H4 = 4;
	public static final int H5 = 5;
	public static final int H6 = 6;

	private int heading = H1;

	public HTMLHeading()
	{
		this(H1);
	}

	public HTMLHeading(int a_heading)
	{
		// The tag name is set only after the level is clamped, so 0 becomes H1 and 9 becomes H6.
		super("");

		if(a_heading < H1)
			a_heading = H1;
		else
			if(a_heading > H6)
				a_heading = H6;

		heading = a_heading;
		super.setTagName("H" + String.valueOf(a_heading));
	}

	public HTMLHeading(String a_str, int a_heading)
	{
		this(a_heading);
		setText(a_str);
	}

	public void setText(String a_text)
	{
		super.addObject(new HTMLString(a_text));
	}

	public void setHeadingLevel(int a_heading)
	{
		// Unlike the constructor, an out-of-range level is ignored here, not clamped.
		if(a_heading < H1 || a_heading > H6)
			return;

		heading = a_heading;
		super.setTagName("H" + String.valueOf(heading));
	}

	public int getHeadingLevel()
	{
		return heading;
	}
}

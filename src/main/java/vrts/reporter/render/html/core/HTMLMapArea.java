/*
 * Models an HTML AREA element for image maps. Each coordinate setter picks a shape object, reusing
 * the current one when it is already the right kind, and stores the raw coordinates in it. toHTML
 * then writes the shape name and a comma-separated coordinate string as attributes just before
 * rendering. The nested shapes share the HTMLMapShape contract: coordinates checks and stores an
 * Object, and getCoordinates formats it. The public POLY, CIRCLE and RECT constants are separate
 * instances from the shapes that the setters create.
 */
package vrts.reporter.render.html.core;

import java.awt.Point;
import java.awt.Rectangle;

public class HTMLMapArea extends HTMLObject 
{
	private static final String ATR_SHAPE = "shape";
	private static final String ATR_HREF = "href";    
	private static final String ATR_ALT = "alt";
	private static final String ATR_COORDS = "coords";

	public static final HTMLMapShape POLY = new HTMLPolyMapShape();
	public static final HTMLMapShape CIRCLE = new HTMLCircleMapShape();
	public static final HTMLMapShape RECT = new HTMLRectMapShape();

	private HTMLMapShape m_Shape;
	
	public HTMLMapArea() 
	{
		super("AREA", true);
	}
	
	public String toHTML()
	{
		// Shape and coords are written here rather than in the setters, so the attributes match
		// the latest coordinates at render time; a coordinate setter must run first because
		// m_Shape starts null.
		setShape(m_Shape.toString());
		setCoords(m_Shape.getCoordinates());
		return super.toHTML();
	}
	
	private void setShape(String a_Shape) 
	{
		super.addAttribute(ATR_SHAPE, a_Shape);
	}
	
	private void setCoords(String a_Coords) 
	{
		super.addAttribute(ATR_COORDS, a_Coords);
	}
	
	public void setHyperlink(String a_Href) 
	{
		super.addAttribute(ATR_HREF, a_Href);
	}
	
	public void setAltText(String a_AltText) 
	{
		super.addAttribute(ATR_ALT, a_AltText);
	}    		
	
	// circle coordinates
	public void setCircleCoordinates(Point a_Center, int a_Radius) throws IllegalArgumentException 
	{
		setCircleCoordinates(a_Center.x, a_Center.y, a_Radius);
	}
	
	// circle coordinates
	public void setCircleCoordinates(int x, int y, int r) throws IllegalArgumentException 
	{
		// An existing circle is reused; any other shape is replaced, and its coordinates are
		// dropped with it.
		if(!(m_Shape instanceof HTMLCircleMapShape)) 
		{
			m_Shape = new HTMLCircleMapShape();
		}
				
		m_Shape.coordinates(new int[] { x, y, r});
	}
	
	// rectangle coordinates
	public void setRectCoordinates(Point a_TopLeft, Point a_BottomRight) throws IllegalArgumentException 
	{
		// Converts corners to origin plus size; for example, corners (10,20) and (50,80) give
		// width 40 and height 60.
		Rectangle rect = new Rectangle(a_TopLeft.x, a_TopLeft.y, a_BottomRight.x - a_TopLeft.x, a_BottomRight.y - a_TopLeft.y);
		setRectCoordinates(rect);
	}
	
	// rectangle coordinates
	public void setRectCoordinates(Rectangle a_Rectangle) throws IllegalArgumentException 
	{
		if(!(m_Shape instanceof HTMLRectMapShape)) 
		{
			m_Shape = new HTMLRectMapShape();
		}
		
		m_Shape.coordinates(a_Rectangle);
	}
	
	// rectangle coordinates
	public void setRectCoordinates(int a_Left, int a_Top, int a_Right, int a_Bottom) throws IllegalArgumentException 
	{
		Rectangle rect = new Rectangle(a_Left, a_Top, a_Right - a_Left, a_Bottom - a_Top);
		setRectCoordinates(rect);
	}
	
	// polygon coordinates
	public void setPolyCoordinates(Point[] a_Coords) throws IllegalArgumentException 
	{
		if(!(m_Shape instanceof HTMLPolyMapShape)) 
		{
			m_Shape = new HTMLPolyMapShape();
		}
		
		m_Shape.coordinates(a_Coords);
	}
	
	static class HTMLCircleMapShape extends HTMLMapShape 
	{
		int x, y, r;
		
		protected HTMLCircleMapShape() 
		{
			super("CIRCLE");
		}
		
		protected void coordinates(Object a_Coordinates) 
		{
			// Anything other than an array of exactly three ints throws IllegalArgumentException
			// before any field changes; for example, {x, y} is rejected.
			if(!(a_Coordinates instanceof int[]) || ((int[]) a_Coordinates).length != 3) 
			{
				throw new IllegalArgumentException("Coordinates to Circle must be consist of x,y,r");
			}
			
			int tab [] = (int[]) a_Coordinates;
			
			x = tab[0];
			y = tab[1];
			r = tab[2];
		}
		
		protected String getCoordinates() 
		{
			// Example: x 5, y 6 and r 7 format as 5,6,7.
			return new String("" + x + "," + y + "," + r);
		}
	};

	static class HTMLRectMapShape extends HTMLMapShape 
	{
		Rectangle m_Coords = null;
		
		protected HTMLRectMapShape() 
		{
			super("RECT");
		}
		
		protected void coordinates(Object a_Coordinates) 
		{
			if(!(a_Coordinates instanceof Rectangle)) 
			{
				throw new IllegalArgumentException("Coordinates to Rectangle invalid");
			}
			
			// Keeps the caller's Rectangle reference, so later changes to that Rectangle appear at
			// render time.
			this.m_Coords = (Rectangle) a_Coordinates;
		}
		
		protected String getCoordinates() 
		{
			// Converts size back to corners; for example, Rectangle(10,20,40,60) formats as
			// 10,20,50,80.
			return new String("" + m_Coords.x + "," + m_Coords.y + "," + (m_Coords.x + m_Coords.width) + "," + (m_Coords.y + m_Coords.height));
		}
	};

	static class HTMLPolyMapShape extends HTMLMapShape 
	{
		Point[] m_Coords = null;
		
		protected HTMLPolyMapShape() 
		{
			super("POLY");
		}
		
		protected void coordinates(Object a_Coordinates) 
		{
			if(!(a_Coordinates instanceof Point[])) 
			{
				throw new IllegalArgumentException("Coordinates to Polygon must be array of points");
			}
			
			Point[] coords = (Point[]) a_Coordinates;
			
			m_Coords = null;
			m_Coords = coords;
		}
		
		protected String getCoordinates() 
		{
			StringBuffer sb = new StringBuffer();
			
			// Flattens the points into x,y pairs; for example, (1,2) and (3,4) give 1,2,3,4, and
			// an empty array gives an empty string.
			for(int i = 0; i < m_Coords.length; i++) 
			{
				if(i > 0) 
				{
					sb.append(",");
				}
				
				sb.append("" + m_Coords[i].x + "," + m_Coords[i].y);
			}
			
			return sb.toString();
		}
	};
	
	/**
	 * Each subclass passes its name to this constructor, and toString returns that name as the
	 * shape attribute value.
	 */
	abstract static class HTMLMapShape 
	{
		private String m_Name;
		
		protected HTMLMapShape(String a_Name) 
		{
			m_Name = a_Name;
		}
		
		public String toString() 
		{
			return m_Name;
		}
		
		abstract void coordinates(Object a_Coordinates);
		
		abstract String getCoordinates();
	};
}

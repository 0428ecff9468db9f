package vrts.reporter.render.swing.grid;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * Panel for the grid body caption. It reads the renderer's fields directly.
 */
class GridBodyPanel extends JPanel {
	private final GridBodyRenderer outer;

	GridBodyPanel(GridBodyRenderer renderer) {
		outer = renderer;
	}
    
	/**
	 *  Gets the toolTipText attribute of the caption panel
	 *
	 *@param  event  MouseEvent
	 *@return        The toolTipText value
	 */
	
    public String getToolTipText(MouseEvent event) {
		String s = null;
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // A tooltip appears only inside the link area. The cursor is reset on every query and
        // becomes a hand only for a link caption.
        if (outer.myLinkLocation.contains(event.getPoint())) {
			s = outer.myCaption.getToolTipText();

			if (outer.myCaption.isLink()) {
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				if (s == null) {
					s = outer.myCaption.getReportHyperlinkEvent().getDescription();
				}
			}
		}
        return s;
	}
    /**
     *@param  g  Graphics
     */
    public void paint(Graphics g) {
       ((GridBodyRenderer.MutableLineBorder)outer.titledBorder.getBorder()).setLineColor(outer.myCaption.getForeground());
       // The border is recoloured to the caption's foreground before every paint, so it must be a
       // MutableLineBorder.
       super.paint(g);
    }

    /**
     * Adds a <code>MouseListener</code> to both this panel and the grid.
     * @param listener MouseListener
     */
    public void addMouseListener(MouseListener listener) {
      // Mouse listeners also go to the grid, so clicks on the table reach them; a null grid is
      // skipped.
      if(outer.grid!=null) outer.grid.addMouseListener(listener);
      super.addMouseListener(listener);
    }

    /**
     * Removes a <code>MouseListener</code> from both this panel and the grid.
     * @param listener MouseListener
     */
    public void removeMouseListener(MouseListener listener) {
      if(outer.grid!=null) outer.grid.removeMouseListener(listener);
      super.removeMouseListener(listener);
    }
}

package vrts.reporter.render.swing.grid;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A press on the link starts firing, a release finishes it, and a click fires the caption's
 * hyperlink event.
 */
class GridBodyCaptionMouseAdapter extends MouseAdapter{
   private final GridBodyRenderer outer;

   GridBodyCaptionMouseAdapter(GridBodyRenderer renderer){
     outer = renderer;
   }

    /**
     * Mouse has been pushed on a link.
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e) {
        // Only left-button events on the renderer's container, inside the link area and on a link
        // caption, count.
        if (e.getComponent() != outer.container) return;
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) return;
        if ((outer.myLinkLocation.contains(e.getPoint())) && outer.myCaption != null && outer.myCaption.isLink()) {
            outer.startFire();
        }
    }

    /**
     *  Mouse has been released
     *
     * @param e java.awt.event.MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
        // No component, button or position check here, so any release ends firing that a press
        // began.
        if (outer.isFiring) {
            outer.finishFire();
        }
    }

    /**
     * Mouse has been clicked on the link
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getComponent() != outer.container) return;
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) return;
        if ((outer.myLinkLocation.contains(e.getPoint())) && outer.myCaption != null && outer.myCaption.isLink()) {
            outer.fireReportHyperlinkEvent(outer.myCaption.getReportHyperlinkEvent());
        }
    }
}

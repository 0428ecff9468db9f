package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.event.MouseEvent;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.core.BodyRenderer;

/**
 * A body renderer that shows its body as a Swing component.
 */
public interface SwingBodyRenderer extends BodyRenderer {
    /**
     * @return the component shown on screen for the body
     */
    Component getBodyRendererComponent();

    /**
     * @return the component used when the body is printed
     */
    Component getPrintableBodyRendererComponent();

    void setModel(BodyModel model);

    BodyModel getModel();

    /**
     * @return the data under the mouse event's point, or null/empty when there is none
     */
    DataPick[] getDataPicks(MouseEvent e);

    void addReportHyperlinkListener(ReportHyperlinkListener l);

    void removeReportHyperlinkListener(ReportHyperlinkListener l);
}

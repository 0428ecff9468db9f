package vrts.reporter.render.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

import vrts.reporter.ReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.event.BodyModelEvent;
import vrts.reporter.event.BodyModelListener;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.swing.AbstractBodyRenderer;
import vrts.reporter.util.Util;

/**
 * An implementation of a Swing report body renderer that renders
 * data in a table.
 *
 * @see DefaultTableRenderer
 */
public class TableBodyRenderer extends AbstractBodyRenderer {
    /**
     * Holds a list of listeners.
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * The scroller to allow the table to be scrolled.
     */
    private JScrollPane scrollPane;

    /**
     * The actual Swing table implementation.
     */
    DefaultTableRenderer table;

    /**
     * The report properties.
     */
    private ReportProperties reportProperties;

    /**
     * The body model that is displayed by this renderer.
     */
    private BodyModel bodyModel;

    /**
     * Listener registered on the current body model.
     */
    private BodyModelListener bml;

    /**
     * Creates a table body renderer...allocating the default
     * table implementation.
     */
    public TableBodyRenderer() {
	    // Table and scroll pane exist from construction on, so both component getters work before
	    // any model is set.
	    createBodyRendererComponent();
    }

    /**
     * Returns a component that can be added to a render target
     * to allow this renderer to render a body.
     *
     * @return The scroll pane holding the table.
     */
    public Component getBodyRendererComponent() {
	    return scrollPane;
    }

    /**
     * Returns a printing component that can be added to a render
     * target to allow render a body.
     *
     * @return The table.
     */
    public Component getPrintableBodyRendererComponent() {
	    // Printing uses the bare table, without the scroll pane around it.
	    return table;
    }

    /**
     * Sets the body model associated with the table.
     *
     * @param bodyModel The body model of report data.
     */
    public void setModel(BodyModel bodyModel) {
	// A null model is rejected before any state changes.
	if (bodyModel == null)
	    throw new IllegalArgumentException("BodyRenderer model");
	// Only the first tabular model of the body is shown.
	table.setModel(bodyModel.getTablularModel(0));
	// Detaches from the previous body model, so its change events no longer reload this table.
	if(this.bodyModel != null)
	{
	    this.bodyModel.removeBodyModelListner(bml);
	}
	this.bodyModel = bodyModel;
	this.bodyModel.addBodyModelListener(
		bml = new BodyModelListener(){
				    public void  bodyModelChanged(BodyModelEvent bme){
					// Reads the body model current at event time through the outer field.
					table.setModel(TableBodyRenderer.this.bodyModel.getTablularModel(0));

					// setSize() is necessary, otherwise the text may be displayed in the
					// wrong position.
					table.setSize(table.getPreferredScrollableViewportSize());
					scrollPane.validate();
				    }});

	scrollPane.setBackground(bodyModel.getProperties().getBackground());
    }

    /**
     * Releases the body: stops listening to the body model and disposes the table.
     */
    public void dispose() {
	if (bodyModel != null) {
	    bodyModel.removeBodyModelListner(bml);
	    bodyModel = null;
	    bml = null;
	}
	table.dispose();
    }

    public BodyModel getModel() {
	    return bodyModel;
    }

    public DataPick[] getDataPicks(MouseEvent e) {
	return table.getDataPicks(e);
    }
    //-----------------------------------------------------------------------------
    /**
     * Creates the table and the scroll pane that holds it.
     */
    protected void createBodyRendererComponent() {
	table = new DefaultTableRenderer();
	scrollPane = new TableBodyScrollPane(this);

	scrollPane.setViewportView(table);
	scrollPane.setBorder(null);
	// Viewport client property that selects blit scrolling.
	scrollPane.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);
	// setFocusable exists only from Java 1.4 on. Keeping the scroll bars out of focus traversal
	// leaves keyboard focus with the table.
	if (Util.isJavaVersionAtLeast(1, 4, 0)) {
	    scrollPane.getHorizontalScrollBar().setFocusable(false);
	    scrollPane.getVerticalScrollBar().setFocusable(false);
	}
    }

    //-----------------------------------------------------------------------------
    public void addReportHyperlinkListener (ReportHyperlinkListener listener) {
	table.addReportHyperlinkListener(listener);
    }

    //-----------------------------------------------------------------------------
    public void removeReportHyperlinkListener(ReportHyperlinkListener listener) {
	table.removeReportHyperlinkListener(listener);
    }
}

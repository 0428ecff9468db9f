package vrts.reporter.render.swing.chart;

import lt.monarch.chart.ChartEntity;

import vrts.reporter.cell.AccessibleCell;
import vrts.reporter.cell.DataCell;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 *
 * concrete impl for pie series
 *
 *
 */
public class PieSeriesSegment extends AbstractAccessibleChartElement
        implements SeriesSegment {
    private PieSeriesRenderer m_renderer;
    private int m_sliceIndex;

    public PieSeriesSegment(PieSeriesRenderer r, int sliceIndex) {
        super();
        m_renderer = r;
        m_sliceIndex = sliceIndex;
        // Runs once per segment, so the accessible text does not follow later data or label
        // changes.
        setupAccessibility();
    }

    /*
     * this should be done only once;
     * so guarded in the constuctor
     */
    private void setupAccessibility() {
        StringBuffer nameBuf =
                new StringBuffer(m_renderer.getAccessibleElementName() + " ");
        // The slice number is one-based, so index 0 reads as "1: ".
        nameBuf.append((m_sliceIndex + 1) + ": ");
        PieDataModel2D model = m_renderer.getModel();
        // Called outside draw, so this gives the x label even when the labeling type is CUSTOM.
        nameBuf.append(model.getLabelAt(m_sliceIndex));

        //- get cell value
        String val = ""; // cell value
        String desc = ""; // cell desc
        // Raw value, so AccessibleCell and DataCell types are still visible. A null cell leaves
        // both value and description empty.
        Object cell = model.getRawYValueAt(m_sliceIndex);
        if(cell != null) {
            if(cell instanceof AccessibleCell) {
                AccessibleCell aCell = (AccessibleCell) cell;
                val = aCell.getAccessibleName();
                desc = aCell.getAccessibleDescription();
            }
            else if(cell instanceof DataCell) {
                DataCell dCell = (DataCell) cell;
                val = dCell.toString();
                desc = dCell.getToolTipText();
            }
            else {
                val = cell.toString();
            }

            if(desc == null || desc.length() == 0) {
                Object yValCell = model.getYValueAt(m_sliceIndex);
                String percent = model.getPercentage(yValCell);
                // For example, "25 percent of total." Used only when the cell gave no description.
                desc = percent + " percent of total.";
            }
            //else don't change it it already has a description
        }

        nameBuf.append(" " + val);
        setAccessibleName(nameBuf.toString());
        setAccessibleDescription(desc);
    }

    public ChartEntity getEntity() {
        return m_renderer.getEntityAt(m_sliceIndex);
    }

    public ReportHyperlinkEvent getReportHyperlinkEvent() {
        ReportHyperlinkEvent evt = null;
        DataCell cell = getValueAsDataCell();
        if(cell != null) {
            evt = cell.getReportHyperlinkEvent();
        }

        return evt;
    }

    /*
    * due to the shortcomings of a 2D pie model,
    * need get the raw value which is really a DataCell
    */
    private DataCell getValueAsDataCell() {
        DataCell dataCell = null;

        Object val = m_renderer.getModel().getRawYValueAt(m_sliceIndex);
        // A raw value that is not a DataCell gives null, and getReportHyperlinkEvent then returns
        // null.
        if(val instanceof DataCell) {
            dataCell = (DataCell) val;
        }

        return dataCell;
    }

    /**
     * get tooltip for this slice
     */
    public String getTooltip() {
        return m_renderer.getModel().getDescriptionAt(m_sliceIndex);
    }


}

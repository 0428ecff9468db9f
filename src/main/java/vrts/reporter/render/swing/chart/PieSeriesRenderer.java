/*
 * Draws one PieDataModel2D through the charting library's PieSeries and exposes it through the
 * reporter's SeriesRenderer interface. Construction wraps a data-source column in a model, sets
 * the initial label visibility and sizes a per-slice hyperlink array from the slice count.
 * setLabelingType passes a visibility code to the library and the labeling type to the model. draw
 * turns the model's annotation mode on only for the duration of painting. Slice segments are built
 * once on first request and cached, and each one reads back through getModel. The line, fill,
 * width and series-level hyperlink setters do nothing.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.PieSeries;
import lt.monarch.chart.legend.Legend;

import vrts.reporter.ReporterURL;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.PieLabelType;
import vrts.reporter.body.chart.SegmentLabelPosition;

/**
 * renderer for a pie series and its slices
 */
public class PieSeriesRenderer extends PieSeries implements SeriesRenderer {
    private PieDataModel2D m_model;
    private String m_description = null;
    private SeriesSegment[] m_segmentList = null;
    private ReporterURL[] m_seriesURLs;
    private boolean m_isDrawing = false;
	
    public PieSeriesRenderer(MChartChartableModel.DataSource ds, int col) {
        this(new PieDataModel2D(ds, col));
    }

    public PieSeriesRenderer(PieDataModel2D model) {
        super(	model, 2, 0,
                0.45, 0);
        m_model = model;
        // Starts with the same visibility code that setLabelingType picks for LABEL and CUSTOM.
        super.setLabelVisibility(5);
        // The length is fixed at construction. setSeriesHyperlinkURL silently ignores indexes at
        // or beyond it, and getSeriesHyperlinkURL returns null for them.
        m_seriesURLs = new ReporterURL[getSegmentCount()];
    }

    /*
     * SeriesRenderer interface methods
     */
    public void setDescription(String s) {
        m_description = s;
    }

    public String getDescription() {
        return m_description;
    }

    public SeriesSegment[] getSegments() {
        return buildSeriesSegments(m_model);
    }

    public SeriesSegment getSegmentAt(int i) {
        SeriesSegment seg = null;

        // Indexes at or past the slice count yield null rather than an exception.
        SeriesSegment[] segs = getSegments();
        if(i < segs.length) {
            seg = segs[i];
        }

        return seg;
    }

    public Legend.Entry[] getLegendEntries() {
        return super.createLegendEntries();
    }

    public void setStackBaseSeries(SeriesRenderer s) {
        // no op
    }

    public void setLineColor(Color c) {
        // no op
    }

    public void setFillColor(Color c) {
        // no op; this will be controlled on a per slice basis,
        // so leave alone
    }

    public void setOutlineColor(Color c) {
        // Outline is the only colour this renderer forwards, stored under the "outline" style key.
        super.style.setColor("outline", c);
    }

    public void setLabelingPosition(SegmentLabelPosition pos) {
        //map to appropriate labeling position
        int posInt;
        // INSIDE maps to 1 and OUTSIDE to 0; any other value, null included, maps to 2.
        if(pos == SegmentLabelPosition.INSIDE) {
            posInt = 1;
        }
        else if(pos == SegmentLabelPosition.OUTSIDE) {
            posInt = 0;
        }
        else { // FLUSH
            posInt = 2;
        }

        super.setLabelPosition(posInt);
    }

    public void setLabelingFont(Font font) {
        // A null font leaves the current label font unchanged.
        if(font != null)
            getStyle().setFont("label", font);
    }

    /* abstract methods */

    public void setInverted(boolean inverted) {
    }

    public void setHyperlinkURL(ReporterURL rurl) {
    }

    public ReporterURL getHyperlinkURL() {
        // Always null here; per-slice links are held by setSeriesHyperlinkURL and
        // getSeriesHyperlinkURL instead.
        return null;
    }

    public void mouseReleased(MouseEvent event) {
    }

    public void showMarkers(Marker marker) {
        // no op;
    }

    public Style getStyle() {
        return super.style;
    }

    public void setLineWidth(int i) {
        //=========================================
        // NO op
        //=========================================
    }

    /* SwingAccessibility members */
    public String getAccessibleElementName() {
        return ThreadResources.getString("access.chart.pie.element");
    }

    public String getAccessibleGroupTypeLabel(int i) {
        return null;
    }

    public String getAccessibleResourceKey() {
        // The resource key is the PIE_CHART constant's string form, the same whatever the data.
        return ChartType.PIE_CHART.toString();
    }

    /* service methods */
    public PieDataModel2D getModel() {return m_model;}

    public int getSegmentCount() {
        return m_model.getValueCount();
    }

    private SeriesSegment[] buildSeriesSegments(PieDataModel2D model) {
        // Built on the first call and reused after, so the segment count is fixed then. Each
        // PieSeriesSegment computes its accessible name in its constructor, so the name reflects
        // the labels at that moment.
        if(m_segmentList == null) {
            m_segmentList = new SeriesSegment[model.getValueCount()];
            for(int i = 0; i < m_segmentList.length; i++) {
                m_segmentList[i] = new PieSeriesSegment(this, i);
            }
        }

        return m_segmentList;
    }

    public ChartEntity getEntityAt(int i) {
        return super.getSegmentEntity(i);
    }

    public void setSeriesHyperlinkURL(int i, ReporterURL rurl) {
        if(i < m_seriesURLs.length)
            m_seriesURLs[i] = rurl;
    }

    public ReporterURL getSeriesHyperlinkURL(int i) {
        ReporterURL url = null;
        if(i < m_seriesURLs.length)
            url = m_seriesURLs[i];
        
        return url;
    }
    public void draw(Graphics g) {
        // The order matters: the flag must be on while the superclass draws, so that getLabelAt
        // can return custom slice labels, and off again afterwards.
        m_model.useLabelsForAnnotations(true);
        super.draw(g);
        m_model.useLabelsForAnnotations(false);
    }

    public void setLabelingPrecision(int precision) {
        super.setNumberPrecision(precision);
    }

    public void setLabelingType(PieLabelType type) {
        // determine how PieSeries needs to be labeled
        // delegate further labeling on PieDataModel2D
        int vis;
        // CUSTOM and LABEL share code 5. The difference is carried by the model's labeling type,
        // which makes getLabelAt produce custom text only for CUSTOM.
        if(type == PieLabelType.CUSTOM) {
            vis = 5;
        }
        else if(type == PieLabelType.LABEL) {
            vis = 5;
        }
        else if(type == PieLabelType.VALUE) {
            // VALUE gives 3; any other type, null included, falls to 4.
            vis = 3;
        }
        else { //  PERCENT
            vis = 4;
        }

        super.setLabelVisibility(vis);
        // The model must learn the type too, or getLabelAt would never switch to custom text.
        m_model.setLabelingType(type);
    }
}

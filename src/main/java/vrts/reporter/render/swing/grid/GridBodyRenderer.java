package vrts.reporter.render.swing.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataCoordinates;
import vrts.reporter.body.DataPick;
import vrts.reporter.body.grid.Caption;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.swing.AbstractBodyRenderer;
import vrts.reporter.type.VerticalAlignment;

/**
 * Swing body renderer for grids: a DefaultGridRenderer shown in a GridBodyPanel under a titled
 * border that carries the grid's caption. A caption that is a link can be clicked.
 *
 * @see DefaultGridRenderer
 */
public class GridBodyRenderer extends AbstractBodyRenderer {
    /** Thickness of the caption's line border. */
    private static final int LINE_THICKNESS = 1;
    /** Space TitledBorder leaves around and before its title. */
    private static final int EDGE_SPACING = 2;
    private static final int TEXT_INSET = 5;

    /** The panel holding the grid under the titled caption border. */
    GridBodyPanel container;
    /** The grid table. */
    DefaultGridRenderer grid;
    /** The border that draws the caption. */
    TitledBorder titledBorder;
    /** The caption of the grid model shown. */
    Caption myCaption;
    /** Area of the caption text in the container, where the caption acts as a link. */
    Rectangle myLinkLocation = new Rectangle();
    /** True while a press on the caption link is held. */
    boolean isFiring = false;

    private BodyModel bodyModel;

    /**
     * Line border whose colour can be changed; the caption border follows the caption colour.
     */
    class MutableLineBorder extends LineBorder {
        MutableLineBorder(Color color, int thickness) {
            super(color, thickness);
        }

        public void setLineColor(Color color) {
            lineColor = color;
        }
    }

    public GridBodyRenderer() {
        grid = new DefaultGridRenderer();
        container = new GridBodyPanel(this);
        container.setLayout(new BorderLayout());
        container.setOpaque(false);
        titledBorder = new TitledBorder(new GridBodyCaptionBorder(this, Color.black, LINE_THICKNESS), "");
        container.setBorder(titledBorder);
        container.add(grid, BorderLayout.CENTER);

        GridBodyCaptionMouseAdapter adapter = new GridBodyCaptionMouseAdapter(this);
        // Added on the panel only, so clicks on the grid cells do not reach the caption adapter.
        container.addMouseListener(adapter);
        grid.removeMouseListener(adapter);
        container.setToolTipText("");
        container.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                updateLinkLocation();
            }
        });
    }

    public Component getBodyRendererComponent() {
        return container;
    }

    /**
     * Shows the first grid model of the body and its caption.
     */
    public void setModel(BodyModel bm) {
        if (bm == null)
            throw new IllegalArgumentException("BodyRenderer model");

        bodyModel = bm;
        GridModel gridModel = bm.getGridModel(0);
        grid.setModel(gridModel);
        myCaption = gridModel.getCaption();
        updateCaption();

        Color bg = bm.getProperties().getBackground();
        if (bg != null) {
            container.setBackground(bg);
        }
    }

    public BodyModel getModel() {
        return bodyModel;
    }

    /**
     * Puts the caption's text, font, colour and alignment into the titled border.
     */
    private void updateCaption() {
        String text = myCaption.toString();
        titledBorder.setTitle(text == null ? "" : text);
        Font font = myCaption.getFont();
        titledBorder.setTitleFont(font != null ? font : UIManager.getFont("TitledBorder.font"));
        titledBorder.setTitleColor(getCaptionColor());
        titledBorder.setTitleJustification(myCaption.getHAlignment().translateAlignmentTo(TitledBorder.class));
        titledBorder.setTitlePosition(myCaption.getVAlignment().getCanonical() == VerticalAlignment.BOTTOM
                                      ? TitledBorder.BOTTOM : TitledBorder.TOP);
        updateLinkLocation();
        container.revalidate();
        container.repaint();
    }

    private Color getCaptionColor() {
        if (myCaption.isLink()) {
            return Reporter.getDefaultLinkColor();
        }
        return myCaption.getForeground();
    }

    /**
     * Works out where the border draws the caption text.
     */
    void updateLinkLocation() {
        String title = titledBorder.getTitle();
        if (title == null || title.length() == 0) {
            myLinkLocation.setBounds(0, 0, 0, 0);
            return;
        }
        Font font = titledBorder.getTitleFont();
        if (font == null) {
            font = container.getFont();
        }
        FontMetrics fm = container.getFontMetrics(font);
        int w = fm.stringWidth(title);
        int h = fm.getHeight();
        int x;
        switch (titledBorder.getTitleJustification()) {
            case TitledBorder.RIGHT:
                x = container.getWidth() - EDGE_SPACING - TEXT_INSET - LINE_THICKNESS - w;
                break;
            case TitledBorder.CENTER:
                x = (container.getWidth() - w) / 2;
                break;
            default:
                x = EDGE_SPACING + TEXT_INSET + LINE_THICKNESS;
        }
        int y = titledBorder.getTitlePosition() == TitledBorder.BOTTOM ? container.getHeight() - h - EDGE_SPACING : 0;
        myLinkLocation.setBounds(x - EDGE_SPACING, y, w + 2 * EDGE_SPACING, h + EDGE_SPACING);
    }

    /**
     * Shows the caption in the link click colour while it is pressed.
     */
    void startFire() {
        isFiring = true;
        titledBorder.setTitleColor(Reporter.getDefaultLinkClickColor());
        container.repaint();
    }

    /**
     * Restores the caption colour after the press.
     */
    void finishFire() {
        isFiring = false;
        titledBorder.setTitleColor(getCaptionColor());
        container.repaint();
    }

    /**
     * Names the grid cell under the event's point within the body's data set.
     */
    public DataPick[] getDataPicks(MouseEvent e) {
        if (bodyModel == null) {
            return null;
        }
        Point p = e.getPoint();
        if (e.getComponent() != grid) {
            p = javax.swing.SwingUtilities.convertPoint(e.getComponent(), p, grid);
        }
        int row = grid.rowAtPoint(p);
        int col = grid.columnAtPoint(p);
        if (row == -1 || col == -1) {
            return null;
        }
        DataCoordinates dc = new DataCoordinates(bodyModel.getDataSet(0), row, grid.convertColumnIndexToModel(col));
        return new DataPick[] { new DataPick(dc, 0) };
    }

    /**
     * Listeners hear the links of the grid cells and of the caption.
     */
    public void addReportHyperlinkListener(ReportHyperlinkListener l) {
        grid.addReportHyperlinkListener(l);
        super.addReportHyperlinkListener(l);
    }

    public void removeReportHyperlinkListener(ReportHyperlinkListener l) {
        grid.removeReportHyperlinkListener(l);
        super.removeReportHyperlinkListener(l);
    }

    /**
     * Public, so the caption's mouse adapter can fire the caption link.
     */
    public void fireReportHyperlinkEvent(ReportHyperlinkEvent evt) {
        super.fireReportHyperlinkEvent(evt);
    }
}

/*
 * Lays out and draws a block of text lines inside a rectangle. setText splits the text into lines,
 * getMinimumSize measures them with font metrics, and paint draws them with the chosen alignment
 * and margins, optionally underlined. findBounds stores a rectangle that getBounds returns and
 * mapEntity registers as a hot spot, so findBounds must be called before mapEntity for the hot
 * spot to cover the drawn area.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.HotSpotMap;

public class VxTextPainter {
    /**
     * The horizontal and vertical constants share values (LEFT and TOP are 2, RIGHT and BOTTOM are
     * 3), so paint tests the same numbers against either axis.
     */
    public static final int CENTER = 1;
    public static final int TOP= 2;
    public static final int LEFT= 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 3;

    public static final int DEFAULT_PAINT = 7;
    public static final int LADDER_PAINT = 8;
    public static final int IMAGE_PAINT = 9;

    private boolean m_isUnderlined = false;
    protected Rectangle boundingBox = new Rectangle();

    protected String[] text;
    protected int xAlignment = LEFT;
    protected int yAlignment = TOP;
    /**
     * Margins are in units of one hundred twentieth of the font height, not pixels; see
     * getMarginInPixels.
     */
    protected int xMargin = 20;
    protected int yMargin = 20;

    public VxTextPainter(String value, int xAlignment, int yAlignment) {
        this(value);
        this.xAlignment = xAlignment;
        this.yAlignment = yAlignment;
    }

    public VxTextPainter(String value) {
        setText(value);
    }

    public VxTextPainter(String[] text) {
        this.text = text;
    }

    public VxTextPainter() {
        text = new String[1]; text[0] = "";
    }

    public void setHorizontalAlignment(int xAlignment) {
        this.xAlignment = xAlignment;
    }
    
    public void setVerticalAlignment(int yAlignment) {
        this.yAlignment = yAlignment;
    }

    public int getHorizontalAlignment() {
        return xAlignment;
    }
    
    public int getVerticalAlignment() {
        return yAlignment;
    }
    
    public int getHorizontalMargin() {
        return xMargin;
    }
    
    public int getVerticalMargin() {
        return yMargin;
    }
    
    /**
     * Sets both the horizontal and the vertical margin to the same value.
     */
    public void setMargin(int xMargin) {
        this.xMargin = xMargin;
        yMargin = xMargin;
    }
    
    public void setHorizontalMargin(int xMargin) {
        this.xMargin = xMargin;
    }
    
    public void setVerticalMargin(int yMargin) {
        this.yMargin = yMargin;
    }

    /**
     * Splits on newline and drops every carriage return; null gives no lines. Example: "a\r\nb\n"
     * gives "a", "b" and a trailing empty line.
     */
    public void setText(String value) {
        if(value == null) {
            text = new String[0];
            return;
        }
        int lines = 1; char ch;
        for(int i=0; i < value.length(); i++){
            ch = value.charAt(i);
            if(ch == '\n')
                ++lines;
        }
        text = new String[lines]; int line=0;
        for(int i=0; i<lines; i++) text[i] = new String();
        for(int i=0; i<value.length(); i++){
            ch = value.charAt(i);
            switch(ch){
                case '\n': line++; break;
                case '\r': break;
                default: text[line] = new StringBuffer().append(text[line]).append(value.charAt(i)).toString();
            }
        }
    }

    public final Dimension getMinimumSize(Graphics graphics) {
        return getMinimumSize(graphics.getFontMetrics());
    }

    /**
     * Width is the widest line plus both horizontal margins; height leaves out the last line's
     * leading and descent. Example: two lines of height 18, leading 2, descent 4 and a 3 pixel
     * margin give 36 - 2 + 6 - 4 = 36.
     */
    public Dimension getMinimumSize(FontMetrics metrics) {
        int widthHigh = 0, i;
        for(i=0;i<text.length;i++)
            widthHigh = Math.max(widthHigh, metrics.stringWidth(text[i]));
        int xMarginInPixels = getMarginInPixels(metrics, xMargin);
        int yMarginInPixels = getMarginInPixels(metrics, yMargin);
        int fudge = metrics.getDescent();
        int height = text.length * metrics.getHeight()
            - metrics.getLeading() + 2*yMarginInPixels - fudge;
        return new Dimension(
            widthHigh + 2*xMarginInPixels, height);
    }

    protected int getMarginInPixels(FontMetrics metrics, int margin) {
        // Integer division truncates: margin 20 with font height 18 gives 360 / 120 = 3 pixels.
        return (margin * metrics.getHeight() / (10 * 12));
    }

    /**
     * Keeps the given rectangle itself rather than a copy, so later changes to it show in
     * getBounds and mapEntity.
     */
    public Rectangle findBounds(Graphics graphics, Rectangle rectangle) {
        boundingBox = rectangle;
        return boundingBox;
    }

    public void paint(Graphics graphics,  Rectangle rectangle) {
        FontMetrics metrics = graphics.getFontMetrics();
        int xMarginInPixels = getMarginInPixels(metrics, xMargin);
        int yMarginInPixels = getMarginInPixels(metrics, yMargin);
        int minHeight = text.length * metrics.getHeight()
            - metrics.getLeading() + 2*yMarginInPixels
            - metrics.getDescent();
        // This is negative when the rectangle is smaller than the text, which moves CENTER and
        // BOTTOM text upward.
        int remainingHeight = rectangle.height - minHeight;
        int y = rectangle.y;
        switch(yAlignment) {
            case TOP: y += yMarginInPixels; break;
            case CENTER: y += yMarginInPixels + remainingHeight/2; break;
            case BOTTOM: y += yMarginInPixels + remainingHeight; break;
            // Any other value adds no margin, so the text starts at the rectangle's top edge.
            default: break;
        }
        for(int j=0; j<text.length; j++) {
            // Baseline of line j; subtracting the descent matches the height that getMinimumSize
            // measures.
            int lineY = y + j*metrics.getHeight() + metrics.getAscent()
                - metrics.getDescent();
            // Lines from the array constructor may be null and are skipped; an xAlignment other
            // than LEFT, RIGHT or CENTER draws nothing.
            if(text[j] != null) 
                switch(xAlignment) {
                    case LEFT: 
                        drawTextLine(graphics, j, rectangle.x + xMarginInPixels, lineY);
                        break;
                    case RIGHT: drawTextLine(graphics, j,
                        rectangle.x + rectangle.width - 
                        metrics.stringWidth(text[j]) - xMarginInPixels,
                        lineY); 
                        break;
                    // Centered text ignores the horizontal margin.
                    case CENTER: drawTextLine(graphics, j, 
                        rectangle.x + rectangle.width/2 - 
                        metrics.stringWidth(text[j])/2,
                        lineY); 
                        break;
                }
        }
    }
    
    private void drawTextLine(Graphics graphics, int line, int x, int y){
        graphics.drawString(text[line], x, y);
        // The underline sits one pixel below the baseline and spans the drawn string's width.
        if(isUnderlined())
            graphics.drawLine(x, y + 1, x + graphics.getFontMetrics().stringWidth(text[line]), y + 1);
    }

    public HotSpotMap mapEntity(ChartEntity chartEntity, HotSpotMap hotSpotMap) {
        // Registers the rectangle that findBounds last stored, or the empty initial rectangle if
        // findBounds was never called.
        hotSpotMap.mapEntity(chartEntity, boundingBox);
        return hotSpotMap;
    }

    public Rectangle getBounds() {
        return boundingBox;
    }

    public boolean isUnderlined() {
        return m_isUnderlined;
    }
    
    public void setUnderlined(boolean underlined) {
        m_isUnderlined = underlined;
    }
}

/*
 * Supplies chart series colours through a dispatched enumeration, cyclic by default, with
 * getNextColor handing out the superclass's next value. There are two palettes. One is a fixed
 * fifteen-colour default list returned by getInitialValues. The other is an eighteen-colour list,
 * built lazily on first request from primary and complement pairs. setDefaultColors and
 * getDefaultColors replace or read the enumeration being dispatched.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;

import vrts.reporter.util.DispatchedEnumeration;

public class SeriesColors extends DispatchedEnumeration {
    // note: primary.length == compliment.length always
    private static final Color primary[] = {
    Color.blue,
    Color.yellow,
    Color.red,
    }; 
    
    private static final Color compliment[] = {
        Color.orange,
        new Color(0x9900CC),
        Color.green,
    };
        
    private static final Color DEFAULT_SERIES_COLORS [] = {
        Color.blue,
        Color.orange,
        new Color(0xA020F0),
        Color.yellow,
        Color.red,
        Color.green,
        // same as above, but darkered.
        Color.blue.darker(),
        new Color(0xFFCC00),
        Color.red.darker(),
        new Color(0x99FF00),
        new Color(0xFF6633),
        Color.blue.brighter(),
        Color.white,
        Color.black,
        Color.gray,
    };

    private Color[] m_palette = null;

    public SeriesColors(boolean cyclic) {
        super(cyclic);
    }

    public SeriesColors() {
        this(true);
    }

    private void initializePalette() {
        int iSize = primary.length;
        // Three pairs, two colours each, in three variants give 18 entries, split into thirds of
        // six.
        int iElements = iSize * 2 * 3;

        m_palette = new Color[iElements];
        for (int i = 0; i < iSize; i++) {
            Color primaryColor = primary[i];
            Color complimentColor = compliment[i];

            // primary and compliments
            int offSet = (0 * (iElements / 3)) + (i * 2);
            m_palette[offSet + 0] = primaryColor;
            m_palette[offSet + 1] = complimentColor;

            offSet = (1 * (iElements / 3)) + (i * 2);
            m_palette[offSet + 0] = primaryColor.darker();
            m_palette[offSet + 1] = complimentColor.brighter();

            offSet = (2 * (iElements / 3)) + (i * 2);
            m_palette[offSet + 0] = primaryColor.brighter();
            m_palette[offSet + 1] = complimentColor.darker();
        }
    }

    public Object[] getInitialValues() {
        return DEFAULT_SERIES_COLORS;
    }

    public Object[] getInitialValues1() {
        // Built once and the same array is returned on every call, so a change a caller makes to
        // it is seen by later callers.
        if (m_palette == null) {
            initializePalette();
        }
        return m_palette;
    }

    static Class colorClass;

    public Class getType() {
        // Resolved once and kept in the static field for later calls.
        return colorClass == null ?
                (colorClass = classForName("java.awt.Color")) : colorClass;
    }

    public Color getNextColor() throws IndexOutOfBoundsException {
        return (Color) super.dispatchValue();
    }

    public void setDefaultColors(Color[] colors) {
        setEnumeration(colors);
    }

    public Color[] getDefaultColors() {
        return (Color[]) getEnumeration();
    }

    static Class classForName(String str) {
        try {
            return Class.forName(str);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked exception into an error, so getType needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

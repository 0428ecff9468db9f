/*
 * Keyed label settings for chart segments on a LinkedPropertySet, with restrictions tying each key
 * to its value class, defaults of manual mode and outside position, and typed getters.
 * PieLabelProperties builds on it by extending setRestrictions and initialize.
 */
package vrts.reporter.body.chart;

import java.awt.Font;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * Settings for labels of chart segments: labeling mode, position and font.
 */

public class SegmentLabelsProperties extends LinkedPropertySet {

    public static final String MODE = "mode";
    public static final String POSITION = "position";
    public static final String FONT = "font";

    static Class segmentLabelModeClass;
    static Class segmentLabelPositionClass;
	static Class fontClass;

    /**
     * Class objects are looked up by name on first use and cached in the static fields, which
     * every instance then shares.
     */
    public void setRestrictions() {
        setRestrictions(MODE,
                        segmentLabelModeClass == null ?
            (segmentLabelModeClass =
             classForName("vrts.reporter.body.chart." + "SegmentLabelMode")) 
            : segmentLabelModeClass, 1);
        setRestrictions(POSITION,
                        segmentLabelPositionClass == null ?
        	(segmentLabelPositionClass =
             classForName("vrts.reporter.body.chart." +
                           "SegmentLabelPosition")) :
        	segmentLabelPositionClass,
                1);
        setRestrictions(FONT,
                        fontClass == null ?
                            (fontClass = classForName("java.awt.Font")) :
                fontClass);
    }

    public void initialize() {
        setProperty(MODE, SegmentLabelMode.MANUAL);
        setProperty(POSITION, SegmentLabelPosition.OUTSIDE);
    }

    public AbstractPropertySet newInstance() {
        return new SegmentLabelsProperties();
    }

    /**
     * Compares by identity, which works because decode returns the registered instance itself;
     * with the default MANUAL mode this returns false.
     */
    public boolean isLabelingAutomatic() {
        return getProperty(MODE) == SegmentLabelMode.AUTOMATIC;
    }
    
    public SegmentLabelPosition getPosition() {
      return (SegmentLabelPosition)getProperty(POSITION);
    }
    
    /**
     * No default is set for FONT, so this yields whatever getProperty gives for an unset key
     * unless a font was supplied.
     */
    public Font getFont() {
    	return (Font)getProperty(FONT);
    }

    static Class classForName(String name) {
        Class cl = null;
        try {
            cl = Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return cl;
    }

}

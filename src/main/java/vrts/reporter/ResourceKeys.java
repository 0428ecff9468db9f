/*
 * Declares string constants that name entries in a resource lookup, so that code shares one
 * spelling of each key instead of repeating literals. The interface has no methods, and every
 * field is implicitly public, static and final. Because the values are compile-time constants,
 * changing a value means recompiling any code that refers to it. Keys are dotted names grouped by
 * prefix: general display and navigation, print preview, chart tooltip and label formats, and
 * accessibility text.
 */
package vrts.reporter;

public interface ResourceKeys {

	/**
	 * The stored key is the literal localeString, not the constant's name. Renaming the constant
	 * leaves lookups unchanged, but editing the string changes which entry is found.
	 */
	public static final String KEY_LOCALE = "localeString";
	public static final String KEY_DEFAULT_TITLE_FONT = "default.title.font";
	public static final String KEY_DEFAULT_TITLE_COLOR = "default.title.color";

	/**
	 * The value is the four-letter string null, not a null reference, so it is a real key that
	 * stays distinct from a missing one.
	 */
	public static final String KEY_NULL = "null";
	public static final String KEY_CLOSE = "close";
	public static final String KEY_NEXT = "next";
	public static final String KEY_PREVIOUS = "previous";
    /**
     * The modifier order differs from the lines above, but the declaration has the same meaning,
     * since all interface fields are public, static and final.
     */
    public final static String KEY_ASCENDING_ICON = "table.button.ascending.icon";
	
	//Other PRINT Preview keys
	public final static String KEY_PRINT_FIRST       = "print.first";
	/**
	 * The print keys share the print. prefix, so they sit together apart from the navigation keys
	 * next and previous above.
	 */
	public final static String KEY_PRINT_LAST        = "print.last";
	
	public final static String KEY_PRINT_PRINT       = "print.print";

    //Chart keys
    public static final String KEY_CHART_TIP = "default.chart.tooltip.format";
    /**
     * Each tooltip and label key ends in .format, and the candle, event and pie keys each name
     * their own entry next to the general chart key.
     */
    public static final String KEY_CANDLE_TIP = "default.chart.candle.tooltip.format";
    public static final String KEY_EVENT_TIP = "default.chart.event.tooltip.format";
    public static final String KEY_PIE_TIP = "default.chart.pie.tooltip.format";
    public static final String KEY_PIE_LABEL = "default.chart.pie.label.format";
    /**
     * Unlike its neighbours, this value ends in .type rather than .format.
     */
    public static final String KEY_EVENT_DEFAULT_TYPE = "default.chart.event.type";


// ACCESSIBILITY KEYS    
    public static final String KEY_ACC_LANG="access.lang";
    public static final String KEY_ACC_READER_PAUSE="access.reader.pause";
    public static final String KEY_ACC_READER_BREAK="access.reader.break";
    /**
     * This value is access.null.desc, which is a different entry from the plain null key declared
     * earlier.
     */
    public static final String KEY_ACC_NULL="access.null.desc";
    public static final String KEY_ACC_CHART_NAME="access.chart.name";
    public static final String KEY_ACC_CHART_COMBINATION_NAME="access.chart.combination.name";
    public static final String KEY_ACC_CHART_COMBINATION_DESC="access.chart.combination.desc";
    public static final String KEY_ACC_CHART_BAR_MULTI_GROUP_TYPE="access.chart.bar.multi.group.type";
    public static final String KEY_ACC_CHART_BAR_MULTI_ELEMENT="access.chart.bar.multi.element";
    public static final String KEY_ACC_CHART_BAR_SINGLE_ELEMENT="access.chart.bar.single.element";
    public static final String KEY_ACC_CHART_CANDLE_ELEMENT="access.chart.candle.element";
    public static final String KEY_ACC_CHART_CANDLE_GROUP_TYPE="access.chart.candle.group.type";
    public static final String KEY_ACC_CHART_STACKBAR_GROUP_TYPE="access.chart.stackbar.group.type";
    public static final String KEY_ACC_CHART_STACKBAR_ELEMENT="access.chart.stackbar.element";
    public static final String KEY_ACC_CHART_PIE_ELEMENT="access.chart.pie.element";
    public static final String KEY_ACC_CHART_AREA_ELEMENT="access.chart.area.element";
    public static final String KEY_ACC_CHART_EVENT_ELEMENT="access.chart.event.element";
    public static final String KEY_ACC_CHART_EVENT_DESC="access.chart.event.desc";
    public static final String KEY_ACC_CHART_EVENT_EVENT_DESC="access.chart.event.event.desc";
    public static final String KEY_ACC_CHART_EVENT_GROUP_TYPE="access.chart.event.group.type";
    public static final String KEY_ACC_CHART_STACKAREA_ELEMENT="access.chart.stackarea.element";
    public static final String KEY_ACC_CHART_PLOT_SINGLE_ELEMENT="access.chart.plot.single.element";
    public static final String KEY_ACC_CHART_PLOT_MULTI_ELEMENT="access.chart.plot.multi.element";
    public static final String KEY_ACC_CHART_PLOT_MULTI_GROUP_TYPE="access.chart.plot.multi.group.type";
    public static final String KEY_ACC_CHART_SCATTERPLOT_SINGLE_ELEMENT="access.chart.scatterplot.single.element";
    public static final String KEY_ACC_CHART_SCATTERPLOT_MULTI_ELEMENT="access.chart.scatterplot.multi.element";
    public static final String KEY_ACC_CHART_SCATTERPLOT_MULTI_GROUP_TYPE="access.chart.scatterplot.multi.group.type";
    public static final String KEY_ACC_CHART_STACKAREA_GROUP_TYPE="access.chart.stackarea.group.type";
    public static final String KEY_ACC_CHART_EMPTY_DESC="access.chart.empty.desc";
    /**
     * The dlink entry has two keys, one ending in desc and one in symbol, so each is looked up
     * separately.
     */
    public static final String KEY_ACC_CHART_DLINK_DESC="access.chart.dlink.desc";
    public static final String KEY_ACC_CHART_DLINK_SYMBOL="access.chart.dlink.symbol";
    public static final String KEY_ACC_CHART_BACKLINK="access.chart.backlink";
}

package vrts.reporter.body.chart;

import java.util.Hashtable;

import vrts.reporter.ThreadResources;

/**
 * The types of possable charts to generate.
 **/
public class ChartType {
    // the table of charttypes
    private static Hashtable table = new Hashtable();
    // possible char types
    public static final ChartType BAR_CHART = new ChartType("Bar");
    /**
     * These constants must stay below the table declaration, because each constructor registers
     * itself in the table.
     */
    public static final ChartType STACKBAR_CHART = new ChartType("StackBar");
    public static final ChartType STACKAREA_CHART = new ChartType("StackArea");
    public static final ChartType AREA_CHART = new ChartType("Area");
    public static final ChartType PLOT_CHART = new ChartType("Plot"); 
    public static final ChartType SCATTER_PLOT = new ChartType("ScatterPlot");
    public static final ChartType HILO_CHART = new ChartType("HiLo"); 
    public static final ChartType HILO_OPEN_CLOSE = new ChartType("HiLoOpenClose");
    public static final ChartType CANDLE = new ChartType("Candle");
    public static final ChartType CANDLE_COMPLEX = new ChartType("CandleComplex");
    public static final ChartType PIE_CHART = new ChartType("Pie");
    public static final ChartType EVENT_CHART = new ChartType("Event");
    // the chart type name
    private String name;
    // used for the retriving the localized name of the type.
    private static final String L10N_KEY_PRE = "access.chart.";
    private static final String L10N_KEY_POST = ".name";
/**
 * The constructor is private and decode creates nothing, so the twelve constants are the only
 * instances.
 */
private ChartType(String nam){
    table.put(nam.toLowerCase(), this);
    name = nam;
}
/**
 * Returns the type by it's name.
 * @param type  The type being aquired
 * @return vrts.reporter.body.chart.ChartType the corresponding chart type
**/
public static ChartType decode(String type) {
    // The lookup ignores case, so "piE" gives PIE_CHART. A null type throws NullPointerException.
    ChartType cList = (ChartType) table.get(type.toLowerCase());
    if (cList == null) {
	throw new IllegalArgumentException(type+" is not a recognized chart type");
    }
    return cList;
}
/**
 * Returns the chart type name.
 */
public String toString() {
    return name;
}
/**
 * This is a convience method to allow the quick retrival of the localized name for the propertyset's  
 * type.
 * @return the localized name of the propertyset's type.
**/
public String getLocalizedName() {
    // The resource key is built from the lower-cased name, so STACKBAR_CHART looks up
    // "access.chart.stackbar.name".
    return ThreadResources.getString(L10N_KEY_PRE+name.toLowerCase()+L10N_KEY_POST);
}
}

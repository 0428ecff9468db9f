package vrts.reporter.body.chart;

import java.util.Hashtable;

import vrts.reporter.ThreadResources;
import vrts.reporter.cell.format.CellTypeHandler;
import vrts.reporter.cell.format.NumericCellHandler;
import vrts.reporter.cell.format.PercentCellHandler;
import vrts.reporter.eval.Average;
import vrts.reporter.eval.DataRangeEvaluator;
import vrts.reporter.eval.Max;
import vrts.reporter.eval.Median;
import vrts.reporter.eval.Min;
import vrts.reporter.eval.Percent;
import vrts.reporter.eval.Range;
import vrts.reporter.eval.Sum;

/** A simple enumerated type.  Predefined constant instances are
 * available for each legend column type
 * And each corresponds to a type of column for a TableLegend.
 * <P>
 * Each type corresponds to a similarly named
 * {@link vrts.reporter.eval.DataRangeEvaluator} and defines some
 *  legend column properties.
 */
public class LegendColumnType {
    
    /** All types, keyed by lower-case name.
     */
    private static Hashtable m_table = new Hashtable();
    
    /** Common use handler.
     */
    private static final NumericCellHandler NUMBER_HANDLER =
        new NumericCellHandler();
    
    /// values for getHeading() method.
    private static final String L10N_KEY_PRE =
        "legend.table.column.";
    private static final String L10N_KEY_POST = ".heading";
    
    /**
     * These constants must stay below m_table and NUMBER_HANDLER. Static fields initialize in
     * textual order, so if they moved up, the constructor would put into a null table and the
     * numeric types would get a null handler. KEY has neither evaluator nor handler.
     */
    public static final LegendColumnType KEY =
        new LegendColumnType("Key", null, null);
    
    /**
     * MIN through TOTAL share the one NUMBER_HANDLER instance; only PERCENT gets a handler of its
     * own.
     */
    public static final LegendColumnType MIN =
        new LegendColumnType("Minimum",
                             new Min(),
                             NUMBER_HANDLER);
    public static final LegendColumnType MAX =
        new LegendColumnType("Maximum",
                             new Max(),
                             NUMBER_HANDLER);
    
    public static final LegendColumnType AVERAGE =
        new LegendColumnType("Average",
                             new Average(),
                             NUMBER_HANDLER);
    
    public static final LegendColumnType RANGE =
        new LegendColumnType("Range",
                             new Range(),
                             NUMBER_HANDLER);
    
    public static final LegendColumnType MEDIAN =
        new LegendColumnType("Median",
                             new Median(),
                             NUMBER_HANDLER);
    
    public static final LegendColumnType TOTAL =
        new LegendColumnType("Total",
                             new Sum(),
                             NUMBER_HANDLER);
    
    public static final LegendColumnType PERCENT =
        new LegendColumnType("Percent",
                             new Percent(),
                             new PercentCellHandler());
    
    /** Default evaluator and handler are both null.
     */
    public static final LegendColumnType CUSTOM =
        new LegendColumnType("Custom", null, null);
    
    /** Like it says: this name.
     */
    private String name;
    
    /** Like it says: evaluator type that most closely
     * matches this type.
     */
    private final DataRangeEvaluator m_evaluator;
    
    /** Like it says: cell type handler defined for this type.
     */
    private final CellTypeHandler m_handler;
    
    /** Singleton instances only.
     */
    private LegendColumnType(String name,
                             DataRangeEvaluator eval,
                             CellTypeHandler handler) {
        // Registers the type under its lower-cased name so decode ignores case. A later type whose
        // name lower-cases the same would replace this one in the table.
        m_table.put(name.toLowerCase(), this);
        this.name = name;
        m_evaluator = eval;
        m_handler = handler;
    }
    
    /** Accessor.
     * @param s Unique LegendColumnType name to decode.
     * Case insensitive.
     * @return Singleton instance for specified name.
     * @throws IllegalArgumentException If the name is not valid.
     */
    public static LegendColumnType decode(final String s) {
        // A null name throws NullPointerException here rather than the IllegalArgumentException
        // below. For example, "MEDIAN" and "median" both return MEDIAN.
        LegendColumnType t =
            (LegendColumnType)m_table.get(s.toLowerCase());
        if (t == null)
            throw new
                IllegalArgumentException(s +
                                         " is not not a recognized " +
                                         "legend column type");
        return t;
    }
    
    /** Overridden for debug value and consistent output.
     * @return {@link #getName}.
     */
    public String toString() {
        return getName();
    }
    
    /** Accessor.
     * @return The unique display name lable for this type.
     */
    public String getName() {
        return name;
    }
    
    /** Accessor.
     * @return The default column type in lieu of any other information
     * which might be available at the time of need.
     * This is currently
     * {@link #CUSTOM}.
     */
    public static LegendColumnType getDefault() {
        // Callers must allow for nulls, since CUSTOM has both evaluator and handler null.
        return CUSTOM;
    }
    
    /** Accessor.
     * @return Evaluator which most closely matches this type.
     * This may be null
     **/
    public DataRangeEvaluator getEvaluator() {
        // Null for KEY and CUSTOM, and the same holds for getTypeHandler.
        return m_evaluator;
    }
    
    /** Accessor
     * @return Handler type defined for this type.
     */
    public CellTypeHandler getTypeHandler() {
        return m_handler;
    }
    
    /** Accessor.
     * @return The unique display name lable for this type
     * as sourced from catalog files.
     * <P>
     * This looks up the l10n value for
     * the key in {@link #L10N_KEY_PRE} + {@link #name} +
     * {@link #L10N_KEY_POST}.
     */
    public String getHeading() {
        // The name is lower-cased first, so MEDIAN looks up "legend.table.column.median.heading".
        return ThreadResources.
            getString(L10N_KEY_PRE +
                      name.toLowerCase() +
                      L10N_KEY_POST);
    }
    
}

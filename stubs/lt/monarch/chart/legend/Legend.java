// Stand-in for the unavailable chart library lt.monarch (class Legend): minimal working replacement written from this project's callers.
package lt.monarch.chart.legend;

/** Holder of the legend entry type. */
public class Legend {
    /** One legend line: a label and a symbol. */
    public static class Entry {
        private final String label;
        private final LegendSymbol symbol;

        public Entry(String label, LegendSymbol symbol) {
            this.label = label;
            this.symbol = symbol;
        }

        public String getLabel() {
            return label;
        }

        public LegendSymbol getSymbol() {
            return symbol;
        }
    }
}

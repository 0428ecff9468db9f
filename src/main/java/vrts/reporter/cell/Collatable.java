package vrts.reporter.cell;

/**
 * Something that carries a collation value: the number a sorter uses to order it before its own
 * comparison, e.g. to group cells by traffic-light state.
 */
public interface Collatable {

  /**
   * Returns the collation value (the number that a collator should use when sorting).
   */
  public int getCollationValue();
}

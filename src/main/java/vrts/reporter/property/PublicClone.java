package vrts.reporter.property;

/**
 * Values implementing PublicClone are deep-copied when a property set is
 * cloned or copied.
 */
public interface PublicClone {

	Object clone();
}

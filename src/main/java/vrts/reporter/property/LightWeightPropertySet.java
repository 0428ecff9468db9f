package vrts.reporter.property;

/**
 * A plain, unrestricted property set, for small sets of values such as
 * the parameters of a URL.
 */
public class LightWeightPropertySet extends DefaultPropertySet {

	protected AbstractPropertySet newInstance() {
		return (new LightWeightPropertySet());
	}
}

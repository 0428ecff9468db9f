package vrts.reporter.property;

/** 
 * <P>
 * DefaultPropertySet is the default concrete implementation of
 * AbstractPropertySet.
 *
 * @see AbstractPropertySet
 * @see PropertySet
 */



public class DefaultPropertySet extends AbstractPropertySet {

	/**
	 * clone and auto-created sub-sets both come from here, so they are DefaultPropertySets too.
	 */
	protected AbstractPropertySet newInstance()
    {
        return(new DefaultPropertySet());
    }

}

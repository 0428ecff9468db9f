package vrts.reporter.render.html.core;

/** 
 * A HTML embeddable is a HTML object which possesses the ability to internally isolate resources into their
 * respective sections: HTML head and HTML body.
 */
public interface HTMLEmbeddable extends HTMLProducer {
    /**
     * Retrieve dependents for the HTML head.
     * 
     * @return array of key HTMLProducer objects that possesses value HTML dependents for the
     *   all of the key HTMLProducer values.
     */
    public HTMLProducer[] getHeadDependents();

    /**
     * Retrieve dependents for the HTML body.
     * 
     * @return array of key HTMLProducer objects that possesses value HTML dependents for the
     *   all of the key HTMLProducer values.
     */
    public HTMLProducer[] getBodyDependents();
}

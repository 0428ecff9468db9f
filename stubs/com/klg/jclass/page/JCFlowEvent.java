// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCFlowEvent): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.util.EventObject;

/**
 * Event raised by a JCFlow (its source) when it begins or ends a frame or a page.
 */
public class JCFlowEvent extends EventObject {

    public JCFlowEvent(JCFlow source) {
        super(source);
    }
}

// Stand-in for the unavailable page-layout library com.klg.jclass.page (interface JCFlowListener): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.util.EventListener;

/**
 * Listens to a JCFlow moving through frames and pages.
 */
public interface JCFlowListener extends EventListener {

    void frameBegin(JCFlowEvent e);

    void frameEnd(JCFlowEvent e);

    void frameComplete(JCFlowEvent e);

    void pageBegin(JCFlowEvent e);

    void pageEnd(JCFlowEvent e);

    void pageComplete(JCFlowEvent e);
}

// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCTab): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

/**
 * A tab stop: 1 starts the next text at the stop, 2 ends it there (right), 3 centres it there.
 */
public class JCTab {

    static final int LEFT = 1;
    static final int RIGHT = 2;
    static final int CENTER = 3;

    final JCUnit.Measure position;
    final int alignment;

    public JCTab(JCUnit.Measure position, int alignment) {
        this.position = position;
        this.alignment = alignment;
    }
}

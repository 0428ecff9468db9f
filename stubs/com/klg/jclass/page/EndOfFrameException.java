// Stand-in for the unavailable page-layout library com.klg.jclass.page (class EndOfFrameException): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

/**
 * Thrown when content does not fit into what is left of a fixed frame.
 */
public class EndOfFrameException extends Exception {

    public EndOfFrameException() {
        super("end of frame");
    }
}

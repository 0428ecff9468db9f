package vrts.reporter.render.swing;

import java.awt.Component;

import vrts.reporter.render.core.HeaderFooterRenderer;

/** Defines runtime behavior for header footer component renderering.
* <br>
* Intended for Swing only implementation.
*/
public interface SwingHeaderFooterRenderer extends HeaderFooterRenderer {

    /**
    * @return component that shall be used to show Header of Footer
    */
    Component getRendererComponent();

    /**
    * @param isHeader if true render would be used as a header,
    * footer otherwise.
    */
    void setIsHeader(boolean isHeader);
}

package vrts.reporter;

import vrts.reporter.body.BodyModel;
import vrts.reporter.title.TitleModel;

/**
 * Turns a report's title and body models into text for the clipboard. The text is read with
 * toString().
 */
public interface ClipboardFormatter {

    /**
     * Sets the number of body slots; earlier body text is dropped.
     */
    void setMaximumBodyModels(int max);

    void setTitleModel(TitleModel model);

    /**
     * Formats a body model into the given slot.
     */
    void setBodyModel(int index, BodyModel bodyModel);
}

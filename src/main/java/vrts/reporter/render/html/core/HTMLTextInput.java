package vrts.reporter.render.html.core;

/**
 * HTMLTextInput creates a single line of text, with possible limits on the maximum size
 **/
public class HTMLTextInput extends HTMLInput {

    private        int size      = -1;
    private        int maxlength = -1;


    private static final String ATR_SIZE = "size";
    private static final String ATR_MAXLEN = "maxlength";

    public HTMLTextInput () {
        super();
        setType("TEXT");
    }

    /**
     * Set the size of the text field.
     * @param width the size in characters
     **/
    public void setSize (int width) {
        // Negative widths are ignored, so the field keeps its previous value and -1 still means
        // "not set". Zero is accepted and written as an attribute.
        if (width > -1) {
            size = width;
            super.addAttribute(ATR_SIZE, String.valueOf(width));
        }
    }

    /**
     * Get the size of the text field.
     * @return the size in characters, -1 if not set
     **/
    public int getSize () {
        return size;
    }

    /**
     * Set the max input length of the text field.
     * @param maxLength the maximum lenght in characters
     **/
    public void setMaxLength (int maxLength) {
        // Negative lengths are ignored and leave any earlier maxlength attribute in place. Zero is
        // accepted.
        if (maxLength > -1) {
            maxlength = maxLength;
            super.addAttribute(ATR_MAXLEN, String.valueOf(maxLength));
        }
    }

    /**
     * Get the max lenght of the text field.
     * @return the max length in characters, -1 if not set
     **/
    public int getMaxLength () {
        return maxlength;
    }

}

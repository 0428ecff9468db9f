package vrts.reporter.render.html.core;

/**
 * An HTMLComment is a block of HTML mark-up which does not have an opening and closing tag. It's a unique
 * type of HTML mark-up.
 */
public class HTMLComment implements HTMLProducer {
    /**
     * Stays null until set. toHTML then writes "<!-- null -->".
     */
    String text;
    
    /** Main constructor. */
    public HTMLComment() {
    }

    /**
     * Alt. constructor.
     *
     * @param comment non-<code>null</code> comment.
     */
    public HTMLComment(String comment) {
        text = comment;
    }
    
    /**
     * Set the HTML comment.
     * 
     * @param comment a non-<code>null</code> HTML comment.
     */
    public void setComment(String comment) {
        // A null comment is ignored and the previous text is kept.
        if (comment != null) {
            text = comment;
        }
    }
    
    /**
     * Retrieve the HTML comment.
     * 
     * @return String representation of an HTML comment.
     */
    public String getComment() {
        return text;
    }
    
    /**
     * Accessibility does not apply to comments; this method does nothing.
     *
     * @param isAccessible ignored.
     */
    public void setIsAccessible(boolean isAccessible) {
    }
    
    /**
     * Convert HTMLComment to it's HTML representation.
     *
     * @return String representation of HTML comment.
     */
    public String toHTML() {
        StringBuffer comment = new StringBuffer("<!-- ");
        comment.append(text);
        comment.append(" -->");
        return comment.toString();
    }
}

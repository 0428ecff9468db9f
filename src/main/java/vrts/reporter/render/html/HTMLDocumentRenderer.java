package vrts.reporter.render.html;

import vrts.reporter.render.html.core.HTMLDocument;
import vrts.reporter.render.html.core.HTMLHeaderLink;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLStyle;

/**
 * A base class for managing the creation of HTML Document or Frame Renderers.
 */
public abstract class HTMLDocumentRenderer
    extends AbstractHTMLRenderer {
    private HTMLDocument myDocument = null;
    /**
     * Holds the title, body flag and CSS links that must outlive resetDocument(); myDocument is
     * rebuilt from it on each reset.
     */
    private HTMLDocument myTemplate = new HTMLDocument();

    /**
     * Creates a Document Renderer without a title.
     */
    public HTMLDocumentRenderer() {
        // A null title is stored on the template and copied into each fresh document.
        this(null);
    }

    /**
     * Creates a Document Renderer with a specified title.
     *
     * @param newTitle The title of the document.
     */
    public HTMLDocumentRenderer(final String newTitle) {
        super();
        // The title must be on the template before resetDocument() runs, because the reset copies
        // it into the new document.
        myTemplate.setTitle(newTitle);
        resetDocument();
    }

    /**
     * Adds a style definition to the document.
     *
     * @param newHeaderStyle The new document style to be added to the document.
     */
    public void addHeaderStyle(final HTMLStyle newHeaderStyle) {
        myDocument.addHeaderStyle(newHeaderStyle);
    }

    /**
     * Adds an HTML object to the header.
     *
     * @param newHeaderObject the new object to be added to to the header.
     */
    public void addHeaderObject(final HTMLProducer newHeaderObject) {
        myDocument.addHeaderObject(newHeaderObject);
    }

    /**
     * Adds an object to the body.
     *
     * @param theObject The object to be rendered into the document.
     */
    public void addObject(final HTMLProducer theObject) {
        myDocument.addObject(theObject);
    }


    /**
     * Sets the default background color for a document.
     *
     * @param newBGColor The new default background color for the document.
     */
    public void setBackgroundColor(final String newBGColor) {
        myDocument.setBackgroundColor(newBGColor);
    }

    /**
     * Get the background color of the document.
     *
     * @return The background color of the document.
     */
    public String getBackgroundColor() {
        return myDocument.getBackgroundColor();
    }

    /**
     * Set the HTML background image of the document.
     *
     * @param newBGImage The new HTML background image of the document.
     */
    public void setBackgroundImage(final String newBGImage) {
        myDocument.setBackgroundImage(newBGImage);
    }

    /**
     * Gets the HTML background image of the document.
     *
     * @return The HTML background image of the document.
     */
    public String getBackgroundImage() {
        return myDocument.getBackgroundImage();
    }

    /**
     * Adds the 'body' tags to the HTML document.
     *
     * @param addSurroundingBody whether to add the body tags
     */
    public void setBody(final boolean addSurroundingBody) {
        myDocument.setBody(addSurroundingBody);
        // Also written to the template so a later resetDocument() keeps the body setting.
        myTemplate.setBody(addSurroundingBody);
    }

    /**
     * Empties the HTML document of all previously added content.
     */

    public void resetDocument() {
        // Header styles, header objects, body objects and background colour or image are dropped
        // here. Only the title, body flag and CSS links come back from the template.
        myDocument = new HTMLDocument();
        myDocument.setTitle(myTemplate.getTitle());
        myDocument.setBody(myTemplate.getBody());
        transferCSSLinks(myTemplate, myDocument);
    }

    /**
     * Adds a link to an external CSS style sheet.
     *
     * @param newURL The URL to the style sheet.
     */
    public void addLinkedStyleSheetURL(final String newURL) {
        // A null or empty URL is ignored, so neither document gets a link.
        if (newURL != null && newURL.length() > 0) {
            myDocument.addHeaderLink(HTMLHeaderLink.createCSSLink(newURL));
            // The link also goes on the template so it survives resetDocument().
            myTemplate.addHeaderLink(HTMLHeaderLink.createCSSLink(newURL));
        }
    }

    /**
     * Gets the given header link.
     *
     * @param newIndex the index of the header link
     * @return the href of the link
     */
    public String getLinkedStyleSheetURL(final int newIndex) {
        return myDocument.getHeaderLink(newIndex).getHREF();
    }

    /**
     * Gets the number of header links
     *
     * @return number of header links
     */
    public int getLinkedStyleSheetCount() {
        return myDocument.getHeaderLinkCount();
    }

    /**
     * Remove all header links.
     */
    public void clearLinkedStyleSheets() {
        myDocument.clearHeaderLinks();
        // Cleared on the template too, or resetDocument() would bring the links back.
        myTemplate.clearHeaderLinks();
    }


    /**
     * Helper method that copies the CSS Link tags from one HTML document to
     * another.
     *
     * @param theSource  Document to copy from.
     * @param theDestination Document to copy to.
     */
    private void transferCSSLinks(final HTMLDocument theSource,
        final HTMLDocument theDestination) {
        int count = theSource.getHeaderLinkCount();
        for (int i = 0; i < count; i++) {
            // Links are appended, so the destination should be empty of links, as the fresh
            // document in resetDocument() is, or they repeat.
            theDestination.addHeaderLink(theSource.getHeaderLink(i));
        }
    }

    /**
     * Adds an embedded style to the document header, ignoring null.
     *
     * @param newStyle the style to embed
     */
    public void addEmbeddedStyle(final HTMLStyle newStyle) {
        if (newStyle != null) {
            myDocument.addHeaderStyle(newStyle);
        }
    }

    /**
     * Returns the document built from the previously added objects.
     *
     * @return the document.
     */
    public HTMLProducer getHTMLObject() {
        // Returns the live document, so later add calls still change it until resetDocument()
        // replaces it.
        return myDocument;
    }
}

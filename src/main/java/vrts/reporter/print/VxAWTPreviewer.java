package vrts.reporter.print;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.awt.JCAWTPrinter;
import com.klg.jclass.page.awt.JCAWTScreenPrinter;
import com.klg.jclass.page.awt.JCPrintPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.reporter.ThreadResources;

/**
 * Modal dialog that previews a document page by page and can print it.
 */
public class VxAWTPreviewer extends JDialog 
    implements WindowListener, ActionListener
{
    int currentPage = 0;
    protected JCAWTScreenPrinter printer;
    protected JCDocument document;
    protected JCPrintPage printPage;

    protected JButton firstButton;
    protected JButton prevButton;
    protected JButton nextButton;
    protected JButton lastButton;
    protected JButton printButton;
    protected JButton closeButton;

    protected JScrollPane pane;

    protected JLabel status;


    public VxAWTPreviewer(String title, JFrame owner, JCDocument document) {
        this(title, owner, document, new JCAWTScreenPrinter());
    }

    public VxAWTPreviewer(String title, JFrame owner, JCDocument document, JCPrinter printer) {
        super(owner, title);

	//
	// make sure we're talking to the right kind of printer
	//
	if (!(printer instanceof JCAWTScreenPrinter))
	    throw new RuntimeException("Printer must be instance of JCAWTScreenPrinter");

	// The instanceof check above guarantees that this cast succeeds.
	this.printer = (JCAWTScreenPrinter)printer;

        this.document = document;
        this.printPage = (JCPrintPage)this.printer.getComponent();
	
	// The page size is read here, so the document must already have a current page. For example, a
	// 600 by 800 page asks for a 688 by 933 window before the screen cap below.
	int pagePlusButtonsH = getPageHeight() + 133;
	int pagePlusButtonsW = getPageWidth() + 88;

	//
	// limit the size to the screen dimensions
	//
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	if (pagePlusButtonsH > screen.height) pagePlusButtonsH = screen.height;
	if (pagePlusButtonsW > screen.width) pagePlusButtonsW = screen.width;

	//
	// run it modal
	//
        setSize(pagePlusButtonsW, pagePlusButtonsH);

	setModal(true);

	//
	// create the chrome
	//
        getContentPane().setLayout(new BorderLayout());

	setBackground(Color.lightGray);
	    
	JPanel bPanel = new JPanel();
	bPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

	firstButton = new JButton(ThreadResources.getString("print.first"));
	firstButton.addActionListener(this);		
	bPanel.add(firstButton);

	prevButton = new JButton(ThreadResources.getString("previous"));
	prevButton.addActionListener(this);		
	bPanel.add(prevButton);

	nextButton = new JButton(ThreadResources.getString("next"));
	nextButton.addActionListener(this);		
	bPanel.add(nextButton);

	lastButton = new JButton(ThreadResources.getString("print.last"));
	lastButton.addActionListener(this);		
	bPanel.add(lastButton);

	printButton = new JButton(ThreadResources.getString("print.print"));
	printButton.addActionListener(this);		
	bPanel.add(printButton);

	closeButton = new JButton(ThreadResources.getString("close"));
	closeButton.addActionListener(this);		
	bPanel.add(closeButton);

	//
	// create the scrollpane for the page
	//
	Dimension containerSize = new Dimension(
	    (int)((double)getPageWidth() * 1.05), 
	    (int)((double)getPageHeight() * 1.05));

	pane = new JScrollPane();
	pane.setSize(containerSize);

	//
	// add stuff
	//
        getContentPane().add(bPanel, BorderLayout.NORTH);
        getContentPane().add(pane, BorderLayout.CENTER);

	status = new JLabel("", JLabel.LEFT);

	getContentPane().add(status, BorderLayout.SOUTH);
	
	//
	// create the page, size it to fit
	//
	createPage(containerSize);

        addWindowListener(this);
    }

    public void createPage(Dimension containerSize) {
	pane.setViewportView(printPage);

	printPage.setPreferredSize(containerSize);
	printPage.setSize(containerSize);

	//
	// give the page the new document to be ready for viewing
	//
	printPage.setDocument(document);

	//
	// start it on page 0
	//
	showPage(0);
    }

    public void showPage(int pageToShow) {
	// A document with no pages fails even for page 0, so constructing the dialog on an empty
	// document throws.
	if (pageToShow >= getNumPages() || pageToShow < 0) {
	    throw new RuntimeException("Page index out of range " + 
		pageToShow);
	}

	currentPage = pageToShow;

	printPage.setPage(currentPage);

	// The label is one-based: index 0 of a 3-page document shows "1", the "_of_" text, then "3.".
	status.setText((currentPage + 1) + ThreadResources.getString("_of_") +
				       getNumPages() + ".");
    }

    void close() {
	setVisible(false);
	dispose();
    }

    /**
     * Method called when dialog disposed.
     */	
    public void dispose() {
	// After dispose, anything that reads document, such as getNumPages or showPage, throws
	// NullPointerException.
	this.document = null;
	this.printer = null;
	this.printPage = null;

	pane.setViewportView(null);

	super.dispose();
    }

    protected int getNumPages() {
	return document.getPages().size();
    }


    ////////////////////////////////////////
    // ActionListener INTERFACE
    ////////////////////////////////////////

    public void actionPerformed(ActionEvent evt) {
	// Events from anything other than a JButton are ignored.
	if (evt.getSource() instanceof JButton) {
	    JButton clicked = (JButton)evt.getSource();

	    if (clicked.equals(firstButton)) {
		showPage(0);
	    } else if (clicked.equals(prevButton)) {
		// Previous and next are bounded to the valid range. First and last call showPage directly,
		// so with zero pages last asks for index -1 and throws.
		if (currentPage > 0) showPage(currentPage - 1);
	    } else if (clicked.equals(nextButton)) {
		if (currentPage < getNumPages() - 1) showPage(currentPage + 1);
	    } else if (clicked.equals(lastButton)) {
		showPage(getNumPages() - 1);
	    } else if (clicked.equals(printButton)) {
		if(document != null) {
		    // If we have a screen printer, print in appropriate way
		    if(document.getPrinter() instanceof JCAWTScreenPrinter) {
			
			// Find current page
			Rectangle2D pageSize = document.getFlow().getCurrentPage().getPageSize();
			
			// Create page format and paper based on page size from doc
			PageFormat pageFormat = new PageFormat();
			Paper paper = new Paper();
			paper.setImageableArea(pageSize.getX(), pageSize.getY(), pageSize.getWidth(), pageSize.getHeight());
			pageFormat.setPaper(paper);
			
			// Create a printer to do the printing - show dialog
			JCAWTPrinter printer; 
			try
			{
			    // If the user cancels, the method returns without printing anything.
			    printer = new JCAWTPrinter(pageFormat);
			}
			catch(JCAWTPrinter.PrinterJobCancelledException e)
			{
			    // a cancel was requested, just return.
			    return;
			}
			// Make sure we get a graphics, even if not using it, 
			// to make sure we get a printerjob.
			printer.getGraphics();
			
			// Print the document
			document.print(printer);
		    }
		    // If we have a 'real' printer, print in regular way
		    else if (document.getPrinter() instanceof JCAWTPrinter) {
			document.print();
		    }
		    else {
			// Otherwise print to a file chosen by the user
			JFileChooser fileChooser = new JFileChooser();
			// If the save dialog is cancelled, nothing is printed.
			if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			    File userSelection = fileChooser.getSelectedFile();
			    
			    FileOutputStream fos = null;
			    OutputStream outputStream = null;
			    try {
				fos = new FileOutputStream(userSelection);
				// The printer's current stream is saved before redirecting, so it can be restored
				// both after success and after an IOException.
				outputStream = document.getPrinter().getOutputStream();
			        document.getPrinter().setOutputStream(fos);
                                document.print();

				//
				// flush and close the stream, then restore
				// the printer's original stream
				//
				fos.flush();
				fos.close();
                                document.getPrinter().setOutputStream(outputStream);
			    } catch (IOException ioe) {
					document.getPrinter().setOutputStream(outputStream);
				if (fos != null) {
				    try {
					fos.close();
				    } catch (IOException closeError) {
				    }
				}
				JOptionPane.showMessageDialog(null, ioe.toString(), ThreadResources.getString("File_error"), JOptionPane.ERROR_MESSAGE);
				return;
			    }
			}
		    }
		}
	    } else if (clicked.equals(closeButton)) {
		close();
	    }
	}
    }


    /**
     * Returns the width of the page.
     */
    public int getPageWidth() {
	return (int)document.getFlow().getCurrentPage().getPageSize().getWidth();
    }

    /**
     * Returns the height of the page.
     */
    public int getPageHeight() {
	return (int)document.getFlow().getCurrentPage().getPageSize().getHeight();
    }

    public JCPrinter getPrinter() {
    	return printer;
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * Method called when dialog is closing.
     */
    public void windowClosing(WindowEvent e) {
	close();
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

}

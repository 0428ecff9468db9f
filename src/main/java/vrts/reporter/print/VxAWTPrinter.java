/*
 * Builds an AWT printer whose page format starts from the default page of the platform print job,
 * applies the given margins as its imageable area, and may be replaced by the user's pick in a
 * page dialog. Construction fails with PrinterJobCancelledException when either dialog is
 * cancelled; the getters then report the chosen format as whole-point sizes and insets.
 */
package vrts.reporter.print;

import com.klg.jclass.page.awt.JCAWTPrinter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

public class VxAWTPrinter
  extends JCAWTPrinter
  implements PrintJobAttributes
{
      public VxAWTPrinter()
	throws JCAWTPrinter.PrinterJobCancelledException
      { this(true); }

      public VxAWTPrinter(boolean showPageDialog)
	throws JCAWTPrinter.PrinterJobCancelledException
      { this(true, showPageDialog); }
  
      public VxAWTPrinter(boolean showDialog, boolean showPageDialog)
	throws JCAWTPrinter.PrinterJobCancelledException
      { this(showDialog, showPageDialog, null); }

      public VxAWTPrinter(boolean showDialog, boolean showPageDialog, Insets margins)
	throws JCAWTPrinter.PrinterJobCancelledException
      {
	super(false);

	super.showDialog = showDialog;
    
	//
	// compute a default pageformat, based on the default print job
	//
	if (printerJob == null) printerJob = PrinterJob.getPrinterJob();
	PageFormat pageFormat = printerJob.defaultPage();
	
	
	if (margins != null)
	{
	  // Example: a 612 by 792 point page with 72-point margins on every side gives an imageable
	  // area of 468 by 648 starting at (72, 72).
	  double w = pageFormat.getWidth() - margins.left - margins.right;
	  double h = pageFormat.getHeight() - margins.top - margins.bottom;
		
	  Paper p = pageFormat.getPaper();
	  p.setImageableArea(margins.left, margins.top, w, h);
	  pageFormat.setPaper(p);
	}
	
	//
	// potentially show the page dialog
	//
	PageFormat curPageFormat = pageFormat;
	// PrinterJob.pageDialog returns the very object it was given when the user cancels, so
	// identity is compared, not equality.
	if (showPageDialog) { 
	    curPageFormat = printerJob.pageDialog(pageFormat); 
	    
	    //
	    // the format passed in (or null) comes back when the user cancelled
	    //
	    if (curPageFormat == null || curPageFormat == pageFormat)
		throw new JCAWTPrinter.PrinterJobCancelledException();
	}
    
	//
	// make the new page format
	//
	super.pageFormat = curPageFormat;
	
	//
	// resolve a graphics
	//
	if (showDialog) {
	    // A null graphics here is treated as the user cancelling the print dialog.
	    Graphics2D g = (Graphics2D)getGraphics();
	    if (g == null)
		throw new JCAWTPrinter.PrinterJobCancelledException();
	}
    }


    public java.awt.Dimension getPageDimensions(int pageNum)
    { 
      // Stays null when no page format is set; width and height are truncated to whole points.
      java.awt.Dimension d = null;
      
      if (super.pageFormat != null)
      {
	int w = new Double(pageFormat.getWidth()).intValue();
	int h = new Double(pageFormat.getHeight()).intValue();
	d = new java.awt.Dimension(w, h);
      }
      
      return d;
    }
    
    public Insets getPageMargins(int pageNum)
    {
      Insets i = new Insets(0, 0, 0, 0);
      
      if (super.pageFormat != null)
      {
	int l = (int)pageFormat.getImageableX();
	// Right and bottom margins are the space outside the imageable area; e.g. width 612, imageable
	// width 468 and x 72 give a right margin of 72.
	int r = ((int)(pageFormat.getWidth() -
                pageFormat.getImageableWidth() - l));
	int t = (int)pageFormat.getImageableY();
	int b = ((int)(pageFormat.getHeight() -
                 pageFormat.getImageableHeight() - t));
	i = new Insets(t, l, b, r);
      }
      
      return i;
    }
}

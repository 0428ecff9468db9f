package vrts.reporter.print;

import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.awt.JCAWTPrinter;

import java.awt.Insets;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;

import vrts.reporter.Report;
import vrts.reporter.ReportContext;
import vrts.reporter.Reporter;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.BodyRenderer;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.ReportRenderer;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.MeasurementUnits;

/**
 * Class that handles printing of reports.
 *
 */
public class ReportPrinter implements PrintManager, BaseRenderingManager
{

	/** 
	 * Frame shared by all printers that have no frame of their own
	 */
	protected static JFrame sharedFrame = null;

	/**
	 * Cached value used for printing
	 */
	protected JFrame frame = null;

	private PrintMode        m_printMode = PrintMode.NORMAL;
	private HorizontalAlignment m_tableAlignment = HorizontalAlignment.CENTER;
	private int                 m_tableMaxPagesWide = -1;
	
	private Hashtable m_ActiveRenderers = new Hashtable(4);
	
	/**
	 * Returns the Frame that is used with all printing and dialog interaction.
	 */
	public JFrame getFrame()
	{
		// Without a frame of its own, this printer uses the shared frame and keeps it until
		// setFrame replaces it.
		if (frame == null)
		  frame = getSharedFrame();
		
		return frame;
	} //getFrame()

	/**
	 * Sets the <code>JFrame</code> that is to be used during printing and
	 * for displaying any dialogs. 
	 *
	 * @param frame the frame to be used when printing and showing dialogs.
	 */
	public void setFrame(JFrame frame)
	{
		this.frame = frame;
	} //setFrame

	/**
	 * Prints the given Report with no dialogs.
	 *
	 * @param report The report to print.
	 */
	public void print(Report report) throws PrintingException
	{
		print(report, false, false, false);		
	} //print

    static Class swingDisplayManagerClass;

	/**
	 * Prints the given report. The parameters control whether a print
	 * dialog should be displayed and whether or not the overall progress
	 * should be displayed.
	 */
	public void print(Report report,
	                  boolean showDialog,
					  boolean showPageDialog,
					  boolean showProgress) throws PrintingException
	{
		// The print properties are looked up under the Swing display manager's class, which is
		// loaded once and then cached in swingDisplayManagerClass. The "print" entry must be a
		// PrintProperties, or this cast throws ClassCastException.
		PrintProperties printProperties =                                        

			(PrintProperties)report.getActivePropertiesFor(
						swingDisplayManagerClass == null ? 
							(swingDisplayManagerClass = 
								classForName("vrts.reporter.render.swing.SwingDisplayManager")) : 
							swingDisplayManagerClass).
								getProperty("print");
		MarginProperties marginProperties = printProperties.getMargins();
		MeasurementUnits units = printProperties.getMeasurementUnits();
		// Margins are cast to whole points, so any fraction is dropped: a margin that converts to
		// 21.6 points becomes 21.
		int top = convertToPoints(units, marginProperties.getTop());
		int bottom = convertToPoints(units, marginProperties.getBottom());
		int left = convertToPoints(units, marginProperties.getLeft());
		int right = convertToPoints(units, marginProperties.getRight());
		
		// The Insets constructor takes top, left, bottom, right, which is not the order the values
		// are computed above.
		JCPrinter printer = createPrinter(
			showDialog,
			showPageDialog,
			new Insets(top, left, bottom, right));
	
	    PrintWorker printWorker = createPrintWorker(report, printer, showProgress);

		// Renderers are released only when print returns normally. If createPrinter or the worker
		// throws, they stay registered until dispose is called.
		printWorker.print();
		
		// after printing dispose of renderers
		cleanupRenderers();
	} //print

	private int convertToPoints(MeasurementUnits units, double value)
	{
		return (int)units.convertValueTo(value, MeasurementUnits.POINTS);
	}

	public PrintMode getPrintMode()
	{
		return m_printMode;
	} //getPrintMode

	public void setPrintMode(PrintMode mode)
	{
		m_printMode = mode;
	} //setPrintMode


	public static DateFormat getDefaultPrintDateFormat()
	{
		return PrintProperties.getDefaultPrintDateFormat();
	} //getDefaultPrintDateFormat

	public static void setDefaultPrintDateFormat(DateFormat format)
	{
		PrintProperties.setDefaultPrintDateFormat(format);
	} //setDefaultPrintDateFormat

	/**
	 * Lazily creates the frame shared by all printers.
	 */
	protected static JFrame getSharedFrame()
	{
		if (sharedFrame == null)
		{
			sharedFrame = new JFrame();
			// addNotify makes the hidden frame displayable without showing it, so it can serve as
			// a dialog owner.
			sharedFrame.addNotify();
		}

		return sharedFrame;
	} //getSharedFrame

	protected PrintWorker createPrintWorker(Report report,
	                                        JCPrinter printer,
											boolean showProgress)
	{
		return new PrintWorker(this,
		                       report,
		                       printer,
		                       showProgress);
	} //createPrintWorker

	protected JCPrinter createPrinter(boolean showDialog,
									  boolean showPageDialog,
									  Insets margins) throws PrinterCreationException
	{
		try
		{
			return (JCPrinter)new VxAWTPrinter(showDialog, showPageDialog, margins);
		}
		catch(JCAWTPrinter.PrinterJobCancelledException e)
		{
			// The library's cancel is rethrown as this class's PrinterJobCancelledException.
			// Callers can then tell a user cancel apart from other creation failures, which are
			// wrapped below.
			throw(new PrinterJobCancelledException());
		}
		catch (Exception e)
		{
			throw(new PrinterCreationException(e));
		}
	}
	
	public ReportRenderer createRenderer(String rendererID)
	{
		RendererFactory factory = 
            Reporter.getRendererFactory(swingDisplayManagerClass == null ? 
                    (swingDisplayManagerClass = 
                        classForName("vrts.reporter.render.swing.SwingDisplayManager")) : 
                    swingDisplayManagerClass, rendererID);
		ReportRenderer renderer = factory.createRenderer();
		// Each renderer is keyed to the factory that created it, so cleanup can hand it back to
		// that same factory.
		m_ActiveRenderers.put(renderer, factory);
		return renderer;
	}
	
	private void cleanupRenderers()
	{
		// Every renderer is disposed first and the table is cleared afterwards, so nothing is
		// removed while the keys are still being enumerated.
		Enumeration enumeration = m_ActiveRenderers.keys();
		while(enumeration.hasMoreElements())
		{
			ReportRenderer renderer = (ReportRenderer) enumeration.nextElement();
			RendererFactory factory = (RendererFactory) m_ActiveRenderers.get(renderer);
			factory.dispose(renderer);
		}
		m_ActiveRenderers.clear();
	}

	public void dispose()
	{
		//
		// release any renderers that are still active
		//
		cleanupRenderers();
	}

	/**
	 * This printer keeps no default renderers, report or body renderers of its own, so these
	 * members return null or empty arrays.
	 */
	public Class getDefaultCellRenderer() { return null; }
		
	public Class getDefaultCellRenderer(Class type) { return null; }
	
	public Class[] getDefaultCellRendererIDs() { return new Class[0]; }
		
	public RendererFactory getDefaultRendererFactory(String rendererID){ return null; }
		
	public String[] getDefaultRendererIDs(){ return new String[0]; }

	public Report getReport() { return null; }
	
	public void setReport(Report report){}

	public void setContext(ReportContext context){}
	
	public BodyRenderer[] getBodyRenderers(){ return new BodyRenderer[0]; }


	public HorizontalAlignment getTableAlignment()
	{
		return m_tableAlignment;
	}

	public void setTableAlignment(HorizontalAlignment hAlign)
	{
		m_tableAlignment = hAlign;
	}

	public int getTableMaxPagesWide()
	{
		return m_tableMaxPagesWide;
	}
	
	public void setTableMaxPagesWide(int pages)
	{
		m_tableMaxPagesWide = pages;
	}
	
    /**
     * The checked ClassNotFoundException becomes the unchecked NoClassDefFoundError, so the
     * lookups inside expressions need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }



	//
	// raised when the user elected to cancel the pending operation
	//
	protected static class PrinterJobCancelledException
	extends PrinterCreationException
	{
		public PrinterJobCancelledException()
		{
			super("user elected to cancel");
		}
	}

	protected static class PrinterCreationException
	extends PrintingException
	{
		protected boolean canceled = false;

		protected PrinterCreationException(String message)
		{
			super(message, null);
		}

		public PrinterCreationException(Exception e)
		{
			super("Exception while creating printer: " + e.getMessage(), e);
		}

	};

} //ReportPrinter

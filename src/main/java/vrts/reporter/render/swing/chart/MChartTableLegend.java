/*
 * Draws a chart legend as a Swing table whose columns come from the table legend properties: a key
 * column lists the legend entries with their symbols, and the other columns are computed by
 * evaluators over the data of all data views joined as rows. The table is rebuilt lazily: it is
 * built at most once per m_needsUpdate cycle, a flag set at construction and by addEntry, so
 * setTableLegendProperties and setDataViews must be called before the first size query or layout.
 * Painting centers the table inside the legend bounds, drawing the header first and the body below
 * it. While cells render, link and tooltip cells register hotspots in the container's map, which
 * getHyperlinkAtPoint later searches to turn a point into a hyperlink event.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.legend.LegendSymbol;

import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.body.chart.ComputableLegendColumn;
import vrts.reporter.body.chart.LegendColumnProperties;
import vrts.reporter.body.chart.LegendColumnType;
import vrts.reporter.body.chart.TableLegendProperties;
import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.cell.DataCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.cell.format.CellTypeHandler;
import vrts.reporter.eval.AbstractDataRangeEvaluator;
import vrts.reporter.eval.DataRange;
import vrts.reporter.eval.DataRangeEvaluator;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.core.chart.TableLegend;
import vrts.reporter.render.swing.DefaultDataCellRenderer;
import vrts.reporter.render.swing.table.DefaultTableRenderer;
import vrts.reporter.type.ReportColor;

public class MChartTableLegend extends MChartLegend implements TableLegend {


	/**
	 * Swing table that renders the legend; its model is replaced on each rebuild.
	 */
	private DefaultTableRenderer m_table; 
	/**
	 * True until buildTable runs; only addEntry sets it again, so changed properties or data views
	 * are not picked up by themselves after the first build.
	 */
	private boolean m_needsUpdate = true;

	/**
	 * These margins are added only to the required size reported to the layout, not used when
	 * painting.
	 */
	private final static int HORIZ_MARGIN = 10;
	private final static int VERT_MARGIN = 10;
	private TableLegendProperties m_properties;
	private Vector m_dataViewList;

	/**
	 * Where the table was last drawn; null until the first paint, and the cell renderer registers
	 * no hotspots while it is null.
	 */
	private Rectangle m_legendBounds;


	public MChartTableLegend() {

		m_table = new DefaultTableRenderer(false);
		m_table.setBorder(new LineBorder(Color.darkGray, 1));
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Both renderers hold this legend so they can reach its style, selection and hotspot map.
		m_table.setDefaultRenderer(Object.class, 
								   new LegendDefaultCellRenderer(this));
		JTableHeader tableHeader = m_table.getTableHeader();
		tableHeader.setDefaultRenderer(new LegendHeaderCellRenderer(this));
		tableHeader.setBorder(new LineBorder(Color.darkGray, 1)); 
		
	}

	public void setPreferredSize(Dimension dim) {
		super.setPreferredSize(dim);
		m_table.setPreferredSize(dim);
	}

	public Dimension getRequiredSize(Graphics g) {
		// Builds first so the size reflects current entries, e.g. a 200x80 table with a 20-high
		// header gives 200x100, reported as 210x110.
		buildTable();
		Dimension dim = getLegendTableSize();
		dim.setSize(dim.getWidth() + HORIZ_MARGIN, dim.getHeight() + VERT_MARGIN);
		return dim;
	}


	public void setFont(Font f) {
		m_table.setFont(f);
		m_table.getTableHeader().setFont(f);
	}

	private Dimension getLegendTableSize() {
		
		Dimension dim = m_table.getPreferredSize();
		Dimension headerDim = m_table.getTableHeader().getPreferredSize();
		// The header is measured separately and stacked above the body.
		return new Dimension(dim.width, dim.height + headerDim.height);
	}

	public void addEntry(Entry entry) {
		super.addEntry(entry);
		m_needsUpdate = true;
	}

	protected void layout(Graphics g) {

		// Components are sized to their preferred size here, because they are painted directly and
		// never placed in a laid-out container.
		buildTable();
		layoutComponent(m_table);
		layoutComponent(m_table.getTableHeader());
	}

	private void buildTable() {


		if (!m_needsUpdate) return;

		// The model is built on a clone of the properties, not on the shared properties object.
		TabularModel model = new TabularModel(new DefaultDataSet(), 
											  (TableProperties)
											  m_properties.clone());
		// With no data views the new model gets no columns; m_dataViewList itself must not be
		// null.
		if (m_dataViewList.size() > 0) {


			ChartDataSet dataSet =
				((MChartDataView) m_dataViewList.elementAt(0)).
				getDataSource().getDataSet();
			

			DataRange range = new DataRange(dataSet,1,-1,0,-1);
			
			// Later views' data are appended as rows, so computed columns evaluate over all views
			// as one table.
			for (int i = 1; i < m_dataViewList.size(); i++) {

				dataSet =
					((MChartDataView) m_dataViewList.elementAt(i)).
					getDataSource().getDataSet();

				DataRange dataRange = new DataRange(dataSet,1,-1,0,-1);
				range.appendModelAsRows(dataRange);
			}

			ColumnProperties [] columns = m_properties.getColumnProperties();
			for (int i = 0; i < columns.length; i++) {
				ColumnProperties columnProperty = columns[i];
				// Only LegendColumnProperties become columns; other column properties are skipped.
				if (columnProperty instanceof LegendColumnProperties) {
					LegendColumnProperties legendColumnProperty =
						(LegendColumnProperties) columnProperty;
					LegendColumnType type = 
						legendColumnProperty.getType();
					String heading = 
						legendColumnProperty.getHeading();
					// The key column evaluates over the legend entries rather than the data,
					// giving one KeyCell per entry.
					if (type ==LegendColumnType.KEY){
						installLegendColumn(model,
											heading, 
											new DataRange(new EntryModel()),
											new LegendEntryEvaluator(this),
											null);
					} else if (type != LegendColumnType.CUSTOM) {
						// A missing heading falls back to the column type's default heading; key
						// and custom columns keep a null heading.
						if(heading == null) {
							heading = type.getHeading();
						}
						installLegendColumn(model,
											heading, 
											range,
											type.getEvaluator(),
											type.getTypeHandler());	
					} else { 
						DataRangeEvaluator evaluator =
							legendColumnProperty.getEvaluator();
						CellTypeHandler handler =
							legendColumnProperty.getHandler();
						// A custom column lacking either its evaluator or its handler is left out
						// silently.
						if (evaluator != null && handler != null) {
							installLegendColumn(model,
												heading,
												range,
												evaluator,
												handler);
						}
					} 
				}
			}
		}
		// The model is installed even when empty, and the flag is cleared so later calls reuse it.
		m_table.setModel(model);
		m_needsUpdate = false;
	}

	private void installLegendColumn(TabularModel model,
									 String heading,
									 DataRange evalRange,
									 DataRangeEvaluator evaluator,
									 CellTypeHandler cellHandler) {

		ComputableLegendColumn column = 
			new ComputableLegendColumn(heading, 
									   evalRange,
									   evaluator,
									   cellHandler);
		model.addColumn(column);
	}

	private void layoutComponent(JComponent comp) {
		comp.setSize(comp.getPreferredSize() );
		comp.doLayout();
	}	

	public void setBackground(ReportColor color) {

		super.setBackground(color);

		// A null color only reaches the base legend; the table keeps its current background.
		if (color != null) {
			m_table.setBackground(color.toColor());
			m_table.getTableHeader().setBackground(color.toColor());
		}
	}

	protected void paint(Graphics canvas) {

		// When the legend uses the default color, the table follows the container component's
		// background on every paint.
		if (container().getComponent() != null && isUsingDefaultColor())  {
			m_table.setBackground(container().getComponent().getBackground());
		}
		
		m_legendBounds = 
			calculateDrawBoundary(getBounds(), getLegendTableSize());
		// A translated child graphics lets the table paint at its own origin; it is disposed once
		// painting is done.
		canvas = canvas.create(m_legendBounds.x, m_legendBounds.y, m_legendBounds.width, m_legendBounds.height);
		paintTable(canvas);
		canvas.dispose();
		
	}

	private Rectangle calculateDrawBoundary(Rectangle legendBounds, 
											Dimension legendSize) {
		
		// Centers the table, e.g. bounds at x 0 and width 300 with a 200-wide table start at x 50;
		// a table larger than the bounds gives a negative offset.
		int startX = legendBounds.x + ((legendBounds.width - legendSize.width) / 2);
		int startY = legendBounds.y + ((legendBounds.height - legendSize.height) / 2);
		
		return new Rectangle(startX, startY, legendSize.width, legendSize.height);
	}

	private void paintTable(Graphics canvas) {

		m_table.getTableHeader().paint(canvas);
		Rectangle rect = m_table.getBounds();
		// The body is shifted down by the header height so it starts right below the header.
		canvas = canvas.create(0, getHeaderSize().height, rect.width,
							   rect.height + 1);
		m_table.paint(canvas);
		canvas.dispose();
	}

	private Dimension getHeaderSize() {
		return m_table.getTableHeader().getPreferredSize();
	}

	public void setTableLegendProperties(TableLegendProperties properties) {
		m_properties = properties;
	}

	public void setDataViews(Vector dataViews) {
		m_dataViewList = dataViews;
	}

	public ReportHyperlinkEvent getHyperlinkAtPoint(Point point) {
		ReportHyperlinkEvent event = null;
		// Points outside the legend give null, and inside only cell entities yield an event.
		if (getBounds().contains(point)) {
			event = getHyperlinkForEntity(getHotSpotMap().findEntityAt(point));
		}
		return event;
	}

	private HotSpotMap getHotSpotMap() {
		return container().getHotSpotMap();
	}

	// Series hyperlinks are resolved by the base legend; table cells use getHyperlinkForEntity.
	public ReportHyperlinkEvent getHyperlinkForSeries(ChartEntity entity) {
		return super.getHyperlinkForEntity(entity);
	}

	public ReportHyperlinkEvent getHyperlinkForEntity(ChartEntity entity) {
		ReportHyperlinkEvent event = null;
		// Entities of any other kind give null, including a null entity.
		if (entity != null && entity instanceof LegendCellEntity) {
			event = ((LegendCellEntity) entity).getHyperlinkEvent();
		}
		return event;
	}

	/**
	 * Read-only one-column view of the legend entries, read live from the base legend; listeners
	 * are ignored, so no changes are announced.
	 */
	class EntryModel implements TableModel {
		public int getRowCount() {
			return getEntryCount();
		}

		public int getColumnCount() { return 1; }
		public String getColumnName(int columnIndex) { return null; }
		public Class getColumnClass(int columnIndex) { return null; }
		public boolean isCellEditable(int rowIndex, int columnIndex) { return false; }
		public Object getValueAt(int rowIndex, int columnIndex) {
			Entry entry = null;
			// Any column other than 0 yields null.
			if (columnIndex == 0) { 
				entry = getEntry(rowIndex);
			}
			return entry;
		}
		public void setValueAt(Object arg0, int arg1, int arg2) {}

		public void addTableModelListener(TableModelListener arg0) {}
		public void removeTableModelListener(TableModelListener arg0) {}
		
	}



	/**
	 * Turns legend entries into key cells: evaluate keeps the KeyCell for the last Entry it
	 * receives, non-Entry values leave the held cell unchanged, and reset clears it.
	 */
	static class LegendEntryEvaluator extends AbstractDataRangeEvaluator {

		private KeyCell m_key;
		private final MChartTableLegend legend;
		
		public LegendEntryEvaluator(MChartTableLegend legend) {
		    this.legend = legend;
			m_key = null;
		}

		public void evaluate(int rowIndex, int columnIndex, Object obj) {
			if (obj instanceof Entry) m_key = new KeyCell(this, (Entry)obj);			
		}

		public void reset() {
			m_key = null;
		}

		protected Object getResult() { 
			return m_key;
		}		
		

		/**
		 * Key column cell showing the entry's label with its symbol as the icon, plus the series
		 * hyperlink and tooltip.
		 */
		static class KeyCell extends TextCell {
			
			private Entry m_entry;
			private final LegendEntryEvaluator evaluator;
		    
			public KeyCell(LegendEntryEvaluator evaluator, Entry entry) {
				super(entry.getLabel()); 
				this.evaluator = evaluator;
				// init works from its parameter, so running it before m_entry is set is harmless.
				init(entry);
				m_entry = entry;
			}
			
			/**
			 * An entry whose symbol references no entity gets no tooltip. The series hyperlink
			 * comes from the base legend lookup, because this class's getHyperlinkForEntity
			 * handles cell entities only.
			 */
			private void init(Entry entry) {

				ChartEntity entity = 
					entry.getSymbol().getReferencedEntity();
				
				ReportHyperlinkEvent hyperEvent = evaluator.legend.getHyperlinkForSeries(entity);
				if (hyperEvent != null) {
					setReportHyperlinkEvent(hyperEvent);
				} 				

				setIcon(new SymbolIcon(entry.getSymbol()));
				// Entries whose symbol references no entity get no tooltip.
				if (entity != null)
					setToolTipText(entity.getDescription());
			}

			public Entry getEntry() {
				return m_entry;
			}
			
			/**
			 * Draws the legend symbol in a fixed 18x10 area at the icon position, restoring the
			 * graphics color afterwards since drawing may change it.
			 */
			class SymbolIcon implements Icon {
				
				private LegendSymbol m_symbol = null;
				private final Dimension DRAW_SIZE = new Dimension(18, 10);
				
				SymbolIcon(LegendSymbol symbol) {
					m_symbol = symbol;
				}
				
				public void paintIcon(Component component, Graphics canvas, int x, int y) {

					Rectangle bounds = new Rectangle(new Point(x, y), DRAW_SIZE);
					Color current = canvas.getColor();
					m_symbol.draw(canvas, evaluator.legend.style, bounds);
					canvas.setColor(current);
				}
				public int getIconWidth() { return DRAW_SIZE.width;}
				public int getIconHeight() {return DRAW_SIZE.height;}
			}
		}
	}
	
	private static class LegendDefaultCellRenderer 
        extends DefaultDataCellRenderer {

		private final MChartTableLegend legend;
		
        private LegendDefaultCellRenderer(MChartTableLegend legend) {
            this.legend = legend;
        }
        
        protected Component getTableCellRendererComponent(JTable table,
                                                          Object value,
                                                          boolean isSelected,
                                                          boolean hasFocus,
                                                          int row,
                                                          int column,
                                                          boolean isLead,
                                                          boolean clearSelectionModel) {
            // Focus is taken from the legend's selection, by identity with the cell value, instead
            // of from the table's own focus.
            hasFocus = legend.getSelectionIdentifier() == value;
            Component comp =
                super.getTableCellRendererComponent(table,
                                                    value,
                                                    isSelected,
                                                    hasFocus,
                                                    row,
                                                    column,
                                                    isLead,
                                                    clearSelectionModel);
	
            // dataCell is filled by the call above; only cells with a link or tooltip get
            // hotspots, and only after the first paint.
            if (dataCell != null && isHotspotEntry()) {  
                                           
                // One entity per DataCell is kept in m_hyperlinkMap and reused; a new one is also
                // added to the legend's entities.
                LegendCellEntity entity = 
                    (LegendCellEntity) 
                    legend.m_hyperlinkMap.get(dataCell);

                if (entity == null) {
                    entity = legend.new LegendCellEntity(dataCell);
                    legend.m_hyperlinkMap.put(dataCell,entity);
                    legend.addChartEntity(entity);
                }
                entity.setCellPosition(row, column);
                Rectangle bounds = legend.m_table.getCellRect(row, column, true);
                // Moves the cell rect from table coordinates into chart coordinates, e.g. legend
                // at (50,20), header 18 high and cell at y 16 give a hotspot at (50,54).
                Rectangle drawBounds = new Rectangle(legend.m_legendBounds.x + bounds.x,
                                                     legend.m_legendBounds.y + legend.getHeaderSize().height + bounds.y,
                                                     bounds.width,
                                                     bounds.height);
                // The old mapping is cleared first so a cell that moved between paints leaves no
                // stale hotspot.
                legend.getHotSpotMap().clearEntity(entity);
                legend.getHotSpotMap().mapEntity(entity, drawBounds);
            }
			// Cells left without a background take the legend style background.
			if (getBackground() == null) {
				setBackground(legend.style.getBackground());
			}
            return comp;
        }
        
		
        private boolean isHotspotEntry() {
            // Null m_legendBounds means the table has not been painted yet, so there are no screen
            // bounds to map.
            return (dataCell.isLink() || 
                    dataCell.getToolTipText() != null) && legend.m_legendBounds != null;
        }
    }
    
    /**
     * Hotspot entity for one table cell; its identifier is the cell itself, which is what the
     * renderer compares with the selection identifier.
     */
    class LegendCellEntity extends AbstractLegendEntity {

        private final DataCell m_cell;
        private Point m_position;
        
        public LegendCellEntity(DataCell cell) {
            super();
            setDescription(cell.getToolTipText());
            setIdentifier(cell);
            m_cell = cell; 
            // The hyperlink URL is copied from the cell's hyperlink event when the cell has one.
            if (getHyperlinkEvent() != null) {
                setHyperlinkURL(getHyperlinkEvent().getURL());
            }
        }
        
        public ReportHyperlinkEvent getHyperlinkEvent() {
            return m_cell.getReportHyperlinkEvent();
        }
        
        public void setCellPosition(int row, int column) {
            // The Point stores column as x and row as y; the getters return -1 until a position is
            // set.
            m_position = new Point(column,row);
        }
        
        public int getCellRow() {
            int row = -1;
            if (m_position != null) row = m_position.y;
            return row;
        }
        
        public int getCellColumn() {
            int column = -1;
            if (m_position != null) column = m_position.x;
            return column;
        }
    }

    // Header cell renderer

	private static class LegendHeaderCellRenderer 
        extends DefaultDataCellRenderer {
		
		private final MChartTableLegend legend;
		
        private LegendHeaderCellRenderer(MChartTableLegend legend) {
            this.legend = legend;
        }
        
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {

			DefaultDataCellRenderer comp  =
				(DefaultDataCellRenderer) 
				super.getTableCellRendererComponent(table,
													value,
													isSelected,
													hasFocus,
													row, 
													column);
			// Header cells are centered, opaque and bold in the legend's style colors, overriding
			// what the base renderer set.
			comp.setHorizontalAlignment(CENTER);
			comp.setBackground(legend.style.getBackground());
			comp.setForeground(legend.style.getForeground());  
			comp.setOpaque(true);
			comp.setFont(comp.getFont().deriveFont(Font.BOLD));
			return comp;
		}
	}
}

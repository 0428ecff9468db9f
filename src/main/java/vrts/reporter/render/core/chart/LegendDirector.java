/*
 * Builds a chart legend from a LegendProperties object and keeps the legend in step with it.
 * buildLegend asks the chart factory for the legend kind that matches the legend type and pushes
 * each current property value into it. It then registers one listener per property, so later
 * changes reach the legend through the same setters. The public setters act on the built legend,
 * so buildLegend must run first; dispose detaches the listeners and returns the legend to the
 * shared pool.
 */
package vrts.reporter.render.core.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.body.chart.LegendProperties;
import vrts.reporter.body.chart.LegendType;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.PoolManager;

public class LegendDirector {
   private ChartFactory m_Factory = null; 
   private LegendProperties m_LegendProps = null;
   private DataViewProperties[] m_DVProps = null;
   private Legend m_Legend = null;
   /**
    * Records every listener registered on the legend properties so dispose can remove them in one
    * call.
    */
   private DefaultListenerManager lManager = new DefaultListenerManager();

   protected LegendDirector(ChartFactory factory, 
                            LegendProperties legendProps, 
                            DataViewProperties[] dataViewProps) {
      m_Factory = factory;
      // Missing legend properties fall back to defaults; missing data view properties become a
      // one-element array of defaults.
      if (legendProps == null)
         legendProps = new LegendProperties();
      if (dataViewProps == null)
         dataViewProps = new DataViewProperties[]{new DataViewProperties()};
        
      
      m_Factory = factory;
      m_LegendProps = legendProps;
      m_DVProps = dataViewProps;
   }

   public void setVisible(boolean isVisible) {
      m_Legend.setVisible(isVisible);
   }

   public void setAnchor(CompassHeading location) {
      // A null anchor, from the properties or from a change event, places the legend to the south.
      if (location == null)
         location = CompassHeading.SOUTH;
      m_Legend.setAnchor(location);
   }

   public void setBackground(ReportColor color) {
      m_Legend.setBackground(color);
   }

   public void setForeground(ReportColor color) {
      m_Legend.setForeground(color);
   }

   public void setOpaque(Boolean isTransparent) {
      // A null value counts as false; any other value is passed to the legend unchanged.
      boolean flag = false;
      if (isTransparent != null)
         flag = isTransparent.booleanValue();
      m_Legend.setOpaque(flag);
   }

   public void setNumRows(int i) {
      m_Legend.setNumRows(i);
   }

   public void setNumColumns(int i) {
      m_Legend.setNumColumns(i);
   }

   public Legend buildLegend() {
        
      // Must come first, because it creates m_Legend, which every setter below uses.
      createInitialLegendByType(); 

      m_Legend.setDataViewProperties(m_DVProps);
      // Each property is applied once now and again through its listener whenever it changes.
      setVisible( (Boolean)
                  m_LegendProps.getProperty("visible"));
      lManager.addPropertyChangeListener(m_LegendProps, "visible", 
         new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
               setVisible( (Boolean) e.getNewValue());
            }
         }
      );
      setAnchor( (CompassHeading)
                 m_LegendProps.getProperty("anchor"));
      lManager.addPropertyChangeListener(m_LegendProps, "anchor", 
         new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
               setAnchor( (CompassHeading) e.getNewValue());
            }
         }
      );
      setBackground( (ReportColor)
                     m_LegendProps.getProperty("background"));
      lManager.addPropertyChangeListener(m_LegendProps, "background", 
         new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
               setBackground( (ReportColor) e.getNewValue());
            }
         }
      );
      setForeground( (ReportColor)
                     m_LegendProps.getProperty("foreground"));
      lManager.addPropertyChangeListener(m_LegendProps, "foreground", 
         new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
               setForeground( (ReportColor) e.getNewValue());
            }
         }
      );
      setOpaque( (Boolean)
                 m_LegendProps.getProperty("opaque"));
      lManager.addPropertyChangeListener(m_LegendProps, "opaque", 
         new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
               setOpaque( (Boolean) e.getNewValue());
            }
         }
      );
      setFont(m_LegendProps.getFont());
      lManager.addPropertyChangeListener(m_LegendProps, "font", 
         new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
               setFont( (Font) e.getNewValue());
            }
         }
      );
     
      // Sizing runs last and uses the legend's current size for any preferred dimension that is
      // not set.
      sizeLegend(m_Legend,m_LegendProps);
                
      return m_Legend;
   }

   private void setFont(Font font) {
      m_Legend.setFont(font); 
   }
        

   private void createInitialLegendByType() {    
      // Table legends receive their table settings; any other type gets a standard legend whose
      // row count comes from the grid geometry.
      if (m_LegendProps.getLegendType() == LegendType.TABLE_LEGEND) {
         m_Legend = m_Factory.createChartTableLegend();
         ((TableLegend)m_Legend).setTableLegendProperties(m_LegendProps.getTableLegendProperties());
      } else {
         m_Legend = m_Factory.createChartLegend();
         setNumRows(m_LegendProps.getGridGeometry().getRows());
            
         // This listener ignores its events, so the row count stays as set here.
         lManager.addPropertyChangeListener(m_LegendProps, "gridGeometry", 
            new PropertyChangeListener() {
               public void propertyChange(PropertyChangeEvent e) {
               // grid geometry changes are not applied
               }
            }
         );
      }
   }
    

   public void resizeLegend() {
      // Does nothing before buildLegend or after dispose, when either reference is null.
      if (m_Legend == null || m_LegendProps == null)
         return;
      sizeLegend(m_Legend,m_LegendProps);
   }
    
   private void sizeLegend(Legend legend, LegendProperties lprops) {
      Dimension newLegendSize = legend.getSize();
      int width = newLegendSize.width;
      int height = newLegendSize.height;
      // Each preferred dimension replaces the current one only when set; for example, a 150x80
      // legend with preferred height 100 becomes 150x100.
      if (lprops.test("preferredWidth"))
         width = lprops.getPreferredWidth();
      if (lprops.test("preferredHeight"))
         height = lprops.getPreferredHeight();
      // If either dimension is zero or less, as with a 0x0 legend that has only a preferred width,
      // the preferred size is left unchanged.
      if (width > 0 && height > 0) {
         newLegendSize = new Dimension(width, height);
		 legend.setPreferredSize(newLegendSize);
      }
   }

   protected void dispose() {
      // Listeners are removed first, so no property change reaches the legend after it goes back
      // to the pool.
      lManager.removeAllPropertyChangeListeners();
      PoolManager.getSharedInstance().checkIn(m_Legend);
      m_Factory = null;
      m_LegendProps = null;
      // With the references cleared, a later resizeLegend call does nothing.
      m_Legend = null;
   }
}

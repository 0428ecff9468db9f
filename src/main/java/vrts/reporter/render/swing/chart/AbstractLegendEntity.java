/*
 * Legend entry tied to a parent ChartEntity and an identifier object. Two entries are equal only
 * when they share a concrete class, the same parent instance and the same identifier instance. The
 * URL and the description fall back to the parent's when none was set on the entry itself.
 */
package vrts.reporter.render.swing.chart;

import java.util.Properties;

import lt.monarch.chart.ChartEntity;

import vrts.reporter.ReporterURL;
import vrts.reporter.render.core.Hyperlinkable;

public abstract class AbstractLegendEntity extends AbstractAccessibleChartElement
        implements LegendEntity {
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Comparing classes keeps entries of different subclasses unequal even when parent and
        // identifier match.
        if (getClass() != obj.getClass()) return false;
        AbstractLegendEntity rhs = (AbstractLegendEntity) obj;
        // Uses reference identity; hashCode stays consistent because identical references give the
        // same hash.
        return parentEntity == rhs.parentEntity &&
                m_object == rhs.m_object;
    }

    public void setHyperlinkURL(vrts.reporter.ReporterURL url) {
        m_url = url;
    }

    public ReporterURL getHyperlinkURL() {
        ReporterURL url = m_url;
        // The fallback works only when the parent implements Hyperlinkable; otherwise the result
        // stays null.
        if (url == null && parentEntity instanceof Hyperlinkable) {
            Hyperlinkable h = (Hyperlinkable) parentEntity;
            url = h.getHyperlinkURL();
        }
        return url;
    }

    public void setDescription(String desc) {
        m_desc = desc;
    }

    public String getDescription() {
        String p = m_desc;
        // Only an unset description is replaced; an empty string set locally is kept.
        if (p == null) {
            if (parentEntity != null) {
                p = parentEntity.getDescription();
            }
        }
        return p;
    }

    public String getShortDescription() {
        return null;
    }

    public void setParentEntity(ChartEntity entity) {
        parentEntity = entity;
    }

    public ChartEntity getParentEntity() {
        return parentEntity;
    }

    public void fillEntitySheet(Properties p) {
        // Marks the entity as a legend entry in the caller's Properties.
        p.put("legend", "true");
    }

    public int hashCode() {
        // Standard 17/37 combination; a null parent or identifier contributes 0.
        int result = 17;
        result = 37 * result + (parentEntity == null ? 0 : parentEntity.hashCode());
        result = 37 * result + (m_object == null ? 0 : m_object.hashCode());
        return result;
    }
    
    public Object getIdentifier() {
        return m_object;
    }

    public void setIdentifier(Object o) {
        m_object = o;
    }
    
    private ChartEntity parentEntity;    
    private Object m_object;
    private String m_desc;
    private ReporterURL m_url;
}

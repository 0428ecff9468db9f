// Stand-in for the unavailable chart library lt.monarch (class JChartPanel): minimal working replacement written from this project's callers.
package lt.monarch.chart.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.SimpleHotSpotMap;
import lt.monarch.chart.View;
import lt.monarch.chart.ViewContainer;

/** A Swing component showing a chart view; the view is laid out to the component size on each paint. */
public class JChartPanel extends JPanel implements ViewContainer {
    protected View chart;
    private HotSpotMap hotSpotMap = new SimpleHotSpotMap();

    public JChartPanel(View view) {
        super(null);
        chart = view;
        setPreferredSize(new Dimension(400, 300));
    }

    public void enableToolTips() {
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public void setHotSpotMap(HotSpotMap map) {
        hotSpotMap = map;
    }

    public HotSpotMap getHotSpotMap() {
        return hotSpotMap;
    }

    public Component getComponent() {
        return this;
    }

    public void addNotify() {
        super.addNotify();
        chart.attach(this);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        chart.attach(this);
        if (chart.container() == this && hotSpotMap instanceof SimpleHotSpotMap) {
            ((SimpleHotSpotMap) hotSpotMap).clear();
        }
        chart.setBounds(new Rectangle(0, 0, getWidth(), getHeight()));
        g.setColor(getForeground());
        g.setFont(getFont());
        chart.render(g);
    }
}

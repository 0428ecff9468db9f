package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import vrts.reporter.title.TitleModel;

public class DefaultTitleRenderer extends AccessiblePanelRenderer implements SwingTitleRenderer, Observer
{
    private TitleModel model;

    private LineRendererCache labelCache = new LineRendererCache(4);

    public DefaultTitleRenderer()
    {
        // Accessible name for screen reader
        super("Report Title.");
    }

    /**
     * The model must not be null: update reads it before the observer is added. Observation of the
     * previous model is dropped first.
     */
    public void setModel(TitleModel model)
    {
        if (this.model != null)
        {
            this.model.deleteObserver(this);
        }
        this.model = model;
        update();
        this.model.addObserver(this);
    }

    public Component getTitleRendererComponent()
    {
        return this;
    }

    public void update(Observable o, Object arg)
    {
        update();
    }

    protected void update()
    {

        setBackground(model.getBackground());
        setOpaque(true);

        int columns = model.getGridGeometry().getColumns();
        int rows = model.getGridGeometry().getRows();

        // if columns or rows has changed, we
        // should update before adding components
        // or we might not change the number or rows
        // and columns to show the right number
        setLayout(new GridLayout(rows, columns));

        labelCache.freeAll();
        // the labels of the last update are laid out again below, so none stays from a larger grid
        removeAll();

        AccessibleDescriptionBuffer buff = super.getDescriptionBuffer();
        buff.clear();

        // GridLayout fills row by row, so index i lands at row i / columns and column i % columns.
        // In a 2x3 grid, i = 4 is row 1, column 1.
        for (int i = 0; i < rows * columns; i++)
        {
            String text = model.getText(i).toString();
            add(labelCache.getLineRenderer(text, model.getFont(i), model.getColor(i)));

            // Add description line
            buff.appendLine(text);
        }

        // commit the description buffer
        buff.commit();

        repaint();
    }
}

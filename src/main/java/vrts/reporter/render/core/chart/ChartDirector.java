package vrts.reporter.render.core.chart;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.AreaProperties;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.LegendProperties;
import vrts.reporter.event.BodyModelEvent;
import vrts.reporter.event.BodyModelListener;

/**
 * Directs the population of a chart
 */
public class ChartDirector {

  // the factory used to create charts
  private ChartFactory myFactory = null;

  // the properties to apply to the chart
  private ChartProperties myProps = null;

  // the area director
  private AreaDirector myAreaDirector = null;

  // the legend director
  private LegendDirector myLegendDirector = null;

  // the associated model
  private BodyModel myModel = null;

  // the bodymodel listener
  private BodyModelListener myBML = null;

  // the chart :-)
  private Chart myChart = null;

  // the set of dataview directors
  private DataViewDirector[] myDataViewDirectors = null;

  /** Keeps the listeners on the chart properties, so dispose can remove them. */
  private DefaultListenerManager lManager = new DefaultListenerManager();

  /**
   * Constructs a ChartDirector that builds its chart with the given factory
   *
   * @param factory the factory to create the chart parts with
   * @param model   the BodyModel (ChartableModel) to base the chart on
   */
  public ChartDirector(ChartFactory factory, BodyModel model) {
    myFactory = factory;
    // The model is checked before anything reads it, because the chart properties are taken from
    // it right here.
    if (model == null) {
      throw new
        IllegalArgumentException("ChartModel cannot be null");
    }
    myModel = model;
    // The properties are read once from the first model, and a model swapped in later through
    // setModel does not replace them.
    myProps = myModel.getProperties().getChartProperties();
  }

  /**
   * Builds the appropriate chart and assembles it.
   *
   * @return the fully populated chart
   */
  public Chart buildChart() {
    // construct the chart
    myChart = myFactory.createChart();
    myChart.setProperties(myProps);
    // The chart stays batched from here until assemble() has run, so the area, legend, data views
    // and listeners are all attached before batching ends.
    myChart.setBatched(true);

    // build the areas
    AreaProperties areaProps = (AreaProperties) myProps.getProperty("area");
    // The area has to exist before setModel runs, since buildDataViews resolves each view's axes
    // through myAreaDirector.
    myAreaDirector = new AreaDirector(myFactory, areaProps);
    myAreaDirector.buildAndAddArea(myChart);

    // build the legend
    LegendProperties legendProps =
      (LegendProperties) myProps.getProperty("legend");
    myLegendDirector = new LegendDirector(myFactory, legendProps,
      myProps.getDataViewProperties());
    Legend legend = myLegendDirector.buildLegend();
    myChart.setLegend(legend);

    // add the dataviews; setModel also starts listening for model changes
    setModel(myModel);

    // listen for changes to the background property
    Color back = myProps.getBackground();
    // The background is applied even when null, while a null foreground below is skipped on first
    // build.
    setBackground(back);
    lManager.addPropertyChangeListener(myProps, "background",
      new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          setBackground(myProps.getBackground());
        }
      }
    );
    // listen for changes to the foreground property
    Color fore = myProps.getForeground();
    // Only the first application is guarded; the listener below passes a later null foreground
    // through.
    if (fore != null) {
      setForeground(fore);
    }
    lManager.addPropertyChangeListener(myProps, "foreground",
      new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          setForeground(myProps.getForeground());
        }
      }
    );

    // listen for changes to the opaque property
    setOpaque(myProps.getOpaque());
    lManager.addPropertyChangeListener(myProps, "opaque",
      new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          setOpaque(myProps.getOpaque());
        }
      }
    );

    // Assemble runs only after every part and listener is in place, and batching ends only after
    // that.
    myChart.assemble();
    myChart.setBatched(false);

    return myChart;
  }

  /**
   * Sets the background of the chart
   *
   * @param color the color for the background
   */
  private void setBackground(Color color) {
    myChart.setBackground(color);
  }

  /**
   * Sets whether the chart is drawn opaque
   *
   * @param opaqueFlag the value of the opaqueFlag
   */
  private void setOpaque(boolean opaqueFlag) {
    myChart.setOpaque(opaqueFlag);
  }

  /**
   * Sets the foreground of the chart
   *
   * @param color the color for the foreground
   */
  private void setForeground(Color color) {
    myChart.setForeground(color);
  }

  /**
   * Sets the model for the chart
   *
   * @param model the new model; ignored when null
   */
  private void setModel(BodyModel model) {
    if (model != null) {
      // The views are rebuilt from the incoming model before the listener moves to it. This needs
      // myAreaDirector, so it only works after buildChart has built the area.
      buildDataViews(model, myAreaDirector);
      if (myModel != null) {
        // The listener comes off the old model so that only the current model drives rebuilds.
        myModel.removeBodyModelListner(myBML);
      }
      myModel = model;

      myBML = new BodyModelListener() {
        public void bodyModelChanged(BodyModelEvent evt) {
          setModel((BodyModel) evt.getSource());
        }
      };
      myModel.addBodyModelListener(myBML);

      ChartableModel chartModel = null;
      // A model that is already chartable is used as is; any other model is wrapped by the
      // factory.
      if (myModel instanceof ChartableModel) {
        chartModel = (ChartableModel) myModel;
      } else {
        chartModel = myFactory.createChartableModel(myModel);
      }
      // change out the model
      myChart.setModel(chartModel);
    }
  }

  /**
   * Constructs the data views for the chart
   *
   * @param model the model providing the data sets
   * @param axisDirector the AreaDirector providing access to the appropriate axis
   */
  public void buildDataViews(BodyModel model, AreaDirector axisDirector) {
    // The caller's batched state is restored at the end, so a rebuild during buildChart stays
    // batched and one started by a model event ends unbatched.
    boolean wasBatched = myChart.isBatched();
    myChart.setBatched(true);
    // Old views are cleared first, so a model with fewer data sets leaves none behind.
    myChart.clearDataViews();
    if (myDataViewDirectors != null) {
      for (int i = 0; i < myDataViewDirectors.length; ++i) {
        if (myDataViewDirectors[i] != null) {
          myDataViewDirectors[i].dispose();
        }
      }
    }
    ChartableModel chartModel = myFactory.createChartableModel(model);

    // the total number of datasources loaded into the chartmodel
    myDataViewDirectors = new DataViewDirector[chartModel.
      getNumChartDataSources()];

    // build a view for each series... totally separate...
    for (int i = 0; i < model.getNumDataSets(); i++) {
      // Index i picks both the data source and the director slot, so the model must have no more
      // data sets than the chartable model has data sources.
      DataViewDirector director = new DataViewDirector(myFactory,
                                                       i,
                                                       chartModel,
                                                       myProps.getDataViewProperties(
        i),
                                                       axisDirector);
      director.buildAndAddDataView(myChart);
      myDataViewDirectors[i] = director;
    }
    myChart.setBatched(wasBatched);
  }

  /**
   * Explicitly removes refernces to objects. Should call when you no longer
   * need the object in order to free up memory. Calls dispose on all child
   * objects.
   */
  public void dispose() {
    // This needs buildChart to have run, because these directors are only created there.
    lManager.removeAllPropertyChangeListeners();
    myAreaDirector.dispose();
    myLegendDirector.dispose();
    for (int i = 0; i < myDataViewDirectors.length; ++i) {
      myDataViewDirectors[i].dispose();
    }
    if (myModel != null) {
      myModel.removeBodyModelListner(myBML);
    }
    // The chart goes back to the factory for reuse before every reference is dropped.
    myFactory.recycleObject(myChart);
    myFactory = null;
    myProps = null;
    myAreaDirector = null;
    myDataViewDirectors = null;
    myLegendDirector = null;
    myModel = null;
    myBML = null;
    myChart = null;
  }

}

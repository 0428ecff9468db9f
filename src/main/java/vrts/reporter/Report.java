package vrts.reporter;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.reporter.body.BaseDataSet;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.DefaultBodyModel;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.title.DefaultTitleModel;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.TimeFrame;

/**
 * Keeps one or more body models and one title model, and rebuilds them from the active report
 * properties each time the active set is switched.
 */
public class Report implements PropertyChangeListener {

	/**
	 * The Reports Properties.
	 */

	private ReportProperties  properties = null;

	/**
	 * The models for the reports. A report may consist of several.
	 * BodyModels and one TitleModel
	 */

	protected Vector bodyModels = new Vector(4);

	/**
	 * The current bodyModel
	 */

	protected BodyModel bodyModel;

	/**
	 * The current bodyModel Index. Current = bodyModel.
	 */

	protected int bodyModelIndex = 0;

	protected TitleModel titleModel = null;

	private BaseRenderingManager displayManager = null;

	private Vector m_registeredData = new Vector(4);

	public void initialize(ReportProperties rp) {
		// Clears the old models first so setProperties rebuilds them from the new body properties.
		// If there are no body properties, the count stays 0 and setBodyModelIndex(0) throws
		// IndexOutOfBoundsException.
		bodyModels.removeAllElements();
		setProperties(rp);
		setBodyModelIndex(0);
	}

	public void resetAllProperties() {
		resetActiveProperties();
		resetModelProperties();
	}

	public void resetActiveProperties() {
		getProperties().resetActiveProperties();
	}

	public void resetModelProperties() {

		ReportProperties repProps = getProperties();

		if (repProps != null) {

			CoreReportProperties  props = repProps.getActiveProperties();

			BodyProperties[] bodyProps = props.getBodyProperties();

			// The model list only grows here. Models beyond bodyProps.length keep their old
			// properties. New slots added by setSize are null, so the loop creates models for
			// them.
			if (getBodyModelCount() < bodyProps.length)
				setBodyModelCount(bodyProps.length);

			for (int i = 0; i < bodyProps.length; i++) {

				BodyModel beModel = getBodyModel(i);

				if (beModel == null) {
					beModel = createBodyModelAt(bodyProps, i);
					setBodyModel(i, beModel);
				}
				else
					beModel.setProperties(bodyProps[i]);

			}

			TitleModel tM = getTitleModel();

			// A title model is created only once. A title model that is not a DefaultTitleModel is
			// left untouched.
			if (tM == null)
				setTitleModel(new DefaultTitleModel(props.getTitleProperties(), repProps));
			else if (tM instanceof DefaultTitleModel)
				((DefaultTitleModel)tM).setProperties(props.getTitleProperties());
		}
	}

	private BodyModel createBodyModelAt(BodyProperties[] props,
										int bodyModelIndex) {

		BodyModel bodyModel = new  DefaultBodyModel(props[bodyModelIndex]);

		// Data registered through setDataForBody before the model exists is attached here. The
		// result is null when nothing is registered for that index.
		BaseDataSet[] dataSets = getRegisteredDataSets(bodyModelIndex);

		if (dataSets != null)
			bodyModel.setDataSets(dataSets);

		return bodyModel;
	}

	private BaseDataSet[] getRegisteredDataSets(int bodyModelIndex) {

		BaseDataSet[] retVal = null;

		if (bodyModelIndex >= 0 && bodyModelIndex < m_registeredData.size()) {
			retVal = (BaseDataSet[])m_registeredData.get(bodyModelIndex);
		}

		return retVal;
	}

	public void setDataForBody(int index, BaseDataSet[] set) {

		if (index < 0 || set == null)
			throw new IllegalArgumentException("bodyIndex must be > 0 and dataSets cannot be null.");

		// The list is padded with nulls. For example, registering index 3 on an empty list gives
		// size 4, with slots 0 to 2 left null.
		if (index >= m_registeredData.size())
			m_registeredData.setSize(index+1);

		m_registeredData.set(index, set);
	}

	public void setProperties(ReportProperties props) {

		if (props == null)
			throw new IllegalArgumentException("ReportProperties may not be null");

		// Detaches from the previous properties so that they no longer trigger model resets on
		// this report.
		if (properties != null)
			properties.removeActivePropertyListener(this);

		properties = props;

		properties.addActivePropertyListener(this);

		resetModelProperties();
	}

	public ReportProperties getProperties() {
		 return properties;
	}

	public CoreReportProperties getActiveProperties() {
		return properties.getActiveProperties();
	}

	public CoreReportProperties getActivePropertiesFor(BaseRenderingManager renderer) {
		return properties.getActivePropertiesFor(renderer);
	}

	public CoreReportProperties getActivePropertiesFor(Class renderedClass) {
		return properties.getActivePropertiesFor(renderedClass);
	}

	/**
	 * This is called to load the reports data.
	 */

	public boolean loadData() {
		// Subclasses must override this method; the base version always throws.
		throw new IllegalStateException("loadData() method not implemented on subclass.");
	}

	/**
	 * Set's the bodymodel at the current index.
	 */

	public void setBodyModel(BodyModel model) {
		setBodyModel(bodyModelIndex, model);
	}

	/**
	 * Retreives current bodyModel using current index.
	 */

	public BodyModel getBodyModel() {
		return getBodyModel(bodyModelIndex);
	}

	/**
	 * The bodyModelIndex is used to define what the 'current' bodyModel is.
	 */

	public final int getBodyModelIndex() {
		return bodyModelIndex;
	}

	/**
	 * Set's the bodyModel index. This sets the bodyModelIndex and bodyModel members
	 * after getting an index check.
	 */

	public final void setBodyModelIndex(int newBIndex) {

		if (newBIndex < getBodyModelCount()) {
			bodyModelIndex = newBIndex;
			bodyModel = getBodyModel(bodyModelIndex);
		}
		else
			throw new IndexOutOfBoundsException();

	}

	public void setBodyModelCount(int size) {
		// Vector.setSize pads with null or truncates.
		bodyModels.setSize(size);
	}

	public int getBodyModelCount() {
		return bodyModels.size();
	}

	public void addBodyModel(BodyModel bp) {
		int index = getBodyModelCount();
		setBodyModelCount(index+1);
		setBodyModel(index, bp);
	}

	public void setBodyModel(int index, BodyModel bp) {
		// setElementAt requires index < size, so callers must size the list first, as addBodyModel
		// does.
		bodyModels.setElementAt(bp, index);
	}

	public BodyModel getBodyModel(int index) {
		return (BodyModel)bodyModels.elementAt(index);
	}


	public void setTitleModel(TitleModel newTitleModel) {
		titleModel = newTitleModel;
	}

	public TitleModel getTitleModel() {
		return titleModel;
	}

	public Object getProperty(String key) {
		return properties.getProperty(key);
	}

	public Object setProperty(String key, Object value) {
		return properties.setProperty(key, value);
	}

	/**
	 * Should return the custom action for the Report an instance reports ReportAction
	 * object.
	 */

	public AbstractAction getCustomAction() {
		// The default has no custom action, so getCustomActions returns null.
		return null;
	}

	/**
	 * This method converts the custom action into an action for 'addCustomActions(Action[])'
	 */

	public Action[] getCustomActions() {

		AbstractAction action = getCustomAction();

		if (action == null)
			return null;

		Action[] actions = {action};

		return actions;
	}

	/**
	 *
	 * This geta the relative TimeFrame set for this report.
	 *
	 */


	public TimeFrame getTimeFrame() {
		return (TimeFrame)getProperty("timeFrame");
	}

	/**
	 *
	 * Simply return the Report title as it's string.
	 */


	public String toString() {
		String displayText = null;

		// Uses the title text at position 0 and falls back to the identity string when there is
		// none.
		if (titleModel != null
			&& titleModel.getText(0) != null) {
			if ((displayText = titleModel.getText(0).toString()) != null)
				return displayText;
		}

		return super.toString();
	}


	/**
	 *
	 *	This set's the TimeFrame.
	 *
	 */

	public void setTimeFrame(TimeFrame timeFrame) {

		if (timeFrame == null)
			throw new IllegalArgumentException("newTimeFrame must not be null");

		setProperty("timeFrame", timeFrame);
	}

	public void setDisplayManager(BaseRenderingManager manager) {

		displayManager = manager;

	}

	public BaseRenderingManager getDisplayManager() {
		return displayManager;
	}

	public boolean isDisplayed() {
		return getDisplayManager() != null;
	}

	/**
	 *  Copies all body models of the report to the system clipboard as text.
	 */

	public void
		 copyToSystemClipboard() {

		int size = getBodyModelCount();

		/*
		 * Create an array with the size of the body models, filled
		 * with the indexes of all body models.
		 *
		 */

		int[] models_selected = new int[size];

		// Selects every model. For example, 3 models give {0, 1, 2}.
		for (int i = 0; i < size; i++)
			models_selected[i] = i;

		// Convert the selected models to a string and set it on
		// the system clipboard.

		copyToSystemClipboard(models_selected, new DefaultClipboardFormatter());
	}

	public void copyToSystemClipboard(int[] selectedModels, ClipboardFormatter formatter) {

		// The formatter is given the full model count even when only some models are selected.
		formatter.setMaximumBodyModels(getBodyModelCount());

		formatter.setTitleModel(getTitleModel());

		for (int i = 0; i < selectedModels.length; i++) {

			BodyModel bm = getBodyModel(selectedModels[i]);

			// Null slots left by padding are skipped.
			if (bm != null)
				formatter.setBodyModel(selectedModels[i], bm);
		}

		StringSelection contents = new StringSelection(formatter.toString());

		// The selection also serves as its own clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
	}

	/**
	 *
	 * Resets the model properties when the active properties change.
	 *
	 */

	public void propertyChange(PropertyChangeEvent e) {

		// Compared against the normalized key, so only a switch of the active set causes a reset.
		if (e.getPropertyName().equals(ReportProperties.normalizeKey(
				ReportProperties.ACTIVE)))
			resetModelProperties();
	}
}

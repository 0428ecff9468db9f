/*
 * Each add method registers the listener on its source at once, then wraps the pair in a
 * Removeable record appended to pcls or tmls. The remove-all methods walk the matching vector,
 * call remove on each record to unregister it, and then empty the vector. A record remembers its
 * own slot and nulls it when removed, which is why the walk skips null entries.
 */
package vrts.reporter.body;

import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import vrts.reporter.property.PropertySet;

/**
 * Keeps track of added listeners so that they can all be removed together.
 **/
public class DefaultListenerManager {

	protected abstract class Removeable {
		public abstract void remove();
	}

	/**
	 * Both vectors stay null until the first listener of that kind is added; remove(Vector)
	 * returns early on null.
	 */
	protected Vector pcls;
	protected Vector tmls;
	
	/**
	 * add PropertySet listener.
	 **/
	public void addPropertyChangeListener
			(PropertySet ps, PropertyChangeListener listener) {
		new PCL(ps, listener);
	}
	
	/**
	 * add PropertySet/property listener.
	 **/
	public void addPropertyChangeListener
			(PropertySet ps, String property, PropertyChangeListener listener) {
		new PCL(ps, property, listener);
	}
	
	/**
	 * add TableModel listener.
	 **/
	public void addTableModelListener
			(TableModel tableModel, TableModelListener listener) {
		new TML(tableModel, listener);
	}
	
	public void removeAllPropertyChangeListeners() {
		remove(pcls);
	}
	
	public void removeAllTableModelListeners() {
		remove(tmls);
	}
	
	public void removeAllListeners() {
		removeAllPropertyChangeListeners();
		removeAllTableModelListeners();
	}
	
	
	
	protected void remove(Vector v) {
		if (v == null) {
			return;
		}
		for (int i = 0; i < v.size(); i++) {
			Removeable r = (Removeable) v.elementAt(i);
			if (r == null) {
				continue;
			}
			else {
				r.remove();
			}
		}
		// Emptying the vector lets records added later start again at index 0.
		v.setSize(0);
	}

	
	protected class TML extends Removeable {
		protected TableModel  model;
		protected TableModelListener listener;
		int index;
		
		public TML(TableModel model, TableModelListener l) {
			model.addTableModelListener(l);
			this.model = model;
			this.listener = l;
			if (tmls == null) {
				tmls = new Vector();
			}
			// The index is captured before appending, so remove nulls exactly this record's entry.
			this.index = tmls.size();
			tmls.addElement(this);
		}
		
		public void remove() {
			this.model.removeTableModelListener(listener);
			tmls.setElementAt(null, this.index);
		}
	}

	protected class PCL extends Removeable {
		PropertySet ps;
		String property;
		PropertyChangeListener listener;
		int index;

		public PCL(PropertySet ps, String property, PropertyChangeListener l) {
			// A null property means the listener is registered for all properties. remove applies
			// the same test to pick the matching removal call.
			if (property == null) {
				ps.addPropertyChangeListener(l);
			} 
			else {
				ps.addPropertyChangeListener(property, l);
			}
			this.ps = ps;
			this.property = property;
			this.listener = l;
			if (pcls == null) {
				pcls = new Vector();
			}
			this.index = pcls.size();
			pcls.addElement(this);
		}


		public PCL(PropertySet ps, PropertyChangeListener l) {
			this(ps, null, l);
		}
		
		public void remove() {
			if (this.property == null) {
				this.ps.removePropertyChangeListener(this.listener);
			}
			else {
				this.ps.removePropertyChangeListener(this.property, this.listener);
			}
			pcls.setElementAt(null, index);
		}
	}	

}

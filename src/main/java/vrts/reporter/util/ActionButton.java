/*
 * Builds a compact button with no margins that takes its icon, tooltip and enabled state from an
 * Action, and copies them again each time the action reports a property change.
 */
package vrts.reporter.util;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class ActionButton extends JButton
{
  private Action action;
  
  public ActionButton(Action action)
  {
    super();
    setFocusPainted(false);
    setRequestFocusEnabled(false);
    setMargin(new Insets(0, 0, 0, 0));
    setAlignmentY(0.5F);
    
    // The action is added here as the click listener because the overriding setAction below copies
    // only icon, tooltip and enabled state and does not call JButton's own setAction.
    addActionListener(action);
    
    
    setAction(action);
    
    // Keep icon, tooltip and enabled state in sync with the action.
    action.addPropertyChangeListener(new PropertyChangeListener(){
      public void propertyChange(PropertyChangeEvent e)
      {
        setAction((Action) e.getSource());
      }
    });
  }
  
  public void setAction(Action action)
  {
    this.action = action;
    
    setIcon((Icon) this.action.getValue(Action.SMALL_ICON));
    setToolTipText((String) this.action.getValue(Action.SHORT_DESCRIPTION));
    setEnabled(this.action.isEnabled());
  }
  
  public Action getAction()
  {
    return action;
  }
}

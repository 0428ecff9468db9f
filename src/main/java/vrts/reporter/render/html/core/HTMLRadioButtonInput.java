package vrts.reporter.render.html.core;

/**
 * This class implements a radiobutton object to be put on the form.
 */
public class HTMLRadioButtonInput extends HTMLInput
{
  /**
   * Mirrors whether the value-less checked attribute is present.
   */
  private boolean m_isChecked = false;
  private static final String ATR_CHECKED 	= "checked";

  /**
   * HTMLRadioButtonInput constructor.
   */
  public HTMLRadioButtonInput()
  {
    setType("RADIO");
  }

  /**
   * Sets whether the RadioButton is selected.
   */
  public void setChecked(boolean checked)
  {

    m_isChecked = checked;

    if(m_isChecked)
    {
      // Checking adds "checked" with no value; unchecking removes it rather than writing false.
      super.addAttribute(ATR_CHECKED);
    }
    else
    {
      super.removeAttribute(ATR_CHECKED);
    }
  }

  /**
   * Returns true if currently selected on the browser.
   * @return true if currently selected.
   */
  public boolean isChecked()
  {
    return(m_isChecked);
  }

}

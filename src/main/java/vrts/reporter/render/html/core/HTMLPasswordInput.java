package vrts.reporter.render.html.core;

/**
 * This class implements a password input object to be put on the form.
 */
public class HTMLPasswordInput extends HTMLTextInput
{

  /**
   * HTMLPasswordInput constructor.
   */
  public HTMLPasswordInput()
  {
    // Only the input type changes; everything else comes from HTMLTextInput.
    setType("PASSWORD");
  }

}

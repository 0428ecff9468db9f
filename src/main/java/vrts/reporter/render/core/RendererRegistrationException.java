package vrts.reporter.render.core;

/**
 * Thrown when a rendering environment or a renderer factory cannot be registered or looked up.
 */
public class RendererRegistrationException extends Exception {
  public RendererRegistrationException(String message) {
    super(message);
  }

  public RendererRegistrationException(Throwable cause) {
    super(cause);
  }
}

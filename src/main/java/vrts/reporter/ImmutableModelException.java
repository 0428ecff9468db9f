package vrts.reporter;

/**
 * Thrown when a model that cannot be changed is asked to change.
 */
public class ImmutableModelException extends RuntimeException {

    public ImmutableModelException(String message) {
        super(message);
    }
}

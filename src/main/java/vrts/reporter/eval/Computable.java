package vrts.reporter.eval;

/**
 * Computable
 */
public interface Computable {
	/**
	 * Compute the underlining data
	 *
	 * @return the value of the computation (could varying effort based on implementation)
	 */
	public Object compute();
}

package vrts.reporter.render.core;

/**
 * Marker for every renderer a <code>RendererFactory</code> creates: title, header/footer,
 * sidebar, body and cell renderers of any rendering environment. It declares no methods, as the
 * renderers share none.
 */
public interface ReportRenderer {
}

/*
 * Lets a rendered element report the ReporterURL it links to.
 */
package vrts.reporter.render.core;

import vrts.reporter.ReporterURL;

public interface Hyperlinkable {
  public ReporterURL getHyperlinkURL();
}

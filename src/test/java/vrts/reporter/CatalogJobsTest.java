/*
 * Tests how an AbstractReportCatalog subclass offers its reports. Dotted names such as
 * "Network.Traffic" place entries in folders, and the third argument of add orders entries within
 * a folder. The tests check that each report shows in a JTree and a JMenu, and that a tree click,
 * a menu item or selectReport fires one listener event with a copy of the report. They also check
 * that an entry added after the tree and menu are built still shows in both.
 */
package vrts.reporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/**
 * Choosing a report from a catalog tree or menu.
 */
public class CatalogJobsTest {

	/** A catalog as an application writes one: loadCatalog adds its reports and a folder. */
	static class TestCatalog extends AbstractReportCatalog {
		ReportProperties traffic = report("Traffic");

		TestCatalog() {
			loadCatalog();
		}

		/**
		 * Errors (sort 1) is added after Traffic (sort 2) but is listed before it, as the tree and
		 * menu assertions check.
		 */
		protected void loadCatalog() {
			add("Summary", report("Summary"), 1);
			add("Network", 2);
			add("Network.Traffic", traffic, 2);
			add("Network.Errors", report("Errors"), 1);
		}
	}

	static ReportProperties report(String title) {
		ReportProperties p = new ReportProperties();
		p.setProperty("title.text", title);
		return p;
	}

	static String text(JTree tree, int row) {
		return tree.getPathForRow(row).getLastPathComponent().toString();
	}

	static String texts(JMenu menu) {
		StringBuilder b = new StringBuilder();
		// A submenu is written as its text followed by its own items in brackets, e.g.
		// "Network[Errors Traffic]".
		for (Component c : menu.getMenuComponents())
			b.append(((JMenuItem) c).getText()).append(c instanceof JMenu ? "[" + texts((JMenu) c) + "]" : "").append(' ');
		return b.toString().trim();
	}

	@Test
	void entriesShowInTreeAndMenuByNameAndSortOrder() {
		TestCatalog catalog = new TestCatalog();

		JTree tree = catalog.getCatalogTree("Reports");
		// Row 2 is the Network folder, so expanding it gives five rows: root, Summary, Network,
		// Errors, Traffic.
		tree.expandRow(2);
		assertEquals(5, tree.getRowCount());
		assertEquals("Reports Summary Network Errors Traffic",
			text(tree, 0) + " " + text(tree, 1) + " " + text(tree, 2) + " " + text(tree, 3) + " " + text(tree, 4));

		JMenu menu = catalog.getCatalogMenu("Reports");
		assertEquals("Reports", menu.getText());
		assertEquals("Summary Network[Errors Traffic]", texts(menu));
	}

	@Test
	void choosingAReportFiresOneEventWithACopy() {
		TestCatalog catalog = new TestCatalog();
		List<ReportProperties> received = new ArrayList<>();
		catalog.addReportSelectionListener(p -> received.add(p));

		// a click on the report's row in the tree
		JTree tree = catalog.getCatalogTree("Reports");
		tree.expandRow(2);
		Rectangle r = tree.getRowBounds(4);
		// A press two pixels inside row 4 hits the Traffic row.
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, false));
		// its item in the menu
		JMenu network = (JMenu) catalog.getCatalogMenu("Reports").getMenuComponent(1);
		((JMenuItem) network.getMenuComponent(1)).doClick(0);
		// and by name
		ReportProperties chosen = catalog.selectReport("Network.Traffic");

		assertEquals(3, received.size());
		for (ReportProperties p : received) {
			// Each event carries a copy, never the catalog's own traffic object.
			assertNotSame(catalog.traffic, p);
			assertEquals("Traffic", p.getProperty("title.text"));
		}
		assertNotSame(catalog.traffic, chosen);
		assertEquals("Traffic", chosen.getProperty("title.text"));

		// An unknown name returns null and fires no event, so the count stays three.
		assertNull(catalog.selectReport("Network.Nothing"));
		assertEquals(3, received.size());
	}

	@Test
	void entryAddedAfterTheTreeAndMenuWereBuiltShows() {
		TestCatalog catalog = new TestCatalog();
		JTree tree = catalog.getCatalogTree("Reports");
		tree.expandRow(2);
		JMenu menu = catalog.getCatalogMenu("Reports");

		catalog.add("Network.Latency", report("Latency"), 3);

		// Network is still expanded, so Latency (sort 3) shows as the sixth row, after Traffic.
		assertEquals(6, tree.getRowCount());
		assertEquals("Latency", text(tree, 5));
		assertEquals("Summary Network[Errors Traffic Latency]", texts(menu));
	}
}

/*
 * Runs FileLayerChecks on the default brand with root root1:/; the empty card: folder makes card:/
 * a listed root.
 */
package files;

import org.junit.BeforeClass;

import player.Phone;

public class JSR75FileTest extends FileLayerChecks {

	@BeforeClass
	public static void start() throws Exception {
		root = "root1:/";
		folder = Phone.newFolder("root1:");
		new java.io.File(folder, "card:").mkdirs();
		Phone.start(folder, "");
	}
}

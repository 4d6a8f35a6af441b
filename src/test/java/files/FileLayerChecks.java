/*
 * Checks the rules of the file layer through PhoneFile against a host folder that stands in for
 * the phone. Each subclass sets the static folder and root in its own @BeforeClass and starts the
 * MIDlet, and JUnit then runs these tests once per subclass. Paths in the tests are phone paths
 * such as root + "rw.txt", and the host file for each is new File(folder, path), so a test can
 * check or change the phone's files from outside PhoneFile.
 */
package files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;

import player.Phone;

/**
 * The file layer's rules through PhoneFile, run for each brand by its subclass, which starts
 * the MIDlet and sets the folder and the root that the database lives on.
 */
public abstract class FileLayerChecks {

	static File folder;
	static String root;

	@Test
	public void listsFullPathsAndRoots() throws Exception {
		Phone.write(folder, root + "list/a.txt", "a".getBytes());
		new File(folder, root + "list/sub").mkdirs();
		// Entries come back as full phone paths, and a directory ends with "/", so sorting gives a
		// fixed order to compare.
		String[] names = new PhoneFile(root + "list/").listFiles();
		Arrays.sort(names);
		assertArrayEquals(new String[] { root + "list/a.txt", root + "list/sub/" }, names);
		// A directory that does not exist lists as an empty array, not null.
		assertEquals(0, new PhoneFile(root + "nothing/").listFiles().length);
		String[] roots = PhoneFile.rootList();
		Arrays.sort(roots);
		assertTrue(Arrays.asList(roots).contains(root));
		assertTrue(Arrays.asList(roots).contains("card:/"));
	}

	@Test
	public void createOverwriteReadDelete() throws Exception {
		PhoneFile file = new PhoneFile(root + "rw.txt");
		// A file that does not exist reads as null, and deleting it still reports true.
		assertNull(file.readFile());
		assertTrue(file.deleteFile());
		assertTrue(file.createFile());
		assertEquals(0, file.readFile().length);
		assertTrue(file.owerwriteFile("a longer first text"));
		assertTrue(file.owerwriteFile("\u0436 short"));
		assertEquals("\u0436 short", new String(file.readFile(), "UTF-8"));
		assertTrue(file.createFile());
		// createFile on an existing file keeps its content, so the length is still 8.
		assertEquals(8, file.readFile().length);
		assertTrue(Math.abs(file.getDate() - new File(folder, root + "rw.txt").lastModified()) < 1000);
		assertTrue(file.deleteFile());
		assertFalse(new File(folder, root + "rw.txt").exists());
	}

	@Test
	public void renameKeepsTheDirectory() throws Exception {
		Phone.write(folder, root + "ren/old.txt", "x".getBytes());
		// Only the name part of the new path is used, so the file stays in ren/.
		assertTrue(new PhoneFile(root + "ren/old.txt").renameFile("elsewhere/new.txt"));
		assertTrue(new File(folder, root + "ren/new.txt").exists());
		assertFalse(new File(folder, root + "ren/old.txt").exists());
	}

	@Test
	public void streamsAtAnOffset() throws Exception {
		Phone.write(folder, root + "s.bin", "0123456789".getBytes());
		PhoneFile file = new PhoneFile(root + "s.bin");
		InputStream in = file.getInputStream(4);
		assertEquals(10, file.size());
		assertEquals('4', in.read());
		in.close();
		// The input stream and the connection are closed before the output stream opens on the
		// same PhoneFile.
		file.close();
		OutputStream out = file.getOutputStream(2);
		out.write("ab".getBytes());
		out.close();
		file.close();
		// Writing at offset 2 replaces two bytes in place and does not truncate the rest.
		assertEquals("01ab456789", new String(file.readFile()));
	}

	@Test
	public void aConnectionThatCannotOpenGivesNoStreamAndNoDate() {
		// the connector refuses an empty path, as a phone refuses a missing root
		assertNull(new PhoneFile("").getOutputStream(0));
		assertEquals(0, new PhoneFile("").getDate());
	}
}

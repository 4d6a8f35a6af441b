/*
 * Places two .m3u files on different roots next to a non-playlist file. The test then checks that
 * the Playlists screen lists just the two by full path, and that BACK returns to the main menu.
 */
package player.maindisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Test;

import player.DisplayManager;
import player.Phone;

/**
 * The .m3u files found under every root, and BACK.
 */
public class PlaylistsTest {

	@Test
	public void listsPlaylistsAndGoesBack() throws Exception {
		File folder = Phone.newFolder("root1:");
		Phone.write(folder, "root1:/Music/rock.m3u", "a.mp3\n".getBytes());
		// The upper-case .M3U extension still counts, while notes.txt does not.
		Phone.write(folder, "card:/Lists/Best.M3U", "b.mp3\n".getBytes());
		Phone.write(folder, "card:/Lists/notes.txt", "x".getBytes());
		Phone.start(folder, "");
		// The menu starts on Playlists, so Select opens it at once.
		Phone.key(-5);
		PlaylistsForm form = DisplayManager.getPlaylistsForm();
		assertSame(form, Phone.current());
		assertEquals(2, form.size());
		// Row order is not fixed, so both rows are joined and each path is searched for.
		String both = form.getString(0) + " " + form.getString(1);
		assertEquals(true, both.indexOf("root1:/Music/rock.m3u") >= 0);
		assertEquals(true, both.indexOf("card:/Lists/Best.M3U") >= 0);
		Phone.key(-6);
		assertSame(DisplayManager.getMainGraph(), Phone.current());
	}
}

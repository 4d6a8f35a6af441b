/*
 * Switches from the graphic menu to the List-based MainForm. There it opens SongsForm, plays its
 * one song, goes back with the left soft key and opens Artists with the right soft key.
 */
package player.maindisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Test;

import player.DisplayManager;
import player.Phone;
import player.PlayManager;
import player.ShadowMediaPlayer;

/**
 * The menu as a List with SELECT, and the songs as a List that plays and goes BACK to it.
 */
public class ListScreensTest {

	@Test
	public void mainFormOpensSongsFormThatPlaysAndGoesBack() throws Exception {
		File folder = Phone.newFolder("root1:");
		Phone.write(folder, "root1:/Music/One.mp3", Phone.mp3(new byte[0], 30));
		Phone.start(folder, "");
		MainForm main = DisplayManager.getMainForm();
		// The start shows the graphic menu, so the List menu is made current by hand.
		ShadowMediaPlayer.getDisplay().setCurrent(main);
		Phone.settle();
		Phone.key(-2);
		Phone.key(-5);
		SongsForm songs = DisplayManager.getSongsForm();
		assertSame(songs, Phone.current());
		assertEquals("One", songs.getString(0));
		Phone.key(-5);
		Phone.waitState(PlayManager.PSTATE_PLAY);
		assertEquals(PlayManager.PSTATE_PLAY, PlayManager.getPlayerState());
		Phone.key(-6);
		assertSame(main, Phone.current());
		// Index 2 is Artists among Playlists, Songs and Artists.
		main.setSelectedIndex(2, true);
		Phone.key(-7);
		assertSame(DisplayManager.getArtistsForm(), Phone.current());
	}
}

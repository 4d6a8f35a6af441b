package player.maindisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import player.DisplayManager;
import player.Phone;
import player.PlayManager;

/**
 * All titles, scrolled to the last, Select plays, 6/4 next/previous while playing (also from the main menu), right
 * soft back, and the end of a song plays the next.
 */
public class SongsTest {

	static boolean playing(String title) {
		return PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY
				&& Phone.controlBarTexts().contains(title);
	}

	@Test
	public void selectPlaysAndNextPreviousAndEndMoveOn() throws Exception {
		File folder = Phone.newFolder("root1:");
		Phone.write(folder, "root1:/A.mp3", Phone.mp3(new byte[0], 2));
		Phone.write(folder, "root1:/Music/B.mp3", Phone.mp3(new byte[0], 2));
		Phone.write(folder, "root1:/Music/C.mp3", Phone.mp3(new byte[0], 2));
		// more songs than one screen shows
		for (int i = 10; i < 20; i++)
			Phone.write(folder, "root1:/More/N" + i + ".mp3", Phone.mp3(new byte[0], 2));
		Phone.start(folder, "");
		Phone.key(-2);
		Phone.key(-5);
		SongsGraphList songs = DisplayManager.getSongsGraph();
		assertSame(songs, Phone.current());
		String[] titles = (String[]) songs.getItems().clone();
		Arrays.sort(titles);
		assertEquals("A B C", titles[0] + " " + titles[1] + " " + titles[2]);
		titles = songs.getItems();

		Phone.key(-5);
		Phone.waitState(PlayManager.PSTATE_PLAY);
		assertTrue(playing(titles[0]));
		Phone.key(54);
		assertTrue(playing(titles[1]));
		Phone.key(-7);
		assertSame(DisplayManager.getMainGraph(), Phone.current());
		Phone.key(52);
		assertTrue(playing(titles[0]));

		for (int i = 0; i < 50 && !playing(titles[1]); i++)
			Thread.sleep(100);
		assertTrue(playing(titles[1]));

		// down to the last song, the list scrolling, and Select plays it
		Phone.key(49);
		Phone.key(-5);
		while (songs.itemIndex < titles.length - 1)
			Phone.key(-2);
		Phone.key(-5);
		Phone.waitState(PlayManager.PSTATE_PLAY);
		assertTrue(playing(titles[titles.length - 1]));
	}
}

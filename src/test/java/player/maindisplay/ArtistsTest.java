/*
 * Builds three untagged songs whose file names give the artists Band, BAND and Other. The test
 * opens Artists from the menu, picks the Band row and its songs, then selects a song. The song's
 * info alert shows and the song plays, and BACK twice returns through the artists to the main
 * menu.
 */
package player.maindisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import player.DisplayManager;
import player.Phone;
import player.PlayManager;
import player.ShadowMediaPlayer;

/**
 * One row per artist, case ignored; its songs; a song's info alert and playback; BACK.
 */
public class ArtistsTest {

	@Test
	public void artistRowsOpenTheirSongsThatPlay() throws Exception {
		File folder = Phone.newFolder("root1:");
		Phone.write(folder, "root1:/Band - One.mp3", Phone.mp3(new byte[0], 30));
		// Band and BAND differ only in case, so they make one artist row and two rows in all.
		Phone.write(folder, "root1:/BAND - Two.mp3", Phone.mp3(new byte[0], 30));
		Phone.write(folder, "root1:/Other - Three.mp3", Phone.mp3(new byte[0], 30));
		Phone.start(folder, "");
		Phone.key(-2);
		Phone.key(-2);
		Phone.key(-5);
		ArtistsForm artists = DisplayManager.getArtistsForm();
		assertSame(artists, Phone.current());
		assertEquals(2, artists.size());
		// Row order is not fixed, so the Band row is found by comparing names without case.
		int band = artists.getString(0).equalsIgnoreCase("band") ? 0 : 1;
		assertEquals("other", artists.getString(1 - band).toLowerCase());

		artists.setSelectedIndex(band, true);
		Phone.key(-5);
		ArtistSongsForm songs = (ArtistSongsForm) Phone.current();
		assertEquals(2, songs.size());
		assertTrue((songs.getString(0) + songs.getString(1)).equals("OneTwo")
				|| (songs.getString(1) + songs.getString(0)).equals("OneTwo"));

		Phone.key(-5);
		assertTrue(Phone.current() instanceof Alert);
		// The alert text opens with the song's title followed by "\r".
		assertTrue(((Alert) Phone.current()).getString().startsWith(songs.getString(0) + "\r"));
		Phone.waitState(PlayManager.PSTATE_PLAY);
		assertTrue(Phone.controlBarTexts().contains(songs.getString(0)));

		// The alert is current, so the songs form is made current again before pressing BACK.
		ShadowMediaPlayer.getDisplay().setCurrent(songs);
		Phone.settle();
		Phone.key(-6);
		assertSame(artists, Phone.current());
		Phone.key(-6);
		assertSame(DisplayManager.getMainGraph(), Phone.current());
	}
}

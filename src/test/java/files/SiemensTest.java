/*
 * Starts the MIDlet with a Phone-Brand: Siemens JAD line, then checks the library, the saved base
 * and the Siemens key handling. The inherited FileLayerChecks then run through SiemensFile on the
 * 0:/ root. Music files dated before the 0:/Sounds folder are expected to stay out of the library.
 */
package files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import database.DatabaseItem;
import database.DatabaseManager;
import player.KeyManager;
import player.Phone;
import player.PlayManager;
import player.ShadowMediaPlayer;

/**
 * With Phone-Brand: Siemens, files through SiemensFile, the base at 0:/misc/, music older than
 * 0:/Sounds/ left out, the Siemens key codes; and the file layer's rules through SiemensFile.
 */
public class SiemensTest extends FileLayerChecks {

	@BeforeClass
	public static void start() throws Exception {
		root = "0:/";
		folder = Phone.newFolder("0:");
		new File(folder, "0:/Sounds").mkdirs();
		// Sounds is dated 100 s back and Old.mp3 another 100 s before that, so Old is the only
		// song older than Sounds; New and Card keep the current time.
		long sounds = System.currentTimeMillis() - 100000;
		new File(folder, "0:/Sounds").setLastModified(sounds);
		Phone.write(folder, "0:/Music/New.mp3", Phone.mp3(new byte[0], 30));
		Phone.write(folder, "0:/Music/Old.mp3", Phone.mp3(new byte[0], 30)).setLastModified(sounds - 100000);
		Phone.write(folder, "card:/Card.mp3", Phone.mp3(new byte[0], 30));
		Phone.start(folder, "Phone-Brand: Siemens\n");
	}

	@Test
	public void libraryAndKeysOnASiemensPhone() throws Exception {
		// The JAD line sets the brand number to 1.
		assertEquals(1, ShadowMediaPlayer.getPhoneBrand());
		assertTrue(new PhoneFile(root).dataFile instanceof SiemensFile);
		DatabaseItem[] songs = ShadowMediaPlayer.getMediaPlayer().getDbManager()
				.getDatabaseItem(DatabaseManager.ALL_SONGS);
		Vector titles = new Vector();
		for (int i = 0; i < songs.length; i++)
			titles.addElement(songs[i].title);
		// Two songs: New and Card, with Old left out.
		assertEquals(2, titles.size());
		assertTrue(titles.contains("New") && titles.contains("Card"));
		File base = new File(folder, "0:/misc/shadowplayer.db");
		assertTrue(new String(Files.readAllBytes(base.toPath()), "UTF-8").startsWith("DB VER 3"));
		// A fresh DatabaseManager reads the saved base back and still finds the same two songs.
		assertEquals(2, new DatabaseManager().getDatabaseItem(DatabaseManager.ALL_SONGS).length);

		Phone.key(-2);
		Phone.key(-6);
		Phone.key(-6);
		// The presses before this lead to playback, which starts on another thread, so the test
		// polls until the state is PLAY.
		Phone.waitState(PlayManager.PSTATE_PLAY);
		// On this brand, -39 toggles between pause and play, as the two presses show.
		Phone.key(-39);
		assertEquals(PlayManager.PSTATE_PAUSE, PlayManager.getPlayerState());
		Phone.key(-39);
		Phone.waitState(PlayManager.PSTATE_PLAY);
		assertEquals(PlayManager.PSTATE_PLAY, PlayManager.getPlayerState());
		// Volume starts at 20 %, so one -20 press gives 21 % and the two -21 presses give 19 %.
		Phone.key(-20);
		assertTrue(Phone.controlBarTexts().contains("Vol : 21 %"));
		Phone.key(-21);
		Phone.key(-21);
		assertTrue(Phone.controlBarTexts().contains("Vol : 19 %"));
	}

	@Test
	public void siemensKeyNamesComeBeforeCodes() {
		// A known key name decides the action even where the code means something else, as with -1
		// and "SOFT1".
		assertEquals(KeyManager.LEFT_SOFT, KeyManager.getAction(-1, 0, "SOFT1"));
		assertEquals(KeyManager.RIGHT_SOFT, KeyManager.getAction(-4, 0, "SOFT2"));
		assertEquals(KeyManager.SELECT, KeyManager.getAction(-26, 0, "SELECT"));
		assertEquals(KeyManager.UP, KeyManager.getAction(-1, 0, "UP"));
		assertEquals(KeyManager.RIGHT, KeyManager.getAction(-6, 0, "RIGHT SOFT"));
		// An unknown name with an unmapped code gives back the code itself.
		assertEquals(-39, KeyManager.getAction(-39, 0, "x"));
	}
}

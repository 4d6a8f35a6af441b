package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.BeforeClass;
import org.junit.Test;

import player.Phone;
import player.ShadowMediaPlayer;

/**
 * Every root scanned, tags read, untagged names split, the base saved as "DB VER 3", reused on
 * the next start, a gone song dropped.
 */
public class LibraryTest {

	static Hashtable byTitle(DatabaseManager db) {
		Hashtable songs = new Hashtable();
		DatabaseItem[] items = db.getDatabaseItem(DatabaseManager.ALL_SONGS);
		for (int i = 0; i < items.length; i++)
			songs.put(items[i].title, items[i]);
		return songs;
	}

	static File folder;

	@BeforeClass
	public static void start() throws Exception {
		folder = Phone.newFolder("root1:");
		Phone.write(folder, "root1:/Music/Some_Band - Nice Song.mp3", Phone.mp3(new byte[0], 2));
		Phone.write(folder, "card:/Tagged.mp3", Phone.mp3(Phone.id3("Real Title", "Real Artist"), 2));
		String cp1251 = new String("\u041f\u0435\u0441\u043d\u044f".getBytes("windows-1251"), "ISO-8859-1");
		Phone.write(folder, "card:/ru.mp3", Phone.mp3(Phone.id3(cp1251, "X"), 2));
		Phone.write(folder, "card:/Deep/Clip.aac", Phone.aac(2));
		Phone.write(folder, "card:/notes.txt", "x".getBytes());
		AudioInputStream pcm = new AudioInputStream(new ByteArrayInputStream(new byte[8000]),
				new AudioFormat(8000, 8, 1, true, false), 8000);
		AudioSystem.write(pcm, AudioFileFormat.Type.WAVE, new File(folder, "card:/Beep.wav"));
		Phone.start(folder, "");
	}

	@Test
	public void readsSavesAndReusesTheLibrary() throws Exception {
		DatabaseManager db = ShadowMediaPlayer.getMediaPlayer().getDbManager();
		Hashtable songs = byTitle(db);
		assertEquals(5, songs.size());
		assertEquals("audio/x-wav", ((DatabaseItem) songs.get("Beep")).contentType);
		assertEquals("Some Band", ((DatabaseItem) songs.get("Nice Song")).artist);
		assertEquals("Real Artist", ((DatabaseItem) songs.get("Real Title")).artist);
		assertEquals("card:/Tagged.mp3", ((DatabaseItem) songs.get("Real Title")).fileName);
		assertTrue(songs.containsKey("\u041f\u0435\u0441\u043d\u044f"));
		assertEquals("audio/x-aac", ((DatabaseItem) songs.get("Clip")).contentType);

		File base = new File(folder, "root1:/misc/shadowplayer.db");
		String saved = new String(Files.readAllBytes(base.toPath()), "UTF-8");
		assertTrue(saved.startsWith("DB VER 3\u0002\u0001###\u0002\u0001"));
		assertTrue(saved.indexOf("card:/Tagged.mp3\0audio/mpeg\0Real Title\0Real Artist\0") > 0);

		// the next start takes stored songs as they are and leaves an unchanged base alone
		Files.write(base.toPath(), saved.replace("Real Title", "Stored Title").getBytes("UTF-8"));
		base.setLastModified(1000000000000L);
		songs = byTitle(new DatabaseManager());
		assertTrue(songs.containsKey("Stored Title"));
		assertEquals(1000000000000L, base.lastModified());

		// a song whose file is gone is dropped and the base rewritten
		new File(folder, "card:/Tagged.mp3").delete();
		songs = byTitle(new DatabaseManager());
		assertEquals(4, songs.size());
		assertTrue(new String(Files.readAllBytes(base.toPath()), "UTF-8").indexOf("Tagged") < 0);
	}

	@Test
	public void advancedParceSplitsUntaggedArtistTitle() {
		DatabaseManager db = ShadowMediaPlayer.getMediaPlayer().getDbManager();
		String[][] cases = { { "07 The_Band-My_Song", "The Band", "My Song" },
				{ "NoDash", "", "NoDash" }, { "A - B - C", "A", "B" }, { "Trailing-", "", "Trailing-" } };
		for (int i = 0; i < cases.length; i++) {
			DatabaseItem di = new DatabaseItem();
			di.title = cases[i][0];
			db.advancedParce(di);
			assertEquals(cases[i][1], di.artist);
			assertEquals(cases[i][2], di.title);
		}
		DatabaseItem tagged = new DatabaseItem();
		tagged.title = "Band - Song";
		tagged.isTagged = true;
		db.advancedParce(tagged);
		assertEquals("Band - Song", tagged.title);
	}

	@Test
	public void cutTagEndsAtNulAndTrims() {
		DatabaseManager db = ShadowMediaPlayer.getMediaPlayer().getDbManager();
		assertEquals("Title", db.cutTag("  Title \n\0junk"));
		assertEquals("", db.cutTag("\0Title"));
		assertEquals("A b", db.cutTag("A b"));
	}

	@Test
	public void baseLinesAndFieldsSplitOnDelimiters() {
		DatabaseManager db = ShadowMediaPlayer.getMediaPlayer().getDbManager();
		assertEquals("a.mp3", db.parseLine("a.mp3\0audio/mpeg\0\0Artist\0"));
		assertEquals("audio/mpeg", db.nextToken());
		assertEquals("", db.nextToken());
		assertEquals("Artist", db.nextToken());
		assertEquals(null, db.nextToken());
	}
}

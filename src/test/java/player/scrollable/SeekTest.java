/*
 * Plays an MP3 and an AAC song from a phone folder that is set up once for the whole class. It
 * checks through the play manager's state and media time, and through the control bar, that key -4
 * moves forward and key -3 moves back. It also checks that the song files keep every byte. A last
 * test checks the seek offset that MP3Scrollable gives for three frame headers.
 */
package player.scrollable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import database.DatabaseItem;
import player.ExceptionAlert;
import player.Phone;
import player.PlayManager;

/**
 * RIGHT/LEFT move 10 s forward/back in MP3 and AAC songs, and the file is the same after.
 */
public class SeekTest {

	static File folder;

	@BeforeClass
	public static void start() throws Exception {
		folder = Phone.newFolder("root1:");
		Phone.write(folder, "root1:/Tagged.mp3", Phone.mp3(Phone.id3("Tagged", "Band"), 40));
		Phone.write(folder, "root1:/Clip.aac", Phone.aac(40));
		Phone.start(folder, "");
		Phone.key(-2);
		Phone.key(-5);
	}

	static void seekIn(String title) throws Exception {
		File file = new File(folder, "root1:/" + title + (title.equals("Clip") ? ".aac" : ".mp3"));
		byte[] before = Files.readAllBytes(file.toPath());
		Phone.key(-5);
		Phone.waitState(PlayManager.PSTATE_PLAY);
		// Only two songs are written, so when the other title is playing, one more -2, -5 pair is
		// expected to reach this one.
		if (!Phone.controlBarTexts().contains(title)) {
			Phone.key(-2);
			Phone.key(-5);
			Phone.waitState(PlayManager.PSTATE_PLAY);
		}

		Phone.key(-4);
		assertEquals(PlayManager.PSTATE_PLAY, PlayManager.getPlayerState());
		long time = PlayManager.getMediaTime();
		// Media time is in microseconds, so this is 10 to 12 s. The margin covers the clock-driven
		// time that passes while the checks run.
		assertTrue(time >= 10000000 && time < 12000000);
		assertTrue(Phone.controlBarTexts().contains("00:10"));
		// the new player starts 10 s into the data, not at its start again
		assertTrue(PlayManager.getMediaDuration() < 31000000);
		Phone.key(-4);
		assertTrue(PlayManager.getMediaTime() >= 20000000);
		Phone.key(-3);
		time = PlayManager.getMediaTime();
		assertTrue(time >= 10000000 && time < 12000000);
		// Seeking must leave the file as it was, byte for byte.
		assertArrayEquals(before, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void seeksInMp3() throws Exception {
		seekIn("Tagged");
	}

	@Test
	public void seeksInAac() throws Exception {
		seekIn("Clip");
	}

	@Test
	public void backInTheFirstTenSecondsPlaysFromTheStart() throws Exception {
		Phone.key(-5);
		Phone.waitState(PlayManager.PSTATE_PLAY);
		Phone.key(-3);
		assertFalse(Phone.current() instanceof ExceptionAlert);
		assertEquals(PlayManager.PSTATE_PLAY, PlayManager.getPlayerState());
		// Back near the start must restart playback with no alert, leaving the media time under 2
		// s.
		assertTrue(PlayManager.getMediaTime() < 2000000);
	}

	@Test
	public void mp3BitRateSetsTheSeekPosition() throws Exception {
		byte[][] headers = { { (byte) 0xFF, (byte) 0xFB, (byte) 0x90 }, { (byte) 0xFF, (byte) 0xFB, 0x50 },
				{ (byte) 0xFF, (byte) 0xF3, (byte) 0x90 } };
		int[] positions = { 160000, 80000, 100000 };
		for (int i = 0; i < headers.length; i++) {
			byte[] song = Phone.mp3(Phone.id3("T", "A"), 1);
			int tag = Phone.id3("T", "A").length;
			// Only the first three bytes after the tag are replaced, so the songs differ in their
			// first frame header alone.
			System.arraycopy(headers[i], 0, song, tag, 3);
			Phone.write(folder, "root1:/rate" + i + ".mp3", song);
			DatabaseItem di = new DatabaseItem();
			di.fileName = "root1:/rate" + i + ".mp3";
			assertEquals(positions[i], new MP3Scrollable(di).nextPos(10000));
		}
	}
}

package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

/**
 * Key 1 pauses and resumes, 2/8 change the volume within 0..100, the control bar shows elapsed
 * time, duration, title and volume; a failure, in playing or in a seek, shows an ExceptionAlert.
 */
public class PlaybackTest {

	@Test
	public void controlBarPauseResumeVolumeAndFailure() throws Exception {
		File folder = Phone.newFolder("root1:");
		Phone.write(folder, "root1:/Long.aac", Phone.aac(125));
		File gone = Phone.write(folder, "root1:/Gone.mp3", Phone.mp3(new byte[0], 5));
		Phone.start(folder, "");
		// no song loaded yet: key 1 does nothing
		Phone.key(49);
		assertEquals(PlayManager.PSTATE_STOP, PlayManager.getPlayerState());
		Phone.key(-2);
		Phone.key(-5);
		String[] titles = DisplayManager.getSongsGraph().getItems();
		if (!titles[0].equals("Long"))
			Phone.key(-2);
		Phone.key(-5);
		Phone.waitState(PlayManager.PSTATE_PLAY);
		Thread.sleep(1100);
		Vector texts = Phone.controlBarTexts();
		String elapsed = (String) texts.elementAt(0);
		assertTrue(elapsed.startsWith("00:0") && !elapsed.equals("00:00"));
		assertEquals("02:04", texts.elementAt(1));
		assertTrue(texts.contains("Long"));

		Phone.key(49);
		assertEquals(PlayManager.PSTATE_PAUSE, PlayManager.getPlayerState());
		long paused = PlayManager.getMediaTime();
		Thread.sleep(300);
		assertEquals(paused, PlayManager.getMediaTime());
		Phone.key(49);
		Phone.waitState(PlayManager.PSTATE_PLAY);
		assertEquals(PlayManager.PSTATE_PLAY, PlayManager.getPlayerState());

		for (int i = 0; i < 21; i++)
			Phone.key(56);
		assertTrue(Phone.controlBarTexts().contains("Vol : 0 %"));
		for (int i = 0; i < 101; i++)
			Phone.key(50);
		assertTrue(Phone.controlBarTexts().contains("Vol : 100 %"));
		Phone.key(56);
		assertTrue(Phone.controlBarTexts().contains("Vol : 99 %"));

		Phone.key(-1);
		Phone.key(-5);
		Phone.waitState(PlayManager.PSTATE_PLAY);
		gone.delete();
		// a seek in a song whose file is gone, then playing it
		Phone.key(-4);
		assertTrue(Phone.current() instanceof ExceptionAlert);
		Phone.key(-7);
		Phone.key(-5);
		assertTrue(Phone.current() instanceof ExceptionAlert);
	}
}

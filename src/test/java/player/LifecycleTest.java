/*
 * Plays a song, then pauses and resumes the MIDlet and checks that the songs screen comes back
 * even after another screen was made current. After that, it goes back to the menu and picks Exit.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * A resume shows the remembered screen; Exit stops playback and ends the MIDlet.
 */
public class LifecycleTest {

	@Test
	public void resumeShowsSameScreenAndExitStops() throws Exception {
		File folder = Phone.newFolder("root1:");
		Phone.write(folder, "root1:/Music/One.mp3", Phone.mp3(new byte[0], 30));
		Phone.start(folder, "");
		Phone.key(-2);
		Phone.key(-5);
		assertSame(DisplayManager.getSongsGraph(), Phone.current());
		Phone.key(-5);
		Phone.waitState(PlayManager.PSTATE_PLAY);

		MIDletAccess access = MIDletBridge.getMIDletAccess();
		access.pauseApp();
		// Shows a different screen while paused, so the check after startApp proves the remembered
		// screen is restored.
		ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getMainForm());
		access.startApp();
		Phone.settle();
		assertSame(DisplayManager.getSongsGraph(), Phone.current());

		Phone.key(-7);
		// The menu is still on Songs, index 1; the first up goes to 0 and the second wraps to 5,
		// Exit.
		Phone.key(-1);
		Phone.key(-1);
		Phone.key(-5);
		assertEquals(PlayManager.PSTATE_STOP, PlayManager.getPlayerState());
		// Exit both stops playback and removes the MIDlet.
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof ShadowMediaPlayer);
	}
}

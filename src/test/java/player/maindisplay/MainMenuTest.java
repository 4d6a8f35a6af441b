package player.maindisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

import player.DisplayManager;
import player.Phone;
import player.ShadowMediaPlayer;

/**
 * Up/down with wrap, Select and the left soft key open the screens, the right soft key ends.
 */
public class MainMenuTest {

	@Test
	public void keysMoveOpenAndExit() throws Exception {
		Phone.start(Phone.newFolder("root1:"), "");
		GraphListForm menu = DisplayManager.getMainGraph();
		Phone.key(-1);
		assertEquals(5, menu.itemIndex);
		Phone.key(-2);
		assertEquals(0, menu.itemIndex);
		Phone.key(-2);
		Phone.key(-5);
		assertSame(DisplayManager.getSongsGraph(), Phone.current());
		// no songs: Select does nothing
		Phone.key(-5);
		Phone.key(-7);
		assertSame(menu, Phone.current());
		Phone.key(-2);
		Phone.key(-6);
		assertSame(DisplayManager.getArtistsForm(), Phone.current());
		Phone.key(-6);
		assertSame(menu, Phone.current());
		Phone.key(-7);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof ShadowMediaPlayer);
	}
}

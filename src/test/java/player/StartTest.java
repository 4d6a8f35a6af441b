/*
 * Starts the MIDlet with no songs and checks the splash text, the graphic main menu with its six
 * items, and the control bar.
 */
package player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import player.maindisplay.GraphListForm;
import player.splash.SplashScreen;

/**
 * The splash while the library is read, then the graphic main menu with the control bar.
 */
public class StartTest {

	@Test
	public void splashThenMainMenu() throws Exception {
		Phone.start(Phone.newFolder("root1:"), "");
		// The splash keeps its last text, Done, after the menu is shown.
		assertEquals(ResourceManager.SPLASH_DONE, SplashScreen.getScr().getSplashText());
		GraphListForm menu = DisplayManager.getMainGraph();
		assertSame(menu, Phone.current());
		assertEquals("MAIN", menu.getTitle());
		assertArrayEquals(new String[] { "Playlists", "Songs", "Artists", "Options", "About", "Exit" },
				menu.getItems());
		// Volume starts at 20 %.
		assertTrue(Phone.controlBarTexts().contains("Vol : 20 %"));
	}
}

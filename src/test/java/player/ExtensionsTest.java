package player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * loadProps splits Extensions-List on commas; isMusicFile matches the upper-cased name's end.
 */
public class ExtensionsTest {

	@Test
	public void extensionsListIsSplitOnCommas() throws Exception {
		Phone.start(Phone.newFolder("root1:"), "Extensions-List: OGG,MP3\n");
		assertTrue(ShadowMediaPlayer.isMusicFile("root1:/a.ogg"));
		assertTrue(ShadowMediaPlayer.isMusicFile("root1:/b.Mp3"));
		assertFalse(ShadowMediaPlayer.isMusicFile("root1:/c.wav"));
	}
}

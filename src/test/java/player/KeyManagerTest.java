/*
 * Checks that with no brand set the brand is -1, that codes -1 to -7 map to the arrow, select and
 * soft actions, and that 53 comes back unchanged.
 */
package player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyManagerTest {

	@Test
	public void defaultBrandMapsTheCommonCodes() {
		assertEquals(-1, ShadowMediaPlayer.getPhoneBrand());
		int[] codes = { -1, -2, -3, -4, -5, -6, -7, 53 };
		int[] actions = { KeyManager.UP, KeyManager.DOWN, KeyManager.LEFT, KeyManager.RIGHT,
				KeyManager.SELECT, KeyManager.LEFT_SOFT, KeyManager.RIGHT_SOFT, 53 };
		for (int i = 0; i < codes.length; i++)
			assertEquals(actions[i], KeyManager.getAction(codes[i], 0, "ANY"));
	}
}

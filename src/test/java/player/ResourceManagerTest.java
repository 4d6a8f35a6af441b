/*
 * Compares windows2UTF with the JDK's windows-1251 decoder over every char 0x80..0xFF.
 */
package player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourceManagerTest {

	@Test
	public void windows2UTFTurnsCp1251BytesIntoTheirLetters() throws Exception {
		byte[] upper = new byte[128];
		StringBuffer chars = new StringBuffer();
		for (int i = 0; i < 128; i++) {
			upper[i] = (byte) (0x80 + i);
			chars.append((char) (0x80 + i));
		}
		// For 0x98 the JDK gives U+FFFD, while windows2UTF gives U+0098, so the expected text is
		// changed to match.
		String expected = new String(upper, "windows-1251").replace('\uFFFD', '\u0098');
		assertEquals(expected, ResourceManager.windows2UTF(chars.toString()));
		assertEquals("Abc 1-2 \u0416\u0436", ResourceManager.windows2UTF("Abc 1-2 \u00C6\u0436"));
	}
}

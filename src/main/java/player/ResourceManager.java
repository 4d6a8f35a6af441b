package player;

import javax.microedition.lcdui.Font;

/**
 * Texts, colours, fonts and the database path shared by the screens. init makes the fonts, so it
 * must run before any screen is built.
 */
public class ResourceManager {

	public static final String SPLASH_LOADING = "Loading...";
	public static final String SPLASH_UPDATEBASE = "Updating database...";
	public static final String SPLASH_DONE = "Done";

	public static final int BACKGROUND_COLOR = 0x000000;
	public static final int TEXT_COLOR = 0xFFFFFF;
	public static final int SELECTED_ITEM_COLOR = 0x3366CC;

	public static Font itemFont = null;
	public static Font captionFont = null;

	/**
	 * Set by ShadowMediaPlayer.loadProps from the phone brand.
	 */
	public static String DBNAME = null;

	// Unicode letters of the cp1251 chars 0x80..0xBF; 0xC0..0xFF are A..ya in order
	private static final String CP1251_80 =
		"\u0402\u0403\u201A\u0453\u201E\u2026\u2020\u2021\u20AC\u2030\u0409\u2039\u040A\u040C\u040B\u040F"
		+ "\u0452\u2018\u2019\u201C\u201D\u2022\u2013\u2014\u0098\u2122\u0459\u203A\u045A\u045C\u045B\u045F"
		+ "\u00A0\u040E\u045E\u0408\u00A4\u0490\u00A6\u00A7\u0401\u00A9\u0404\u00AB\u00AC\u00AD\u00AE\u0407"
		+ "\u00B0\u00B1\u0406\u0456\u0491\u00B5\u00B6\u00B7\u0451\u2116\u0454\u00BB\u0458\u0405\u0455\u0457";

	public static void init() {
		itemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		captionFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}

	/**
	 * Text whose chars are cp1251 bytes (as a phone hands over 8-bit tag text) becomes the Unicode
	 * letters they stand for; other chars stay as they are.
	 */
	public static String windows2UTF(String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= 0xC0 && c <= 0xFF)
				c = (char) (c - 0xC0 + 0x0410);
			else if (c >= 0x80 && c <= 0xBF)
				c = CP1251_80.charAt(c - 0x80);
			sb.append(c);
		}
		return sb.toString();
	}
}

/*
 * Draws a full-screen splash with a tiled background, a rounded progress bar and optional text.
 * Position and maximum are static: setParams and progress update them, create the single screen on
 * first use and request a repaint. The first paint builds the background image and fixes the bar
 * geometry from the clip size and the cap images. Later paints reuse both, because backImage stays
 * non-null.
 */
package player.splash;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import player.ImageManager;
import player.ResourceManager;

public class SplashScreen extends Canvas {

	private static SplashScreen scr = null;

	private static int max_pos = 100;

	private static int curr_pos = 1;

	private static int progbarX = 10;
	private static int progbarY = 10;
	private static int progbarW = 100;
	private static int progbarH = 10;

	private static int bodyW = 2;

	public static Image backImage = null;

	private String splashText;

	private Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static void progress(int inc) {
		// Adds to the current position and keeps the existing maximum.
		curr_pos += inc;
		setParams(curr_pos, max_pos);
	}

	public static void setParams(int pos, int max) {
		max_pos = max;
		curr_pos = pos;
		if (scr == null) {
			scr = new SplashScreen();
			scr.setFullScreenMode(true);
		}
		System.out.println("curr_pos = " + curr_pos + " max = " + max);
		scr.repaint();
	}

	public static SplashScreen getScr() {
		return scr;
	}

	public String getSplashText() {
		return splashText;
	}

	public void setSplashText(String splashText) {
		this.splashText = splashText;
		repaint();
	}

	protected void paint(Graphics graphics) {
		if (backImage == null) {
			backImage = Image.createImage(graphics.getClipWidth(), ImageManager.splashBackground.getHeight());
			Graphics g = backImage.getGraphics();
			int bgWidth = ImageManager.splashBackground.getWidth();
			// Tiles the background across the clip width.
			for (int x = 0; x < backImage.getWidth(); x += bgWidth) {
				g.drawImage(ImageManager.splashBackground, x, 0, Graphics.TOP | Graphics.LEFT);
			}

			// Places the bar at three quarters of the height. For example, a 320-pixel clip gives
			// 160, then 240.
			progbarY = graphics.getClipHeight() / 2;
			progbarY += progbarY / 2;
			// With a 240-pixel clip and 5-pixel caps, the width of 220 becomes 210 and the left
			// edge moves from 10 to 15, leaving room for a cap on each side.
			progbarW = graphics.getClipWidth() - progbarX * 2;
			progbarH = ImageManager.progBarBody.getHeight();
			bodyW = ImageManager.progBarBody.getWidth();

			progbarX += ImageManager.progBarLeft.getWidth();

			progbarW -= ImageManager.progBarRight.getWidth() * 2;
		}
		graphics.setColor(ResourceManager.BACKGROUND_COLOR);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		graphics.drawImage(backImage, graphics.getClipX(), graphics.getClipY(), Graphics.TOP | Graphics.LEFT);

		graphics.setColor(0x555555);
		graphics.fillRoundRect(progbarX - progbarH / 2, progbarY, progbarW + progbarH, progbarH - 1, progbarH, progbarH);
		graphics.setColor(0xffffff);
		graphics.drawRoundRect(progbarX - progbarH / 2, progbarY, progbarW + progbarH, progbarH - 1, progbarH, progbarH);

		graphics.drawImage(ImageManager.progBarLeft, progbarX - ImageManager.progBarLeft.getWidth(), progbarY, Graphics.TOP | Graphics.LEFT);

		// The filled part is the position's share of the width, capped at full and then cut to
		// whole body tiles. For example, 50 of 100 over 210 pixels with 4-pixel tiles draws 26
		// tiles.
		double ratio = (double) curr_pos / max_pos;
		int how_much_body = (int) (progbarW * ratio);
		if (how_much_body > progbarW)
			how_much_body = progbarW;
		how_much_body /= bodyW;
		for (int i = 0; i < how_much_body; i++) {
			graphics.drawImage(ImageManager.progBarBody, progbarX + i * bodyW, progbarY, Graphics.TOP | Graphics.LEFT);
		}
		// The right cap is drawn only once the tile count reaches the full-width count, which is
		// 52 in that example.
		if (how_much_body == progbarW / bodyW) {
			graphics.drawImage(ImageManager.progBarRight, progbarX + progbarW, progbarY,
					Graphics.TOP | Graphics.LEFT);
		}

		if (splashText != null && splashText.length() > 0) {
			graphics.setFont(textFont);
			// Text is centred on the background image, with its baseline one font height above the
			// bar.
			graphics.drawString(splashText,
					backImage.getWidth() / 2,
					progbarY - textFont.getHeight(),
					Graphics.BASELINE | Graphics.HCENTER);
		}
	}
}

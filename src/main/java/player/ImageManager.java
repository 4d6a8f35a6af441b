/*
 * Loads the shared interface images from the application's resources into public static fields for
 * other classes to draw. PlayManager, for example, slices player_buttons into its button images.
 * init must run before any of these images is read.
 */
package player;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageManager {

	public static Image splashBackground = null;
	public static Image progBarBody = null;
	public static Image progBarRight = null;
	public static Image progBarLeft = null;
	public static Image captionImage = null;
	public static Image captionBarDown = null;
	public static Image listTop = null;
	public static Image listBody = null;
	public static Image listDown = null;

	public static Image player_buttons = null;

	public static void init() {
		// All loads share one try, so the first image that fails to load stops the rest and leaves
		// them null; the error is only printed.
		try {
			splashBackground = Image
					.createImage("/splash_back.png");
			progBarBody = Image.createImage("/progbari.png");
			progBarLeft = Image.createImage("/progbarb.png");
			progBarRight = Image.createImage("/progbare.png");
			captionImage = Image.createImage("/title.png");
			listTop = Image.createImage("/maindisplay_top.png");
			listBody = Image.createImage("/maindisplay_body.png");
			listDown = Image.createImage("/maindisplay_down.png");

			player_buttons = Image.createImage("/buttons.png");

		} catch (IOException e) {
			System.out.println("e.getMessage() = " + e.getMessage());
		}
	}

}

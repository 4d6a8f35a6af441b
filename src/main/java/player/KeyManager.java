/*
 * Translates raw key events into the seven action codes, and those into playback commands.
 * getAction maps keys by the phone brand from ShadowMediaPlayer: brands 1 and 2 look at the key
 * name first and then at their own codes, while other brands use fixed codes. Keys that match
 * nothing come back unchanged. proceed takes a raw code and an action and calls PlayManager for
 * seeking, play/pause and volume.
 */
package player;

import javax.microedition.lcdui.Canvas;

public class KeyManager {

	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	public static final int SELECT = 5;
	public static final int LEFT_SOFT = 6;
	public static final int RIGHT_SOFT = 7;

	public static int getAction(int key, int gameAction, String keyName) {
		int retVal = -1;
		try {
			switch (ShadowMediaPlayer.getPhoneBrand()) {
			case 1:
			case 2:
				// The name test runs first, so any name containing LEFT gives LEFT whatever the
				// code; a null name skips straight to the codes.
				if (keyName != null) {
					if (keyName.indexOf("LEFT") != -1)
						return LEFT;
					if (keyName.indexOf("RIGHT") != -1)
						return RIGHT;
					if (keyName.indexOf("UP") != -1)
						return UP;
					if (keyName.indexOf("DOWN") != -1)
						return DOWN;
				}

				switch (key) {
				case -26:
					return SELECT;
				case -7:
				case -4:
				case 106:// 'j'
					return RIGHT_SOFT;
				case -6:
				case -1:
				case 105:// 'i'
					return LEFT_SOFT;
				default:
					break;
				}
				// Keys not matched here are returned as raw codes, so callers can still compare
				// them with Canvas key constants.
				return key;

			default:
				if (key == -6) {
					retVal = LEFT_SOFT;
				} else if (key == -7) {
					retVal = RIGHT_SOFT;
				} else if (key == -5) {
					retVal = SELECT;
				} else if (key == -1) {
					retVal = UP;
				} else if (key == -2) {
					retVal = DOWN;
				} else if (key == -4) {
					retVal = RIGHT;
				} else if (key == -3) {
					retVal = LEFT;
				} else
					retVal = key;
			}
		} catch (Exception e) {
			// Any exception, for example from the brand lookup, yields -1.
			retVal = -1;
		}

		return retVal;
	}

	public static void proceed(int code, int act) {
		if (act == KeyManager.RIGHT) {
			PlayManager.forward();
			return;
		} else if (act == KeyManager.LEFT) {
			PlayManager.backward();
			return;
		}

		// Brand 2 checks its own volume codes and then falls through to the brand 1 codes. Keys
		// matched by neither reach the number key checks, where 1 toggles play and 2 and 8 change
		// the volume.
		switch (ShadowMediaPlayer.getPhoneBrand()) {
		case 2:
			if (code == -13) {
				PlayManager.volumeUp();
				return;
			} else if (code == -14) {
				PlayManager.volumeDown();
				return;
			}
			// falls through to the brand 1 keys
		case 1:
			if (code == -39) {
				PlayManager.playPause();
				return;
			} else if (code == -20) {
				PlayManager.volumeUp();
				return;
			} else if (code == -21) {
				PlayManager.volumeDown();
				return;
			}
			break;
		default:
			break;
		}
		if (code == Canvas.KEY_NUM1) {
			PlayManager.playPause();
		}
		if (code == Canvas.KEY_NUM2) {
			PlayManager.volumeUp();
		}
		if (code == Canvas.KEY_NUM8) {
			PlayManager.volumeDown();
		}

	}

}

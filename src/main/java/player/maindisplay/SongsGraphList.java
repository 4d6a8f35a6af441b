/*
 * Graphical counterpart of SongsForm: it loads the same song array once, hands the titles to
 * GraphListForm in the same order, and maps keys to playback. Keys 4 and 6 step to the previous or
 * next song and start it, but only while something is already playing. Select or the left soft key
 * plays the highlighted song, the right soft key returns to the main graphic screen, and other
 * keys fall through to the base class.
 */
package player.maindisplay;

import database.DatabaseItem;
import database.DatabaseManager;

import javax.microedition.lcdui.Canvas;

import player.DisplayManager;
import player.KeyManager;
import player.PlayManager;
import player.ShadowMediaPlayer;

public class SongsGraphList extends GraphListForm {

	private DatabaseItem songs_items[] = null;

	public SongsGraphList(String title) {
		super(title);

		songs_items = ShadowMediaPlayer.getMediaPlayer().getDbManager()
			.getDatabaseItem(DatabaseManager.ALL_SONGS);
		String[] titles = new String[songs_items.length];
		for (int i = 0; i < songs_items.length; i++) {
			DatabaseItem item = songs_items[i];
			titles[i] = item.title;
		}
		// titles[i] matches songs_items[i], so itemIndex can index the song array directly.
		setItems(titles);
	}

	public void actButtons(int keyCode, int act) {
		System.out.println("keyCode = " + keyCode);
		if (keyCode == Canvas.KEY_NUM4) {
			if (PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY) {
				up();
				PlayManager.playSong(songs_items[itemIndex]);
				repaint();
			}
		} else if (keyCode == Canvas.KEY_NUM6) {
			if (PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY) {
				down();
				PlayManager.playSong(songs_items[itemIndex]);
				repaint();
			}
		} else if (act == KeyManager.SELECT || act == KeyManager.LEFT_SOFT) {
			if (songs_items.length > 0)
				PlayManager.playSong(songs_items[itemIndex]);
		} else if (act == KeyManager.RIGHT_SOFT) {
			ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getMainGraph());
		} else {
			super.actButtons(keyCode, act);
		}
	}
}

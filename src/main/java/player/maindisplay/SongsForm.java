/*
 * Shows every song from the database's ALL_SONGS query as a native implicit list and plays the one
 * the user picks. The song array is read once in the constructor, and list rows are appended in
 * the same order, so a row index is also an index into songs_items. BACK returns to the main form.
 */
package player.maindisplay;

import database.DatabaseItem;
import database.DatabaseManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import player.DisplayManager;
import player.PlayManager;
import player.ShadowMediaPlayer;

public class SongsForm extends List implements CommandListener {

	private Command backCommand = new Command("BACK", Command.CANCEL, 2);

	private DatabaseItem songs_items[] = null;

	public SongsForm() {
		super("Songs", IMPLICIT);

		songs_items = ShadowMediaPlayer.getMediaPlayer().getDbManager()
			.getDatabaseItem(DatabaseManager.ALL_SONGS);
		for (int i = 0; i < songs_items.length; i++) {
			DatabaseItem item = songs_items[i];
			append(item.title, null);
		}

		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getMainForm());
			return;
		} else if (command.getCommandType() == Command.SCREEN) {
			// An implicit list reports a pick through its select command, whose type is SCREEN.
			// The index is -1 when the list is empty, so the early return avoids indexing the
			// array.
			int song_idx = getSelectedIndex();
			if (song_idx == -1)
				return;
			DatabaseItem di = songs_items[song_idx];
			PlayManager.playSong(di);
		}
	}
}

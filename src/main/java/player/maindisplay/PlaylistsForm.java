/*
 * Shows the playlist file names from the database manager as list entries, and BACK returns to the
 * graphic main menu. The database manager must already exist when this form is built.
 */
package player.maindisplay;

import database.DatabaseItem;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import player.DisplayManager;
import player.ShadowMediaPlayer;

/**
* List form to list playlists.
*/

public class PlaylistsForm extends List implements CommandListener{
  private Command backCommand = new Command("BACK", Command.CANCEL, 2);

  private DatabaseItem[] songs_items = null;

  public PlaylistsForm(){
    // The four-argument List constructor takes the initial strings, and a null image array gives
    // text-only entries.
    super("Playlists", List.IMPLICIT, ShadowMediaPlayer.getMediaPlayer().getDbManager().getPlayListFileNames(), null);
    addCommand(backCommand);
    setCommandListener(this);
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == backCommand){
      ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getMainGraph());
    }else if (command.getCommandType() == Command.SCREEN) {
      int song_idx = getSelectedIndex();
      // The selected index is read here, but this block runs no statements.
      if (song_idx != -1){
      }
    }
  }
}

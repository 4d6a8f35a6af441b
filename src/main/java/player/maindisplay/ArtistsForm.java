/*
 * Shows one row per item from the ARTISTS_SELECT_SONGS query, labelled by its artist field, and
 * opens an ArtistSongsForm for the chosen row. The row position itself is passed on as the artist
 * index for the next query.
 */
package player.maindisplay;

import database.DatabaseItem;
import database.DatabaseManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import player.DisplayManager;
import player.ShadowMediaPlayer;

/**
* 
* List form to list artists.
*/

public class ArtistsForm extends List implements CommandListener{
  private Command backCommand = new Command("BACK", Command.CANCEL, 2);

  private DatabaseItem[] songs_items = null;

  public ArtistsForm(){
    super("Artists", List.IMPLICIT);
    songs_items = ShadowMediaPlayer.getMediaPlayer().getDbManager().getDatabaseItem(DatabaseManager.ARTISTS_SELECT_SONGS);
    for (int i=0; i< songs_items.length; i++){
      DatabaseItem item = songs_items[i];
      this.append(item.artist, null);
    }
    addCommand(backCommand);
    setCommandListener(this);
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == backCommand){
      ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getMainGraph());
    }else if (command.getCommandType() == Command.SCREEN) {
      int song_idx = getSelectedIndex();
      if (song_idx != -1){
        DatabaseItem di = songs_items[song_idx];
        // A new ArtistSongsForm, and so a new database query, is built on each selection; its BACK
        // leads back to the DisplayManager artists form, not to this one.
        ShadowMediaPlayer.getDisplay().setCurrent(new ArtistSongsForm(di.artist, song_idx));
      }
    }
  }
}

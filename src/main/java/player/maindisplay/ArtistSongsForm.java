/*
 * Lists the song titles that the database query returns for one artist, and when one is picked
 * shows its details in an alert and starts it through PlayManager. The query result is kept in
 * songs_items so that a list position leads back to its DatabaseItem, and BACK returns to the
 * shared artists list held by DisplayManager.
 */
package player.maindisplay;

import database.DatabaseItem;
import database.DatabaseManager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import player.DisplayManager;
import player.PlayManager;
import player.ShadowMediaPlayer;

/**
* 
* List form to list songs for specified artist.
*/

public class ArtistSongsForm extends List implements CommandListener{
  private Command backCommand = new Command("BACK", Command.CANCEL, 2);

  private DatabaseItem[] songs_items = null;

  /**
   * artIndex is the row of the artist in ArtistsForm. It is passed to the database query together
   * with ARTIST_SELECT_SONGS.
   */
  public ArtistSongsForm(String title, int artIndex){
    super(title, List.IMPLICIT);
    songs_items = ShadowMediaPlayer.getMediaPlayer().getDbManager().getDatabaseItem(DatabaseManager.ARTIST_SELECT_SONGS, artIndex);
    // Items are appended in array order, so list entry i always stands for songs_items[i];
    // commandAction relies on this.
    for (int i=0; i< songs_items.length; i++){
      DatabaseItem item = songs_items[i];
      this.append(item.title, null);
    }
    addCommand(backCommand);
    setCommandListener(this);
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == backCommand){
      ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getArtistsForm());
    }else if (command.getCommandType() == Command.SCREEN) {
      int song_idx = getSelectedIndex();
      // getSelectedIndex gives -1 when the list has no entries.
      if (song_idx != -1){
        DatabaseItem di = songs_items[song_idx];
        // The alert is made current first, and the song is then handed to PlayManager.
        ShadowMediaPlayer.getDisplay().setCurrent(new Alert("File", di.title +"\r"+ di.artist+ di.album +"\r"+ di.genre + di.fileName, null, AlertType.INFO));
        PlayManager.playSong(di);
      }
    }
  } 
}

/*
 * Builds a fixed six-entry text menu and maps the selected row to a screen from DisplayManager or
 * to leaving the application. The explicit SELECT command and the implicit list selection run the
 * same switch, so the order of the append calls must stay in step with the case numbers.
 */
package player.maindisplay;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import player.DisplayManager;
import player.ShadowMediaPlayer;

/**
 * 
 * The main List form to show as a starting point.
 */


public class MainForm extends List implements CommandListener{

  private Command selectCommand = new Command("SELECT", Command.OK, 1);

  public MainForm() {
    super("PLAYER MAIN", List.IMPLICIT);
    this.append("Playlists", null);
    this.append("Songs", null);
    this.append("Artists", null);
    this.append("Options", null);
    this.append("About", null);
    this.append("Exit", null);

    setCommandListener(this);
    addCommand(selectCommand);
  }

  public void commandAction(Command command, Displayable displayable) {
    // selectCommand has type OK, while an IMPLICIT list selection arrives as List.SELECT_COMMAND
    // of type SCREEN, so both are tested.
    if (command == selectCommand || command.getCommandType() == Command.SCREEN) {
      int command_idx = getSelectedIndex();
      if (command_idx != -1){
        switch (command_idx) {
          case 0: //Playlists
            ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getPlaylistsForm());
            break;
          case 1: //Songs
            ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getSongsForm());
            break;
          case 2: //Artists
            ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getArtistsForm());
            break;
          // Entries 3 and 4 switch to the graphic main menu and the graphic songs screen.
          case 3: //Options
            ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getMainGraph());
            break;
          case 4: //About
            ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getSongsGraph());
            break;
          case 5: //EXIT
            // Stops playback, then destroys and ends the MIDlet.
            ShadowMediaPlayer.exit();
            break;
        }        
      }
    }
  }
}

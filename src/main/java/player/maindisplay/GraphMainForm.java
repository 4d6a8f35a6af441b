package player.maindisplay;

import javax.microedition.lcdui.Canvas;

import player.DisplayManager;
import player.KeyManager;
import player.ShadowMediaPlayer;

/**
 * 
 * The main menu screen shown as a graphic list.
 */

public class GraphMainForm extends GraphListForm {

  //Items of the main menu
  static String[] menuItems = {"Playlists", "Songs", "Artists", "Options", "About", "Exit"};

  public GraphMainForm() {
      super("MAIN");
      setItems(menuItems);
  }

  /**
  * Uses a bit altered version of game actions:
  * Keys '4' and '6' are passed to the songs screen, in addition to UP and Down Actions
  * @param keyCode
  * @param act
  */
  public void actButtons(int keyCode, int act){
    // These keys are forwarded whatever their action code, so this menu never handles them itself.
    if (keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM4){
      DisplayManager.getSongsGraph().actButtons(keyCode, act);
    }else if(act == KeyManager.LEFT_SOFT || act == KeyManager.SELECT){
      // itemIndex follows the menuItems order. Options (3) and About (4) fall through to the
      // default case and do nothing.
      switch(itemIndex){
        case 1:
          ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getSongsGraph());
          break;
        case 2:
          ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getArtistsForm());
          break;
        case 0:
          ShadowMediaPlayer.getDisplay().setCurrent(DisplayManager.getPlaylistsForm());
          break;
        case 5:
          ShadowMediaPlayer.exit();
          break;
        default:
      }
    }else if(act == KeyManager.RIGHT_SOFT){
      ShadowMediaPlayer.exit();
    }else super.actButtons(keyCode, act);
  }
}

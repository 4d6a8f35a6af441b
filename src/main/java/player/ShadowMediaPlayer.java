package player;

import database.DatabaseManager;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import player.splash.SplashScreen;

/**
 * The MIDlet application of the program.
 * It is a singleton class which can be accessed with static "getMediaPlayer()" methods
 * You cab take a reference of your  Display from "getDisplay()" method.
 */

public class ShadowMediaPlayer extends MIDlet{
  /**
   * Set by startApp, so the static accessors return null until the platform has started the MIDlet
   * once.
   */
  private static ShadowMediaPlayer mediaPlayer = null;
  private static Display display = null;
  /**
   * Decided once in loadProps from the Phone-Brand property and the platform string; it selects
   * the database path.
   */
  private static int phoneBrand = -1; //-1: Unknown, 1: Siemens, 2: Siemens S75/SL75
  private static String[] music_ext = null;
  private DatabaseManager dbManager = null;

  private boolean props_loaded = false; //Loaded flag for props and phone brand
  private boolean image_loaded = false; //Loaded flag for images
  private boolean resource_loaded = false; //Loaded flag for resources
  private boolean database_loaded = false; //Loaded flag for database

  /**
   * Stays null until the first pauseApp, so startApp uses it to tell a first start from a resume.
   */
  private Displayable savedDisplayable = null;

  /**
   * On the first start the splash screen is shown and the main screen is built.
   * When resumed after a pause, the screen that was current is shown again.
   */
    
  protected void startApp () throws MIDletStateChangeException{
    mediaPlayer=this;
    display = Display.getDisplay(this);
    if (! props_loaded){
      loadProps();//Load only once
      props_loaded = true;
    }
    if (!image_loaded){
      ImageManager.init(); //Load only once
      image_loaded = true;
    }    
    if (!resource_loaded){
      ResourceManager.init(); //Load only once
      resource_loaded = true;
    }
    // Not guarded by a flag, so this runs on every start, including each resume after a pause.
    PlayManager.init();

    // On a first start the splash screen is shown, then the main screen is built. On a resume the
    // remembered screen is shown again without rebuilding.
    if (savedDisplayable == null) {
      SplashScreen.setParams(20, 100);
      display.setCurrent(SplashScreen.getScr());
      startApp1();
    }else{
      display.setCurrent(savedDisplayable);
    }
  }

  /**
   * The actual method to switch to the main screen after the splash is shown.
   */

  public void startApp1() {
    if (!database_loaded){
      // Must come before the screens below are built, because list forms query the database
      // manager in their constructors.
      dbManager = new DatabaseManager();
      database_loaded = true;//Load only once
    }
    //First, initialize large canvasses.
    System.gc(); System.gc(); System.gc();
    // All screens are created here, before the main screen is shown.
    DisplayManager.getMainForm();
    DisplayManager.getMainGraph();
    DisplayManager.getArtistsForm();
    DisplayManager.getPlaylistsForm();
    DisplayManager.getSongsGraph();
    DisplayManager.getSongsForm();
    System.gc(); System.gc(); System.gc();
    //Show the main Screen
    display.setCurrent(DisplayManager.getMainGraph());
  }

  /**
   * Loads properties and load them to static constants
   */
  void loadProps(){
    // The value is split on commas with no trimming or case change, and two adjacent commas add an
    // empty entry. Entries must be upper case to match, because isMusicFile upper-cases the file
    // name. Example: "MP3,AAC" gives {"MP3", "AAC"}.
    String ext_list = getAppProperty("Extensions-List");
    Vector extensions = new Vector(10, 5);
    if (ext_list != null){
      String ext = "";
      for (int i=0; i< ext_list.length(); i++){
        char c= ext_list.charAt(i);
        if (c!=','){
          ext += c;
        }else{
          System.out.println("ext = "+ ext);
          extensions.addElement(ext);
          ext = "";
        }
      }
      if (ext.length() > 0) extensions.addElement(ext);
    }
    if (extensions.size() > 0){
      music_ext = new String[extensions.size()];
      extensions.copyInto(music_ext);
    }else{
      // Used when the property is absent or gives no entries.
      music_ext = new String[]{"MP3", "AAC", "WAV"};
    }
    String phone = getAppProperty("Phone-Brand");
    if (phone != null && phone.startsWith("Siemens")){
      phoneBrand = 1; //Other Siemens
      String platform = System.getProperty("microedition.platform");
      if (platform.indexOf("S75") != -1) phoneBrand = 2; //Siemens + S75
      else if (platform.indexOf("SL75") != -1) phoneBrand = 2; //Siemens + S75
    }
    // Both Siemens codes use the same database path; every other value uses the default path.
    if (phoneBrand == 1 || phoneBrand == 2) ResourceManager.DBNAME = "0:/misc/shadowplayer.db";
    else ResourceManager.DBNAME = "root1:/misc/shadowplayer.db";//Default
  }

  public DatabaseManager getDbManager() {
    return dbManager;
  }
  
  protected void pauseApp() {
    // Remembered so that startApp can show this screen again on resume.
    savedDisplayable= display.getCurrent();
  }

  protected void destroyApp(boolean unconditional) throws MIDletStateChangeException{
    //Here, you may free up all memory, close streams and so on. This method is the last
    //thing that is called by the Application Management System before leaving the
    //application. We do not have anything to worry about!
    System.out.println("app is destroyed...");
  }

  public static ShadowMediaPlayer getMediaPlayer() {
    return mediaPlayer;
  }

  public static Display getDisplay() {
    return display;
  }

  public static int getPhoneBrand() {
    return phoneBrand;
  }

  /**
   * Check whether a file can be a music file or not.
   * Checks file extention using ext list
   * @param dirFile
   * @return true if the file name ends with one of the music extensions
   */
  public static boolean isMusicFile(String dirFile){
    // Only the end of the upper-cased name is checked, with no dot required, so "song.mp3" and
    // "xmp3" both match "MP3". A null name throws.
    boolean res= false;
    if (music_ext != null){
      for (int i= 0; i < music_ext.length; i++){
        if (dirFile.toUpperCase().endsWith(music_ext[i])){
          res = true;
        }
      }
    }
    return res;
  }

  /**
   * Stops playing song and exits the application
   */
  public static void exit(){
    // PlayManager.stop runs before destroy, and a failure in any step is only printed. A failure
    // in an earlier step also skips notifyDestroyed.
    try{
      PlayManager.stop();
      mediaPlayer.destroyApp(true);
      mediaPlayer.notifyDestroyed();
    }catch(Exception e){
      System.out.println("Exception in exit: "+ e.toString());
    }
  }

}

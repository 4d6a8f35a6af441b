/*
 * Builds the song database for a phone music player: the constructor scans the file system for
 * music files and .M3U playlists, loads the previously saved database, reads metadata through a
 * media Player for each file not already loaded, and saves the database again if anything was
 * added or dropped. loadBase and saveBase share one text format: the header, then for each song
 * ITEMS_DELIMITER, "###", ITEMS_DELIMITER and eight fields, each ended by DATA_DELIMITER. nextLine
 * and nextToken are cursor readers over shared fields, and parseLine must start each record before
 * nextToken is called. getList must set fileList before loadBase runs, because loadBase checks
 * saved names against it.
 */
package database;

import files.PhoneFile;

import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.MetaDataControl;

import player.ResourceManager;
import player.ShadowMediaPlayer;
import player.splash.SplashScreen;

/**
* Database Manager
*/

public class DatabaseManager
{
    // select constants
    public static final int ARTISTS_SELECT_SONGS  = 1;
    public static final int ALBUMS_SELECT_SONGS   = 2;
    public static final int GENRES_SELECT_SONGS   = 3;
    public static final int ALL_SONGS             = 4;
    /**
     * With this mode, additional_data is an index into the artist array returned for
     * ARTISTS_SELECT_SONGS, and the matching song list is returned.
     */
    public static final int ARTIST_SELECT_SONGS   = 5;
    
    // The byte describes the database version
    public static final int DB_VERSION = 003;
    /**
     * Written first by saveBase; loadBase reads records only when the first line equals this
     * string exactly.
     */
    public static final String DB_HEADER = "DB VER 3";
    
    // delimiters
    private static char[] delim = { (char) 2, (char) 1};
    /**
     * nextLine detects a boundary by the first char (2) alone and skips the next char unread, so
     * field text must not contain char 2.
     */
    public static final String ITEMS_DELIMITER = new String( delim ); // It's special! We have to be sure this string isn't in the base
    /**
     * nextToken splits a record at this char, so a stored field containing char 0 would shift
     * every later field of that record.
     */
    public static final char   DATA_DELIMITER  = 0;


    /**
     * additional_data defaults to 0, so ARTIST_SELECT_SONGS through this overload returns the
     * first artist's songs.
     */
    public DatabaseItem[] getDatabaseItem( int select_mode )
    {
        return getDatabaseItem( select_mode, 0 );
    }

    /**
     * Each mode returns a new array, but the DatabaseItem objects in it are the ones held in
     * songItems, so edits to them change the database.
     */
    public DatabaseItem[] getDatabaseItem( int select_mode, int additional_data )
    {
        switch (select_mode)
            {
            case ALL_SONGS:
                DatabaseItem tmp[] = new DatabaseItem[songItems.size()];
                songItems.copyInto( tmp );
                return tmp;
                
            case ARTIST_SELECT_SONGS:
                // artist_list_lists is only built in the ARTISTS_SELECT_SONGS branch, so that mode
                // must have been requested first; otherwise this line dereferences null.
                Vector this_artist_vec = (Vector) artist_list_lists.elementAt( additional_data );
                DatabaseItem this_artist_di[] = new DatabaseItem[this_artist_vec.size()];
                this_artist_vec.copyInto( this_artist_di );
                return this_artist_di;
            case ARTISTS_SELECT_SONGS:
                // The grouping is built once and then reused, so later calls return the same
                // array.
                if( artist_list == null ) // state is not set
                    {
                    Vector artist_vec = new Vector( 20, 20 );
                    artist_list_lists = new Vector( 20, 20 );
                    // renew database info
                    for ( int i = 0; i < songItems.size(); i++ )
                        {
                        DatabaseItem di = (DatabaseItem) songItems.elementAt( i );
                        // Songs with an empty artist are left out of every group; getMetaData1
                        // stores "" when no artist is found.
                        if( (di.artist != null) && (di.artist.length() > 0) )
                            {
                            // search in exist list is it in
                            boolean added = false;
                            // Linear search over the artists found so far, matched ignoring case,
                            // so "Some Band" and "SOME BAND" fall into one group represented by
                            // the first song seen.
                            for( int k = 0; k < artist_vec.size(); k++ )
                                {
                                Object o = artist_vec.elementAt( k );
                                if( (o != null) && ((DatabaseItem) o).artist.equalsIgnoreCase( di.artist ) )
                                    {
                                    added = true; // found song comparable by artist with new one,
                                    // so we must find appropriate list of songs and attach new one
                                    Vector artist_songs = (Vector) artist_list_lists.elementAt( k );
                                    artist_songs.addElement( di );
                                    break;
                                    }
                                }
                            // For a new artist, the representative song and its new one-song list
                            // are appended together so the two vectors stay index-aligned.
                            if( !added )
                                {
                                artist_vec.addElement( di );
                                Vector artist_songs = new Vector( 10, 10 );
                                artist_songs.addElement( di );
                                artist_list_lists.addElement( artist_songs );
                                }
                            }
                        }
                    artist_list = new DatabaseItem[artist_vec.size()];
                    artist_vec.copyInto( artist_list );
                    }
                return artist_list;
            case ALBUMS_SELECT_SONGS:
                if( album_list == null ) // state is not set
                    {
                    }
                return album_list;
            case GENRES_SELECT_SONGS:
                if( genres_list == null ) // state is not set
                    {
                    }
                return genres_list;
            default:
                // Any unknown mode yields null.
                return null;
            }
    }
    
    /**
     * Set when a scanned file is added or a saved record's file is no longer present; only then
     * does the constructor call saveBase.
     */
    private boolean has_changed = false;

    // Song Files Database
    private Vector songItems;
    // phone file list name buffer
    private Vector phoneFileNamesVector;
    /**
     * Filled with .M3U paths during listDir and replaced with a fresh vector on every getList
     * call.
     */
    private Vector playListFileNames;   // m3u
    /**
     * Holds the paths from the current scan; loadBase reads it, and the constructor clears it once
     * loading is done.
     */
    private String fileList[] = null;
    private DatabaseItem artist_list[] = null;
    private Vector artist_list_lists = null;
    private DatabaseItem album_list[] = null;
    private DatabaseItem genres_list[] = null;

    /**
     * The steps must run in this order: scan, load, read new files, save; loadBase relies on
     * fileList and the loop relies on songItems already holding loaded records.
     */
    public DatabaseManager()
    {
        // create database structure
        phoneFileNamesVector = new Vector( 20, 20);

        songItems = new Vector(20, 20);

        SplashScreen.setParams(1, 200);
        SplashScreen.getScr().setSplashText(ResourceManager.SPLASH_LOADING);
        no_of_supported_files = 0;
        fileList = getList();
        System.out.println( "fileList = " + fileList.length );
        
        SplashScreen.getScr().setSplashText(ResourceManager.SPLASH_UPDATEBASE);
        SplashScreen.setParams(2, fileList.length + 2); // we must add load & save
        
        // *************************************    
        // Uploading existing old database if it exists
        if( fileList.length > 0 )
            {
            // loadBase adds the saved records whose files still exist, so inBase lets the loop
            // below skip re-reading their metadata.
            loadBase(); // loads from device file system
            } 
        
        // *************************************    
        String songPath;
        // Now we cycle along all of songs and write down all elements
        // which doesn't available in base
        for (int k = 0; k < fileList.length; k++)
            {
            songPath = fileList[k];
            SplashScreen.progress(1);

            // inBase compares exact, case-sensitive paths, so a file whose path changed in any way
            // is read again.
            if (!inBase(songPath))
                {
                // Now we intend to read media-data of this file and write it to database
                // but we know that it was changed
                has_changed = true;
                // If the player cannot be created, getMetaData1 returns null. advancedParce then
                // throws on it, the empty catch absorbs that, and the null check below skips the
                // file.
                DatabaseItem songItem = getMetaData1( songPath );
                try
                    {
                    advancedParce( songItem );
                    } 
                catch (Exception ex) {}

                if (songItem != null)
                    {
                    System.out.println(" file name " + songItem.fileName);
                    System.out.println(" album " + songItem.album);
                    System.out.println(" title " + songItem.title);
                    System.out.println(" genre " + songItem.genre);
                    System.out.println(" year " + songItem.year);
                    System.out.println(" artist " + songItem.artist);
                    System.out.println(" comment " + songItem.comment);
                    System.out.println("---------------------------------");
                    // add song item's meta data to database
                    songItems.addElement(songItem);
                    } 
                else
                    {
                    System.out.println("cound not get metadata from " + songPath);
                    }
                } 
            else
                {
                System.out.println("Cached file = " + songPath);
                }
            }
        // *************************************    

        System.out.println( "playListFileNames = " + playListFileNames );
        // save database if it has changed
        if( has_changed )
            {
            // saveBase rewrites the whole file from songItems, so dropped records disappear from
            // it.
            saveBase();
            }
        SplashScreen.getScr().setSplashText( ResourceManager.SPLASH_DONE );
        // Released to free memory; loadBase cannot be called again after this.
        fileList = null;
        System.gc();
    }
    

    /**
     * Linear scan of songItems using exact string comparison of file names.
     */
    public boolean inBase( String fn )
    {
        for (int k = 0; k < songItems.size(); k++)
            {
            DatabaseItem tmp_di =(DatabaseItem)songItems.elementAt(k);
            if( tmp_di.fileName.compareTo( fn ) == 0 )
            return true;
            }
        return false;
    }


    private boolean isSpecial(char c)
    {
        if (c == '-')
            return true;
        return false;
    }
    private boolean isDigit(char c)
    {
        if ((c >= '0') && (c <= '9'))
            return true;
        return false;
    }

    // splits an untagged title of the form "artist-title" into its parts
    public void advancedParce(DatabaseItem di)
    {
        // Only untagged items are reparsed. getMetaData1 sets isTagged whenever reading the artist
        // key does not throw, even if the value is empty.
        if ( ! di.isTagged)
            {
            String parceStr = di.title;
            String artist = "";
            String title = "";

            // State 0 collects the artist up to the first '-', state 1 collects the title up to
            // the second '-', and state 2 ignores the rest; "A-B-C" gives artist "A" and title
            // "B".
            int state = 0;
            int i = 0;
            char c;
            while (i < parceStr.length())
                {
                c = parceStr.charAt(i++);
                switch (state)
                    {
                    case 0:
                        if (isSpecial(c))
                            {
                            state = 1;
                            } 
                        else
                            artist += c;
                        break;
                    case 1:
                        if (isSpecial(c))
                            {
                            state = 2;
                            } 
                        else
                            title += c;
                        break;
                    default:
                        break;
                    }
                }
            System.out.println("artist = " + artist);
            System.out.println("title = " + title);
            artist = artist.replace('_', ' ');
            artist = artist.trim();
            // Two leading digits are treated as a track number: "07_Some_Band-Song_Name" gives
            // artist "07 Some Band", which becomes "Some Band", and title "Song Name". Only
            // exactly two digits are removed.
            if ((artist.length() >= 2) && isDigit(artist.charAt(0)) && isDigit(artist.charAt(1)))
                {
                artist = artist.substring(2);
                artist = artist.trim();
                }
            
            title = title.replace('_', ' ');
            title = title.trim();
            // With no '-' in the title, title stays empty and the item is left unchanged, so a
            // plain name such as "Song" keeps its title and artist.
            if (title.length() > 0)
                {
                di.title = title;
                di.artist = artist;
                }
            }
    }



    /**
     * trim drops chars up to space, so a string of only spaces or control chars counts as empty.
     */
    public boolean isEmpty(String str)
    {
        if ((str == null) || (str.trim().length() <= 0))
            return true;
        return false;
    }

    /**
     * Derives only a title from the path: the text between the last '/' and the last '.';
     * "0:/Music/song.mp3" gives "song". If there is no dot after the last slash, the title runs to
     * the end of the path.
     */
    public DatabaseItem getMetaData(String fName)
    {
        DatabaseItem di = new DatabaseItem();
        int i0 = fName.lastIndexOf('/') + 1;
        if (i0 <= 0)
            i0 = 0;
        int i1 = fName.lastIndexOf('.');
        if (i1 < i0)
            i1 = fName.length();
        di.title = fName.substring(i0, i1);
        return di;
    }

    /**
     * Reads metadata through a realized media Player. Each key is read in its own try, so a
     * missing key only leaves that field at its default. A failure in creating or realizing the
     * player, or in reading its content type, makes the method return null.
     */
    public DatabaseItem getMetaData1(String fName)
    {
        DatabaseItem di = new DatabaseItem();
        Player p = null;
        try {
            System.out.println("extracting metadata from: "+fName);
            p = Manager.createPlayer("file:///" + fName);
            p.realize();

            di.contentType = p.getContentType();

            // MMAPI returns null for an unsupported control; each getKeyValue below then throws,
            // is caught, and the field keeps its fallback.
            MetaDataControl mdc = (MetaDataControl)p.getControl("MetaDataControl");

            try {
                di.title = cutTag(mdc.getKeyValue("title"));
            } catch(Exception ex1) {
                System.out.println("getTitle: "+ex1.toString());
            }
            
            // Without a usable title tag, the file name is used: "0:/Music/Track.mp3" gives
            // "Track"; "a.b^" is cut at its last '.' to give "a".
            if( isEmptyString(di.title) )
                {
                int i0 = fName.lastIndexOf('/') + 1;
                if (i0 <= 0)
                    i0 = 0;
                int i1 = fName.lastIndexOf('.');
                if (i1 < i0)
                    i1 = fName.length();
                di.title = fName.substring(i0, i1);
                // A title ending with ^ is cut at its last '.'
                if ( di.title.endsWith("^"))
                    {
                    int pos = di.title.lastIndexOf(46);  // .
                    if (pos > 0)
                        {
                        di.title = di.title.substring(0, pos);
                        }
                    }
                // The title fallback marks the item untagged, but the artist read below can set
                // isTagged back to true.
                di.isTagged = false;
                }
            // Change coding from Windows to UTF
            di.title = ResourceManager.windows2UTF(di.title);

            try {
                di.artist = cutTag(mdc.getKeyValue("author"));
                // Reached only when reading and cutting the author value did not throw, so an
                // empty author still counts as tagged.
                di.isTagged = true;
            } catch(Exception ex2) {
                System.out.println("getArtist: "+ex2.toString());
                di.artist = "";
            }
            if( isEmptyString(di.artist) )
                {
                // unknownArtist returns "", so songs without an artist stay empty and are excluded
                // from artist grouping.
                di.artist = unknownArtist();
                }
 
            // Add Changing coding to artist
            di.artist = ResourceManager.windows2UTF( di.artist );
            
            try {
                di.album = cutTag(mdc.getKeyValue("album"));
            } catch(Exception ex3) {
                System.out.println("getAlbum: "+ex3.toString());
                di.album = "";
            }
            if( isEmptyString(di.album) )
                di.album = "";
            else
                // Add Changing coding to album
                di.album = ResourceManager.windows2UTF( di.album );
            
            try {
                di.year = cutTag(mdc.getKeyValue("year"));
            } catch(Exception ex4) {
                System.out.println("getYear: "+ex4.toString());
                di.year = "";
            }
            if( isEmptyString(di.year) )
                di.year = "";
                
            try {
                di.comment = cutTag(mdc.getKeyValue("comment"));
            } catch(Exception ex5) {
                System.out.println("getComment: "+ex5.toString());
                di.comment = "";
            }
            if( isEmptyString(di.comment) )
                di.comment = "";
            else
                // Add Changing coding to comment
                di.comment = ResourceManager.windows2UTF( di.comment );

            try
            {
                // The genre value goes through cutTag only: no empty check and no windows2UTF
                // conversion as with the other text fields.
                di.genre = cutTag(mdc.getKeyValue("genre"));
            } catch(Exception ex6)
            {
                System.out.println("getGenre: "+ex6.toString());
                di.genre = "";
            }

            di.fileName = fName;
            // Counts successful metadata reads; the constructor resets it before scanning.
            no_of_supported_files += 1;
        } catch (Exception e) {
            System.out.println("getMetaData #1: "+e.toString());
            di = null;
        }
        // Kept in its own try because p is still null when createPlayer failed, so the close
        // failure is logged rather than losing the result.
        try {
            p.close();
        } catch (Exception e) {
            System.out.println("getMetaData #2: "+e.toString());
        }

        return di;
    }

    
    private String unknownArtist()
    {
        return "";
    }
    
    // cuts the string at the first CHR'0' and trims surrounding control characters and spaces
    public String cutTag(String in)
    {
        String res = in;
        // end_pos is -1 when there is no char 0, and the whole string is kept.
        int end_pos = in.indexOf(0);
        // A string that starts with char 0 is treated as empty and becomes "".
        if ( end_pos != 0)
            {
            if( end_pos > 0 )
                res = in.substring(0, end_pos);
            end_pos = 0;
            int non_space_pos = -1;
            // Finds the first char above 0x20 and drops what precedes it: "  Abc\0junk" is cut to
            // "  Abc" and becomes "Abc".
            for( ; (end_pos < res.length()) && (non_space_pos < 0); end_pos++ )
                if( res.charAt( end_pos ) > 0x20 )
                    non_space_pos = end_pos;
            if( non_space_pos > 0 )
                res = res.substring( non_space_pos );            
            end_pos = res.length()-1;
            non_space_pos = -1;
            // If every char is at most 0x20, neither loop finds a position and the string is
            // returned unchanged; isEmptyString then treats it as empty in getMetaData1.
            for( ; (end_pos >= 0) && (non_space_pos < 0); end_pos-- )
                if( res.charAt( end_pos ) > 0x20 )
                    non_space_pos = end_pos;
            if( non_space_pos >= 0 )
                {
                System.out.println( "found last non-space at " + non_space_pos );
                res = res.substring( 0, non_space_pos+1 );            
                }
            } 
        else
            {
            System.out.println( "string is empty" );
            res = "";
            }
        return res;
    }

    
    /**
     * True for null, "", or a string whose chars are all at or below 0x20, including control
     * chars.
     */
    public boolean isEmptyString(String in)
    {
        boolean res = true;
        if (in != null)
            {
            for (int k = 0; (k < in.length()) && res; k++)
                {
                if (in.charAt(k) > 0x20)
                    res = false;
                }
            }
        return res;
    }

    /**
     * Recursion depth of listDir, incremented on entry and decremented on exit.
     */
    int fs_level = 0;
    int no_of_supported_files = 0;
    /**
     * Modification value of "0:/Sounds/" from PhoneFile.getDate; only music files with a greater
     * value are listed.
     */
    public long soundsDate = 0;

    /**
     * Clears the file buffer and recreates the playlist list on every call. Only music files whose
     * getDate value is above that of "0:/Sounds/" are listed.
     */
    public String[] getList()
    {
        fs_level = 0;
        phoneFileNamesVector.removeAllElements();
        playListFileNames = new Vector( 20,20 );
        // Now scan phone memory starting from ROOTS
        PhoneFile tmp = new PhoneFile("0:/Sounds/");
        soundsDate = tmp.getDate();
        System.out.println("soundsDate = " + soundsDate);
        try
            {
            // An exception here ends the scan, but files already collected are still returned.
            String roots[] = PhoneFile.rootList();
            System.out.println("roots.length = " + roots.length);
            for (int i = 0; i < roots.length; i++)
                {
                PhoneFile fo = new PhoneFile(roots[i]);
                listDir(fo, roots[i]);
                }
            } catch (Exception ee)
            {
            System.out.println("getList(): " + ee.toString());
            }

        String list[] = new String[phoneFileNamesVector.size()];
        phoneFileNamesVector.copyInto(list);
        return list;
    }
    
    private void listDir( PhoneFile fo, String root )
    {
        SplashScreen.progress(1);
        fs_level++;
        System.out.println("root: " + root);
        String[] files = fo.listFiles();
        if (files != null)
            {
            for (int n = 0; n < files.length; n++)
                {
                // Entries are full paths, since the code compares them to the root and passes them
                // back as the new root; an entry no longer than its root is skipped.
                if ((files[n].length() > root.length()))
                    {
                    // Names not ending in '/' go to the file checks, and so do names ending in
                    // "/mobile/", so such a directory is not descended into.
                    if (((files[n].charAt(files[n].length() - 1) != '/') || ((files[n].endsWith("/mobile/")))))
                        {
                        if( ShadowMediaPlayer.isMusicFile( files[n] ))
                            {
                            PhoneFile tmp = new PhoneFile( files[n] );                                                            
                            // only files newer than the Sounds folder are taken
                            if( tmp.getDate() > soundsDate )
                                {
                                phoneFileNamesVector.addElement(files[n]);                                 
                                }                                
                            tmp = null;
                            } else if( files[n].toUpperCase().endsWith(".M3U") )
                            {
                            System.out.println( "Adding playlist "+files[n] );
                            playListFileNames.addElement( files[n] );
                            }                        
                        } else
                        {
                        // directory: scan it recursively
                        PhoneFile listFO = new PhoneFile(files[n]);
                        // Each subdirectory is scanned with its own path as the root for the
                        // length check.
                        listDir(listFO, files[n]);
                        }
                    } else
                    System.out.println("found empty name!");
                }
            files = null;
            } else
            System.out.println("files = null");
        fs_level--;

    }
  
    
    
    /**
     * Read cursor into dataContain for nextLine; loadBase resets it and sets dataContain before
     * reading.
     */
    private int dataPos = 0;
    private String dataContain;


    /**
     * Returns the text from dataPos up to the next delimiter, or null once the cursor is past the
     * end. A file written by saveBase gives "DB VER 3", then "###", then one record line,
     * repeating for each song.
     */
    public String nextLine()
    {

        if (dataPos >= dataContain.length())
            return null;
        StringBuffer sb = new StringBuffer();
        char tc;
        while (dataPos < dataContain.length())
                {
                tc = dataContain.charAt(dataPos++);
                if (tc == ITEMS_DELIMITER.charAt(0))
                    {
                    // Skips the delimiter's remaining char, which is never compared.
                    dataPos += (ITEMS_DELIMITER.length() - 1);
                    break;
                    }

                sb.append(tc);
                }
                return sb.toString();
        }


    // It's used in parseLine() and nextToken()
    private int tokenPos = 0;
    private String dataToken;


    /**
     * Resets the token cursor to the new line and returns its first field, the file name.
     */
    public String parseLine(String line)
    {
        tokenPos = 0;
        dataToken = line;
        return nextToken();
    }

    /**
     * Returns the text up to the next char 0, "" for an empty field, and null once the cursor
     * reaches the end. Each record ends with char 0, so the eight fields use up the line exactly.
     */
    public String nextToken()
    {
        System.out.println("next token");
        if (tokenPos >= dataToken.length())
            return null;

        StringBuffer sb = new StringBuffer();
        char tc;
        while (tokenPos < dataToken.length())
                {
                tc = dataToken.charAt(tokenPos++);
                if (tc == DATA_DELIMITER)
                    {
                    break;
                    }                
                sb.append(tc);
                }
        return sb.toString();
        
    }


    /**
     * Loads saved records into songItems, keeping only those whose file name appears in fileList.
     * Any exception, such as a null first line from an empty file, is logged and ends loading,
     * keeping the records read so far.
     */
    public void loadBase()
    {
        PhoneFile pf = new PhoneFile(ResourceManager.DBNAME);
        byte[] bb = pf.readFile();
        if (bb != null)
            {
            int i;
            String line;
            try
                {
                dataContain = new String(bb, "UTF-8");
                // Kind of initialisation
                dataPos = 0;
                String token = null;
                
                // read database version
                token = nextLine();
                System.out.println("token = "+token);
                    
                // On a header mismatch nothing is loaded, so every scanned file is read again and
                // the database is rewritten.
                if ( token.compareTo(DB_HEADER) == 0 )
                    {
                    while( (token = nextLine()) != null )
                        {
                        System.out.println("token = "+token);
                        boolean is_deleted = true;

                        //Check if the file of previos session is deleted from the device
                        if( token.compareTo( "###" ) == 0 )
                            {
                            // here we compare previous Session file name to all files in current session
                            line = nextLine();
                            String prevS_fileName = parseLine(line);

                            System.out.println( "formerName = "+prevS_fileName );

                            for (i = 0; i < fileList.length; i++)
                                {
                                String cs_fileName = fileList[i];
                                if (cs_fileName.compareTo(prevS_fileName) == 0)
                                    {
                                    is_deleted = false;
                                    break;
                                    }
                                }
                            // The field order must match saveBase: content type, title, artist,
                            // album, genre, year, comment. isTagged is not stored, so loaded items
                            // keep false.
                            DatabaseItem tmp_di = new DatabaseItem();
                            tmp_di.fileName = prevS_fileName;
                            tmp_di.contentType = nextToken();
                            tmp_di.title = nextToken();
                            tmp_di.artist = nextToken();
                            tmp_di.album = nextToken();
                            tmp_di.genre = nextToken();
                            tmp_di.year = nextToken();
                            tmp_di.comment = nextToken();
                            if (!is_deleted)
                                {
                                songItems.addElement(tmp_di);
                                } 
                            else
                                {
                                // Marking the change makes the constructor save a database without
                                // this record.
                                has_changed = true;
                                System.out.println("found deleted file = " + prevS_fileName);
                                }
                            } // end if
                        } // end while
                    } //end if    
                } catch (Exception e)
                {
                System.out.println("e.getMessage() = " + e.getMessage());
                }

            dataContain = null;

            } // end if
        }
    
    
    
    /**
     * Serializes every item in songItems into one string and overwrites the database file with it.
     */
    public void saveBase()
        {
        PhoneFile pf = new PhoneFile(ResourceManager.DBNAME);
        StringBuffer sb = new StringBuffer();
        // save database Version
        sb.append( DB_HEADER );

        
        for (int j = 0; j < songItems.size(); j++)
            {
            DatabaseItem di = (DatabaseItem) songItems.elementAt(j);

            // Each record is preceded by a delimiter, not followed, so the file ends with the last
            // record's trailing char 0.
            sb.append( ITEMS_DELIMITER );
            sb.append( "###" );
            sb.append( ITEMS_DELIMITER );

            sb.append( di.fileName );
            sb.append( DATA_DELIMITER );
            sb.append( di.contentType );
            sb.append( DATA_DELIMITER );
            sb.append( di.title );
            sb.append( DATA_DELIMITER );
            sb.append( di.artist );
            sb.append( DATA_DELIMITER );
            sb.append( di.album );
            sb.append( DATA_DELIMITER );
            sb.append( di.genre );
            sb.append( DATA_DELIMITER );
            sb.append( di.year );
            sb.append( DATA_DELIMITER );
            sb.append( di.comment );
            sb.append( DATA_DELIMITER );

            }
        // wrote data to database file
        pf.owerwriteFile( sb.toString() );    
        }


    
    /**
     * Copies the playlist paths found by the most recent getList call.
     */
    public String[] getPlayListFileNames()
    {
        String list[] = new String[playListFileNames.size()];
        playListFileNames.copyInto(list);
        return list;
    }
    
}

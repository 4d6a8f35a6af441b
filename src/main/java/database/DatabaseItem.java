package database;

/*
    Database file layout:
    DB VER 3{DELIM###DELIM<record>}
                            c - CHR'0'
                            DELIM = CHR'2' CHR'1'
    
    db record(song) :
        FileName<c>ContentType<c>Title<c>Artist<c>Album<c>Genre<c>Year<c>Comment<c>
    
    song caracteristics:
        FileName<c>
        ContentType<c>
        Title<c>
        Artist<c>
        Album<c>
        Genre<c>
        Year<c>
        Comment<c>

 */

public class DatabaseItem
{
    public String fileName;
    public String title;
    public String artist;
    public String genre;
    public String album;
    public String year;
    public String comment;
    public String contentType;
    
    /**
     * Every field starts as an empty string, so a song with a missing tag still saves as an empty
     * field between delimiters instead of the text "null".
     */
    public DatabaseItem()
    {
        fileName = "";
        title = "";
        artist = "";
        genre = "";
        album = "";
        year = "";
        comment = "";
        contentType = "";
    }
    
    public boolean isTagged = false;    // true when the artist tag was read
    
}

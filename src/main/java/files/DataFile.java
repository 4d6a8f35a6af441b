package files;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One instance is bound to one path. Most operations open and close their own connection;
 * getStream and getOutStream leave it open until close().
 */
public abstract class DataFile {

    protected String fileName;

    /**
     * @param fullpath - full path to file on internal or External media
     */
    public DataFile(String fullpath) {
        fileName = fullpath;

    }

    /**
     * Create file or if exists - do nothing
     *
     * @return - file created or exists
     */
    public abstract boolean createFile();


    /**
     * creates list of files with full absolute path in directory
     *
     * @return - array of paths, empty if nothing was listed
     */
    public abstract String[] listFiles();


    /**
     * remove file from disk
     *
     * @return - return true if file deleted or not exists
     */
    public abstract boolean deleteFile();

    /**
     * deletes the file if it exists, creates it again and writes data into it
     *
     * @param data - text to be written in file as UTF-8
     * @return - returns (true) if the file was written
     */
    public abstract boolean owerwriteFile(String data);

    /**
     * renames file only within current directory
     *
     * @param newName - new name, a leading path is cut off
     * @return - true if file was renamed
     */
    public abstract boolean renameFile(String newName);

    /**
     * read data from file
     *
     * @return byte array of file data or null if the file not readed
     */
    public abstract byte[] readFile();

    /**
     * get inputStream for reading, skipping the given number of bytes
     */
    public abstract InputStream getStream(int offset);



    /**
     * close connection with file
     */
    public abstract void close();
    /**
     * Reads the size through the connection left open by getStream or getOutStream, so call it
     * before close().
     */
    public abstract long size() throws IOException;
    public abstract OutputStream getOutStream(int position);

    /**
     * Returns the last modification time of the file.
     */
    public abstract long getDate();
    
}

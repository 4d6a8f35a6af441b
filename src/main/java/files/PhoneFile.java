/*
 * Gives callers one file API whose backing implementation is chosen by
 * ShadowMediaPlayer.getPhoneBrand(). Brand 1 selects SiemensFile and any other value selects
 * JSR75File. All instance methods forward to that object, so its open and close rules apply
 * unchanged.
 */
package files;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import player.ShadowMediaPlayer;

public class PhoneFile {
    // file access through the implementation for the phone brand

    DataFile dataFile = null;

    /**
     * The brand is read once here; later brand changes do not affect an existing object.
     */
    public PhoneFile(String fullpath) {
        switch (ShadowMediaPlayer.getPhoneBrand()) {
            case 1:
                dataFile = new SiemensFile(fullpath);
                break;
            default:
                dataFile = new JSR75File(fullpath);
                break;
        }
    }

    // all methods delegate to the DataFile
    public boolean createFile() {
        return dataFile.createFile();
    }

    public String[] listFiles() {
        return dataFile.listFiles();
    }

    public boolean deleteFile() {
        return dataFile.deleteFile();
    }

    public boolean owerwriteFile(String data) {
        return dataFile.owerwriteFile(data);
    }

    public boolean renameFile(String newName) {
        return dataFile.renameFile(newName);
    }

    public byte[] readFile() {
        return dataFile.readFile();
    }

    /**
     * Static, so it cannot use dataFile and repeats the brand check itself.
     */
    public static String[] rootList() {
        if (ShadowMediaPlayer.getPhoneBrand() == 1) {
            return SiemensFile.rootList();
        } else {
            return JSR75File.rootList();
        }
    }

    public InputStream getInputStream(int offset) {
        return dataFile.getStream(offset);
    }

    public OutputStream getOutputStream(int position) {
        return dataFile.getOutStream(position);
    }

    public void close() {
        dataFile.close();
    }

    /**
     * Works only while a stream from getInputStream or getOutputStream keeps the connection open.
     */
    public long size() throws IOException {
        return dataFile.size();
    }
    public long getDate() {
        return dataFile.getDate();
    }
    
}

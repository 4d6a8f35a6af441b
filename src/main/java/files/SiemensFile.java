package files;

import com.siemens.mp.io.file.FileConnection;
import com.siemens.mp.io.file.FileSystemRegistry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

public class SiemensFile extends DataFile {

    /**
     * The single tracked connection; close() resets it to null after a successful close.
     */
    private FileConnection connection;

    /**
     * @param fullpath - full path to file on internal or External media
     */
    public SiemensFile(String fullpath) {
        super(fullpath);
    }

    private void openConnection(int mode) {
        try {
            String url = "file:///" + fileName;
            connection = (FileConnection) Connector.open(url, mode);
        } catch (Exception e) {
            System.out.println("Open connection  to '" + fileName + "' failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void openConnection() {
        openConnection(Connector.READ);
    }

    /**
     * An existing file or a successful create() returns true. A null connection makes exists()
     * throw, which the outer catch turns into false.
     */
    public boolean createFile() {
        boolean ok = false;
        try {
            openConnection(Connector.READ_WRITE);
            if (connection.exists()) {
                ok = true;
                System.out.println("file " + fileName + " already exists.");
            } else {
                try {
                    connection.create();
                    System.out.println("file " + fileName + " is created.");
                    ok = true;
                } catch (Exception e) {
                    System.out.println("Could not create the file: " + e.toString());
                }
            }
            close();
        } catch (Exception e) {
            System.out.println("conn.create: " + e.toString());
        }
        return ok;
    }

    /**
     * The reference is dropped only after a successful close, so after a failure it remains set.
     */
    public void close() {
        try {
            connection.close();
            connection = null;
        } catch (Exception e) {
            System.out.println("Close connection failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Entries are joined to fileName by plain concatenation, so "e:/Pics/" plus "b.jpg" gives
     * "e:/Pics/b.jpg". The zero-length array is kept when the directory is empty or listing
     * throws.
     */
    public String[] listFiles() {
        String[] list = new String[0]; // avoid null pointer exc if connection fails
        openConnection();
        if (connection != null) {
            try {
                Vector v = new Vector(30);
                for (Enumeration e = connection.list(); e.hasMoreElements();) {
                    String file = (String) e.nextElement();
                    v.addElement(fileName + file);
                }
                if (v.size() > 0) {
                    list = new String[v.size()];
                    v.copyInto(list);
                }
            } catch (Exception e) {
                System.out.println("FileSystemAccessor.list(): " + e.toString());
            }
            close();
        }
        return list;
    }

    /**
     * Deleting a missing file still returns true.
     */
    public boolean deleteFile() {
        boolean ok = false;
        try {
            openConnection(Connector.READ_WRITE);
            if (connection.exists()) {
                try {
                    connection.delete();
                    System.out.println("file " + fileName + " is deleted!");
                    ok = true;
                } catch (Exception e) {
                    System.out.println("Could not delete file " + fileName + ": " + e.toString());
                }
            } else {
                System.out.println("file does not exist anyway.");
                ok = true;
            }
            close();
        } catch (Exception e) {
            System.out.println("delete: " + e.toString());
            close();
        }
        return ok;
    }

    /**
     * Existing content is removed, the file is created again and data is written as UTF-8. Whether
     * data is written depends only on the exists() check after create().
     */
    public boolean owerwriteFile(String data) {
        boolean ok = false;
        try {
            openConnection(Connector.READ_WRITE);

            // delete if file exists:
            if (connection.exists()) {
                try {
                    connection.delete();
                    System.out.println("file is deleted successfully!");
                } catch (Exception e) {
                    System.out.println("file is NOT deleted: " + e.toString());
                }
            }

            // create the file:
            System.out.print("creating file " + fileName + "... ");
            try {
                connection.create();
                System.out.println("created!");
            } catch (Exception e) {
                System.out.println("could not create: " + e.toString());
            }

            // data saving, not necessarily successful
            if (connection.exists()) {
                System.out.println("saving data");
                // Null or empty data counts as success with an empty file.
                if (data != null && data.length() > 0) {
                    DataOutputStream dos = connection.openDataOutputStream();
                    try {
                        dos.write(data.getBytes("UTF-8"));
                        dos.flush();
                        dos.close();
                        ok = true;
                    } catch (Exception e) {
                        System.out.println("dos.write: " + e.toString());
                        try {
                            dos.close();
                        } catch (Exception ce) {
                        }
                    }
                } else {
                    ok = true; // simply creating file
                }
            } else {
                System.out.println("file again does not exists, skip saving data.");
            }

            close();
        } catch (Exception ee) {
            System.out.println("rewrite: " + ee.toString());
            close();
        }
        return ok;
    }

    /**
     * The new name is cut to its last segment, since rename() works inside the current directory.
     * "x/song.mp3" becomes "song.mp3", while "song.mp3" and "x/" are passed as given.
     */
    public boolean renameFile(String name) {
        boolean ok = false;
        String newName = name;
        try {
            openConnection(Connector.READ_WRITE);
            try { // try to rename:
                int pos = name.lastIndexOf('/');
                if (pos > 0 && pos < name.length() - 1) {
                    newName = name.substring(pos + 1);
                }
                connection.rename(newName);
                System.out.println("file is renamed to " + newName);
                ok = true;
            } catch (Exception e) {
                System.out.println("Could not rename file: " + e.toString());
            }
            close();
        } catch (Exception e) {
            System.out.println("Cannot open for rename: " + e.toString());
            close();
        }
        return ok;
    }

    /**
     * Returns the full content only if one read() delivers exactly fileSize() bytes. For a 0-byte
     * file that read returns 0 and a zero-length array is returned; otherwise the result is null.
     */
    public byte[] readFile() {
        byte[] data = null;
        DataInputStream dis = null;
        try {
            openConnection(Connector.READ);
            long fsize = connection.fileSize();
            data = new byte[(int) fsize];
            dis = connection.openDataInputStream();
            if (dis != null) {
                if (fsize != dis.read(data)) {
                    data = null;
                }
                dis.close();
                dis = null;
            } else {
                data = null;
            }
            close();
        } catch (Exception e) {
            System.out.println("FileSystemAccessor.read: " + e.toString());
            data = null;
            try {
                if (dis != null)
                    dis.close();
            } catch (Exception ce) {
            }
            close();
        }
        return data;
    }

    /**
     * Lists root names through the Siemens registry, giving an empty array when there are none or
     * on error.
     */
    public static String[] rootList() {
        String[] list = new String[0]; // avoid null pointer exc if connection fails
        try {
            Vector v = new Vector(5);
            for (Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements();) {
                String ro = (String) e.nextElement();
                System.out.println("found root: " + ro);
                v.addElement(ro);
            }
            if (v.size() > 0) {
                list = new String[v.size()];
                v.copyInto(list);
            }
        } catch (Exception e) {
            System.out.println("listRoots(): " + e.toString());
        }
        return list;
    }

    /**
     * A DataInputStream is returned. Positive offsets are skipped and others start at byte 0. The
     * connection is kept open for the stream until close().
     */
    public InputStream getStream(int offset) {
        InputStream is = null;
        try {
            openConnection(Connector.READ);
            is = connection.openDataInputStream();
            if (offset > 0) {

                is.skip(offset);
            }
        } catch (Exception e) {
            System.out.println("FileSystemAccessor.read: " + e.toString());
            is = null;
        }
        return is;
    }

    /**
     * True once any root name begins with "b/".
     */
    public static boolean hasBRoot() {
        boolean hasBRoot = false;
        for (Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements();) {
            String ro = (String) e.nextElement();
            if (ro.startsWith("b/")) {
                hasBRoot = true;
                break;
            }
        }
        return hasBRoot;
    }

    /**
     * Requires the connection still open from getStream or getOutStream.
     */
    public long size() throws IOException {
        return connection.fileSize();
    }

    /**
     * Opens read-write and returns a stream that writes from byte position. Null is returned on
     * failure, and close() releases the connection afterwards.
     */
    public OutputStream getOutStream(int position) {
        OutputStream os;
        try {
            os = null;
            openConnection(Connector.READ_WRITE);
            os = connection.openOutputStream(position);
        } catch (Exception e) {
            e.printStackTrace();
            os = null;
        }
        return os;
    }

    /**
     * Opens and closes its own connection, so it needs no prior open. 0 when it cannot be opened.
     */
    public long getDate() {
        long date = 0;
        openConnection();
        if (connection != null) {
            date = connection.lastModified();
            close();
        }
        return date;
    }
}

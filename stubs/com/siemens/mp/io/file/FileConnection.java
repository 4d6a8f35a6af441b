/*
 * Stand-in for the Siemens phones' file API, which MicroEmulator lacks: the calls SiemensFile makes.
 * The phone folder's connections (phonefolder.PhoneFolder) implement it on top of JSR-75.
 */
package com.siemens.mp.io.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connection;

public interface FileConnection extends Connection {

	public boolean exists();

	public void create() throws IOException;

	public void delete() throws IOException;

	public void rename(String newName) throws IOException;

	public Enumeration list() throws IOException;

	public long fileSize() throws IOException;

	public long lastModified();

	public DataInputStream openDataInputStream() throws IOException;

	public DataOutputStream openDataOutputStream() throws IOException;

	public OutputStream openOutputStream(long byteOffset) throws IOException;
}

/*
 * Stand-in for the Siemens phones' file system registry, which MicroEmulator lacks: the roots come
 * from the JSR-75 emulation.
 */
package com.siemens.mp.io.file;

import java.util.Enumeration;

public class FileSystemRegistry {

	private FileSystemRegistry() {
	}

	public static Enumeration listRoots() {
		return javax.microedition.io.file.FileSystemRegistry.listRoots();
	}
}

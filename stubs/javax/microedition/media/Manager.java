/*
 * Stand-in for the phone's JSR-135 Manager: MicroEmulator's createPlayer(String) returns null.
 * Only the member the project calls; it hands out the file player of this folder.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

	private Manager() {
	}

	/**
	 * Opens a "file:///..." locator; the content type comes from the file name.
	 */
	public static Player createPlayer(String locator) throws IOException, MediaException {
		return new FilePlayer(locator);
	}
}

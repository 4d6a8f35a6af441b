/*
 * Stand-in for the phone's JSR-135 MetaDataControl, which MicroEmulator lacks.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface MetaDataControl extends Control {

	/**
	 * The value of a key such as "title" or "author", or null when the media has none.
	 */
	public String getKeyValue(String key);
}

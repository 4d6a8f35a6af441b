/*
 * Base for file-level seeking: each instance wraps one database item and a PhoneFile opened on its
 * file name, and holds a duration that stays -1 until setDuration is called. testMusic picks the
 * subclass from the item's content type. It returns null for any other type, or when construction
 * throws, such as an IOException while an MP3 header is read.
 */
package player.scrollable;

import database.DatabaseItem;

import files.PhoneFile;

import java.io.IOException;

public abstract class ScrollableMusic {
	public static final int MP3 = 1;
	public static final int AAC = 2;

	protected DatabaseItem item = null;
	protected PhoneFile playFile = null;

	protected long duration = -1;

	public ScrollableMusic(DatabaseItem item) {
		this.item = item;
		playFile = new PhoneFile(item.fileName);
	}

	public String getFileName() {
		return item.fileName;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public abstract void playAtTime(int nowMsecs) throws IOException;

	public abstract void back() throws IOException;

	public static ScrollableMusic testMusic(DatabaseItem di) {
		try {
			if (di.contentType.compareTo("audio/mpeg") == 0) {
				return new MP3Scrollable(di);
			} else if (di.contentType.compareTo("audio/x-aac") == 0) {
				return new AACScrollable(di);
			} else {
				throw new Exception("Unsupported content type");
			}
		}
		catch (Exception e) {
			return null;
		}
	}

}

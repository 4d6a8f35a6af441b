/*
 * Seeks within an AAC file by rewriting its first 10 bytes on disk. nextPos turns a time into a
 * byte offset in proportion to the file size, then moves forward to the next ADTS sync word.
 * playAtTime saves the original 10 bytes in oldData and overwrites them with an ID3-style header
 * whose size field holds that offset; back writes the saved bytes back. nextPos reads duration, so
 * setDuration is expected before playAtTime.
 */
package player.scrollable;

import database.DatabaseItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import player.InfoAlert;
import player.ShadowMediaPlayer;

public class AACScrollable extends ScrollableMusic {

	private int bytesAtSecond = 0;
	private byte[] oldData = null;

	public AACScrollable(DatabaseItem item) {
		super(item);
		bytesAtSecond = 6000;
	}

	public void playAtTime(int nowMsecs) throws IOException {

		int pos = nextPos(nowMsecs);
		// Zero means no seek, either because the time was not positive or because a read failed.
		// In that case the file is left untouched and oldData is not replaced.
		if (pos == 0)
			return;

		InputStream is = playFile.getInputStream(0);
		oldData = new byte[10];
		is.read(oldData, 0, oldData.length);
		is.close();

		int offset = 0;
		byte[] newTag = new byte[10];

		newTag[offset++] = 0x49;
		newTag[offset++] = 0x44;
		newTag[offset++] = 0x33;
		newTag[offset++] = 0x03;
		newTag[offset++] = 0x00;
		newTag[offset++] = 0x00;

		// Each size byte carries 7 bits, highest part first. For example, pos 1,000,000 gives
		// 0x00, 0x3D, 0x04, 0x40.
		newTag[offset++] = (byte) ((pos >> 21) & 0x7f);
		newTag[offset++] = (byte) ((pos >> 14) & 0x7f);
		newTag[offset++] = (byte) ((pos >> 7) & 0x7f);
		newTag[offset++] = (byte) (pos & 0x7f);

		OutputStream os = playFile.getOutputStream(0);

		os.write(newTag, 0, newTag.length);
		os.flush();
		os.close();
	}

	public void back() throws IOException {
		// nothing to restore until playAtTime has stored oldData
		if (oldData == null)
			return;
		OutputStream os = playFile.getOutputStream(0);
		if (os == null) {
			ShadowMediaPlayer.getDisplay().setCurrent(new InfoAlert("2 os - null"));
		}
		os.write(oldData, 0, oldData.length);
		os.flush();
		os.close();
	}

	public int nextPos(int nowMsecs) {
		if (nowMsecs <= 0)
			return 0;

		int offset = 0;
		int tagPos = 0;
		try {
			// Duration is divided by 1000 to compare it with nowMsecs. For example, nowMsecs 30000
			// with duration 120,000,000 gives a ratio of 0.25, and a 4,000,000-byte file then
			// gives offset 1,000,000 before the sync search.
			int durationMsecs = (int) (duration / 1000);
			double ratio = (double) nowMsecs / durationMsecs;
			// size() needs the connection that the stream opens
			InputStream is = playFile.getInputStream(0);
			offset = (int) (ratio * playFile.size());
			is.skip(offset);
			byte parceData[] = new byte[4096];
			is.read(parceData, 0, parceData.length);
			is.close();

			// look for the next ADTS sync word (0xFFF9); if none is found in the 4096 bytes, tagPos
			// ends at 4095
			for (tagPos = 0; tagPos < parceData.length - 1; tagPos++) {
				if (((parceData[tagPos] & 0xff) == 0xff) &&
						((parceData[tagPos + 1] & 0xff) == 0xf9)) {
					break;
				}
			}
		}
		catch (Exception e) {
			return 0;
		}

		return offset + tagPos;
	}

	// indexed by ((version/layer bits) << 4) | bitrate index
	public static final int MP3BitRateTable[] = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0,
			0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0,
			0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0,
			0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 0,
			0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448, 0 };
}

/*
 * Seeks within an MP3 file the same way as AACScrollable, by overwriting the file's first 10 bytes
 * with an ID3-style header whose size field is the target offset, but it derives the offset from a
 * constant byte rate. The constructor reads the start of the file, skips any existing ID3 tag,
 * finds the first frame header and turns its bitrate into bytesAtSecond. nextPos multiplies time
 * by that rate, and back restores the bytes saved by playAtTime.
 */
package player.scrollable;

import database.DatabaseItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import player.InfoAlert;
import player.ShadowMediaPlayer;

public class MP3Scrollable extends ScrollableMusic {

	private int bytesAtSecond = 0;
	private byte[] oldData = null;

	public MP3Scrollable(DatabaseItem item) throws IOException {
		super(item);
		byte tagBuff[] = new byte[0x1000];
		InputStream is = playFile.getInputStream(0);
		is.read(tagBuff, 0, tagBuff.length);
		int tagSize = 0;
		// skip a leading ID3 tag
		if (tagBuff[0] == 0x49 && tagBuff[1] == 0x44 && tagBuff[2] == 0x33) {
			tagSize = ((tagBuff[6]) << 21) |
					((tagBuff[7]) << 14) |
					((tagBuff[8]) << 7) |
					(tagBuff[9]);

			is.close();

			// the size field leaves out the 10-byte tag header
			is = playFile.getInputStream(tagSize + 10);
			is.read(tagBuff, 0, tagBuff.length);
		}

		int i = 0;
		int realBitRate = 0;
		// The scan stops at 3500 so that i + 2 stays inside the 4096-byte buffer. A frame header
		// starts with 0xFF followed by a byte whose three high bits are set.
		for (i = 0; i < 3500; i++) {
			if ((tagBuff[i] & 0xff) != 0xff) {
				continue;
			}
			if ((tagBuff[i + 1] & 0xe0) != 0xE0) {
				continue;
			}
			// Builds a table index from header bits. For example, bytes 0xFB, 0x90 give (0x0A <<
			// 3) | 9 = 89, whose entry is 128, so bytesAtSecond becomes 16000.
			int bitRate = ((tagBuff[i + 1] & 0x0e) << 3)| ((tagBuff[i + 2] & 0xf0) >> 4);
			realBitRate = MP3BitRateTable[bitRate];
			if (realBitRate != 0)
				bytesAtSecond = realBitRate * 1000 / 8;
			break;
		}
		is.close();

		// If no header is found or the table entry is zero, the rate stays 0. nextPos then returns
		// 0, so playAtTime never seeks, and an alert shows the value.
		if (bytesAtSecond == 0)
			ShadowMediaPlayer.getDisplay().setCurrent(new InfoAlert(" " + bytesAtSecond));
	}

	public void playAtTime(int nowMsecs) throws IOException {
		int pos = nextPos(nowMsecs);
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
		// Does nothing until playAtTime has stored oldData; it restores the file's first 10 bytes.
		if (oldData == null)
			return;
		OutputStream os = playFile.getOutputStream(0);
		if(os == null) {
			ShadowMediaPlayer.getDisplay().setCurrent(new InfoAlert("2 os - null"));
		}
		os.write(oldData, 0, oldData.length);
		os.flush();
		os.close();
	}

	public int nextPos(int nowMsecs) {
		if (nowMsecs <= 0)
			return 0;

		if (bytesAtSecond == 0)
			return 0;

		// Long arithmetic keeps large products from overflowing int. At 16000 bytes per second,
		// 5000 ms gives 80000.
		int pos = (int) ((long) nowMsecs * bytesAtSecond / 1000);
		// Any result below 16 is raised to 16.
		if(pos<16)
		{
			pos=16;
		}
		return pos;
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

/*
 * Stand-in for the phone's file player, which MicroEmulator lacks. It reads the file through
 * Connector, as the file layer does, and gives its content type, tags and duration. No sound is
 * made: it stands in for the phone's audio output, so media time runs with the clock between
 * start() and stop(), and END_OF_MEDIA comes when it reaches the duration. Events reach the
 * listeners in order on one event thread, never inside the call that caused them.
 */
package javax.microedition.media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.media.control.MetaDataControl;
import javax.microedition.media.control.VolumeControl;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v2TagFactory;
import com.mpatric.mp3agic.MpegFrame;

class FilePlayer implements Player, VolumeControl, MetaDataControl, TimeBase {

	private static final Vector events = new Vector();
	private static Thread eventThread = null;
	private static final Timer timer = new Timer(true);

	// ADTS sampling frequency index
	private static final int[] AAC_RATES = { 96000, 88200, 64000, 48000, 44100, 32000, 24000,
			22050, 16000, 12000, 11025, 8000, 7350 };

	private String locator;
	private String contentType;
	private boolean realized = false;
	private boolean closed = false;
	private ID3v1 tag = null;
	private long duration = TIME_UNKNOWN;
	private long mediaTime = 0;
	private long startedAt = -1; // clock in ms while started
	private TimerTask endTask = null;
	private int level = 100;
	private boolean muted = false;
	private Vector listeners = new Vector();

	FilePlayer(String locator) throws MediaException {
		this.locator = locator;
		String name = locator.toLowerCase();
		if (name.endsWith(".mp3"))
			contentType = "audio/mpeg";
		else if (name.endsWith(".aac"))
			contentType = "audio/x-aac";
		else if (name.endsWith(".wav"))
			contentType = "audio/x-wav";
		else
			throw new MediaException("Unsupported content: " + locator);
	}

	public synchronized void realize() throws MediaException {
		if (closed)
			throw new IllegalStateException("closed");
		if (realized)
			return;
		byte[] data;
		try {
			InputConnection conn = (InputConnection) Connector.open(locator, Connector.READ);
			InputStream in = conn.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			conn.close();
			data = out.toByteArray();
		} catch (Exception e) {
			throw new MediaException(e.toString());
		}
		int start = 0;
		int end = data.length;
		// an ID3v2 header is skipped by its size field
		if (end >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3')
			start = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7
					| (data[9] & 0x7f));
		if (end - start >= 128 && data[end - 128] == 'T' && data[end - 127] == 'A'
				&& data[end - 126] == 'G')
			end -= 128;
		try {
			tag = ID3v2TagFactory.createTag(data);
		} catch (Exception e) {
			if (end < data.length) {
				byte[] v1 = new byte[128];
				System.arraycopy(data, end, v1, 0, 128);
				try {
					tag = new ID3v1Tag(v1);
				} catch (Exception e1) {
				}
			}
		}
		if (contentType.equals("audio/mpeg"))
			duration = mp3Duration(data, start, end);
		else if (contentType.equals("audio/x-aac"))
			duration = aacDuration(data, start, end);
		else
			duration = wavDuration(data, start, end);
		realized = true;
	}

	/**
	 * From the first frame's bit rate over the data after the tag.
	 */
	private static long mp3Duration(byte[] data, int start, int end) {
		for (int i = start; i + 4 <= end; i++) {
			if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xe0) == 0xe0) {
				try {
					int kbps = new MpegFrame(data[i], data[i + 1], data[i + 2], data[i + 3])
							.getBitrate();
					return (end - i) * 8000L / kbps;
				} catch (Exception e) {
				}
			}
		}
		return TIME_UNKNOWN;
	}

	/**
	 * ADTS frames x 1024 samples / sample rate.
	 */
	private static long aacDuration(byte[] data, int start, int end) {
		long frames = 0;
		int rate = 0;
		int i = start;
		while (i + 7 <= end) {
			int len = ((data[i + 3] & 0x03) << 11) | ((data[i + 4] & 0xff) << 3)
					| ((data[i + 5] & 0xe0) >> 5);
			int rateIndex = (data[i + 2] >> 2) & 0x0f;
			if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xf6) == 0xf0 && len >= 7
					&& rateIndex < AAC_RATES.length) {
				rate = AAC_RATES[rateIndex];
				frames++;
				i += len;
			} else {
				i++;
			}
		}
		if (rate == 0)
			return TIME_UNKNOWN;
		return frames * 1024 * 1000000L / rate;
	}

	private static long wavDuration(byte[] data, int start, int end) {
		try {
			AudioInputStream ais = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data,
					start, end - start));
			return (long) (ais.getFrameLength() * 1000000.0 / ais.getFormat().getFrameRate());
		} catch (Exception e) {
			return TIME_UNKNOWN;
		}
	}

	public void prefetch() throws MediaException {
		realize();
	}

	public synchronized void start() throws MediaException {
		prefetch();
		if (startedAt >= 0)
			return;
		startedAt = System.currentTimeMillis();
		if (duration != TIME_UNKNOWN) {
			endTask = new TimerTask() {
				public void run() {
					endOfMedia(this);
				}
			};
			timer.schedule(endTask, Math.max(0, (duration - mediaTime) / 1000));
		}
		post(PlayerListener.STARTED, new Long(mediaTime));
	}

	private synchronized void endOfMedia(TimerTask task) {
		if (task != endTask)
			return;
		endTask = null;
		startedAt = -1;
		mediaTime = duration;
		post(PlayerListener.END_OF_MEDIA, new Long(duration));
	}

	public synchronized void stop() throws MediaException {
		if (closed)
			throw new IllegalStateException("closed");
		if (startedAt < 0)
			return;
		mediaTime = getMediaTime();
		startedAt = -1;
		if (endTask != null)
			endTask.cancel();
		endTask = null;
		post(PlayerListener.STOPPED, new Long(mediaTime));
	}

	/**
	 * Does nothing in this stub, unlike JSR-135, where deallocate releases the player's scarce
	 * resources and takes a prefetched player back to the realized state.
	 */
	public void deallocate() {
	}

	public synchronized void close() {
		if (closed)
			return;
		if (endTask != null)
			endTask.cancel();
		endTask = null;
		startedAt = -1;
		closed = true;
		post(PlayerListener.CLOSED, null);
	}

	public synchronized long getMediaTime() {
		long time = mediaTime;
		if (startedAt >= 0)
			time += (System.currentTimeMillis() - startedAt) * 1000;
		if (duration != TIME_UNKNOWN && time > duration)
			time = duration;
		return time;
	}

	public long getDuration() {
		return duration;
	}

	public String getContentType() {
		return contentType;
	}

	public TimeBase getTimeBase() {
		return this;
	}

	public long getTime() {
		return System.currentTimeMillis() * 1000;
	}

	public void addPlayerListener(PlayerListener playerListener) {
		if (playerListener != null)
			listeners.addElement(playerListener);
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	/**
	 * A null type throws NullPointerException here, where JSR-135 throws IllegalArgumentException.
	 * An unrealized player is not refused here either, though JSR-135 throws IllegalStateException
	 * for it.
	 */
	public Control getControl(String controlType) {
		if (controlType.endsWith("VolumeControl") || controlType.endsWith("MetaDataControl"))
			return this;
		return null;
	}

	public String getKeyValue(String key) {
		if (tag == null)
			return null;
		if (key.equals("title"))
			return tag.getTitle();
		if (key.equals("author"))
			return tag.getArtist();
		if (key.equals("album"))
			return tag.getAlbum();
		if (key.equals("year"))
			return tag.getYear();
		if (key.equals("comment"))
			return tag.getComment();
		if (key.equals("genre"))
			return tag.getGenreDescription();
		return null;
	}

	/**
	 * No VOLUME_CHANGED event is posted here, unlike JSR-135, which delivers one to the listeners
	 * when the level changes.
	 */
	public int setLevel(int level) {
		this.level = Math.max(0, Math.min(100, level));
		return this.level;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * As with setLevel, no VOLUME_CHANGED event is posted, though JSR-135 delivers one when the
	 * mute state changes.
	 */
	public void setMute(boolean mute) {
		muted = mute;
	}

	public boolean isMuted() {
		return muted;
	}

	/**
	 * Queues the event for the one event thread, which delivers the queue in order.
	 */
	private void post(String event, Object data) {
		synchronized (events) {
			events.addElement(new Object[] { this, event, data });
			if (eventThread == null) {
				eventThread = new Thread() {
					public void run() {
						deliver();
					}
				};
				eventThread.setDaemon(true);
				eventThread.start();
			}
			events.notify();
		}
	}

	private static void deliver() {
		while (true) {
			Object[] ev;
			synchronized (events) {
				while (events.isEmpty()) {
					try {
						events.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				ev = (Object[]) events.elementAt(0);
				events.removeElementAt(0);
			}
			FilePlayer player = (FilePlayer) ev[0];
			for (int i = 0; i < player.listeners.size(); i++) {
				try {
					((PlayerListener) player.listeners.elementAt(i)).playerUpdate(player,
							(String) ev[1], ev[2]);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}
}

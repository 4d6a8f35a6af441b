/*
 * Drives media playback through MMAPI, holding one Player at a time in static state, and draws the
 * control bar with elapsed time, duration, progress, button, title and volume. init creates the
 * listener instance and a one-second repaint timer. playSong or playSong2 then stops any old
 * player, builds a new one from a file URL, and runs setupPlayer and play. forward and backward
 * rebuild the player through the ScrollableMusic in scroll and record the jump in mediaShift,
 * which getMediaTime adds back. playerUpdate keeps playerState in step with player events, and
 * drawing and key handling read that state.
 */
package player;

import database.DatabaseItem;

import files.PhoneFile;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.TimeBase;
import javax.microedition.media.control.VolumeControl;

import player.scrollable.ScrollableMusic;

public class PlayManager implements PlayerListener {

	private static Player currentMedia = null;
	/**
	 * Duration in microseconds as reported by the player; it is -1 when unknown, which the control
	 * bar shows as 00:00.
	 */
	private static long mediaDuration = -1;
	private static long mediaTime = 0;
	private static TimeBase mediaTimeBase = null;
	private static PlayManager playManager = null;
	/**
	 * Volume level from 0 to 100. volumeUp and volumeDown keep it within those bounds, and it is
	 * applied to the player only while playing.
	 */
	private static int volume = 20;
	public static final int PSTATE_STOP = 0;
	public static final int PSTATE_PLAY = 1;
	public static final int PSTATE_PAUSE = 2;

	/**
	 * Written by play, pause, stop and playerUpdate; read by drawing, setVolume, playPause and
	 * RefreshTask.
	 */
	private static int playerState = PSTATE_STOP;
	public static final int no_of_button = 4;
	/**
	 * Width in pixels of each button slice; initButtons recomputes it and caps it at the 23 pixel
	 * cell width of the button strip.
	 */
	private static int buttonsW = 15;
	private static Image[] buttons = null;
	/**
	 * One ARGB pixel per button pixel, all semi-transparent black, laid over a button to grey it
	 * out.
	 */
	private static int[] inactive_filter = null;
	private static String nextSong = null;

	private static long curMediaTime = -1;
	/**
	 * Microseconds skipped by the last seek. The rebuilt player counts from its own start, so this
	 * offset is added to its time.
	 */
	private static long mediaShift = 0;

	private static String songPath = null;

	private static PhoneFile phoneFile = null;

	private static Timer timer = null;

	/**
	 * Title shown on the control bar; only playSong sets it.
	 */
	private static String songTitle = null;

	/**
	 * Initialize all resources required by play manager
	 */
	public static void init() {
		// Creates the listener instance that setupPlayer registers on every player, so this should
		// run before a song is played.
		if (playManager == null)
			playManager = new PlayManager();

		// Scheduled only once: RefreshTask runs after one second and then every second.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RefreshTask(), 1000, 1000);
		}
	}

	/**
	 * Initialize all buttons of player
	 */
	public static void initButtons(Graphics g) {
		Image buttonsImage = ImageManager.player_buttons;
		// Four buttons share the clip width. A 240 pixel clip gives 60, capped to 23; an 80 pixel
		// clip gives 20, so each slice shows only the left 20 pixels of its cell.
		buttonsW = (g.getClipWidth()) / 4;
		buttons = new Image[5];

		if (buttonsW > 23)
			buttonsW = 23;

		for (int i = 0; i < 5; i++) {
			buttons[i] = Image.createImage(buttonsW, buttonsImage.getHeight());
			// Drawing the strip at -i*23 moves cell i to the slice's origin, so slice i holds
			// strip pixels from i*23 onward.
			buttons[i].getGraphics().drawImage(buttonsImage, -i * 23, 0,
					Graphics.TOP | Graphics.LEFT);
		}
		inactive_filter = new int[buttonsW * buttonsImage.getHeight()];
		for (int i = 0; i < inactive_filter.length; i++)
			inactive_filter[i] = 0x70000000;
	}

	/**
	 * Draw player button on screen
	 */
	private static void drawActiveButton(Graphics g, int indx, int x, int y) {
		g.drawImage(buttons[indx], x, y, Graphics.TOP | Graphics.LEFT);
	}

	private static void drawInactiveButton(Graphics g, int indx, int x, int y) {
		// Draws the button normally, then blends the filter over it with alpha processing on,
		// darkening it. The filter is sized from buttonsW and the strip height, matching the
		// slices built by initButtons.
		drawActiveButton(g, indx, x, y);
		g.drawRGB(inactive_filter, 0, buttons[indx].getWidth(), x, y, buttons[indx].getWidth(), buttons[indx].getHeight(), true);
	}

	private static String twoDigit(int digit) {
		String val;
		// Pads values below 10 with a leading zero: 7 gives 07, and 42 stays 42.
		if (digit < 10)
			val = "0" + digit;
		else
			val = String.valueOf(digit);

		return val;
	}

	private static String mcsecToText(long mediaTime) {
		// Converts microseconds to whole seconds, then splits them into hours, minutes and
		// seconds. 3,725,000,000 gives 3725 s, that is 1 hour, 2 minutes and 5 seconds, shown as
		// 1:02:05. 65,000,000 gives 01:05, and -1 gives 00:00.
		long overall_secs = mediaTime / 1000000;
		int hrs = (int) (overall_secs / 3600);
		if (hrs > 0)
			overall_secs -= (hrs * 3600);

		int mins = (int) (overall_secs / 60);
		int secs = (int) (overall_secs - (mins * 60));
		String text;
		if (hrs > 0) {
			text = hrs + ":" + twoDigit(mins) + ":" + twoDigit(secs);
		} else {
			text = twoDigit(mins) + ":" + twoDigit(secs);
		}
		return text;
	}

	public static void drawControlBar(Graphics g, int x, int y) {
		// Buttons are built lazily on the first draw from this Graphics' clip. A failure here is
		// ignored, and the button drawing below catches its own errors.
		if (buttons == null) {
			try {
				initButtons(g);
			} catch (Exception e) {
			}
		}
		g.setColor(ResourceManager.BACKGROUND_COLOR);
		int rowHeight = ResourceManager.itemFont.getHeight() + 2;
		g.fillRect(x, y, g.getClipWidth(), rowHeight);

		g.setColor(ResourceManager.TEXT_COLOR);
		g.setFont(ResourceManager.itemFont);
		int leftTimeX = x + 2;

		String leftTime = mcsecToText(getMediaTime());
		int leftTimeEnd = leftTimeX + g.getFont().stringWidth(leftTime);
		g.drawString(leftTime, leftTimeX, y + 1, Graphics.TOP
				| Graphics.LEFT);

		String rightTime = mcsecToText(getMediaDuration());
		// Right-aligned duration text, 5 pixels in from the clip edge.
		int rightTimeX = g.getClipWidth() - x - g.getFont().stringWidth(rightTime) - 5;
		g.drawString(rightTime, rightTimeX, y + 1, Graphics.TOP | Graphics.LEFT);

		if (playerState == PlayManager.PSTATE_PLAY
				|| playerState == PlayManager.PSTATE_PAUSE) {
			// The progress bar fills the gap between the two time labels, with 2 pixels of margin
			// on each side.
			int progressBarW = rightTimeX - 2 - leftTimeEnd - 2;
			g.drawRect(leftTimeEnd + 2, y + 3, progressBarW,
					g.getFont().getHeight() - 6);
			// Elapsed time over duration: 30 s of a 120 s song gives 0.25, so a quarter of the bar
			// is filled and a red marker line sits at its end.
			double progress = (double) PlayManager.getMediaTime()
					/ PlayManager.getMediaDuration();
			// An unknown duration (-1) gives a negative ratio: the bar is drawn empty.
			if (progress < 0)
				progress = 0;
			g.fillRect(leftTimeEnd + 2, y + 3, (int) (progressBarW * progress),
					g.getFont().getHeight() - 6);

			g.setColor(0xFF0000);
			g.drawLine(leftTimeEnd + 2 + (int) (progressBarW * progress), y + 3,
					leftTimeEnd + 2 + (int) (progressBarW * progress),
					y + 3 + g.getFont().getHeight() - 6);
		}

		g.setColor(ResourceManager.TEXT_COLOR);
		// With no_of_button at 4 this loop runs once, for i equal to 0. It draws the play/pause
		// slot, slice 2 while playing and slice 1 otherwise, one row below the time line.
		for (int i = 0; i < no_of_button - 3; i++) {
			boolean active = true;
			int butt_indx = i;
			switch (i) {
			case 0:
				if (playerState == PlayManager.PSTATE_PLAY)
					butt_indx = 2;
				else
					butt_indx = 1;

				break;
			case 1:
				butt_indx = 3;
				if (playerState != PlayManager.PSTATE_PLAY)
					active = false;

				break;
			case 2:
				butt_indx = 0;
				if (playerState != PlayManager.PSTATE_PLAY)
					active = false;

				break;
			case 3:
				butt_indx = 4;
				if (playerState != PlayManager.PSTATE_PLAY)
					active = false;
				break;
			default:
				break;
			}

			try {
				if (active)
					drawActiveButton(g, butt_indx, x + i * buttonsW, y
							+ rowHeight);
				else
					drawInactiveButton(g, butt_indx, x + i * buttonsW, y
							+ rowHeight);
			} catch (Exception e) {

			}
		}

		if (songTitle != null && songTitle.length() > 0) {
			int length = g.getFont().stringWidth(songTitle);
			// A title whose width reaches the clip width minus 25 is split in two. The loop moves
			// the split point leftward from the end until the head, measured as full width minus
			// tail width, fits. If nothing fits, i ends at 0 and the whole title goes on the
			// second line.
			if (length >= g.getClipWidth() - 25) {
				int i = 0;
				for (i = songTitle.length() - 2; i > 0; i--) {
					String tail = songTitle.substring(i);
					if (length - g.getFont().stringWidth(tail) < g
							.getClipWidth() - 25) {
						break;
					}
				}
				String firstLine = songTitle.substring(0, i);
				String secondLine = songTitle.substring(i);
				g.drawString(firstLine, x + 1 * buttonsW + 3, y + rowHeight,
						Graphics.TOP | Graphics.LEFT);
				g.drawString(secondLine, x + 1 * buttonsW + 3, y + rowHeight
						+ rowHeight + 2, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawString(songTitle, x + 1 * buttonsW + 3, y + rowHeight,
						Graphics.TOP | Graphics.LEFT);
			}
		}

		String volText = "Vol : " + volume + " %";
		// The volume label is drawn right-aligned at y 3 of the canvas, whatever the y argument
		// is.
		g.drawString(volText, g.getClipWidth() - g.getFont().stringWidth(volText) - 3, 3, Graphics.TOP | Graphics.LEFT);
	}

	public static void setMediaDuration(long mediaDuration) {
		PlayManager.mediaDuration = mediaDuration;
	}

	public static void setMediaTime(long mediaTime) {
		PlayManager.mediaTime = mediaTime;
	}

	public static long getMediaTime() {
		try {
			// Player time plus the seek offset; with no player the call throws and the time reads
			// as 0.
			PlayManager.mediaTime = mediaShift + currentMedia.getMediaTime();
		} catch (Exception e) {
			PlayManager.mediaTime = 0;
		}
		return PlayManager.mediaTime;
	}

	public static long getMediaDuration() {
		return mediaDuration;
	}

	public static void setVolume() {
		// Skipped unless playing; play sets the state first so that its own calls pass this check.
		if (playerState == PSTATE_PLAY) {
			try {
				VolumeControl vc = (VolumeControl) currentMedia.getControl("VolumeControl");
				vc.setLevel(volume);
			} catch (Exception e) {
				ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
			}
		}
	}

	/**
	 * Unlike playSong, this leaves songTitle as it was and has no ScrollableMusic, so forward and
	 * backward do nothing.
	 */
	public static void playSong2(String songFileName) {
		try {
			stop();
			scroll = null;
			mediaShift = 0;
			songPath = songFileName;
			curMediaTime = 0;
			currentMedia = Manager.createPlayer("file:///" + songPath);
			setupPlayer();
			play();
		} catch (Exception e) {
			ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
		}
	}

	public static ScrollableMusic scroll = null;

	public static void playSong(DatabaseItem di) {
		try {
			stop();
			// testMusic yields the ScrollableMusic used for seeking; if it returns null, forward
			// and backward do nothing for this song.
			scroll = ScrollableMusic.testMusic(di);
			songTitle = di.title;

			curr_position = 0;

			mediaShift = 0;
			currentMedia = Manager.createPlayer("file:///" + di.fileName);
			setupPlayer();
			play();
			// The duration is passed to scroll only after setupPlayer has read it from the
			// realized player.
			if (scroll != null)
				scroll.setDuration(getMediaDuration());
		} catch (Exception e) {
			ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
		}
	}

	public static int curr_position = 0;

	public static void forward() {
		if (scroll == null)
			return;
		try {
			// Works in milliseconds. At 30 s elapsed, forward gives 40000 ms, sets mediaShift to
			// 40,000,000 microseconds and rebuilds the player there.
			int now_Msecs = (int) (getMediaTime() / 1000);
			now_Msecs += 10000;

			mediaShift = (long) now_Msecs * 1000;
			playAtTime(now_Msecs);
		} catch (Exception e) {
			ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
		}
	}

	public static void backward() {
		if (scroll == null)
			return;
		try {

			int now_Msecs = (int) (getMediaTime() / 1000);
			now_Msecs -= 10000;

			// Clamped at zero, so 4 s elapsed seeks back to 0 with no shift.
			if (now_Msecs < 0)
				now_Msecs = 0;

			mediaShift = (long) now_Msecs * 1000;
			playAtTime(now_Msecs);
		} catch (Exception e) {
			ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
		}
	}

	/**
	 * The current player is released first, then a new player is built on scroll's file. A failed
	 * seek is shown as an ExceptionAlert. The 500 ms sleep blocks the calling thread before
	 * scroll.back().
	 */
	public static void playAtTime(int now_Msecs) throws IOException,
			InterruptedException {
		stop();
		try {

			scroll.playAtTime(now_Msecs);
			currentMedia = Manager.createPlayer("file:///" + scroll.getFileName());
			setupPlayer();
			play();
			Thread.sleep(500);
			scroll.back();
		} catch (Exception e) {
			ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
		}
	}

	public static void setupPlayer() {
		try {
			// The listener is attached before realize so that state changes reach playerUpdate.
			// The duration is read after realize; MMAPI returns -1 (TIME_UNKNOWN) when the length
			// cannot be found.
			currentMedia.addPlayerListener(playManager);
			currentMedia.realize();

			setMediaDuration(currentMedia.getDuration());
			System.out.println("mediaDuration = " + mediaDuration);

			setMediaTime(currentMedia.getMediaTime());
			System.out.println("mediaTime = " + mediaTime);

			mediaTimeBase = currentMedia.getTimeBase();
			System.out.println("mediaTimeBase = " + mediaTimeBase.getTime());
			currentMedia.prefetch();
		} catch (Exception e) {
			ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) {
		// Events are compared by reference with the PlayerListener constants.
		if (event == PlayerListener.STARTED) {
			playerState = PSTATE_PLAY;
		} else if (event == PlayerListener.STOPPED_AT_TIME) {
			System.out.println("stopped at time");
			playerState = PSTATE_PAUSE;
		} else if (event == PlayerListener.STOPPED) {
			System.out.println("stopped");
			// A STOPPED event keeps PAUSE, so the stop issued for a pause isn't turned into a full
			// stop.
			if (playerState != PlayManager.PSTATE_PAUSE)
				playerState = PSTATE_STOP;

		} else if (event == PlayerListener.END_OF_MEDIA) {
			System.out.println("eom");
			try {
				// At end of media the songs graph receives a KEY_NUM6 action with -1 as its second
				// argument; errors there are only printed.
				DisplayManager.getSongsGraph().actButtons(Canvas.KEY_NUM6, -1);
			} catch (Exception e) {
				System.out.println("e = " + e);
			}
			playerState = PSTATE_STOP;
		} else {
			System.out.println("event = " + event);
			System.out.println("eventData = " + eventData);
		}
		// Repaints whatever is on screen; if it isn't a Canvas, the cast fails and the error is
		// ignored.
		try {
			((Canvas) ShadowMediaPlayer.getDisplay().getCurrent()).repaint();
		} catch (Exception ex) {

		}
	}

	public static void volumeUp() {
		// Steps by one percent and, while playing, pushes the new level to the player at once.
		if (volume < 100)
			volume++;
		setVolume();
	}

	public static void volumeDown() {
		if (volume > 0)
			volume--;
		setVolume();
	}

	public static void playPause() {
		// Any state other than playing, stop included, leads to play, which does nothing when
		// there is no player.
		if (playerState == PlayManager.PSTATE_PLAY)
			PlayManager.pause();
		else
			PlayManager.play();
	}

	/**
	 * State and currentMedia are reset; when stop or deallocate throws, the player is still closed
	 * and dropped.
	 */
	public static void stop() {
		if (currentMedia != null)
			try {
				currentMedia.stop();
				currentMedia.deallocate();
				currentMedia.close();
				playerState = PSTATE_STOP;
				currentMedia = null;
			} catch (Exception e) {
				currentMedia.close();
				playerState = PSTATE_STOP;
				currentMedia = null;
				ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
			}

	}

	public static void play() {
		if (currentMedia == null)
			return;
		// playerState becomes PLAY before setVolume so the volume is applied, once before start
		// and again after it. On failure the earlier state is restored.
		int previousState = playerState;
		try {
			playerState = PSTATE_PLAY;
			setVolume();
			currentMedia.start();
			setVolume();
		} catch (Exception e) {
			playerState = previousState;
			ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
		}
	}

	private static void pause() {
		try {
			// State becomes PAUSE only after stop succeeds; in this code pause is reached only
			// through playPause while playing.
			currentMedia.stop();
			playerState = PSTATE_PAUSE;
		} catch (MediaException e) {
			ShadowMediaPlayer.getDisplay().setCurrent(new ExceptionAlert(e));
			e.printStackTrace();
		}
	}

	public static void switchShuffle() {

	}

	public static int getPlayerState() {
		return playerState;
	}

	// Bit rates in kbit/s, one row of 16 entries per version/layer pair
	public static final int bitRateTable[] = {
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,

			0x00, 0x08, 0x10, 0x18, 0x20, 0x28, 0x30, 0x38,
			0x40, 0x50, 0x60, 0x70, 0x80, 0x90, 0xA0, 0x00,

			0x00, 0x08, 0x10, 0x18, 0x20, 0x28, 0x30, 0x38,
			0x40, 0x50, 0x60, 0x70, 0x80, 0x90, 0xA0, 0x00,

			0x00, 0x20, 0x30, 0x38, 0x40, 0x50, 0x60, 0x70,
			0x80, 0x90, 0xA0, 0xB0, 0xC0, 0xE0, 0x100, 0x00,

			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,

			0x00, 0x20, 0x28, 0x30, 0x38, 0x40, 0x50, 0x60,
			0x70, 0x80, 0xA0, 0xC0, 0xE0, 0x100, 0x140, 0x00,

			0x00, 0x20, 0x30, 0x38, 0x40, 0x50, 0x60, 0x70,
			0x80, 0xA0, 0xC0, 0xE0, 0x100, 0x140, 0x180, 0x00,

			0x00, 0x20, 0x40, 0x60, 0x80, 0xA0, 0xC0, 0xE0,
			0x100, 0x120, 0x140, 0x160, 0x180, 0x1A0, 0x1C0, 0x00 };
}

/*
 * Stand-in for the phone's JSR-135 PlayerListener: MicroEmulator's lacks STOPPED_AT_TIME. Only the
 * events the project and the file player use.
 */
package javax.microedition.media;

public interface PlayerListener {

	public static final String STARTED = "started";
	public static final String STOPPED = "stopped";
	public static final String STOPPED_AT_TIME = "stoppedAtTime";
	public static final String END_OF_MEDIA = "endOfMedia";
	public static final String CLOSED = "closed";

	public void playerUpdate(Player player, String event, Object eventData);
}

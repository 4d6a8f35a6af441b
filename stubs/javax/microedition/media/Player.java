/*
 * Stand-in for the phone's JSR-135 Player: MicroEmulator's lacks getTimeBase(). Only the members
 * the project calls.
 */
package javax.microedition.media;

public interface Player extends Controllable {

	public static final long TIME_UNKNOWN = -1;

	public void realize() throws MediaException;

	public void prefetch() throws MediaException;

	public void start() throws MediaException;

	public void stop() throws MediaException;

	public void deallocate();

	public void close();

	public long getMediaTime();

	public long getDuration();

	public String getContentType();

	public TimeBase getTimeBase();

	public void addPlayerListener(PlayerListener playerListener);
}

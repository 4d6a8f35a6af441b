/*
 * Stand-in for the phone's JSR-135 TimeBase, which MicroEmulator lacks.
 */
package javax.microedition.media;

public interface TimeBase {

	/**
	 * The time in microseconds.
	 */
	public long getTime();
}

package player;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import com.mpatric.mp3agic.ID3v23Tag;

/**
 * Test helper: a phone folder, the MIDlet started in MicroEmulator's Headless, its keys, and songs
 * made of MPEG or ADTS frames.
 */
public class Phone {

	public static File newFolder(String dbRoot) throws IOException {
		File folder = Files.createTempDirectory("phone").toFile();
		new File(folder, dbRoot + "/misc").mkdirs();
		return folder;
	}

	/**
	 * Starts the MIDlet on the folder with the project's JAD, the given lines taking the place of its
	 * own, and waits for the main menu.
	 */
	public static void start(File folder, String jadLines) throws Exception {
		File jad = File.createTempFile("player", ".jad");
		String text = jadLines;
		Iterator lines = Files.readAllLines(new File("ShadowMediaPlayer.jad").toPath()).iterator();
		while (lines.hasNext()) {
			String line = (String) lines.next();
			if (jadLines.indexOf(line.substring(0, line.indexOf(':') + 1)) < 0)
				text += line + "\n";
		}
		Files.write(jad.toPath(), text.getBytes("UTF-8"));
		System.setProperty("phone.folder", folder.getPath());
		Headless.main(new String[] { "--appclassloader", "system", "--impl", "phonefolder.PhoneFolder",
				"--propertiesjad", jad.getPath(), "player.ShadowMediaPlayer" });
		settle();
	}

	public static Displayable current() {
		return ShadowMediaPlayer.getDisplay().getCurrent();
	}

	/**
	 * Presses the device button with this code as the window does (a soft button runs the command
	 * it shows); a code that no button has goes to the screen as is.
	 */
	public static void key(int code) throws InterruptedException {
		J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
		Iterator it = DeviceFactory.getDevice().getButtons().iterator();
		while (it.hasNext()) {
			J2SEButton button = (J2SEButton) it.next();
			if (button.getKeyCode() == code) {
				input.buttonPressed(button, '\0');
				input.buttonReleased(button, '\0');
				settle();
				return;
			}
		}
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
		settle();
	}

	/**
	 * Waits until the display has run every event queued before this call.
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			final Object done = new Object();
			synchronized (done) {
				ShadowMediaPlayer.getDisplay().callSerially(new Runnable() {
					public void run() {
						synchronized (done) {
							done.notify();
						}
					}
				});
				done.wait(2000);
			}
		}
	}

	public static void waitState(int state) throws InterruptedException {
		for (int i = 0; i < 100 && PlayManager.getPlayerState() != state; i++)
			Thread.sleep(50);
		settle();
	}

	/**
	 * The texts the control bar draws.
	 */
	public static Vector controlBarTexts() {
		final Vector texts = new Vector();
		PlayManager.drawControlBar(new Graphics() {
			public Font getFont() {
				return ResourceManager.itemFont;
			}

			public int getClipWidth() {
				return 176;
			}

			public void setColor(int color) {
			}

			public void setFont(Font font) {
			}

			public void fillRect(int x, int y, int w, int h) {
			}

			public void drawRect(int x, int y, int w, int h) {
			}

			public void drawLine(int x1, int y1, int x2, int y2) {
			}

			public void drawImage(Image img, int x, int y, int anchor) {
			}

			public void drawString(String s, int x, int y, int anchor) {
				texts.addElement(s);
			}
		}, 1, 20);
		return texts;
	}

	public static byte[] id3(String title, String artist) {
		ID3v23Tag tag = new ID3v23Tag();
		tag.setTitle(title);
		tag.setArtist(artist);
		try {
			return tag.toBytes();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * MPEG-1 layer III frames at 128 kbit/s, 16000 bytes a second, behind the tag.
	 */
	public static byte[] mp3(byte[] tag, int seconds) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag, 0, tag.length);
		byte[] frame = new byte[417];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB;
		frame[2] = (byte) 0x90;
		for (int i = 0; i < seconds * 16000 / 417; i++)
			out.write(frame, 0, frame.length);
		return out.toByteArray();
	}

	/**
	 * ADTS frames of 200 bytes at 44100 Hz, 1024 samples each.
	 */
	public static byte[] aac(int seconds) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] frame = new byte[200];
		byte[] header = { (byte) 0xFF, (byte) 0xF9, 0x50, (byte) 0x80, 0x19, 0x1F, (byte) 0xFC };
		System.arraycopy(header, 0, frame, 0, header.length);
		for (int i = 0; i < seconds * 44100 / 1024; i++)
			out.write(frame, 0, frame.length);
		return out.toByteArray();
	}

	public static File write(File folder, String path, byte[] data) throws IOException {
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}
}

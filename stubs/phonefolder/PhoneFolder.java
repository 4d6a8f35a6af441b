/*
 * MicroEmulator extension, registered with "--impl phonefolder.PhoneFolder": roots microemu-jsr-75
 * at the phone folder named by the system property phone.folder (default "phone"); each subfolder
 * of it is one root. Its file connections are also Siemens FileConnections, and
 * openOutputStream(long) writes in place, as JSR-75 says, where microemu-jsr-75 2.0.4 truncates the
 * file at the offset.
 */
package phonefolder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.io.Connection;

import org.microemu.app.util.MIDletSystemProperties;
import org.microemu.cldc.file.FileSystem;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;
import org.microemu.microedition.io.ConnectorDelegate;

public class PhoneFolder extends ConnectorAdapter implements ImplementationInitialization {

	private static final String PREFIX = "file:///";

	private File folder;
	private ConnectorDelegate files;

	public void registerImplementation(Map parameters) {
		folder = new File(System.getProperty("phone.folder", "phone")).getAbsoluteFile();
		Map fsParameters = new HashMap(parameters);
		fsParameters.put(FileSystem.fsRootConfigProperty, folder.getPath());
		new FileSystem().registerImplementation(fsParameters);
		files = ImplFactory.getCGFImplementation(PREFIX);
		// this takes the "file" scheme over, which unregisters the plain connector
		ImplFactory.registerGCF("file", this);
		MIDletSystemProperties.setProperty(FileSystem.detectionProperty, "1.0");
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public Connection open(String name, int mode, boolean timeouts) throws IOException {
		final Connection connection = files.open(name, mode, timeouts);
		final File file = new File(folder, name.substring(PREFIX.length()));
		return (Connection) Proxy.newProxyInstance(PhoneFolder.class.getClassLoader(), new Class[] {
				javax.microedition.io.file.FileConnection.class,
				com.siemens.mp.io.file.FileConnection.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("openOutputStream") && args != null) {
					return inPlace(file, ((Long) args[0]).longValue());
				}
				try {
					return connection.getClass().getMethod(method.getName(),
							method.getParameterTypes()).invoke(connection, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		});
	}

	/**
	 * Overwrites the data from the offset on until its end, then appends.
	 */
	static OutputStream inPlace(File file, long offset) throws IOException {
		final RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.seek(offset);
		return new OutputStream() {
			public void write(int b) throws IOException {
				raf.write(b);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				raf.write(b, off, len);
			}

			public void close() throws IOException {
				raf.close();
			}
		};
	}
}

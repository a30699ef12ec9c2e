package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.prefs.Preferences;

import org.junit.Test;

/**
 * Needs a display (xvfb-run where none is set). The stored geometry lies under target/prefs, see
 * pom.xml.
 */
public class MainTest {

	private static Frame openWindow(String... args) throws Exception {
		Main.main(args);
		// lets the window's own move and resize events be stored before the next start
		EventQueue.invokeAndWait(() -> {});
		Frame shown = null;
		for (Frame frame : Frame.getFrames()) {
			if (frame.isDisplayable()) {
				shown = frame;
			}
		}
		shown.dispose();
		return shown;
	}

	@Test
	public void storedGeometryIsRestoredAndClearStorageResetsIt() throws Exception {
		Preferences window = Preferences.userNodeForPackage(Main.class).node("window");
		window.putInt("width", 640);
		window.putInt("height", 480);
		window.putInt("x", 30);
		window.putInt("y", 40);
		window.flush();

		Frame frame = openWindow();
		assertEquals(new Rectangle(30, 40, 640, 480), frame.getBounds());
		assertTrue(frame.getTitle().startsWith("TRCC Live Zuhörer Statistik"));

		assertEquals(new Rectangle(100, 100, 800, 300), openWindow("clearStorage").getBounds());
	}

}

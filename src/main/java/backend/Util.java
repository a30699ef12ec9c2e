package backend;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Hilfsfunktionen für den Zugriff auf den Webradioserver.
 */
public class Util {

	/**
	 * Loads the page at the given address over HTTP and returns its body as UTF-8 text. A failed
	 * download, including an HTTP error status, throws the IOException.
	 */
	public static String getWebsite(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

}

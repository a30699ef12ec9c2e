/*
 * Polls the server status page over HTTP and sums the listener counts found in its HTML into a
 * StatDataset with the current time and an empty song. The constructor compiles the shared regular
 * expression that getCurrentStats then applies, so a provider must be constructed before its stats
 * are read. main only tries the expression against the built-in sample page.
 */
package backend;

import java.io.IOException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bezieht die Daten (nur die vom Moment, nicht die Liste der ZuhörerInnen!) aus der Seite mit den Server-Statistiken, insbesondere einer Zuhörerzahl.
 */
public class IcecastProvider implements IStreamDataProvider {

	private static final String testtext = "v class=\"streamheader\"><table cellspacing=\"0\" cellpadding=\"0\"><colgroup align=\"left\"></colgroup><colgroup align=\"right\" width=\"300\"></colgroup><tr><td><h3>Mount Point /trcc-stream</h3></td><td align=\"right\"><a href=\"/trcc-stream.m3u\">M3U</a><a href=\"/trcc-stream.xspf\">XSPF</a></td></tr></table></div><table border=\"0\" cellpadding=\"4\"><tr><td>Stream Title:</td><td class=\"streamdata\">TheRadio.CC</td></tr><tr><td>Stream Description:</td><td class=\"streamdata\">The Radio CC - Euer Creative Commons-Webradio</td></tr><tr><td>Content Type:</td><td class=\"streamdata\">audio/mpeg</td></tr><tr><td>Mount Start:</td><td class=\"streamdata\">Wed, 16 Nov 2011 01:39:09 +0100</td></tr><tr><td>Current Listeners:</td><td class=\"streamdata\">156</td></tr><tr><td>Peak Listeners:</td><td class=\"streamdata\">8</td></tr><tr><td>Stream Genre:</td><td class=\"streamdata\">Creative Commons</td></tr><tr><td>Stream URL:</td><td class=\"streamdata\"><a target=\"_blank\" href=\"http://www.theradio.cc/\">http://www.theradio.cc/</a></td></tr><tr><td>Current Song:</td><td class=\"streamdata\">NoCreeps - Kill My Doubts - CC-BY-SA</td></tr></table></div><div class=\"roundbottom\"><img src=\"/images/corner_bottomleft.jpg\" class=\"corner\" style=\"display: none\" alt=\"\" /></div></div><br /><br /><div class=\"roundcont\"><div class=\"roundtop\"><img src=\"/images/corner_topleft.jpg\" class=\"corner\" style=\"display: none\" alt=\"\" /></div><div class=\"news";
	private static final String stream_url = "http://the-radio.cc:8000/";
	/**
	 * Static and assigned by each constructor call; main assigns it itself because it never
	 * constructs a provider.
	 */
	private static Pattern listenerRegex;
	
	public IcecastProvider() {
		super();
		listenerRegex = Pattern.compile("<td>Current Listeners:</td><td class=\"streamdata\">(\\d+)</td>");
	}
	
	@Override
	public StatDataset getCurrentStats() {
		Integer listener = 0;
		try {
			// When the system property stream_url is set, it replaces the built-in server address.
			String doc = Util.getWebsite(System.getProperty("stream_url", stream_url));
			System.out.print("Icecast-Provider | Stats geholt: ");
			
			Matcher m = listenerRegex.matcher(doc);
			boolean foundNothing = true;
			// Every match adds to the total, so a page listing several mount points with 3 and 4
			// listeners yields 7.
			while (m.find()) {
				foundNothing = false;
				int l = Integer.parseInt(m.group(1));
				listener += l;
				System.out.print("Listener " + l +"; ");
			}
			// A page without any match is handled like a failed fetch, so the catch below turns it
			// into a null count instead of a count of zero.
			if (foundNothing) {
				throw new IOException("Die Listener-Zahlen nicht im Dokument gefunden.");
			}
			System.out.println();
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("Ein Fehler ist beim Holen der Serverdaten aufgetreten!");
			// Null, not zero, lets the caller tell a failed poll apart from a page that reports no
			// listeners.
			listener = null;
		}
		
		return new StatDataset(new Date(), "", listener);
	}

	public static void main(String[] args) {
		
		listenerRegex = Pattern.compile("<td>Current Listeners:</td><td class=\"streamdata\">(\\d+)</td>");
		Matcher m = listenerRegex.matcher(testtext);
		
		m.find();
		System.out.println(m.groupCount());
		System.out.println(m.group(1));
	}

}

/*
 * Runs a real IcecastProvider against a status page served from a local HTTP server and checks
 * what RadioDataCollector makes of each poll. Each test sets the page text, calls collectData, and
 * checks the point's listener count and its timestamp. It also checks the title suffix the
 * collector hands to its callback.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.IcecastProvider;

import com.sun.net.httpserver.HttpServer;

import info.monitorenter.gui.chart.ITracePoint2D;
import info.monitorenter.gui.chart.traces.Trace2DLtd;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Polls a real IcecastProvider against a status page served on localhost, as gui.Main joins them.
 */
public class RadioDataCollectorTest {

	private HttpServer server;
	/**
	 * Volatile because the server thread reads it on each request while the test thread swaps it
	 * between polls.
	 */
	private volatile String page;
	/**
	 * Holds the last title suffix the collector passed to its callback.
	 */
	private final AtomicReference<String> suffix = new AtomicReference<>();
	private RadioDataCollector collector;

	/**
	 * The peak of 99 is never part of the expected totals, so only current listeners are counted.
	 */
	private static String mountRow(String mount, int listeners) {
		return "<h3>Mount Point " + mount + "</h3><table><tr><td>Current Listeners:</td><td class=\"streamdata\">"
				+ listeners + "</td></tr><tr><td>Peak Listeners:</td><td class=\"streamdata\">99</td></tr></table>";
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = page.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Points the provider at this local server through the stream_url property.
		System.setProperty("stream_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		collector = new RadioDataCollector(suffix::set, new Trace2DLtd(10), 5000, new IcecastProvider());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void poll(int expectedListeners) {
		long before = System.currentTimeMillis();
		ITracePoint2D point = collector.collectData();
		long after = System.currentTimeMillis();
		assertEquals(expectedListeners, point.getY(), 0);
		// The x value is a clock time taken during the poll.
		assertTrue(point.getX() >= before && point.getX() <= after);
	}

	@Test
	public void pointsSumAllMountsAndTitleShowsMeanAndMax() {
		page = "<html>" + mountRow("/trcc-stream", 3) + mountRow("/second", 1) + "</html>";
		poll(4);
		page = "<html>" + mountRow("/trcc-stream", 5) + mountRow("/second", 2) + "</html>";
		poll(7);
		// Mean (4 + 7) / 2 = 5.5, max 7.
		assertEquals(" (Mean: 5.5 | Max: 7)", suffix.get());
	}

	@Test
	public void failedPollIsPlottedAsZeroAndLeftOutOfMeanAndMax() {
		page = "<html>" + mountRow("/trcc-stream", 3) + mountRow("/second", 1) + "</html>";
		poll(4);
		// No listener row, so the poll fails: it is plotted as 0, and the mean stays 4.0 and the
		// max 4.
		page = "<html><h3>Mount Point /trcc-stream</h3><table></table></html>";
		poll(0);
		assertEquals(" (Mean: 4.0 | Max: 4)", suffix.get());
	}

}

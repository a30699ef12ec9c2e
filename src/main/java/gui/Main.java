/*
 * Builds a filled chart of listener counts over time inside a window whose size and position are
 * kept in the user preferences across restarts. It then starts a RadioDataCollector that polls the
 * server provider and feeds the chart's trace. The window node is read for the initial geometry,
 * flushed, and rewritten on every move or resize. The collector starts only after the frame is
 * visible.
 */
package gui;

import backend.IcecastProvider;

import info.monitorenter.gui.chart.Chart2D;
import info.monitorenter.gui.chart.IAxis;
import info.monitorenter.gui.chart.ITrace2D;
import info.monitorenter.gui.chart.io.ADataCollector;
import info.monitorenter.gui.chart.labelformatters.LabelFormatterDate;
import info.monitorenter.gui.chart.traces.Trace2DLtd;
import info.monitorenter.gui.chart.traces.painters.TracePainterFill;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

/**
 * In dieser Klasse wird alles Wichtige mit und in dem Graphen initialisiert. Außerdem kommt der Poller ins Spiel, der Datensätze dann in den Graphen einträgt. Auch enthalten ist ein Listener für das Hauptfenster, um die Daten nicht-flüchtig (im Prefs-Node) auf der Festplatte zu speichern.
 */
public class Main {
	
	private static final String WINDOW_TITLE = "TRCC Live Zuhörer Statistik";
	/**
	 * Milliseconds between two polls, also passed to the collector as its latency.
	 */
	private static final int pollInterval = 5000;
	/**
	 * Number of polls in half an hour: 30*60 / (5000/1000) = 1800/5 = 360 points.
	 */
	private static final int maxDataPoints = (int)(30*60/((double)pollInterval/1000));

	public static void main(String[] args) {
		System.out.println("Wenn irgendwas schiefgeht (Fensterposition), das Programm mit dem Parameter 'clearStorage' starten.");
		
		final Preferences prefs = Preferences.userNodeForPackage(Main.class);
		final Preferences nodeWindow = prefs.node("window");
		
		// Clearing happens before the geometry is read below, so this run already uses the
		// defaults of 800x300 at 100,100.
		if (args.length > 0 && args[0].equals("clearStorage")) {
			try {
				nodeWindow.clear();
			} catch (BackingStoreException e1) {
				e1.printStackTrace();
				System.err.println("Konnte die Fenstergroesse und -position nicht zuruecksetzen.");
			}
			System.out.println("Storage cleared.");
		}
		
		// Create a chart:  
		Chart2D chart = new Chart2D();
		
		// X-Axis als Uhrzeit
		chart.getAxisX().setFormatter(new LabelFormatterDate(new SimpleDateFormat("HH:mm:ss")));
		IAxis.AxisTitle xAxisTitle = chart.getAxisX().getAxisTitle();
		xAxisTitle.setTitle("Uhrzeit");
		xAxisTitle.setTitleFont(new Font("sansserif", Font.PLAIN, 12));
		chart.getAxisX().setPaintGrid(true);
		
		// Y-Axis als normale Zahlen(Achse+Beschriftung im Achsenkreuz-Ursprung)
		chart.setUseAntialiasing(true);
		chart.setPaintLabels(false);
		IAxis.AxisTitle yAxisTitle = chart.getAxisY().getAxisTitle();
		yAxisTitle.setTitle("Zuhörer");
		yAxisTitle.setTitleFont(new Font("sansserif", Font.PLAIN, 12));
		chart.getAxisY().setRangePolicy(new ListenerRangePolicy());
		chart.getAxisY().setPaintGrid(true);
		
		// Holds at most maxDataPoints points, so the chart covers roughly the last half hour.
		ITrace2D trace = new Trace2DLtd(maxDataPoints);
		trace.setColor(new Color(0xAA22));
	
		trace.setName("Stream");
		trace.setTracePainter(new TracePainterFill(chart));
		chart.addTrace(trace);
		
		final JFrame frame = new JFrame(WINDOW_TITLE);
		
		// add the chart to the frame:  
		frame.getContentPane().add(chart);
		
		frame.setSize(nodeWindow
				.getInt("width", 800),
				nodeWindow.getInt("height", 300)
			);
		frame.setLocation(
				nodeWindow.getInt("x", 100),
				nodeWindow.getInt("y", 100)
			);
		// Flushed once at startup, so a clearStorage reset is stored even if the window is never
		// moved or resized.
		save(nodeWindow);
		
	    frame.addWindowListener(new WindowAdapter() {
	    	public void windowClosing(WindowEvent e) {
	    		// Ending the whole process also stops the collector's polling.
	    		System.exit(0);
	    	}
		});
		
		frame.addComponentListener(new ComponentAdapter() {
			// Each resize and each move writes the new geometry and flushes it at once, so the
			// next start reads the last position.
			public void componentResized(ComponentEvent e) {
				nodeWindow.putInt("width", frame.getWidth());
				nodeWindow.putInt("height", frame.getHeight());
				save(nodeWindow);
			}
			public void componentMoved(ComponentEvent e) {
				nodeWindow.putInt("x", frame.getX());
				nodeWindow.putInt("y", frame.getY());
				save(nodeWindow);
			}
		});
		
		frame.setVisible(true);  
		
		// The collector calls this callback to append its running mean and maximum to the fixed
		// title.
		ADataCollector collector = new RadioDataCollector(new IWindowTitleCallback() {
			@Override
			public void setWindowTitleSuffix(String suffix) {
				frame.setTitle(WINDOW_TITLE+suffix);
			}
		}, trace, pollInterval, new IcecastProvider());
		collector.start();
	}
	
	/**
	 * Schreibt die Preferences auf die Festplatte.
	 * @param prefs
	 */
	public static void save(Preferences prefs) {
		// A failed flush is only reported, so the window keeps working without stored geometry.
		try {
			prefs.flush();
		} catch (BackingStoreException e1) {
			e1.printStackTrace();
			System.err.println("Konnte die Fenstergroesse und -position nicht speichern.");
		}
	}

}

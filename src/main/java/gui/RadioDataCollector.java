package gui;

import backend.IStreamDataProvider;
import backend.StatDataset;

import info.monitorenter.gui.chart.ITrace2D;
import info.monitorenter.gui.chart.ITracePoint2D;
import info.monitorenter.gui.chart.TracePoint2D;
import info.monitorenter.gui.chart.io.ADataCollector;

import java.text.DecimalFormat;

/**
 * Überträgt die Datensätze des IStreamDataProvider in den Trace.
 * Außerdem sind hier die intervallweise zu wiederholenden Dinge wie das Änderungen schreiben in den Fenstertitel implementiert.
 */
public class RadioDataCollector extends ADataCollector {

	private final IStreamDataProvider provider;
	private final IWindowTitleCallback windowTitleCallback;
	
	// höchste bisher gemessene Zuhörerzahl
	private int maximumListener = 0;
	
	// für das Berechnen des RunningMean
	private long cummulatedListeners = 0;
	/**
	 * Mean and maximum cover every poll since start, not only the points still kept in the trace.
	 */
	private long pollCounter = 0;
	private DecimalFormat format;
	
	/**
	 * @param windowCallback
	 * @see ADataCollector#ADataCollector(ITrace2D, long)
	 */
	public RadioDataCollector(IWindowTitleCallback windowCallback, ITrace2D trace, long latency, IStreamDataProvider provider) {
		super(trace, latency);
		this.windowTitleCallback = windowCallback;
		this.provider = provider;
		
		// The pattern "#.0" drops a leading zero, so a mean of 0.5 shows as ".5".
		this.format = new DecimalFormat("#.0");
	}
	
	
	@Override
	public ITracePoint2D collectData() {
		StatDataset currentStats = this.provider.getCurrentStats();
		// A failed poll has no count: it is plotted as 0 and left out of mean and maximum.
		if (currentStats.listener == null) {
			return new TracePoint2D(currentStats.timestamp.getTime(), 0);
		}
		this.maximumListener = Math.max(this.maximumListener, currentStats.listener);
		
		// Running Mean berechnen und in den Titel schreiben
		this.cummulatedListeners += currentStats.listener;
		this.pollCounter++;
		// The counter is raised first, so it is never zero here. For example, 150 and 160 give
		// 310/2, shown as "155.0".
		String formattedMean = this.format.format((double)this.cummulatedListeners/this.pollCounter);
		this.windowTitleCallback.setWindowTitleSuffix(" (Mean: "+formattedMean+" | Max: "+this.maximumListener+")");
		
		// The x value is the timestamp in milliseconds, which the date formatter on the x axis
		// shows as a time of day.
		return new TracePoint2D(currentStats.timestamp.getTime(), currentStats.listener);
	}

}

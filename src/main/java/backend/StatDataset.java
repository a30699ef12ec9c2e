package backend;

import java.util.Date;

/**
 * So sieht ein Datensatz aus, wie er vom IStreamDataProvider geliefert wird.
 */
public class StatDataset {
	
	public Date timestamp;
	public String song;
	/**
	 * Must not be null, because RadioDataCollector unboxes it for mean, maximum and the trace
	 * point.
	 */
	public Integer listener;
	
	public StatDataset(Date timestamp, String song, Integer listener) {
		super();
		this.timestamp = timestamp;
		this.song = song;
		this.listener = listener;
	}

}

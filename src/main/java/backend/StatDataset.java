package backend;

import java.util.Date;

/**
 * So sieht ein Datensatz aus, wie er vom IStreamDataProvider geliefert wird.
 */
public class StatDataset {
	
	public Date timestamp;
	public String song;
	/**
	 * Null when the poll failed; RadioDataCollector then leaves mean and maximum as they are and
	 * plots 0.
	 */
	public Integer listener;
	
	public StatDataset(Date timestamp, String song, Integer listener) {
		super();
		this.timestamp = timestamp;
		this.song = song;
		this.listener = listener;
	}

}

/*
 * Keeps the listener axis starting at 0 and ends it at the next multiple of five strictly above
 * the highest value; for example, 12 gives 15 and 15 gives 20.
 */
package gui;

import info.monitorenter.gui.chart.rangepolicies.ARangePolicy;

public class ListenerRangePolicy extends ARangePolicy {

	private static final long serialVersionUID = -7189207891304095625L;

	@Override
	public double getMax(double chartMin, double chartMax) {
		return Math.ceil((chartMax+1)/5)*5;
	}

	@Override
	public double getMin(double chartMin, double chartMax) {
		// Immer 0 (unabhängig von den Werten)
		return 0;
	}

}

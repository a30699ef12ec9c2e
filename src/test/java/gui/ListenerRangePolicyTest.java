/*
 * Checks that the listener axis runs from zero to the next multiple of five above the maximum, so
 * 155 and 156 both give 160.
 */
package gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListenerRangePolicyTest {

	@Test
	public void axisRunsFromZeroToNextStepOfFiveAboveMaximum() {
		ListenerRangePolicy policy = new ListenerRangePolicy();
		assertEquals(0, policy.getMin(12, 156), 0);
		assertEquals(160, policy.getMax(12, 155), 0);
		assertEquals(160, policy.getMax(12, 156), 0);
	}

}

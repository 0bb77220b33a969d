/*
 * Contract for turning an AlertRecord into one formatted string.
 */
package oracle.cloud.cpi.agent.alert;

public interface AlertRecordFormatter {
	public String formatEvent(AlertRecord event);
}

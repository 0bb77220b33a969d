/*
 * Contract for raising an alert from a full record or from plain text.
 */
package oracle.cloud.cpi.agent.alert;

public interface Alerter {
	void alert(AlertRecord event);
		
	
	void alert(String alert);
}

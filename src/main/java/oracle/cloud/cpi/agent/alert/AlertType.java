/*
 * Alert categories; CUSTOM is the default for text-only alerts.
 */
package oracle.cloud.cpi.agent.alert;

public enum AlertType {
	NONE,
	CUSTOM,
	OOM,
	INV_CRED,
	ADPTR_TO
}

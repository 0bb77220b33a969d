/*
 * Alert severity; JDKLoggerAlerter logs HIGH as SEVERE, MEDIUM as WARNING, LOW as INFO.
 */
package oracle.cloud.cpi.agent.alert;

public enum AlertLevel {
	LOW,
	MEDIUM,
	HIGH
}

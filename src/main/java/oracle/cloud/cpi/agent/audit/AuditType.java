/*
 * Kinds of audit entry, from lifecycle steps to endpoint changes and environment dumps.
 */
package oracle.cloud.cpi.agent.audit;

public enum AuditType {
	NONE,
	CUSTOM,
	START,
	STOP,
	RESTART,
	ENVIRONMENT,
	ENDPOINT_ACTIVATION,
	ENDPOINT_DEACTIVATION,
}

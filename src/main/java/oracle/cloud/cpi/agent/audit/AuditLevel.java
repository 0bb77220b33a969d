/*
 * Audit severities; JDKLoggerAuditor logs every event at INFO regardless.
 */
package oracle.cloud.cpi.agent.audit;

public enum AuditLevel {
	INFO,
	ERROR
}

/*
 * Contract for turning an AuditEvent into one formatted string.
 */
package oracle.cloud.cpi.agent.audit;

public interface AuditEventFormatter {
	String formatEvent(AuditEvent event);
}

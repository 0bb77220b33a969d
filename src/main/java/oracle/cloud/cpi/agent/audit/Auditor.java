/*
 * Contract for recording an AuditEvent somewhere.
 */
package oracle.cloud.cpi.agent.audit;

public interface Auditor {
	void audit(AuditEvent event);
		
}

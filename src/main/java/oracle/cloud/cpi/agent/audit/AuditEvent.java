/*
 * Holds one audit entry: a random id, type, description, creation time, optional context map and
 * source id. The toAuditEvent overloads chain down to the three-argument one, defaulting to CUSTOM
 * type and a null context. toEnvironmentAuditEvent builds an ENVIRONMENT entry from a given map,
 * or from the JVM's system properties when none is given.
 */
package oracle.cloud.cpi.agent.audit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class AuditEvent implements Serializable {
	
	/**
	 * Private so events come from the factories, which set the id, the time and an empty source
	 * id.
	 */
	private AuditEvent() {}

	private static final long serialVersionUID = -1327500804692798951L;
	
	private Optional<String> id;
	private AuditType type; //enum
    private String description;
    private long millis;
    private Map context;
    private Optional<String> sourceId;
	public Optional<String> getId() {
		return id;
	}
	public void setId(Optional<String> id) {
		this.id = id;
	}
	public AuditType getType() {
		return type;
	}
	public void setType(AuditType type) {
		this.type = type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public long getMillis() {
		return millis;
	}
	public void setMillis(long millis) {
		this.millis = millis;
	}
	public Map getContext() {
		return context;
	}
	public void setContext(Map context) {
		this.context = context;
	}
	public Optional<String> getSourceId() {
		return sourceId;
	}
	public void setSourceId(Optional<String> sourceId) {
		this.sourceId = sourceId;
	}
	
	public static AuditEvent toAuditEvent(String desc) {
		return toAuditEvent(desc, AuditType.CUSTOM);
	}
	
	public static AuditEvent toAuditEvent(String desc, AuditType type) {
		return toAuditEvent(desc, type, null);
	}
	
	public static AuditEvent toAuditEvent(String desc, AuditType type, Map context) {
		AuditEvent event = new AuditEvent();
		event.setId(Optional.of(UUID.randomUUID().toString()));
		event.setDescription(desc);
		event.setType(type);
		event.setMillis(System.currentTimeMillis());
		event.setContext(context);
		// Empty rather than null, because JDKLoggerAuditor calls isPresent on it without a null
		// check.
		event.setSourceId(Optional.empty());
		return event;
	}
	
	public static AuditEvent toEnvironmentAuditEvent(Map context) {
		// A null or empty map is replaced by a new map filled from the system properties, so the
		// caller's map is left unchanged.
		if(context == null || context.isEmpty()) {
            context = new HashMap();
			context.putAll(System.getProperties());
		}
       return toAuditEvent("Environment Details", AuditType.ENVIRONMENT, context);
    }

}

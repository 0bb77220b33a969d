/*
 * Holds one alert: a random id, type, description, creation time, optional context map, level,
 * action and source id. Records are built only through the toAlertRecord overloads, which chain
 * down to the five-argument one, filling in CUSTOM type, LOW level and a null action and context
 * as defaults. Setters let callers change fields afterwards, such as adding a source id.
 */
package oracle.cloud.cpi.agent.alert;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class AlertRecord implements Serializable {
	
	/**
	 * Private so records come from toAlertRecord, which fills in the id, the time and an empty
	 * source id.
	 */
	private AlertRecord() {}

	private static final long serialVersionUID = -5228006741538873592L;
	
	private Optional<String> id;
	private AlertType type; //enum
    private String description;
    /**
     * Creation time in epoch milliseconds, taken from System.currentTimeMillis.
     */
    private long millis;
    /**
     * Raw map; when it is non-empty, JDKLoggerAlerter appends it to the logged line.
     */
    private Map context;
    private AlertLevel level;
    private String action;
    private Optional<String> sourceId;
	public Optional<String> getId() {
		return id;
	}
	public void setId(Optional<String> id) {
		this.id = id;
	}
	public AlertType getType() {
		return type;
	}
	public void setType(AlertType type) {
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
	public AlertLevel getLevel() {
		return this.level;
	}
	public void setLevel(AlertLevel level) {
		this.level = level;
	}
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
	public Optional<String> getSourceId() {
		return sourceId;
	}
	public void setSourceId(Optional<String> sourceId) {
		this.sourceId = sourceId;
	}
		
	public static AlertRecord toAlertRecord(String desc) {
		return toAlertRecord(desc, AlertType.CUSTOM);
	}
	
	public static AlertRecord toAlertRecord(String desc, AlertType type) {
		return toAlertRecord(desc, type, AlertLevel.LOW);
	}
		
	public static AlertRecord toAlertRecord(String desc, AlertType type, AlertLevel level) {
		return toAlertRecord(desc, type, level, null);
	}
		
	public static AlertRecord toAlertRecord(String desc, AlertType type, AlertLevel level, String action) {
		return toAlertRecord(desc, type, level, action, null);
	}
	
	public static AlertRecord toAlertRecord(String desc, AlertType type, AlertLevel level, String action, Map context) {
		AlertRecord event = new AlertRecord();
		event.setId(Optional.of(UUID.randomUUID().toString()));
		event.setDescription(desc);
		event.setType(type);
		event.setMillis(System.currentTimeMillis());
		event.setContext(context);
		// A null level falls back to LOW, so a freshly built record always reaches
		// convertToLogLevel with a non-null level.
		if(level != null) {
			event.setLevel(level);
		}
		else {
			event.setLevel(AlertLevel.LOW);
		}
		event.setAction(action);
		// Empty rather than null, because JDKLoggerAlerter calls isPresent on it without a null
		// check.
		event.setSourceId(Optional.empty());
		
		return event;
	}

}

/*
 * Splits the arguments into plain words and key=value context pairs, then picks a form by the
 * first word and the word count: a plain alert, a typed alert, a typed audit event or an
 * environment audit event. Each goes through the alerter or auditor singleton, and anything else
 * prints the usage and exits with status 2.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cloud.cpi.agent.alert.AlertLevel;
import oracle.cloud.cpi.agent.alert.AlertRecord;
import oracle.cloud.cpi.agent.alert.AlertType;
import oracle.cloud.cpi.agent.alert.JDKLoggerAlerter;
import oracle.cloud.cpi.agent.audit.AuditEvent;
import oracle.cloud.cpi.agent.audit.AuditType;
import oracle.cloud.cpi.agent.audit.JDKLoggerAuditor;

/**
 * Raises one alert or audit event from its arguments, run from a folder holding agenthome/logs:
 * alert DESCRIPTION | alert DESCRIPTION TYPE LEVEL [ACTION] | audit DESCRIPTION TYPE | environment,
 * each followed by any key=value pairs for the context.
 */
public class AgentLogExample {

	public static void main(String[] args) {
		List<String> words = new ArrayList<>();
		Map<String, String> context = new HashMap<>();
		for (String arg : args) {
			int equals = arg.indexOf('=');
			// Splits at the first '=', so "path=a=b" gives key "path" and value "a=b"; an argument
			// starting with '=' stays a word, and a repeated key keeps its last value.
			if (equals > 0) {
				context.put(arg.substring(0, equals), arg.substring(equals + 1));
			} else {
				words.add(arg);
			}
		}
		// No words gives an empty form, which matches no branch and reaches the usage.
		String form = words.isEmpty() ? "" : words.get(0);
		if (form.equals("alert") && words.size() == 2) {
			// The plain form takes no context, so any key=value pairs are dropped here.
			JDKLoggerAlerter.getInstance().alert(words.get(1));
		} else if (form.equals("alert") && words.size() >= 4) {
			// Three words match neither alert branch; an unknown TYPE or LEVEL name makes valueOf
			// throw IllegalArgumentException.
			JDKLoggerAlerter.getInstance().alert(AlertRecord.toAlertRecord(words.get(1), AlertType.valueOf(words.get(2)),
					AlertLevel.valueOf(words.get(3)), words.size() > 4 ? words.get(4) : null, context));
		} else if (form.equals("audit") && words.size() == 3) {
			JDKLoggerAuditor.getInstance().audit(AuditEvent.toAuditEvent(words.get(1), AuditType.valueOf(words.get(2)), context));
		} else if (form.equals("environment")) {
			JDKLoggerAuditor.getInstance().audit(AuditEvent.toEnvironmentAuditEvent(context));
		} else {
			System.err.println("usage: alert DESCRIPTION | alert DESCRIPTION TYPE LEVEL [ACTION] | audit DESCRIPTION TYPE"
					+ " | environment, then any key=value pairs");
			System.exit(2);
		}
	}

}

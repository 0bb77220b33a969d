/*
 * Writes audit events to a java.util.logging logger that has its own file under agenthome/logs,
 * resolved from the working directory. The logger is made once when the class loads and is kept in
 * a static field shared by all instances; reset closes its handlers and makes it again. audit
 * builds a MessageFormat pattern with the type as {0} and any context as {1}, quotes free text so
 * it is logged as written, and always logs at INFO.
 */
package oracle.cloud.cpi.agent.audit;

import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class JDKLoggerAuditor implements Auditor {

	private static final String AUDIT_LOGGER_NAME = "AgentAuditServiceLogger";

	private static Logger LOGGER = getAgentAuditLogger();

	static synchronized Logger getAgentAuditLogger() {
		Logger logger = Logger.getLogger(AUDIT_LOGGER_NAME);
		// The file lands under whatever agenthome directory sits inside the current working
		// directory.
		String path = Paths.get(".", "agenthome", "logs", "agent-audit.log").toAbsolutePath().normalize().toString();
		FileHandler handler = null;
		try {
			handler = new FileHandler(path, 1024 * 1024, 1, true); // append = true
			handler.setFormatter(new FileAuditFormatter());
			logger.addHandler(handler);
		} catch (Exception e) {
			System.out
					.println(MessageFormat.format(
							"Error while creating audit logger due to {0}. It may result in issues when capturing the agent audit logs.",
							e.getMessage()));
		}
		logger.setUseParentHandlers(false);
		return logger;
	}

	protected JDKLoggerAuditor() {

	}

	public static JDKLoggerAuditor getInstance() {
		return new JDKLoggerAuditor();
	}

	public void audit(AuditEvent event) {
		
        // Every event is logged at INFO, whatever its type.
        LogRecord lr = new LogRecord(Level.INFO, event.getDescription());
		StringBuilder message = new StringBuilder("[Audit Type - {0}] [" + quote(event.getDescription()) + "] ");
		if (event.getSourceId().isPresent()) {
			message.append("[Audit Source - " + quote(event.getSourceId().get()) + "] ");
		}
		// Context becomes {1} only when it is non-empty; otherwise the pattern holds only {0}.
		if (event.getContext() != null && !event.getContext().isEmpty()) {
			lr.setMessage(message.toString() + "{1}");
			lr.setParameters(new Object[] { event.getType(), event.getContext() });
		} else {
			lr.setMessage(message.toString());
			lr.setParameters(new Object[] { event.getType() });
		}

		JDKLoggerAuditor.LOGGER.log(lr);
	}

	/**
	 * Quotes text for the MessageFormat pattern, so apostrophes and braces are logged as written.
	 */
	private static String quote(String text) {
		return String.valueOf(text).replace("'", "''").replace("{", "'{'");
	}

	public void reset() {
		// Each handler is closed so the file is released before a new FileHandler opens the same
		// path.
		for (Handler handler : LOGGER.getHandlers()) {
			LOGGER.removeHandler(handler);
			handler.close();
		}
		LOGGER = getAgentAuditLogger();
	}

}

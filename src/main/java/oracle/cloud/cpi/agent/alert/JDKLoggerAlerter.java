/*
 * Writes alerts to a java.util.logging logger that has its own file under agenthome/logs, resolved
 * from the working directory. The logger is set up once when the class loads and is kept in a
 * static field shared by every instance; reset closes its handlers and builds it again. alert
 * turns a record into a MessageFormat pattern with the type as {0} and any context as {1}, quoting
 * free text, and maps the record's level to a log level.
 */
package oracle.cloud.cpi.agent.alert;

import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class JDKLoggerAlerter implements Alerter {

	private static final String ALERT_LOGGER_NAME = "AgentAlertServiceLogger";

	private static Logger LOGGER = getAgentAlertLogger();

	static synchronized Logger getAgentAlertLogger() {
		Logger logger = Logger.getLogger(ALERT_LOGGER_NAME);
		// Resolved against the process working directory, so the file location depends on where
		// the agent was started.
		String path = Paths.get(".", "agenthome", "logs", "agent-alert.log").toAbsolutePath().normalize().toString();
		FileHandler handler = null;
		try {
			// Size limit of 1 MiB with a single file in the rotation, appending to any existing
			// file.
			handler = new FileHandler(path, 1024 * 1024, 1, true); // append = true
			handler.setFormatter(new FileAlertFormatter());
			logger.addHandler(handler);
		} catch (Exception e) {
			System.out
					.println(MessageFormat.format(
							"Error while creating alert logger due to {0}. It may result in issues when capturing the agent alert logs.",
							e.getMessage()));
		}
		// Keeps records away from the parent handlers, such as the console.
		logger.setUseParentHandlers(false);
		return logger;
	}

	protected JDKLoggerAlerter() {

	}

	public static JDKLoggerAlerter getInstance() {
		return new JDKLoggerAlerter();
	}

	public void alert(AlertRecord event) {
		Level level = convertToLogLevel(event.getLevel());
		LogRecord lr = new LogRecord(level, event.getDescription());

		// Only {0} and a later {1} act as placeholders; for example, a description it's goes in as
		// it''s and is logged as it's.
		StringBuilder message = new StringBuilder(
				"[Alert Type - {0}] [" + quote(event.getDescription()) + "] ");
		if (event.getAction() != null && !event.getAction().isEmpty()) {
			message.append("[Alert Action - " + quote(event.getAction()) + "] ");
		}
		if (event.getSourceId().isPresent()) {
			message.append("[Alert Source - " + quote(event.getSourceId().get()) + "] ");
		}
		// Context becomes parameter {1} only when it is non-empty, so a null or empty map adds
		// nothing to the line.
		if (event.getContext() != null && !event.getContext().isEmpty()) {
			lr.setMessage(message.toString() + "{1}");
			lr.setParameters(new Object[] { event.getType(), event.getContext() });
		} 
		else {
			lr.setMessage(message.toString());
			lr.setParameters(new Object[] { event.getType() });
		}

		JDKLoggerAlerter.LOGGER.log(lr);
	}

	/**
	 * Quotes text for the MessageFormat pattern, so apostrophes and braces are logged as written.
	 */
	private static String quote(String text) {
		// String.valueOf turns a null into the text null instead of throwing.
		return String.valueOf(text).replace("'", "''").replace("{", "'{'");
	}

	public void alert(String alert) {
		// Text-only alerts become CUSTOM, LOW records with no action and no context.
		alert(AlertRecord.toAlertRecord(alert));
	}

	private Level convertToLogLevel(AlertLevel alertLevel) {
		// LOW falls to the default and logs as INFO; the level must be non-null, because switching
		// on a null enum throws.
		switch (alertLevel) {
			case HIGH:
				return Level.SEVERE;
			case MEDIUM:
				return Level.WARNING;
			default:
				return Level.INFO;
		}
	}

	public void reset() {
		// Closing each handler releases the file before getAgentAlertLogger opens a new one.
		// Removing the handlers keeps the shared, named logger from writing every record twice.
		for (Handler handler : LOGGER.getHandlers()) {
			LOGGER.removeHandler(handler);
			handler.close();
		}
		// Static field, so every instance sees the rebuilt logger.
		LOGGER = getAgentAlertLogger();
	}

}

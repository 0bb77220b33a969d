package oracle.cloud.cpi.agent.audit;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Writes one audit entry per line to agent-audit.log: its time, its level and the message with the
 * {0} and {1} parameters filled in.
 */
public class FileAuditFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {
		return String.format("%1$tF %1$tT [%2$s] %3$s%n", new Date(record.getMillis()), record.getLevel().getName(),
				formatMessage(record));
	}

}

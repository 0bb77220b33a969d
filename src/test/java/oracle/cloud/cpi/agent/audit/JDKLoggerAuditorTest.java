/*
 * Checks the audit singleton against agent-audit.log the same way: it is started once with no log
 * folder and then reset, and each test reads only what its own call appended. Every expected line
 * is at INFO, with the bracketed type and description, an optional source and the context map.
 */
package oracle.cloud.cpi.agent.audit;

import static oracle.cloud.cpi.agent.AgentHome.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.junit.BeforeClass;
import org.junit.Test;

import oracle.cloud.cpi.agent.AgentHome;

public class JDKLoggerAuditorTest {

	private static final String LOG = "agent-audit.log";
	private static final String EOL = System.lineSeparator();

	private static JDKLoggerAuditor auditor;
	private static String printedAtStart;

	@BeforeClass
	public static void startWithoutLogFolderThenReset() throws Exception {
		// The first getInstance call runs while ./agenthome is missing, and its printed error is
		// captured.
		printedAtStart = AgentHome.startWithoutLogFolder(() -> auditor = JDKLoggerAuditor.getInstance());
		// Called after the logs folder exists; the first test expects events to reach the file
		// from then on.
		auditor.reset();
	}

	@Test
	public void missingLogFolderIsReportedAndResetReachesTheFile() throws Exception {
		assertTrue(printedAtStart, printedAtStart.startsWith("Error while creating audit logger due to "));
		assertTrue(logged(LOG, () -> auditor.audit(AuditEvent.toAuditEvent("After reset"))).contains("[After reset]"));
	}

	@Test
	public void auditEventIsOneInfoLineWithTypeAndContext() throws Exception {
		Map<String, String> context = Collections.singletonMap("endpoint", "orders");
		String line = logged(LOG, () -> auditor.audit(
				AuditEvent.toAuditEvent("Endpoint up", AuditType.ENDPOINT_ACTIVATION, context)));
		// The whole appended text must be a single line, as .* does not cross the line break
		// matched by \R.
		assertTrue(line, line.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\[INFO\\] .*\\R"));
		assertTrue(line, line.endsWith(" [INFO] [Audit Type - ENDPOINT_ACTIVATION] [Endpoint up] {endpoint=orders}" + EOL));
	}

	@Test
	public void apostrophesAndBracesAreLoggedAsWritten() throws Exception {
		// The {7} and the apostrophes would be read as MessageFormat syntax if the message were
		// formatted as a pattern; the test requires them to appear as written.
		AuditEvent event = AuditEvent.toAuditEvent("Order {7} can't start", AuditType.START,
				Collections.singletonMap("endpoint", "orders"));
		event.setSourceId(Optional.of("John's agent"));
		String line = logged(LOG, () -> auditor.audit(event));
		assertTrue(line, line.endsWith(
				" [Audit Type - START] [Order {7} can't start] [Audit Source - John's agent] {endpoint=orders}" + EOL));
	}

	@Test
	public void environmentAuditLogsSystemProperties() throws Exception {
		// A null context is expected to be filled with the system properties, so this JVM's
		// java.version appears in the map.
		String line = logged(LOG, () -> auditor.audit(AuditEvent.toEnvironmentAuditEvent(null)));
		assertTrue(line, line.contains(" [INFO] [Audit Type - ENVIRONMENT] [Environment Details] {"));
		assertTrue(line, line.contains("java.version=" + System.getProperty("java.version")));
	}

	@Test
	public void environmentContextIsPassedThroughUnlessEmpty() {
		Map<String, String> given = Collections.singletonMap("host", "agent-1");
		// A non-empty map is returned as the very same object, not copied.
		assertSame(given, AuditEvent.toEnvironmentAuditEvent(given).getContext());
		// An empty map is replaced by the system properties.
		assertEquals(System.getProperty("java.version"),
				AuditEvent.toEnvironmentAuditEvent(new HashMap()).getContext().get("java.version"));
	}

	@Test
	public void sourceAndContextAppearOnlyWhenSet() throws Exception {
		String bare = logged(LOG, () -> auditor.audit(AuditEvent.toAuditEvent("Agent started")));
		assertTrue(bare, bare.endsWith(" [INFO] [Audit Type - CUSTOM] [Agent started] " + EOL));

		// An empty context map adds no context section, which leaves the trailing space before the
		// line separator.
		AuditEvent sourced = AuditEvent.toAuditEvent("Agent stopped", AuditType.STOP, new HashMap());
		sourced.setSourceId(Optional.of("agent-1"));
		String line = logged(LOG, () -> auditor.audit(sourced));
		assertTrue(line, line.endsWith(" [INFO] [Audit Type - STOP] [Agent stopped] [Audit Source - agent-1] " + EOL));
		// Neither line may keep an unfilled {0} or {1} placeholder.
		assertFalse(bare + line, (bare + line).contains("{0}") || (bare + line).contains("{1}"));
	}

}

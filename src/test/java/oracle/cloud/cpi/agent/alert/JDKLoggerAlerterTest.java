/*
 * Checks the alert singleton end to end against agent-alert.log. The class starts it once with no
 * log folder, captures what it prints, and resets it after the folder exists. Each test then reads
 * only the text its own call appended, so tests sharing one file never see each other's lines. The
 * expected lines show the layout: time, level, bracketed type and description, an optional action
 * and source, then the context map.
 */
package oracle.cloud.cpi.agent.alert;

import static oracle.cloud.cpi.agent.AgentHome.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.junit.BeforeClass;
import org.junit.Test;

import oracle.cloud.cpi.agent.AgentHome;

public class JDKLoggerAlerterTest {

	private static final String LOG = "agent-alert.log";
	private static final String EOL = System.lineSeparator();

	private static JDKLoggerAlerter alerter;
	private static String printedAtStart;

	@BeforeClass
	public static void startWithoutLogFolderThenReset() throws Exception {
		// The assignment runs inside the captured start, so the first getInstance call happens
		// while ./agenthome is missing.
		printedAtStart = AgentHome.startWithoutLogFolder(() -> alerter = JDKLoggerAlerter.getInstance());
		// Runs after startWithoutLogFolder has created ./agenthome/logs; the first test expects
		// alerts to reach the file from here on.
		alerter.reset();
	}

	@Test
	public void missingLogFolderIsReportedAndResetReachesTheFile() throws Exception {
		assertTrue(printedAtStart, printedAtStart.startsWith("Error while creating alert logger due to "));
		assertTrue(logged(LOG, () -> alerter.alert("After reset")).contains("[After reset]"));
	}

	@Test
	public void alertRecordIsOneLineWithTimeLevelTypeActionAndContext() throws Exception {
		Map<String, String> context = Collections.singletonMap("adapter", "ftp");
		String line = logged(LOG, () -> alerter.alert(
				AlertRecord.toAlertRecord("Heap nearly full", AlertType.OOM, AlertLevel.HIGH, "Restart agent", context)));
		// Because .* stops at line breaks, the whole appended text must be one line ending in a
		// single line break.
		assertTrue(line, line.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\[SEVERE\\] .*\\R"));
		assertTrue(line, line.endsWith(
				" [SEVERE] [Alert Type - OOM] [Heap nearly full] [Alert Action - Restart agent] {adapter=ftp}" + EOL));
	}

	@Test
	public void apostrophesAndBracesAreLoggedAsWritten() throws Exception {
		// Quotes and braces have meaning in java.text.MessageFormat patterns; the expected line
		// requires them to come out unchanged in the description, action and source alike.
		AlertRecord record = AlertRecord.toAlertRecord("Can't parse {order}", AlertType.CUSTOM, AlertLevel.LOW,
				"Don't retry", Collections.singletonMap("adapter", "ftp"));
		record.setSourceId(Optional.of("John's adapter"));
		String line = logged(LOG, () -> alerter.alert(record));
		assertTrue(line, line.endsWith(" [Alert Type - CUSTOM] [Can't parse {order}] [Alert Action - Don't retry]"
				+ " [Alert Source - John's adapter] {adapter=ftp}" + EOL));
	}

	@Test
	public void plainTextAlertIsCustomAtInfo() throws Exception {
		String line = logged(LOG, () -> alerter.alert("Disk almost full"));
		// With no action, source or context, the line still ends in a space before the line
		// separator.
		assertTrue(line, line.endsWith(" [INFO] [Alert Type - CUSTOM] [Disk almost full] " + EOL));
	}

	@Test
	public void mediumIsWarningAndNullLevelFallsBackToLowAtInfo() throws Exception {
		String medium = logged(LOG, () -> alerter.alert(
				AlertRecord.toAlertRecord("Slow adapter", AlertType.ADPTR_TO, AlertLevel.MEDIUM)));
		assertTrue(medium, medium.endsWith(" [WARNING] [Alert Type - ADPTR_TO] [Slow adapter] " + EOL));

		// A null level is stored as LOW, which the log shows as INFO, like a plain-text alert.
		AlertRecord noLevel = AlertRecord.toAlertRecord("Bad password", AlertType.INV_CRED, null);
		assertEquals(AlertLevel.LOW, noLevel.getLevel());
		String low = logged(LOG, () -> alerter.alert(noLevel));
		assertTrue(low, low.endsWith(" [INFO] [Alert Type - INV_CRED] [Bad password] " + EOL));
	}

	@Test
	public void actionSourceAndContextAppearOnlyWhenSet() throws Exception {
		String bare = logged(LOG, () -> alerter.alert(
				AlertRecord.toAlertRecord("Bare", AlertType.NONE, AlertLevel.LOW, "", new HashMap())));
		assertTrue(bare, bare.endsWith(" [INFO] [Alert Type - NONE] [Bare] " + EOL));

		AlertRecord sourced = AlertRecord.toAlertRecord("Sourced");
		sourced.setSourceId(Optional.of("adapter-7"));
		String line = logged(LOG, () -> alerter.alert(sourced));
		assertTrue(line, line.endsWith(" [Alert Type - CUSTOM] [Sourced] [Alert Source - adapter-7] " + EOL));
		// Neither line may keep an unfilled {0} or {1} placeholder.
		assertFalse(bare + line, (bare + line).contains("{0}") || (bare + line).contains("{1}"));
	}

}

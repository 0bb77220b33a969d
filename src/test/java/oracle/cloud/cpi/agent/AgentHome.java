package oracle.cloud.cpi.agent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The tests' view of ./agenthome/logs, under the working directory that the build gives them.
 */
public class AgentHome {

	public static final Path LOGS = Paths.get("agenthome", "logs");

	/**
	 * Removes ./agenthome, runs start while stdout is captured, then creates ./agenthome/logs and
	 * returns what start printed.
	 */
	public static String startWithoutLogFolder(Runnable start) throws IOException {
		if (Files.exists(LOGS.getParent())) {
			try (Stream<Path> paths = Files.walk(LOGS.getParent())) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			start.run();
		} finally {
			System.setOut(out);
		}
		Files.createDirectories(LOGS);
		return printed.toString();
	}

	/**
	 * Runs job and returns what it appended to the named log file.
	 */
	public static String logged(String logFile, Runnable job) throws IOException {
		Path log = LOGS.resolve(logFile);
		long before = Files.exists(log) ? Files.size(log) : 0;
		job.run();
		byte[] all = Files.readAllBytes(log);
		return new String(all, (int) before, all.length - (int) before, Charset.defaultCharset());
	}

}

/*
 * Reuses any server already accepting connections on the course port. Otherwise it launches
 * CourseServer with this JVM's own java binary and polls the port every 100 ms, at most 300 times.
 * It returns even if the port never opens.
 */
package com.veldelin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Runs stubs/CourseServer.java on stubs/courses.txt for the tests and the start, ended with the JVM.
 */
public class Stub {

	public static void start() throws Exception {
		if (answers()) {
			return;
		}
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/CourseServer.java", "stubs/courses.txt").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300 && !answers(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean answers() {
		try (Socket socket = new Socket("localhost", 8080)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Runs the main looper until done holds, while a fetch finishes in the background. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up silently after about five seconds (100 rounds of 50 ms), leaving the caller's
		// assertions to report the timeout.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
	}
}

/*
 * Static counters, incremented by other client code, are copied into a store at most once per
 * second and then reset to zero, so each stored item holds the totals for one interval. The store
 * is created lazily on the first snapshot. Save writes it to the file named by the telemetry.file
 * property, and clear discards it.
 */
package mot.client.telemetry;

import mot.common.util.Logger;
import mot.common.util.PropertyManager;

public class Telemetry {

	private static final long reportInterval = 1000;

	public static boolean enabled = false;

	public static int galaxyFps;
	public static int galaxyLabels;
	public static int galaxyMoo;
	public static int totalImages;
	public static int totalRenders;
	public static int cpuTicks;
	public static int dialogFps;
	public static int dialogLabels;

	private static long lastCheckTime = 0;
	private static TelemetryStore store;

	public static void checkIntervalComplete() {
		long now = System.currentTimeMillis();
		// The test is strictly greater: with lastCheckTime at 5000, a call at 6000 records nothing
		// and a call at 6001 records a snapshot.
		if (now > lastCheckTime + reportInterval) {
			lastCheckTime = now;
			TelemetryStoreItem item = new TelemetryStoreItem();
			item.galaxyFps = galaxyFps;
			item.galaxyLabels = galaxyLabels;
			item.galaxyMoo = galaxyMoo;
			item.totalImages = totalImages;
			item.totalRenders = totalRenders;
			item.cpuTicks = cpuTicks;
			item.dialogFps = dialogFps;
			item.dialogLabels = dialogLabels;
			galaxyFps = 0;
			galaxyLabels = 0;
			galaxyMoo = 0;
			totalImages = 0;
			totalRenders = 0;
			cpuTicks = 0;
			dialogFps = 0;
			dialogLabels = 0;
			if (store == null) {
				store = new TelemetryStore();
			}
			store.add(item);
		}
	}

	public static void save() {
		if (store != null) {
			String fileName = PropertyManager.get("telemetry.file");
			if (fileName != null) {
				try {
					store.save(fileName);
				} catch (Exception ex) {
					Logger.logError("Unable to save telemetry", ex);
				}
			}
		}
	}

	public static void clear() {
		store = null;
	}

}

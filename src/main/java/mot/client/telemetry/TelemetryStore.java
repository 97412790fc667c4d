/*
 * Fixed-capacity history of telemetry snapshots that can be written out as comma-separated rows
 * under a header. Items are added in order. When the array fills, the older half is dropped by
 * shifting the newer entries to the front.
 */
package mot.client.telemetry;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import mot.common.util.Formatter;

public class TelemetryStore {

	private static final int fieldWidth = 6;

	private TelemetryStoreItem[] items;
	private int count;

	public TelemetryStore() {
		// A capacity of 3600 items holds roughly an hour of snapshots at the one-second interval
		// Telemetry uses.
		items = new TelemetryStoreItem[3600];
		count = 0;
	}

	public void add(TelemetryStoreItem item) {
		items[count] = item;
		count++;
		if (count == items.length) {
			trimHistory();
		}
	}

	/**
	 * Copies indices 1802 through 3599 to the front. With 3600 slots this keeps 1798 items and
	 * sets count to 1798, so the next add writes at index 1798.
	 */
	private void trimHistory() {
		count = 0;
		for (int i = (items.length / 2) + 2; i < items.length; i++) {
			items[count] = items[i];
			count++;
		}
	}

	public void save(String fileName) throws IOException {
		PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(fileName, false)));
		writer.print("cticks,");
		writer.print("galfps,");
		writer.print("galmoo,");
		writer.print("gallab,");
		writer.print("totimg,");
		writer.print("totrmg,");
		writer.print("dlgfps,");
		writer.print("dlglab,");
		// The header and each row end with a space before the line break. Every value is padded to
		// six characters.
		writer.println(' ');
		// Walks only up to count, so stale entries left beyond count after a trim are not
		// written.
		for (int i = 0; i < count; i++) {
			if (items[i] != null) {
				writer.print(Formatter.fixedSizeCardinal(items[i].cpuTicks, fieldWidth, ' '));
				writer.print(',');
				writer.print(Formatter.fixedSizeCardinal(items[i].galaxyFps, fieldWidth, ' '));
				writer.print(',');
				writer.print(Formatter.fixedSizeCardinal(items[i].galaxyMoo, fieldWidth, ' '));
				writer.print(',');
				writer.print(Formatter.fixedSizeCardinal(items[i].galaxyLabels, fieldWidth, ' '));
				writer.print(',');
				writer.print(Formatter.fixedSizeCardinal(items[i].totalImages, fieldWidth, ' '));
				writer.print(',');
				writer.print(Formatter.fixedSizeCardinal(items[i].totalRenders, fieldWidth, ' '));
				writer.print(',');
				writer.print(Formatter.fixedSizeCardinal(items[i].dialogFps, fieldWidth, ' '));
				writer.print(',');
				writer.print(Formatter.fixedSizeCardinal(items[i].dialogLabels, fieldWidth, ' '));
				writer.print(',');
				writer.println(' ');
			}
		}
		writer.flush();
		writer.close();
	}

}

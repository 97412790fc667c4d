package mot.client.telemetry;

/**
 * The counters of one telemetry interval.
 */
public class TelemetryStoreItem {

	public int galaxyFps;
	public int galaxyLabels;
	public int galaxyMoo;
	public int totalImages;
	public int totalRenders;
	public int cpuTicks;
	public int dialogFps;
	public int dialogLabels;

}

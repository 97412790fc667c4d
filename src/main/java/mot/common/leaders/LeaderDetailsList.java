/*
 * Minimal contract for leader detail registries: remove one entry by name and list every entry.
 */
package mot.common.leaders;

public interface LeaderDetailsList 
{
	public void remove(String value);
	public LeaderDetails[] getLeaders();
}

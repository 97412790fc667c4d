/*
 * Wraps a player so it can travel as a named value object; its name is the wrapped player's name,
 * or null when no player is set.
 */
package mot.common.vo;

public class DeadPlayerVO implements NamedValueObject
{
	private PlayerVO player;

	public DeadPlayerVO()
	{
	}
	
	public DeadPlayerVO(PlayerVO player)
	{
		this.player = player;
	}
	
	public String getName()
	{
		if(player != null)
			return player.getName();
		return null;
	}
	
	public PlayerVO getPlayer()
	{
		return player;
	}
	
	public void setPlayer(PlayerVO player)
	{
		this.player = player;
	}
	
	public String toString()
	{
		return "DeadPlayerVO [" + getName() + "]";
	}
}

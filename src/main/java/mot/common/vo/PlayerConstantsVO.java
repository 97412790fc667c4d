package mot.common.vo;

import mot.common.bean.NamedObject;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;

/**
 * The traits of a player that do not change during a game: name, colour, alignment and character.
 */
public class PlayerConstantsVO extends NamedObject implements NamedValueObject
{
	private PlayerColor playerColor;
	private String alignment;
	private PlayerCharacterBasic playerCharacter;

	public PlayerConstantsVO()
	{
	}

	public PlayerConstantsVO(String name, PlayerColor playerColor, String alignment, PlayerCharacterBasic playerCharacter)
	{
		super(name);
		this.playerColor = playerColor;
		this.alignment = alignment;
		this.playerCharacter = playerCharacter;
	}

	public PlayerColor getPlayerColor()
	{
		return playerColor;
	}

	/**
	 * The colour's name, or null when the player has no colour.
	 */
	public String getColor()
	{
		return playerColor == null ? null : playerColor.getName();
	}

	public String getAlignment()
	{
		return alignment;
	}

	public PlayerCharacterBasic getPlayerCharacter()
	{
		return playerCharacter;
	}

	protected String getElementName()
	{
		return "player-constants";
	}

	public String toString()
	{
		return "PlayerConstantsVO [" + getName() + "]";
	}
}

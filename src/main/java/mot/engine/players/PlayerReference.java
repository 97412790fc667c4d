/*
 * Holds a player by name so that it can be saved as an empty player-reference element and turned
 * back into the live Player on demand. The Player field is transient, so it is never saved.
 * getPlayer fills it lazily by looking the name up in the monster player, then the living players,
 * then the dead players. Saving writes only the name attribute.
 */
package mot.engine.players;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

public class PlayerReference extends NamedObject {
  public PlayerReference() {
  }

  public PlayerReference(Player playerToBeReferenced, String name) {
    super(name);
    player = playerToBeReferenced;
  }

  public PlayerReference(Player playerToBeReferenced) {
    this(playerToBeReferenced, playerToBeReferenced.getName());
  }

  public PlayerReference(String name) {
    super(name);
  }

  private transient Player player;

  /**
   * Returns the cached player when it is set. A failed lookup leaves the field null and is not
   * cached, so the next call searches all three places again.
   */
  public Player getPlayer() throws ApplicationError {
    if (player == null) {
      Player monsterPlayer = MotEngine.instance.getMonsterPlayer();

      if (monsterPlayer.sameName(getName())) {
        player = monsterPlayer;
      } else {
        player = MotEngine.instance.getPlayers().getPlayer(getName());
        if (player == null) {
          player =
              MotEngine.instance
                  .getDeadPlayersNotNull()
                  .getPlayer(getName());
        }
      }
    }

    return player;
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {}

  @Override
  protected BasicNameValueList getAttributesWithSchema(
      boolean xmlSpace, boolean rootElement)
      throws ApplicationError {
    BasicNameValueList attributes = null;

    // Without a resolvable player the stored name is written, so it can resolve after loading.
    if (getPlayer() == null) {
      attributes = getAttributes(xmlSpace);
      attributes.add(new NameValuePair("name", getName()));
      return attributes;
    }

    // Once the player resolves, the name written is the player's own name, not the stored one.
    attributes = getAttributes(xmlSpace);

    attributes.add(new NameValuePair("name", player.getName()));

    return attributes;
  }

  @Override
  protected String getElementName() {
    return "player-reference";
  }

  @Override
  protected boolean hasContent() {
    // No child elements, which matches the empty writeContent above.
    return false;
  }
}

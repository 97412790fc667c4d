/*
 * Keeps the list of players and answers queries over it, together with the engine's monster player
 * and dead players. Reads go through getPlayers, which caches an array copy of the list. add and
 * remove reset that cache. Turn handling fans out from here: endTurn, endFleetsTurn and startTurn
 * call each player or fleet in list order. The XML form is a players element holding each player's
 * own element. Several lookups reach the global MotEngine.instance instead of this object, either
 * for the monster player and dead players or, in getPlayerDeadOrAlive, for the live players too.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.crafts.Fleet;
import mot.engine.event.EndTurnEF;
import mot.engine.transports.Transport;

public class Players extends XMLBean {
  /** Contains players */
  private ArrayList list;

  public ArrayList getList() {
    return this.list;
  }

  public void setList(final ArrayList list) {
    this.list = list;
  }

  /**
   * Array view of list, built on first use by getPlayers. add and remove set it to null so the
   * next read rebuilds it.
   */
  private transient Player[] players;

  /** Return all players as an array */
  public Player[] getPlayers() {
    if (this.list == null) {
      return null;
    }

    // With 3 players in the list this builds a 3-element array once and then returns that same
    // array until add or remove clears it.
    if (this.players == null) {
      this.players = (Player[]) this.list.toArray(new Player[this.list.size()]);
    }

    return this.players;
  }

  public int getQuantity() {
    if (this.list == null) {
      return 0;
    }

    return this.list.size();
  }

  /**
   * Both setters append rather than replace, so each call adds one more player to the list.
   */
  public void setUserPlayer(UserPlayer player) {
    this.add(player);
  }

  public void setComputerPlayer(ComputerPlayer player) {
    this.add(player);
  }

  public Players() {}

  public void add(Player player) {
    // Cleared first so a later getPlayers call includes the new player.
    this.players = null;

    if (this.list == null) {
      this.list = new ArrayList();
    }

    this.list.add(player);
  }

  public void remove(Player player) {
    if (this.list == null) {
      return;
    }

    // Removes only the first matching entry, using ArrayList.remove.
    this.list.remove(player);
    this.players = null;
  }

  /** Return all userPlayers at an array */
  public UserPlayer[] getUserPlayers() {
    ArrayList userPlayers = null;
    Player[] players = this.getPlayers();

    if (players == null) {
      return null;
    }

    userPlayers = new ArrayList();

    for (int i = 0; i < players.length; i++) {
      if (players[i] instanceof UserPlayer) {
        userPlayers.add(players[i]);
      }
    }

    return (UserPlayer[])
        userPlayers.toArray(new UserPlayer[userPlayers.size()]);
  }

  /** For each user player create a end turn event */
  public EndTurnEF[] createEndTurnEventForEachUserPlayer()
      throws ApplicationError {
    UserPlayer[] userPlayers = this.getUserPlayers();

    if (userPlayers == null) {
      return null;
    }

    EndTurnEF[] events = new EndTurnEF[userPlayers.length];

    for (int i = 0; i < userPlayers.length; i++) {
      EndTurnEF event = new EndTurnEF(userPlayers[i]);
      MotEngine.instance
          .getProxyManager()
          .scheduleBroadcast(event, userPlayers[i]);
      events[i] = event;
    }

    return events;
  }

  /** Return all computer player as an array */
  public ComputerPlayer[] getComputerPlayers() {
    ArrayList computerPlayers = null;
    Player[] players = this.getPlayers();

    if (players == null) {
      return null;
    }

    computerPlayers = new ArrayList();

    for (int i = 0; i < players.length; i++) {
      if (players[i] instanceof ComputerPlayer) {
        computerPlayers.add(players[i]);
      }
    }

    return (ComputerPlayer[])
        computerPlayers.toArray(
            new ComputerPlayer[computerPlayers.size()]);
  }

  /**
   * Unlike getUserPlayers, an empty list also gives null here, not an empty array.
   */
  public String[] getPlayerNames() {
    String[] playerNames = null;
    Player[] players = this.getPlayers();

    if ((players == null) || (players.length == 0)) {
      return null;
    }

    playerNames = new String[players.length];

    for (int i = 0; i < players.length; i++) {
      playerNames[i] = players[i].getName();
    }

    return playerNames;
  }

  /** Get names of active users */
  public String[] getUserPlayerNames() {
    String[] playerNames = null;
    UserPlayer[] userPlayers = this.getUserPlayers();

    if ((userPlayers == null) || (userPlayers.length == 0)) {
      return null;
    }

    playerNames = new String[userPlayers.length];

    for (int i = 0; i < userPlayers.length; i++) {
      playerNames[i] = userPlayers[i].getName();
    }

    return playerNames;
  }

  /**
   * Uses reference identity, so a different Player object with the same name does not count.
   */
  public boolean contains(Player player) {
    Player[] players = this.getPlayers();

    if (players == null) {
      return false;
    }

    for (int i = 0; i < players.length; i++) {
      if (players[i] == player) {
        return true;
      }
    }

    return false;
  }

  /**
   * The cast throws ClassCastException when the name belongs to a player that is not a UserPlayer,
   * and passes null through.
   */
  public UserPlayer getUserPlayer(String name) {
    return (UserPlayer) this.getPlayer(name);
  }

  /**
   * Returns the first player whose sameName accepts the name, or null when the name is null or
   * nothing matches.
   */
  public Player getPlayer(String name) {
    Player[] players = this.getPlayers();

    if (players == null || name == null) {
      return null;
    }

    for (int i = 0; i < players.length; i++) {
      if (players[i].sameName(name) == true) {
        return players[i];
      }
    }

    return null;
  }

  /**
   * Ignores this object's own list: it searches the engine's global live players, then the
   * engine's dead players.
   */
  public Player getPlayerDeadOrAlive(String name) {
    Player player = null;

    if (name == null) {
      return null;
    }

    Players players = MotEngine.instance.getPlayers();

    if (players == null) {
      return null;
    }

    player = players.getPlayer(name);

    if (player == null) {
      // Fall back to the dead players
      players = MotEngine.instance.getDeadPlayers();

      if (players != null) {
        player = players.getPlayer(name);
      }

      if (player == null) {
        return null;
      }
    }

    return player;
  }

  /**
   * Returns this object's players followed by the engine's dead players. When there are no dead
   * players, the cached array from getPlayers is returned as it is, and it may be null.
   */
  public Player[] getDeadOrAlivePlayers() {
    Player[] players = this.getPlayers();
    boolean deadPlayersAvailable = true;
    Players deadPlayers = MotEngine.instance.getDeadPlayers();

    if ((deadPlayers == null) || deadPlayers.getQuantity() == 0) {
      deadPlayersAvailable = false;
    }

    if (deadPlayersAvailable == false) {
      return players;
    }

    Player[] deadPlayersArray = deadPlayers.getPlayers();

    ArrayList list = new ArrayList();

    for (int i = 0; i < players.length; i++) {
      list.add(players[i]);
    }

    for (int i = 0; i < deadPlayersArray.length; i++) {
      list.add(deadPlayersArray[i]);
    }

    return (Player[]) list.toArray(new Player[list.size()]);
  }

  /** Return the specified fleet, it might belong to a monster */
  public Fleet getFleet(String fleetName) throws ApplicationError {
    Fleet fleet = null;
    Player[] players = this.getPlayers();

    if (players == null || fleetName == null) {
      return null;
    }

    for (int i = 0; i < players.length; i++) {
      fleet = players[i].getFleet(fleetName);

      if (fleet != null) {
        return fleet;
      }
    }

    MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();

    if (monsterPlayer != null) {
      fleet = monsterPlayer.getFleet(fleetName);

      if (fleet != null) {
        return fleet;
      }
    }

    return null;
  }

  /**
   * Only user players count, and computer players are ignored. With no list, or no user players,
   * the answer is true.
   */
  public boolean allUserPlayersMoved() {
    Player[] players = this.getPlayers();

    if (players == null) {
      return true;
    }

    for (int i = 0; i < players.length; i++) {
      Player player = players[i];

      if (player instanceof UserPlayer) {
        if (player.getTurnEnded() == false) {
          return false;
        }
      }
    }

    return true;
  }

  public void endTurn() throws ValidationError, ApplicationError {
    Player[] players = this.getPlayers();

    if (players == null) {
      return;
    }

    for (int i = 0; i < players.length; i++) {
      players[i].endTurn();
    }
  }

  /**
   * Ends the turn for every listed player's fleets first, then for the monster player's fleets.
   */
  public void endFleetsTurn() throws ApplicationError {
    Player[] players = this.getPlayers();

    if (players == null) {
      return;
    }

    Fleet[] fleets = null;

    for (int i = 0; i < players.length; i++) {
      fleets = players[i].getFleet();

      for (int j = 0; fleets != null && j < fleets.length; j++) {
        fleets[j].endTurn();
      }
    }

    Player monster = MotEngine.instance.getMonsterPlayer();

    if (monster != null) {
      fleets = monster.getFleet();

      for (int i = 0; fleets != null && i < fleets.length; i++) {
        fleets[i].endTurn();
      }
    }
  }

  /** Starts the turn for every player */
  public void startTurn() throws ApplicationError {
    Player[] players = this.getPlayers();

    if (players == null) {
      return;
    }

    for (int i = 0; i < players.length; i++) {
      players[i].startTurn();
    }
  }

  /**
   * The first player is always taken, so negative ratings still give a result. A later player
   * replaces it only with a strictly higher rating. For example, ratings 5, 9, 9 pick the second
   * player.
   */
  public Player getLargestPlayer() throws ApplicationError {
    Player largestPlayerSoFar = null;
    long highestRatingsSoFar = 0;
    Player[] players = this.getPlayers();

    if (players == null) {
      return null;
    }

    for (int i = 0; i < players.length; i++) {
      long rating = players[i].getPowerRating();

      if (largestPlayerSoFar == null || (rating > highestRatingsSoFar)) {
        highestRatingsSoFar = rating;
        largestPlayerSoFar = players[i];
      }
    }

    return largestPlayerSoFar;
  }

  /** Check game over conditions */
  public void destroyFinishedPlayers() throws ApplicationError {
    Player[] players = this.getPlayers();

    if (players == null) {
      return;
    }

    for (int i = 0; i < players.length; i++) {
      if (players[i].hasLostGame()) {
        players[i].destroy();
        return;
      }
    }

    return;
  }

  /** Return the specified transport of any player */
  public Transport getTransport(String transportName) {
    Transport transport = null;
    Player[] players = this.getPlayers();

    if (players != null) {
      for (int i = 0; i < players.length; i++) {
        if (players[i].getTransportManagerNotNull() != null) {
          transport =
              players[i].getTransportManager().getTransport(transportName);

          if (transport != null) {
            return transport;
          }
        }
      }
    }

    return null;
  }

  /**
   * @see mot.common.xml.XMLBean#writeContent(mot.common.xml.XMLWriter)
   */
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    // Each non-null player writes its own element, in list order.
    Player[] players = this.getPlayers();

    if (players != null) {
      for (int i = 0; i < players.length; i++) {
        if (players[i] != null) {
          players[i].toXML(writer);
        }
      }
    }
  }

  /**
   * @see mot.common.xml.XMLBean#getElementName()
   */
  @Override
  protected String getElementName() {
    return "players";
  }

  /** Are any of the users attacking or being attacked? */
  public boolean hasEnemies() throws ApplicationError {
    Player[] players = this.getPlayers();

    if (players != null) {
      for (int i = 0; i < players.length; i++) {
        if (players[i] != null) {
          if (this.hasEnemy(players[i])) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /** Is the given player an enemy of any other player? */
  public boolean hasEnemy(Player player) throws ApplicationError {
    Player[] players = this.getPlayers();

    if (players != null) {
      for (int i = 0; i < players.length; i++) {
        if (players[i] != null) {
          if (players[i] != player) {
            if (player.isEnemy(players[i])) {
              return true;
            }
          }
        }
      }
    }

    return false;
  }

  /** Gets any players that are of the specified alignment */
  public Player[] getPlayersWithAlignment(String alignment) {
    Player[] players = this.getPlayers();

    if (players == null) {
      return null;
    }

    ArrayList list = new ArrayList();

    for (int i = 0; i < players.length; ++i) {
      if (Comp.same(players[i].getAlignment(), alignment)) {
        list.add(players[i]);
      }
    }

    return (Player[]) list.toArray(new Player[list.size()]);
  }
}

/*
 * Mutable pairing of a player with the integer rating a strategist gave him.
 */
package mot.engine.players.strategists;

import mot.engine.players.Player;

public class StratagistPlayerRating
{
  public int   rating;
  public Player player;
  
  public StratagistPlayerRating (Player player, int rating)
  {
    this.player = player;
    this.rating = rating;
  }  
}

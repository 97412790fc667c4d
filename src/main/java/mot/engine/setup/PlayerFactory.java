/*
 * Shared setup path for new players. A subclass's create builds the player object, and
 * createNewPlayer then adds starting technologies, an optional kamikaze technology, a possible
 * alignment, starting funds and a holo-craft chance of 1. Finally it adds the player to the
 * engine's Players list. getStartingTechnologies reads the same starting-techs option without
 * creating anyone.
 */
package mot.engine.setup;

import java.util.Collection;
import java.util.Iterator;

import mot.common.bean.PlayerColor;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.technology.Kamikaze;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.Players;
import mot.engine.players.UserPlayer;

public abstract class PlayerFactory {

    public abstract Player create(RaceOptions options, String name, Double aiDifficulty, PlayerColor colour, String cid, String[] messages) throws ApplicationError;

    public Player createNewPlayer(RaceOptions options, String name, Double aiDifficulty, PlayerColor colour, String cid, String[] messages)
            throws ApplicationError {
        // The subclass hook runs first because every later step works on the returned player.
        Player player = create(options, name, aiDifficulty, colour, cid, messages);
        Technology[] techs = readStartingTechnologies(options, player);
        for (int i = 0; i < techs.length; i++)
            player.addTechnology(techs[i]);
        if (options.getBoolForName("is-dedicated")) {
            Kamikaze k = Technologies.getMiscKamikazeTechnology();
            if (k != null)
                player.addTechnology(k);
        }
        SetupOption so = options.getForName("alignment");
        if (so == null)
            Logger.logWarning("PlayerFactory.getNewPlayer() missing alignment for player " + player.getName());
        else
            if (Utils.random(0.5))
                player.setAlignment(so.getValue());

        // Funds default to 100. Only user players with a difficulty get more: below 1.0 gives
        // 1000, 1.0 up to below 1.5 gives 500, and 1.5 or higher stays at 100.
        int funds = 100;
        if (player instanceof UserPlayer)
            if (aiDifficulty != null)
                if (aiDifficulty < 1.0)
                    funds = 1000;
                else if (aiDifficulty < 1.5)
                    funds = 500;

        player.setFunds(funds);

        player.setChanceHoloCraftWork(1f);

        registerPlayer(player);

        return player;
    }

    public static Technology[] getStartingTechnologies(Player player)
            throws ApplicationError {
        // With no player, the general options supply the list; otherwise the race options for the
        // player's name do.
        if (player == null)
            return readStartingTechnologies(OptionsFactory.getGeneralOptions(), player);
        return readStartingTechnologies(OptionsFactory.getRaceOptions(player.getName()), player);
    }

    private static Technology[] readStartingTechnologies(OptionsList options, Player player)
            throws ApplicationError {
        // Each key of the option's parameter list names one technology. A missing option,
        // parameter list or key collection throws ApplicationError.
        SetupOption so = options.getForName("starting-techs");
        if (so == null)
            throw new ApplicationError("PlayerFactory.getNewPlayer() missing starting techs option for player " + player.getName());
        BasicNameValuePairList nvl = so.getParameters();
        if (nvl == null)
            throw new ApplicationError("PlayerFactory.getNewPlayer() no starting techs defined for player " + player.getName());
        Collection c = nvl.getKeys();
        if (c == null)
            throw new ApplicationError("PlayerFactory.getNewPlayer() No starting techs defined for player " + player.getName());
        Iterator i = c.iterator();
        // The array is sized from the key count and filled in iteration order with whatever
        // Technologies.getTechnology returns for each name.
        Technology[] techs = new Technology[c.size()];
        int index = 0;
        while (i.hasNext()) {
            String technologyName = (String) i.next();
            if (technologyName == null)
                throw new ApplicationError("PlayerFactory.getNewPlayer() Unknown technology type " + technologyName);
            techs[index++] = Technologies.getTechnology(technologyName);
        }
        return techs;
    }

    private static void registerPlayer(Player player) {
        // The list is created lazily and stored on the engine, so the first registered player also
        // creates it.
        MotEngine game = MotEngine.getInstance();
        Players players = game.getPlayers();
        if (players == null) {
            players = new Players();
            game.setPlayers(players);
        }
        players.add(player);
    }
}

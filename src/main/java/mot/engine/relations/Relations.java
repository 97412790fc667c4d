/*
 * Stores the pairwise Relation objects between players and answers questions about them: the
 * relationship value, war, peace, non-aggression, alliance, trade and research treaties. Every
 * pair lookup goes through findRelation, which scans the shared list and matches either player
 * order. The monster player gets special handling in hasTreaty, in the treaty getters and in
 * getRelationshipNotNull, so it never needs a stored relation. setWar and setAliance first swap
 * conflicting treaties on the pair, then walk every player from MotEngine and spread the war to
 * third parties. Each turn, ageing, trade and research processing and the diplomatic-status update
 * run over the same list, and the list is written out under a relations element.
 */
package mot.engine.relations;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.NameValuePairList;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.MessageEF;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Relations manager class, written out as XML.
 */
public class Relations extends XMLBean {

    public static final int WOW = 5000;
    /**
     * Relationship scale used by set, ageRelation and getRelationshipNotNull: LOATH at 0 rises to
     * UNITED at 100, mostly in steps of ten, with NEUTRAL at 50 as the midpoint and default.
     */
    public static final int UNITED = 100;
    public static final int LOVE = 90;
    public static final int LIKE = 70;
    public static final int FOND = 60;
    public static final int NEUTRAL = 50;
    public static final int WARY = 40;
    public static final int DISTRUST = 30;
    public static final int DISLIKE = 20;
    public static final int HATE = 10;
    public static final int LOATH = 0;
    public static final int DEFAULT_RELATIONSHIP_VALUE = NEUTRAL;

    /**
     * Raw list of Relation objects, one per pair of players in either order. set updates a pair in
     * place, but setRelation(Relation) appends without a lookup, and findRelation returns the
     * first match it meets.
     */
    private ArrayList relations = new ArrayList();
    
    /**
     * Game date of the last ageing pass. ageRelations compares it with the current date, and it
     * starts at 0.
     */
    protected int dateOfLastAgeRelation ;
    /**
     * Minimum number of date units between ageing passes. At 1, ageing runs at most once for each
     * distinct date value.
     */
    public static final int AGE_RELATIONS_INTERVAL = 1;

    public Relations() {
    }

    /**
     * Returns a snapshot copy of the list, or null when the list is empty. remove relies on it so
     * that it can take items out of the live list while looping.
     */
    private Relation[] getRelationsArray() {
        if (relations == null || relations.size() == 0) {
            return null;
        }
        Relation[] result = new Relation[relations.size()];
        // Because the array passed in already has the right size, toArray fills it and returns
        // that same array.
        result = (Relation[])relations.toArray(result);
        return result;
    }

    /**
     * Relations where the player is stored on either side are checked, and player identity is
     * compared with ==.
     */
    public boolean isAtWarWithAPlayer(Player player) throws ApplicationError {
        // Scans only the stored relations and compares players with ==. The monster rule in
        // hasTreaty is not applied here, so the monster counts only if a stored relation says war.
        for (int i = 0; i < relations.size(); i++) {
            Relation r = (Relation)relations.get(i);
            if ((r.getPlayer1() == player || r.getPlayer2() == player) && r.isWar()) return true;
        }
        return false;
    }

    public boolean containsWar(Player player, Player[] playersList) throws ApplicationError {
        // A null list means nothing to check, so the result is false. Otherwise the loop stops at
        // the first member found at war with the player.
        if (playersList == null) return false;
        for (int i = 0; i < playersList.length; i++) {
            if (isWar(player, playersList[i])) return true;
        }
        return false;
    }

    public boolean isWar(Player p1, Player p2) throws ApplicationError {
        return hasTreaty(p1, p2, WarTreaty.class);
    }

    public boolean isNonAgression(Player p1, Player p2) throws ApplicationError {
        return hasTreaty(p1, p2, NonAgressionTreaty.class);
    }

    public boolean isPeace(Player p1, Player p2) throws ApplicationError {
        // Means "no war treaty", not "has a PeaceTreaty". A pair with no stored relation at all is
        // therefore at peace, and any player paired with a different monster player is not.
        return !hasTreaty(p1, p2, WarTreaty.class);
    }

    public boolean isAliance(Player p1, Player p2) throws ApplicationError {
        return hasTreaty(p1, p2, AllianceTreaty.class);
    }

    public boolean isTrade(Player p1, Player p2) throws ApplicationError {
        return hasTreaty(p1, p2, TradeTreaty.class);
    }

    public boolean isResearch(Player p1, Player p2) throws ApplicationError {
        return hasTreaty(p1, p2, ResearchTreaty.class);
    }

    private boolean hasTreaty(Player player1, Player player2, Class treatyClass) throws ApplicationError {
        // The monster player is always at war with everyone else
        MonsterPlayer mp = MotEngine.instance.getMonsterPlayer();
        // Worked cases: (monster, X) asked about WarTreaty gives true; (monster, X) asked about
        // TradeTreaty gives false; (monster, monster) gives false for every treaty class.
        if (player1 == mp || player2 == mp) {
            if (player1 != player2 && treatyClass == WarTreaty.class) {
                return true;
            }
            else {
                return false;
            }
        }
        // A pair with no stored relation holds no treaties, so the answer is false and no relation
        // is created.
        Relation r = findRelation(player1, player2);
        if (r != null) {
            return r.containsTreaty(treatyClass);
        }
        else {
            return false;
        }
    }

    public NonAgressionTreaty getNonAggressionTreaty(Player player1, Player player2) throws ApplicationError {
        MonsterPlayer mp = MotEngine.instance.getMonsterPlayer();
        // Any pair involving the monster returns null. Like the other lookups here, a missing
        // relation is not created.
        if (player1 == mp || player2 == mp)  return null;
        Relation r = findRelation(player1, player2);
        if (r != null) {
            // The cast assumes that getTreaty returns an instance of the class it is asked for, or
            // null.
            return (NonAgressionTreaty)r.getTreaty(NonAgressionTreaty.class);
        }
        else {
            return null;
        }
    }

    public AllianceTreaty getAllianceTreaty(Player player1, Player player2) throws ApplicationError {
        MonsterPlayer mp = MotEngine.instance.getMonsterPlayer();
        if (player1 == mp || player2 == mp)  return null;
        Relation r = findRelation(player1, player2);
        if (r != null) {
            return (AllianceTreaty)r.getTreaty(AllianceTreaty.class);
        }
        else {
            return null;
        }
    }

    public boolean canHaveTradeTreaty(Relation r) {
        // A pair with no relation yet may take the treaty. Only an existing WarTreaty on the
        // relation blocks it.
        if (r == null) return true;
        return !r.containsTreaty(WarTreaty.class);
    }

    public boolean canHaveResearchTreaty(Relation r) {
        if (r == null) return true;
        return !r.containsTreaty(WarTreaty.class);
    }

    /**
     * Manager method to declare war
     * - must remove NAP, PT's, Alliances, Trade and Research Treaty's
     */
    public void setWar(Player player1, Player player2) throws ApplicationError {
        // Passes true, so a direct declaration always notifies the monster player. The recursive
        // calls made while spreading the war pass false.
        setWar(player1, player2, true);
    }

    /**
     * Declares war, optionally notifying the monster player
     */
    public void setWar(Player player1, Player player2, boolean warFlag) throws ApplicationError {
        // Creates a NEUTRAL relation if the pair has none. For the monster, a fresh Relation comes
        // back that is not added to the list, so treaties placed on it are not kept.
        Relation r = getRelationshipNotNull(player1, player2);
        // Every treaty that cannot coexist with war is removed before the WarTreaty, dated with
        // the current engine date, is added.
        r.removeTreaty(NonAgressionTreaty.class);
        r.removeTreaty(PeaceTreaty.class);
        r.removeTreaty(AllianceTreaty.class);
        r.removeTreaty(TradeTreaty.class);
        r.removeTreaty(ResearchTreaty.class);
        r.addTreaty(new WarTreaty(MotEngine.instance.getDate()));

        // Propagate the war to the allies of the defender
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        // Spreads the war to each ally of the defender. Example: A declares on B while C is allied
        // with B. If A and C are not yet at war, setWar(A, C, false) runs, and when it checks C's
        // allies it finds B already at war with A, so the recursion ends. A call is made only when
        // that war is missing, so each pair is handled once.
        for (int i=0; i<players.length; i++) {
            Player player = players[i];
            // Don't get involved in your own quarrels
            if (player != player1 && player != player2) {
                // If the defender is in an Allie with the player and...
                if (isAliance(player, player2)) {
                    // ...the player is not yet at war with the attacker, the attacker declares war on them too
                    if (!isWar(player, player1)) {
                        // Recursing through setWar, rather than adding a treaty directly, also
                        // strips A's existing treaties with the ally and spreads the war further
                        // to that ally's own allies.
                        setWar(player1, player, false);
                    }
                }
            }
        }

        // Notify the monster player of the war
        if (warFlag) {
            // Only the top-level call reaches this point with warFlag true, so the monster player
            // hears once about the original attacker and defender.
            MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();
            monsterPlayer.notifyWarDeclared(player1, player2);
        }
    }

    public void setNonAgression(Player p1, Player p2) throws ApplicationError {
        // Drops war, peace and alliance between the pair but leaves any trade or research treaties
        // in place.
        Relation r = getRelationshipNotNull(p1, p2);
        r.removeTreaty(WarTreaty.class);
        r.removeTreaty(PeaceTreaty.class);
        r.removeTreaty(AllianceTreaty.class);
        r.addTreaty(new NonAgressionTreaty(MotEngine.instance.getDate()));
    }

    public void setPeace(Player p1, Player p2) throws ApplicationError {
        // Same pattern as setNonAgression. The PeaceTreaty is built without a date, unlike the
        // war, non-aggression and alliance treaties.
        Relation r = getRelationshipNotNull(p1, p2);
        r.removeTreaty(WarTreaty.class);
        r.removeTreaty(AllianceTreaty.class);
        r.removeTreaty(NonAgressionTreaty.class);
        r.addTreaty(new PeaceTreaty());
    }

    public void setAliance(Player player1, Player player2) throws ApplicationError {
        // Remove War, PT, NAP

        Relation r = getRelationshipNotNull(player1, player2);
        r.removeTreaty(WarTreaty.class);
        r.removeTreaty(PeaceTreaty.class);
        r.removeTreaty(NonAgressionTreaty.class);
        r.addTreaty(new AllianceTreaty(MotEngine.instance.getDate()));

        // Bring in the other players at war with either of the new allies
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        // Walks every player except the two new allies and handles each direction of an existing
        // war on its own.
        for (int i=0; i<players.length; i++) {
            Player player = players[i];
            // Don't get involved in your own quarrels
            if (player != player1 && player != player2) {
                // If they are at war with the first ally, they declare war on the second ally
                if (isWar(player1, player)) {
                    // A third party already at war with player1 calls declareWar on player2. The
                    // message text is built from GameStrings together with player1's name.
                    player.declareWar(
                        player2, GameStrings.signedAllianceWith + player1.getName() + GameStrings.prepareForWar, true);
                }
                // If they are at war with the second ally, the first ally joins that war
                if (isWar(player2, player)) {
                     // Only user players are sent the broadcast explaining that player1 joins the
                     // war through the alliance obligation.
                     if (player instanceof UserPlayer) {
                         MotEngine.instance.broadcast(
                             new MessageEF(
                                 GameStrings.warDeclaredWith + player.getName() + GameStrings.allianceObligation + player1.getName() + "]"), player);
                     }
                     // player1 joins player2's war without notifying the monster. The war also
                     // spreads to the opponent's allies, as setWar does.
                     setWar(player1, player, false);
                }
            }
        }
    }

    public void setTrade(Player p1, Player p2) throws ApplicationError {
        Relation r = getRelationshipNotNull(p1, p2);
        // An existing war only produces a warning. The TradeTreaty is still added to the relation
        // afterwards.
        if (!canHaveTradeTreaty(r)) {
            Logger.logWarning("Relations.setTrade() No treaty between p1=" + p1.getName() + " and p2=" + p2.getName());
        }
        // The TradeTreaty keeps both players in the order given here. The treaty's endTurn and
        // getEarnings later receive the players in the relation's stored order.
        r.addTreaty(new TradeTreaty(p1, p2));
    }

    public void setResearch(Player p1, Player p2) throws ApplicationError {
        Relation r = getRelationshipNotNull(p1, p2);
        // Same check as setTrade: a war only logs a warning, and the ResearchTreaty is still
        // added.
        if (!canHaveResearchTreaty(r)) {
            Logger.logWarning("Relations.setResearch() No treaty between p1=" + p1.getName() + " and p2=" + p2.getName());
        }
        r.addTreaty(new ResearchTreaty());
    }

    public int getRelation(Player p1, Player p2) throws ApplicationError {
        // Reading the value has a side effect. A missing pair gets a new NEUTRAL relation, while a
        // monster pair gets an unstored relation valued at HATE.
        Relation r = getRelationshipNotNull(p1, p2);
        return r.getRelationshipValue();
    }

    public Relation getRelationshipNotNull(Player p1, Player p2) throws ApplicationError {
        MonsterPlayer mp = MotEngine.instance.getMonsterPlayer();
        // The monster has no stored relations, so a temporary relation at HATE is returned and an
        // error is logged instead.
        if (p1 == mp || p2 == mp) {
            Logger.logError("Relations.getRelationshipNotNull() relations do not exist for monster", new Exception(""));
            return new Relation(p1, p2, HATE);
        }
        Relation r = findRelation(p1, p2);
        if (r == null) {
            Logger.logWarning("Relations.getRelationNotNull() No relation between p1=" + p1.getName() + " and p2=" + p2.getName() +  " - SET TO NEUTRAL");
            // setRelation builds and appends the Relation internally, so the pair is looked up
            // again to get the new object.
            setRelation(p1, p2, NEUTRAL);
            r = findRelation(p1, p2);
            return r;
        }
        else {
            return r;
        }
    }

    public Relation getRelationship(Player player1, Player player2) throws ApplicationError {
        // Unlike getRelationshipNotNull, this never creates anything and may return null.
        return findRelation(player1, player2);
    }

    /**
     * Every relation the player takes part in; null when there is none.
     */
    public Relation[] getRelations(Player player) throws ApplicationError {
        ArrayList list = new ArrayList();
        for (int i = 0; i < relations.size(); i++) {
            Relation r = (Relation)relations.get(i);
            // Membership is decided by Relation.contains. The result array is null rather than
            // empty when nothing matches.
            if (r.contains(player)) {
                list.add(r);
            }
        }
        if (list.size() == 0) {
            return null;
        }
        return (Relation[])list.toArray(new Relation[list.size()]);
    }

    public ResearchAgreementTreaty getResearchAgreementTreaty(Player player1, Player player2) throws ApplicationError {
        Relation r = findRelation(player1, player2);
        // A missing relation yields null instead of creating a relation.
        return r == null ? null : r.getResearchAgreementTreaty();
    }

    /**
     * A player trades with himself and with those he has a trade treaty with.
     */
    public boolean canTradeWith(Player player1, Player player2) throws ApplicationError {
        // A player always trades with himself, even without any relation. For two different
        // players, the monster pair gives false through hasTreaty.
        return player1 == player2 || isTrade(player1, player2);
    }

    private Relation findRelation(Player player1, Player player2) throws ApplicationError {
        Relation r = null;
        for (int i = 0; i < relations.size(); i++) {
            r = (Relation)relations.get(i);
            // Players are compared with equals here, while most other methods use ==. Example:
            // with (A, B) stored, findRelation(B, A) misses the first test and matches the second.
            if (r.getPlayer1().equals(player1) && r.getPlayer2().equals(player2)) {
                return r;
            }
            else if (r.getPlayer1().equals(player2) && r.getPlayer2().equals(player1)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Get Relation by String reference
     */
    public Relation get(String player1Ref, String player2Ref) {
        Relation r = null;
        for (int i = 0; i < relations.size(); i++) {
            r = (Relation)relations.get(i);
            // Matches on the names of the stored player references in either order, using
            // Comp.same for the comparison. This lets relations be found by name alone.
            if ((Comp.same(r.getPlayerReference1().getName(), player1Ref) &&
                Comp.same(r.getPlayerReference2().getName(), player2Ref))) {
                return r;
            }
            else if ((Comp.same(r.getPlayerReference1().getName(), player2Ref) &&
                Comp.same(r.getPlayerReference2().getName(), player1Ref))) {
                return r;
            }
        }
        return null;
    }

    /**
     * Same as set: updates the value in place or appends a new relation.
     */
    public void setRelation(Player p1, Player p2, int value) throws ApplicationError {
        set(p1, p2, value);
    }

    public void set(Player p1, Player p2, int value) throws ApplicationError {
        // The value is stored as given, with no clamping to the LOATH to UNITED range. A second
        // call for the same pair overwrites the value and does not add a duplicate.
        Relation r = findRelation(p1, p2);
        if (r == null) {
            r = new Relation(p1, p2, value);
            relations.add(r);
        }
        else {
            r.setValue(value);
        }
    }

    public void set(String p1, String p2, int value) {
        // The name-based counterpart of set. It looks up through get and builds a Relation from
        // the two names.
        Relation r = get(p1, p2);
        if (r == null) {
            r = new Relation(p1, p2, value);
            relations.add(r);
        }
        else {
            r.setValue(value);
        }
    }

    public boolean hasDiplomaticRelations(Player p1, Player p2) throws ApplicationError {
        // Creates a NEUTRAL relation when the pair has none, through getRelationshipNotNull.
        Relation r = getRelationshipNotNull(p1, p2);
        return r.hasDiplomaticRelations();
    }

    public void updateHasDiplomaticRelations() throws ApplicationError {
        // A null snapshot means there are no relations, so there is nothing to update.
        Relation[] relationsList = getRelationsArray();
        if (relationsList == null) return;
        for (int i = 0; i < relationsList.length; i++) {
            relationsList[i].updateHasDiplomaticRelations();
        }
    }

    public void remove(Player player) throws ApplicationError {
        // Loops over a snapshot so that removing from the live list does not disturb the loop.
        // Relations are matched with ==.
        Relation[] items = getRelationsArray();
        if (items == null) return;
        for (int i = 0; i < items.length; i++) {
            if (items[i].getPlayer1() == player || items[i].getPlayer2() == player) relations.remove(items[i]);
        }
    }

    public void setRelation(Relation r) {
        // Appends directly, with no check for an existing relation between the same pair.
        relations.add(r);
    }

    public Player[] getPlayersAtWarWith(Player player) throws ApplicationError {

        // Returns null both when the engine has no player array and when nobody is at war with the
        // player; it never returns an empty array. If the monster is in the array, it is listed,
        // because hasTreaty always reports war with it.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if (players == null) return null;
        ArrayList warWithList = null;

        for (int i = 0; i < players.length; i++) {
            Player checkPlayer = players[i];
            // Cannot be War with yourself
            if (checkPlayer != player) {
                if (isWar(checkPlayer, player)) {
                    if (warWithList == null) warWithList = new ArrayList();
                    warWithList.add(checkPlayer);
                }
            }
        }
        if (warWithList == null) {
            return null;
        }
        else {
            Player[] playerList = new Player[warWithList.size()];
            playerList = (Player[])warWithList.toArray(playerList);
            return playerList;
        }
    }

    /**
     * Names of the players at war with this player
     */
    public String[] getPlayersNamesAtWarWith(Player player) throws ApplicationError {

        // Same scan as getPlayersAtWarWith, but collects names. The result is null rather than an
        // empty array.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if (players == null) return null;
        
        ArrayList warWithList = null;

        for (int i = 0; i < players.length; i++) {
            Player checkPlayer = players[i];
            // Cannot be War with yourself
            if (checkPlayer != player) {
                if (isWar(checkPlayer, player)) {
                    if (warWithList == null) warWithList = new ArrayList();
                    warWithList.add(checkPlayer.getName());
                }
            }
        }
        if (warWithList == null) {
            return null;
        }
        else {
            String[] playerList = new String[warWithList.size()];
            playerList = (String[])warWithList.toArray(playerList);
            return playerList;
        }
    }

    /**
     * Method to get the names of the players that have alliance treaty's with this player
     */
    public String[] getPlayersNamesHaveAllianceTreatyWith(Player player) throws ApplicationError {
        
        // Collects the names of players for whom isAliance holds. The monster is never listed,
        // because hasTreaty returns false for non-war treaties involving it.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if (players == null) return null;
        
        ArrayList allianceTreatyList = null;

        for (int i = 0; i < players.length; i++) {
            Player checkAllyPlayer = players[i];
            // Cannot be Alliance  with yourself
            if (checkAllyPlayer != player) {
                if (isAliance(checkAllyPlayer, player)) {
                    if (allianceTreatyList == null) allianceTreatyList = new ArrayList();
                    allianceTreatyList.add(checkAllyPlayer.getName());
                }
            }
        }
        if (allianceTreatyList == null) {
            return null;
        }
        else {
            String[] playerList = new String[allianceTreatyList.size()];
            playerList = (String[])allianceTreatyList.toArray(playerList);
            return playerList;
        }
    }

    /**
     * Method to get the list of peace treaty's with this player
     */
    public String[] getPlayersNamesHavePeaceTreatyWith(Player player) throws ApplicationError {
        
        // Checks for an explicit PeaceTreaty through hasTreaty, not isPeace. A pair with no treaty
        // at all is therefore not listed.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if (players == null) return null;
        
        ArrayList peaceTreatyList = null;

        for (int i = 0; i < players.length; i++) {
            Player checkAllyPlayer = players[i];
            // Cannot have a treaty with yourself
            if (checkAllyPlayer != player) {
                if (hasTreaty(checkAllyPlayer, player, PeaceTreaty.class)) {
                    if (peaceTreatyList == null) peaceTreatyList = new ArrayList();
                    peaceTreatyList.add(checkAllyPlayer.getName());
                }
            }
        }
        if (peaceTreatyList == null) {
            return null;
        }
        else {
            String[] playerList = new String[peaceTreatyList.size()];
            playerList = (String[])peaceTreatyList.toArray(playerList);
            return playerList;
        }
    }

    /**
     * Method to get the list of non agression pact's with this player
     */
    public String[] getPlayersNamesHaveNonAgressionTreatyWith(Player player) throws ApplicationError {
        
        // Names of players holding a NonAgressionTreaty with this player, or null when there are
        // none.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if (players == null) return null;

        ArrayList napTreatyList = null;

        for (int i = 0; i < players.length; i++) {
            Player checkAllyPlayer = players[i];
            // Cannot have a treaty with yourself
            if (checkAllyPlayer != player) {
                if (isNonAgression(checkAllyPlayer, player)) {
                    if (napTreatyList == null) napTreatyList = new ArrayList();
                    napTreatyList.add(checkAllyPlayer.getName());
                }
            }
        }
        if (napTreatyList == null) {
            return null;
        }
        else {
            String[] playerList = new String[napTreatyList.size()];
            playerList = (String[])napTreatyList.toArray(playerList);
            return playerList;
        }
    }

	 /**
     * Method to get the list of research treaty's with this player (Player Specific)
     */
    public String[] getPlayersNamesHaveResearchTreatyWith(Player player) throws ApplicationError {
        
        // Names of players holding a ResearchTreaty with this player, or null when there are none.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if (players == null) return null;
        
        ArrayList alliedTreatyList = null;

        for (int i = 0; i < players.length; i++) {
            Player checkResearchPlayer = players[i];
            // Cannot have a treaty with yourself
            if (checkResearchPlayer != player) {
                if (isResearch(checkResearchPlayer, player)) {
                    if (alliedTreatyList == null) alliedTreatyList = new ArrayList();
                    alliedTreatyList.add(checkResearchPlayer.getName());
                }
            }
        }
        if (alliedTreatyList == null) {
            return null;
        }
        else {
            String[] playerList = new String[alliedTreatyList.size()];
            playerList = (String[])alliedTreatyList.toArray(playerList);
            return playerList;
        }
    }

    /**
     * Get list of the point values  with the player in question ( Player Specific)
     */
    public NameValuePairList getRelationshipValues(Player player) throws ApplicationError {

        // Reads each relation through the player's own getRelationshipWith and records its raw
        // value as a decimal string, for example "50". The list stays null if no relation is
        // found.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if (players == null) return null;
        NameValuePairList relValueList = null;
        for (int i = 0; i < players.length; i++) {
            Player checkRelValuePlayer = players[i];
            if (checkRelValuePlayer != player) {
                Relation r = player.getRelationshipWith(checkRelValuePlayer);
                if (r != null) {
                    if (relValueList == null) relValueList = new NameValuePairList();
                    relValueList.add(new NameValuePair(checkRelValuePlayer.getName(), r.getValue() + ""));
                }
            }
        }
        return relValueList;
    }

    /**
     * Method to get a list of the players trading with this player
     * @return array of traders or null
     */
    public Player[] getTradersWith(Player player) throws ApplicationError {

        // Same scan as the name lists, but returns the Player objects. getQtyTradersWith counts
        // the same pairs.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if (players == null) return null;
        ArrayList tradersList = null;
        for (int i = 0; i < players.length; i++) {
            Player checkTraderPlayer = players[i];
            if (checkTraderPlayer != player) {
                if (isTrade(checkTraderPlayer, player)) {
                    if (tradersList == null) tradersList = new ArrayList();
                    tradersList.add(checkTraderPlayer);
                }
            }
        }
        if (tradersList == null) {
            return null;
        }
        else {
            Player[] playerList = new Player[tradersList.size()];
            playerList = (Player[])tradersList.toArray(playerList);
            return playerList;
        }
    }

    /**
     * Method to get a list of the players with a research treaty with this player
     * @return array of researchers or null
     */
    public Player[] getResearchersWith(Player player) throws ApplicationError {

        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        if (players == null) return null;
        ArrayList tradersList = null;
        for (int i = 0; i < players.length; i++) {
            Player checkTraderPlayer = players[i];
            if (checkTraderPlayer != player) {
                if (isResearch(checkTraderPlayer, player)) {
                    if (tradersList == null) tradersList = new ArrayList();
                    tradersList.add(checkTraderPlayer);
                }
            }
        }
        if (tradersList == null) {
            return null;
        }
        else {
            Player[] playerList = new Player[tradersList.size()];
            playerList = (Player[])tradersList.toArray(playerList);
            return playerList;
        }
    }

    /**
     * Method to determine if the player has the maximum trade routes
     * @return true or false
     */
    public boolean hasMaximumTradeRoutes(Player player) throws ApplicationError {
        // Example with a limit of 3: 3 traders gives true and 2 gives false. No traders always
        // gives false, even when the limit is 0.
        int maxTradeRoutes = player.getMaxTradeRoutes();

        Player[] traders = getTradersWith(player);
        // No traders or qty less than maximum allows
        if (traders == null || traders.length < maxTradeRoutes) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Counts the same pairs that getTradersWith lists, but returns 0 instead of null when there
     * are none.
     */
    public int getQtyTradersWith(Player player) throws ApplicationError {

        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        int qty = 0;

        for (int j = 0; j < players.length; j++) {
            Player checkPlayer = players[j];
            if (checkPlayer != player) {
                if (isTrade(checkPlayer, player)) {
                    qty ++;
                }
            }
        }
        return qty;
    }

    /**
     * Method to determine if the player has the maximum researchers
     * @return true or false
     */
    public boolean hasMaximumResearchers(Player player) throws ApplicationError {
        // The max trade routes is used as the limit for researchers
        int maxResearchers= player.getMaxTradeRoutes();
        // Example: limit 2 with 2 research partners gives true. Unlike hasMaximumTradeRoutes, a
        // limit of 0 with no partners also gives true, because 0 < 0 is false.
        int qtyResearchers = getQtyResearchersWith(player);

        // Qty less than maximum allows
        if (qtyResearchers < maxResearchers) {
            return false;
        }
        else {
            return true;
        }
    }

    public int getQtyResearchersWith(Player player) throws ApplicationError {

        // Counts players with a ResearchTreaty with this player, skipping the player itself.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        int qty = 0;

        for (int j = 0; j < players.length; j++) {
            Player checkPlayer = players[j];
            if (checkPlayer != player) {
                if (isResearch(checkPlayer, player)) {
                    qty ++;
                }
            }
        }
        return qty;
    }

    public Player[] getAlliancesWith(Player player) throws ApplicationError {

        // Allies as Player objects, or null when there are none.
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        ArrayList allyList = null;
        for (int i = 0; i < players.length; i++) {
            Player ally = players[i];
            if (ally != player) {
                if (isAliance(ally, player)) {
                    if (allyList == null) allyList = new ArrayList();
                    allyList.add(ally);
                }
            }
        }
        if (allyList == null) {
            return null;
        }
        else {
            Player[] allies = new Player[allyList.size()];
            allies = (Player[])allyList.toArray(allies);
            return allies;
        }
    }

    /**
     * A call for each turn made out to all relationships contained with this object
     */
    public void endTurn() throws ApplicationError {
        
        // Age relations
        ageRelations();

        // Let each trade route process the end of turn
        processTradeRoutes();

        // Let each Research Treaty process the end of turn
        processResearchTreaties();

        // Allow the relations to check to see if have established diplomatic relations
        updateHasDiplomaticRelations();
    }


    /**
     * Lets callers read and set the date that ageRelations compares against, which controls when
     * the next ageing pass is due.
     */
    public int getDateOfLastAgeRelation() {
        return dateOfLastAgeRelation;
    }

    public void setDateOfLastAgeRelation(int dateOfLastAgeRelation) {
        this.dateOfLastAgeRelation = dateOfLastAgeRelation;
    }

    /**
     * Ages all the existing relations
     */
    public void ageRelations() throws ApplicationError {

        // Only occurs once per interval, get out if not time yet
        if (MotEngine.getInstance().getDate() - dateOfLastAgeRelation < AGE_RELATIONS_INTERVAL) return;

        // Store date of last ageing
        dateOfLastAgeRelation = MotEngine.getInstance().getDate();
        // Example with AGE_RELATIONS_INTERVAL 1: if the last pass was on date 7, a call on date 7
        // returns early, while date 8 runs, records 8, and ages every relation by one step.
        Iterator iter = relations.iterator();
        Relation relation = null;
        while (iter.hasNext()) {
            relation = (Relation)iter.next();
            ageRelation(relation);
        }
    }

    /**
     * Ages a relation a step nearer the characteristic value
     */
    public void ageRelation(Relation relation) throws ApplicationError {
        // Get the current value
        int currentRelationValue = relation.getValue();
        // Only player1's character is consulted, so the target value depends on which player is
        // stored first in the relation.
        Player player1 = relation.getPlayer1();
        Player player2 = relation.getPlayer2();
        // Get the difference between the current value and the characteristic rating
        int difference = currentRelationValue - player1.getPlayerCharacter().getRelationshipRatingTo(player2);
        if (Logger.isDebug()) {
            Logger.logDebug("Relations.ageRelations() player1=" + player1.getName() + " player2=" + 
				player2.getName() + " difference=" + difference);
        }
        // Positive difference decrease the current value
        if (difference > 0) {
            // The move is a single unit, so a large gap closes over many ageing passes rather than
            // all at once.
            relation.setValue(currentRelationValue - 1);
        }
        // Negative difference increase the current value
        else if (difference < 0) {
            relation.setValue(currentRelationValue + 1);
        }
        // Otherwise the scores equal so we leave them alone as they have reached equilibrium
    }

    /**
     * Lets each trade treaty process the end of turn
     */
    public void processTradeRoutes() throws ApplicationError {
        // Calls endTurn on every TradeTreaty of every relation, passing the players in the
        // relation's stored order.
        Iterator iter = relations.iterator();
        Relation relation = null;
        while (iter.hasNext()) {
            relation = (Relation)iter.next();
            Treaty[] treaties = relation.getTreatiesAsArray();
            // A relation whose treaty array is null is skipped.
            if (treaties == null) continue;
            for (int i=0; i<treaties.length; i++) {
                if (treaties[i] instanceof TradeTreaty) {
                    ((TradeTreaty)treaties[i]).endTurn(relation.getPlayer1(), relation.getPlayer2());
                }
            }
        }
    }

    /**
     * Lets each research treaty process the end of turn
     */
    public void processResearchTreaties() throws ApplicationError {
        // Same walk as processTradeRoutes, but for ResearchTreaty instances.
        Iterator iter = relations.iterator();
        Relation relation = null;
        while (iter.hasNext()) {
            relation = (Relation)iter.next();
            Treaty[] treaties = relation.getTreatiesAsArray();
            if (treaties == null) continue;
            for (int i=0; i<treaties.length; i++) {
                if (treaties[i] instanceof ResearchTreaty) {
                    ((ResearchTreaty)treaties[i]).endTurn(relation.getPlayer1(), relation.getPlayer2());
                }
            }
        }
    }


    /**
     * Method to get the total trade income for a player
     * - must iterate through all the routes it is involved in
     */
    public int getTradeIncome(Player player) throws ApplicationError {
        // Earnings arrive as double and are summed as double, then truncated toward zero once
        // when the total is returned. For example, 2.7 + 2.7 adds up to 5.
        double tradeIncome = 0;

        Iterator iter = relations.iterator();
        Relation relation = null;
        while (iter.hasNext()) {
            relation = (Relation)iter.next();
            Treaty[] treaties = relation.getTreatiesAsArray();
            if (treaties == null) continue;
            // Only relations that include the player add income. Every TradeTreaty on such a
            // relation is counted, not just the first.
            if (!relation.contains(player)) continue;
            for (int i=0; i<treaties.length; i++) {
                if (treaties[i] instanceof TradeTreaty) {
                    // The asking player is passed along with both stored players, so a single
                    // treaty can report earnings for either side.
                    double earnings = ((TradeTreaty)treaties[i]).getEarnings(player, relation.getPlayer1(), relation.getPlayer2());
                    tradeIncome += earnings;
                }
            }
        }
        return (int)tradeIncome;
    }

    /**
     * Gets details of trade
     */
    public BasicNameValueList getTradeIncomeDetails(Player player) throws ApplicationError {

        // Stays null when the player has no trade treaty on any relation.
        BasicNameValuePairList tradeDetails = null;

        Iterator iter = relations.iterator();
        Relation relation = null;
        while (iter.hasNext()) {
            relation = (Relation)iter.next();
            Treaty[] treaties = relation.getTreatiesAsArray();
            if (treaties == null) continue;
            if (!relation.contains(player)) continue;
            for (int i=0; i<treaties.length; i++) {
                if (treaties[i] instanceof TradeTreaty) {

                    if (tradeDetails==null) tradeDetails = new BasicNameValuePairList();
                    TradeTreaty tradeTreaty = (TradeTreaty)treaties[i];
                    // The entry is named after the other side of the relation, chosen with ==.
                    // Example: for relation (A, B) asked about A, the name is B's.
                    String dest = player == relation.getPlayer1() ? relation.getPlayer2().getName() : relation.getPlayer1().getName();

                    double earnings = tradeTreaty.getEarnings(player, relation.getPlayer1(), 
						relation.getPlayer2());
                    // The earnings are stored as the untruncated double text, for example "2.7",
                    // unlike getTradeIncome, which truncates the total.
                    tradeDetails.add(dest, earnings + "");
                }
            }
        }
        return tradeDetails;
    }

    /**
     * XML String Methods
     */
    @Override
    protected String getElementName() {
        // The element name under which writeContent places each relation's XML.
        return "relations";
    }

    /**
     * Writes out every non-null relation
     */
    @Override
    protected void writeContent(XMLWriter x) throws ApplicationError {

        // Relations are written in list order, and null entries are skipped.
        Iterator iter = relations.iterator();

        Relation item = null;
        while (iter.hasNext()) {
            item = (Relation)iter.next();

            if (item != null) item.toXML(x);
        }
    }
}

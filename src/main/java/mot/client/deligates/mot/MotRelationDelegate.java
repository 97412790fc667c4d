/*
 * Presents a diplomatic relation between two players to the user interface by reading from a
 * single relation value object. Each player's relation value is the shared value plus that
 * player's rating, clamped to 0–100. The treaty checks combine the value object's war, alliance
 * and non-aggression flags with whether it holds trade or research agreements. Name lookups accept
 * either player order. Nothing is cached, so after update every getter reflects the new value
 * object.
 */
package mot.client.deligates.mot;

import mot.client.deligates.Delegate;
import mot.common.bean.DiplomaticHistoryEventWithEffect;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.RelationResearchAgreementVO;
import mot.common.vo.RelationTradeAgreementVO;
import mot.common.vo.RelationVO;

/**
 * MOT user interface for relations
 * Provides interface to relation user interface information. 
 *
 */
public class MotRelationDelegate implements Delegate {
    /**
     * The only state; every method reads through it on each call, so replacing it in update takes
     * effect immediately.
     */
    private RelationVO value;
    
    /**
     * Constructor. 
     * @param value value object
     */
    public MotRelationDelegate(RelationVO value) {
        this.value = value;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#getPlayerName1()
     */
    public String getPlayerName1() {
        return value.getPlayer1Name();
    }

    /**
     * @return the player2Name
     */
    public String getPlayerName2() {
        return value.getPlayer2Name();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#isRelationsEstablished()
     */
    public boolean isRelationsEstablished() {
        return value.isRelationsEstablished();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#getValue()
     */
    public int getValue() {
        // Returned unclamped and without either player's rating; only the per-player getters below
        // add ratings and clamp.
        return value.getValue();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#getValuePlayer1()
     */
    public int getValuePlayer1() {
        // Adds player 1's rating to the shared value and clamps to 0–100. For example, a value of
        // 90 with rating 20 gives 110, which is returned as 100, and -30 with rating 10 gives -20,
        // which is returned as 0.
        int v = this.value.getValue() + this.value.getPlayer1Rating();
        if (v < 0) {
            v = 0;
        }
        if (v > 100) {
            v = 100;
        }
        return v;
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#getValuePlayer2()
     */
    public int getValuePlayer2() {
        // Same clamp as for player 1 but with player 2's rating. A value of 50 with rating -15
        // gives 35, which is already in range.
        int v = this.value.getValue() + this.value.getPlayer2Rating();
        if (v < 0) {
            v = 0;
        }
        if (v > 100) {
            v = 100;
        }
        return v;
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#getValueOtherPlayer(java.lang.String)
     */
    public int getValueOtherPlayer(String name) {
        // Only a match on player 1 selects player 2's value. Any other name, including one not in
        // this relation, falls through to player 1's value without a warning.
        if (Comp.same(name, this.value.getPlayer1Name())) {
            return getValuePlayer2(); // name is player1, so return value from player2
        } else {
            // name *should* be player2, so return value from player1
            return getValuePlayer1();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#canHaveWarTreaty()
     */
    public boolean canHaveWarTreaty() {
        // only creates war treaties when there is no already existing ones
        return !isWar();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#canHaveTradeTreaty()
     */
    public boolean canHaveTradeTreaty() {
        // can only create trade treaty if we don't already have one and there is no war
        return !isWar() && !hasTradeAgreement();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#canHaveResearchTreaty()
     */
    public boolean canHaveResearchTreaty() {
        // can only create research treaty if we don't already have one and there is no war
        return !isWar() && !hasResearchAgreement();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#canHavePeaceTreaty()
     */
    public boolean canHavePeaceTreaty() {
        // can only enter peace treaty from war
        return isWar();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#canHaveNonAgressionTreaty()
     */
    public boolean canHaveNonAgressionTreaty() {
        // can only get non agression when not at war, and not already in a non agression treaty. Can't get non agression treaty in an alliance treaty
        return !isWar() && !isNonAggression() && !isAliance();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#canHaveAllianceTreaty()
     */
    public boolean canHaveAllianceTreaty() {
        // can only create alliance treaty if not at war and there is no pre-existsing alliance agreement.
        return !isWar() && !isAliance();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#isWar()
     */
    public boolean isWar() {
        return this.value.isWar();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#isNonAggression()
     */
    public boolean isNonAggression() {
        // Delegates to isNonAgression on the value object, whose spelling differs from this
        // method's.
        return this.value.isNonAgression();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#isPeace()
     */
    public boolean isPeace() {
        return this.value.isPeace();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#isAliance()
     */
    public boolean isAliance() {
        return this.value.isAliance();
    }

    /**
     * @return true if there is a trade agreement
     */
    public boolean hasTradeAgreement() {
        // An agreement counts as present whenever the value object returns a non-null one, so the
        // treaty checks above rely on it being null when there is none.
        return getTradeAgreement() != null;
    }

    /**
     * @return true if there is a research agreement
     */
    public boolean hasResearchAgreement() {
        return getResearchAgreement() != null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#getTradeAgreement()
     */
    public RelationTradeAgreementVO getTradeAgreement() {
        return this.value.getTradeAgreement();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#getResearchAgreement()
     */
    public RelationResearchAgreementVO getResearchAgreement() {
        return this.value.getResearchAgreement();
    }

    /**
     * @return the trade agreement, null if there is none
     */
    public RelationTradeAgreementVO isTrade() throws ApplicationError {
        // Returns the same agreement object as getTradeAgreement, or null when there is none. This
        // body never throws the declared ApplicationError.
        return this.value.getTradeAgreement();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#getDiplomaticHistory()
     */
    public DiplomaticHistoryEventWithEffect[] getDiplomaticHistory() {
        return this.value.getDiplomaticHistory();
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#equals(java.lang.String, java.lang.String)
     */
    public boolean equals(String name1, String name2) {
        // Matches the pair in either order, so equals("A","B") and equals("B","A") both hold for a
        // relation between A and B.
        return (Comp.same(this.value.getPlayer1Name(), name1) && Comp.same(this.value.getPlayer2Name(), name2)) ||
                (Comp.same(this.value.getPlayer1Name(), name2) && Comp.same(this.value.getPlayer2Name(), name1));
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#contains(java.lang.String)
     */
    public boolean contains(String name) {
        return Comp.same(this.value.getPlayer1Name(), name) || Comp.same(this.value.getPlayer2Name(), name);
    }

    /*
     * (non-Javadoc)
     * 
     * @see mot.client.deligates.RelationDelegate#getOtherPlayerName(java.lang.String)
     */
    public String getOtherPlayerName(String name) {
        // Unlike getValueOtherPlayer, a name that matches neither side is not mapped to a default.
        // A warning is logged and null is returned, so callers must handle null.
        if (Comp.same(this.value.getPlayer1Name(), name)) {
            return this.value.getPlayer2Name();
        } else if (Comp.same(this.value.getPlayer2Name(), name)) {
            return this.value.getPlayer1Name();
        } else {
            Logger.logWarning("MotRelationDelegate.getOtherPlayerName() No other name for " + name + " in " + this);
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Built from both player names, for example "Relation A-B". It also appears in the warning
        // text of getOtherPlayerName.
        return "Relation " + getPlayerName1() + "-" + getPlayerName2();
    }

    public void update(RelationVO value) {
        // Replaces the value object outright; there are no derived fields to reset.
        this.value = value;
    }
}

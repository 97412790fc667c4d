/*
 * Succession crisis on a planet whose system is under stronger foreign influence: it tracks the
 * leading foreign player and an end date, resets both when that leader changes, and on expiry
 * hands the planet to that player. endTurn runs each turn and can clear the crisis through
 * planet.setCrisis(null), while expire runs once hasExpired() reports true. State is saved through
 * encode as the end date and an optional player.
 */
package mot.engine.planets;

import mot.common.bean.CrisisDefinition;
import mot.common.bean.CrisisDefinitionList;
import mot.common.bean.MessageType;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.MessageEF;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;
import mot.engine.players.UserPlayer;

public class CrisisSuccession extends Crisis {

	public CrisisSuccession() throws ApplicationError {
		super();
	}

	public CrisisSuccession(Planet planet, int date) throws ApplicationError {
		super(date);
		// details is already set here because the instance initializer runs after super(date) and
		// before this body.
		endDate = date + details.getDuration();
		Player owner = MotEngine.instance.getInfluence().getOwnerByStellarObject(planet.getSolarSystem());
		if (owner != null) {
			player = new PlayerReference(owner);
		}
	}

	/**
	 * The Player who has the most Influence at the Planet location.
	 * While foreign influence keeps causing the Crisis, a change of that Player
	 * restarts the Crisis for the new Player.
	 * When the Crisis expires the Planet changes owner to that Player.
	 */
	private PlayerReference player;

	private int endDate;

	private CrisisDefinition details;

	{
		// Every instance takes the single succession definition from CrisisDefinitionList, which
		// supplies the name and duration.
		details = CrisisDefinitionList.getInstance().getSuccessionCrisis();
	}

	public static final int CRISIS_MIN_DIFFERENCE = 100;

	@Override
	public String getName() {
		return details.getName();
	}

	@Override
	public String getDescription() {
		return details.getName();
	}

	@Override
	public CrisisDefinition getDefinition() {
		return details;
	}

	@Override
	protected String getElementName() {
		return "crisis-succession";
	}

	@Override
	public boolean hasExpired() {
		int date = MotEngine.instance.getDate();
		// The test is strictly greater, so the crisis is still live on endDate itself: a start on
		// 10 with duration 5 gives endDate 15, and it expires from 16.
		return date > endDate;
	}

	@Override
	public void endTurn(Planet planet) throws ApplicationError {
		if (InfluenceGrid.isForeignInfluenceCausingCrisis(planet) && !planet.isCapital()) {
			Player foreignInfluenceMax = MotEngine.instance.getInfluence().getOwnerByStellarObject(planet.getSolarSystem());
			if (this.player == null) {
				this.player = new PlayerReference(foreignInfluenceMax);
				Logger.logWarning("CrisisSuccession.endTurn() Succession Crisis has no player on " + planet + " set to " + foreignInfluenceMax);
			} else if (this.player.getPlayer() != foreignInfluenceMax) {
				if (Logger.isDebug())
					Logger.logDebug("CrisisSuccession.endTurn() Succession Crisis reset on " + planet + " new sector owner is " + foreignInfluenceMax);
				this.player = new PlayerReference(foreignInfluenceMax);
				int date = MotEngine.instance.getDate();
				setDateStarted(date);
				endDate = date + details.getDuration();
			}
		} else {
			// Reached when foreign influence no longer causes a crisis or the planet is a capital;
			// only a user-controlled owner is told.
			Player planetOwner = planet.getOwner();
			if (Logger.isDebug())
				Logger.logDebug("CrisisSuccession.endTurn() Succession Crisis ends on " + planet);
			if (planetOwner instanceof UserPlayer) {
				MotEngine.instance.broadcast(new MessageEF("Succession Crisis on " + planet.getName() + " ended", MessageType.alarm, "AlarmSound"), planetOwner);
			}
			planet.setCrisis(null);
		}
	}

	@Override
	public void expire(Planet planet) throws ApplicationError {
		// Ownership moves only if foreign influence still causes the crisis at expiry; otherwise
		// nothing changes here.
		if (InfluenceGrid.isForeignInfluenceCausingCrisis(planet)) {
			// Read before changeOwner so the loss message reaches the previous owner.
			Player planetOwner = planet.getOwner();
			Player foreignInfluenceMax = MotEngine.instance.getInfluence().getOwnerByStellarObject(planet.getSolarSystem());
			if (Logger.isDebug())
				Logger.logDebug("CrisisSuccession.expire() Succession Crisis causes " + planet + " to change owner to " + foreignInfluenceMax);
			planet.changeOwner(foreignInfluenceMax);
			if (planetOwner instanceof UserPlayer) {
				MotEngine.instance.broadcast(new MessageEF("You have lost " + planet.getName() + " due to a Succession Crisis", MessageType.alarm, "AlarmSound"), planetOwner);
			}
			if (foreignInfluenceMax instanceof UserPlayer) {
				MotEngine.instance.broadcast(new MessageEF("You have gained " + planet.getName() + " due to a Succession Crisis", MessageType.alarm, "ChearSound"), foreignInfluenceMax);
			}
		}
	}

	@Override
	protected void encode(XMLWriter writer) throws ApplicationError {
		super.encode(writer);
		writer.addElement("end-date", endDate);
		// The player element is written only when a leader was recorded; end-date is always
		// written.
		if (player != null) {
			player.toXML(writer, "player");
		}
	}

	public PlayerReference getPlayer() {
		return player;
	}

	public void setPlayer(PlayerReference player) {
		this.player = player;
	}

	@Override
	public String toString() {
		return "CrisisSuccession [player=" + player + ", started=" + getDateStarted() + "]";
	}

	public int getEndDate() {
		return endDate;
	}

	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}

}

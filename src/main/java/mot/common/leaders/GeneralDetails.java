/*
 * Describes a general type: optional combat bonuses on top of the fields LeaderDetails handles.
 * The bonuses are kept as boxed numbers, so an absent value stays null. The node constructor and
 * writeContent use the same hyphenated tags, and getAbilities turns the set bonuses into labelled
 * pairs for a given level. GeneralLeader reads these values through the getters to test and scale
 * each bonus.
 */
package mot.common.leaders;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class GeneralDetails extends LeaderDetails {

	private Double battleTurningBonus;
	private Double battleSpeedBonus;
	private Double maxDamageBonus;
	private Double speedBonus;
	/**
	 * The only whole-number bonus; getAbilities multiplies it as an int instead of formatting it
	 * as a percentage.
	 */
	private Integer cloakLevel;
	/**
	 * Public as well as having accessors, so other code can assign it directly without going
	 * through setInitiativeBonus.
	 */
	public Double initiativeBonus;
	private Double assaultBonus;

	private Double damageBonus;

	public GeneralDetails() {
	}

	/**
	 * Calls super first so the base fields are filled before the bonus tags are read. Each bonus
	 * is fetched by its own tag name.
	 */
	public GeneralDetails(DomNode node) {
		super(node);
		battleTurningBonus = node.getNodeValueByName_Double("battle-turning-bonus");
		battleSpeedBonus = node.getNodeValueByName_Double("battle-speed-bonus");
		maxDamageBonus = node.getNodeValueByName_Double("max-damage-bonus");
		damageBonus = node.getNodeValueByName_Double("damage-bonus");
		speedBonus = node.getNodeValueByName_Double("speed-bonus");
		cloakLevel = node.getNodeValueByName_Integer("cloak-level");
		initiativeBonus = node.getNodeValueByName_Double("initiative-bonus");
		assaultBonus = node.getNodeValueByName_Double("assault-bonus");
	}

	/**
	 * Writes the base content first, then the bonuses in a fixed tag order. damage-bonus comes
	 * after max-damage-bonus here, not where its field is declared.
	 */
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError {
		super.writeContent(writer);

		writer.addElement("battle-turning-bonus", battleTurningBonus);
		writer.addElement("battle-speed-bonus", battleSpeedBonus);
		writer.addElement("max-damage-bonus", maxDamageBonus);
		writer.addElement("damage-bonus", damageBonus);
		writer.addElement("speed-bonus", speedBonus);
		writer.addElement("cloak-level", cloakLevel);
		writer.addElement("initiative-bonus", initiativeBonus);
		writer.addElement("assault-bonus", assaultBonus);
	}

	protected String getElementName() {
		return "general";
	}

	// GETTERS AND SETTERS


	public void setBattleTurningBonus(Double battleTurningBonus) {
		this.battleTurningBonus = battleTurningBonus;
	}

	public Double getBattleTurningBonus() {
		return battleTurningBonus;
	}

	public void setBattleSpeedBonus(Double battleSpeedBonus) {
		this.battleSpeedBonus = battleSpeedBonus;
	}

	public Double getBattleSpeedBonus() {
		return battleSpeedBonus;
	}

	public void setMaxDamageBonus(Double maxDamageBonus) {
		this.maxDamageBonus = maxDamageBonus;
	}

	public Double getMaxDamageBonus() {
		return maxDamageBonus;
	}

	public void setSpeedBonus(Double speedBonus) {
		this.speedBonus = speedBonus;
	}

	public Double getSpeedBonus() {
		return speedBonus;
	}

	public void setCloakLevel(Integer cloakLevel) {
		this.cloakLevel = cloakLevel;
	}

	public Integer getCloakLevel() {
		return cloakLevel;
	}

	public void setInitiativeBonus(Double initiativeBonus) {
		this.initiativeBonus = initiativeBonus;
	}

	public Double getInitiativeBonus() {
		return initiativeBonus;
	}

	public void setAssaultBonus(Double assaultBonus) {
		this.assaultBonus = assaultBonus;
	}

	public Double getAssaultBonus() {
		return assaultBonus;
	}

	public void setDamageBonus(Double damageBonus) {
		this.damageBonus = damageBonus;
	}

	public Double getDamageBonus() {
		return damageBonus;
	}


	/**
	 * Each bonus that is present adds one pair, scaled by the level; null when none is set.
	 */
	public NameValuePair[] getAbilities(int level) throws ApplicationError {
		// Pairs appear in the fixed order of the checks below, whatever order the XML had.
		ArrayList list = new ArrayList();

		if (battleTurningBonus != null) {
			// Example: a bonus of 0.05 at level 3 gives 0.05 * 3 = 0.15, which
			// Formatter.percentLabel turns into the label text.
			list.add(new NameValuePair("Battle Turning Bonus", Formatter.percentLabel(battleTurningBonus.doubleValue() * level)));
		}

		if (battleSpeedBonus != null) {
			list.add(new NameValuePair("Battle Speed Bonus", Formatter.percentLabel(battleSpeedBonus.doubleValue() * level)));
		}

		if (maxDamageBonus != null) {
			list.add(new NameValuePair("Maximum Damage Bonus", Formatter.percentLabel(maxDamageBonus.doubleValue() * level)));
		}

		if (damageBonus != null) {
			list.add(new NameValuePair("Damage Bonus", Formatter.percentLabel(damageBonus.doubleValue() * level)));
		}

		if (speedBonus != null) {
			list.add(new NameValuePair("Speed Bonus", Formatter.percentLabel(speedBonus.doubleValue() * level)));
		}

		if (cloakLevel != null) {
			// Example: a cloak level of 2 at leader level 3 gives 6, passed as a number with no
			// percent label.
			list.add(new NameValuePair("Cloak Level", cloakLevel.intValue() * level));
		}

		if (initiativeBonus != null) {
			list.add(new NameValuePair("Initiative Bonus", Formatter.percentLabel(initiativeBonus.doubleValue() * level)));
		}

		if (assaultBonus != null) {
			list.add(new NameValuePair("Assault Bonus", Formatter.percentLabel(assaultBonus.doubleValue() * level)));
		}

		// This check looks only at which fields are set, so a level of 0 still yields pairs, each
		// with a zero value.
		if (list.size() == 0) {
			return null;
		}
		return (NameValuePair[])list.toArray(new NameValuePair[list.size()]);
	}
}

/*
 * Builds the detail grid for a special ship technology. The constructor picks the full or short
 * name as the heading and passes it to the shared grid constructor, along with the description and
 * a fixed list of rows.
 */
package mot.client.swing.technology;

import mot.common.technology.Special;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Specials details grid.
 *
 */

public class SpecialsDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The detail rows come
     * from a static helper because they are needed in the super call.
     */
    public SpecialsDetailsGrid(Special special, boolean showFullName) {
        // The rows are built as an argument to super, so buildDetailPairs runs before any of the
        // base grid's labels are added.
        super((showFullName ? special.getFullName() : special.getName()), special.getDescription(),
              buildDetailPairs(special));
    }
    
    /**
     * Every value, including space and both costs, goes through Formatter.nnv rather than string
     * concatenation, so all rows of this grid share one formatting path.
     */
    private static NameValuePair[] buildDetailPairs(Special special) {
        // Twenty-one rows come in this fixed order: speed, battle and damage bonuses first, then
        // crew, craft, influence, salvage, shield, repair and retarget effects, and last space,
        // the two costs and maintenance. With the base grid's three extra rows, the table gets
        // twenty-four rows.
        return new NameValuePair[] {
            new NameValuePair("Speed Bonus", Formatter.nnv(special.getSpeedBonus())),
            new NameValuePair("Battle Speed Bonus", Formatter.nnv(special.getBattleSpeedBonus())),
            new NameValuePair("Battle Turning Speed Bonus", Formatter.nnv(special.getBattleTurningBonus())),
            new NameValuePair("Defender Modification", Formatter.nnv(special.getDefenderModification())),
            new NameValuePair("Attacker Modification", Formatter.nnv(special.getAttackerModification())),
            new NameValuePair("Range Modification", Formatter.nnv(special.getRangeModification())),
            new NameValuePair("Initiative Bonus", Formatter.nnv(special.getInitiativeBonus())),
            new NameValuePair("Maximum Damage Bonus", Formatter.nnv(special.getMaxDamageBonus())),
            new NameValuePair("Colonise Rating", Formatter.nnv(special.getCanColoniseRating())),
            new NameValuePair("Crew Berths", Formatter.nnv(special.getQtyBerths())),
            new NameValuePair("Quantity of Fighter Craft", Formatter.nnv(special.getQtyFighters())),
            new NameValuePair("Quantity of Holo Craft", Formatter.nnv(special.getQtyHoloCraft())),
            new NameValuePair("Influence", Formatter.nnv(special.getInfluence())),
            new NameValuePair("Salvage Effect", Formatter.nnv(special.getSalvageEffect())),
            new NameValuePair("Shield Span", Formatter.nnv(special.getShieldSpan())),
            new NameValuePair("Repair Effect", Formatter.nnv(special.getRepairEffect())),
            new NameValuePair("Missile Retarget", Formatter.nnv(special.getMissileRetarget())),
            new NameValuePair("Space", Formatter.nnv(special.getSpace())),
            new NameValuePair("Cost to Build", Formatter.nnv(special.getCostToBuild())),
            new NameValuePair("Cost to Research", Formatter.nnv(special.getCostToResearch())),
            new NameValuePair("Maintenance Cost", Formatter.nnv(special.getMaintenanceCost())),
        };
    }
    
}

/*
 * Builds a one-column summary of a craft design, with qty card slots plus one extra row. Cards are
 * added in priority order until qty is reached: the first colony module, then the fighter bays,
 * then the distinct weapons from most to least numerous, then the engine. Each card is a 100 by
 * 100 technology picture with one or two labelled values inside a titled border. Rows left over
 * are filled with empty panels, so when qty is at least 1 the table gets exactly qty plus one
 * children.
 */
package mot.client.swing.window.galaxy;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JPanel;

import mot.client.deligates.CraftDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.technology.Engine;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;

public class GalaxyWindowContextCraftDetailsPanel extends ComponentTable
{
    public GalaxyWindowContextCraftDetailsPanel(CraftDelegate craft, int qty) throws ApplicationError
    {
        // One row for each card slot, plus one for the trailing empty panel.
        super("HV", qty + 1, 1, 0, 0, 0);
        int added = 0;

        CraftDesign design = craft.getCraftDesign();
        Specials specialTechs = design.getSpecialTechs();
        if (specialTechs != null)
        {
            // Only the first colony module is shown, and its colonise rating is the card's value.
            Technology[] colonies = specialTechs.getAllWithGroup("ColonyModule");
            if (colonies != null && colonies.length > 0 && colonies[0] instanceof Special)
            {
                Special colony = (Special) colonies[0];
                TechnologyPicturePanel picturePanel = new TechnologyPicturePanel(null, false, false, 2, true, false, null);
                PanelUtils.setTheBloodySize(picturePanel, new Size(100, 100));
                picturePanel.update(colony, 1, false);

                ComponentTable panel = new ComponentTable("HV,HV", 2, 2, 1, 5, 0);
                panel.add(picturePanel, "HV2F");
                panel.add("Colonise Rating");
                panel.add(new MotLabel(colony.getCanColoniseRating() + ""));
                add(new MotBorder(panel, "Coloniser"));
                added++;
            }
        }

        // Every later section checks added against qty, so lower-priority cards are left out once
        // the slots are full.
        if (added < qty && specialTechs != null)
        {
            Technology[] bays = specialTechs.getAllWithGroup("FighterBays");
            if (bays != null && bays.length > 0 && bays[0] instanceof Special)
            {
                Special baySpecial = (Special) bays[0];
                TechnologyPicturePanel picturePanel = new TechnologyPicturePanel(null, false, false, 2, true, false, null);
                PanelUtils.setTheBloodySize(picturePanel, new Size(100, 100));
                // The picture shows the total across all bays, while the label shows one bay's
                // count: 2 bays of 4 fighters show 8 on the picture and 4 on the label.
                picturePanel.update(baySpecial, bays.length * baySpecial.getQtyFighters().intValue(), false);

                ComponentTable panel = new ComponentTable("HV,HV", 2, 2, 1, 5, 0);
                panel.add(picturePanel, "HV2F");
                panel.add("Qty Fighters");
                panel.add(new MotLabel(baySpecial.getQtyFighters() + ""));
                add(new MotBorder(panel, "Carrier"));
                added++;
            }
        }

        TechnologyBundle[] weaponBundles = null;
        Weapons weaponTechs = design.getWeaponTechs();
        if (added < qty && weaponTechs != null)
        {
            weaponBundles = weaponTechs.getDistinct();
            if (weaponBundles != null && weaponBundles.length > 0)
            {
                // Sorting puts the most numerous weapon first so it gets a slot when space runs
                // out; Arrays.sort on objects is stable, so equal quantities keep the order
                // getDistinct gave.
                Arrays.sort(weaponBundles, new QuantityComparator());
                for (int loop = 0; loop < weaponBundles.length; loop++)
                {
                    // The loop visits every bundle but adds nothing once added reaches qty.
                    if (added < qty)
                    {
                        TechnologyBundle item = weaponBundles[loop];
                        TechnologyPicturePanel picturePanel = new TechnologyPicturePanel(null, false, false, 2, true, false, null);
                        PanelUtils.setTheBloodySize(picturePanel, new Size(100, 100));
                        picturePanel.update(item.technology, item.qty, false);

                        ComponentTable panel = new ComponentTable("HV,HV", 2, 2, 1, 5, 0);
                        panel.add(picturePanel, "HV2F");
                        panel.add("Damage");
                        // The damage label casts each bundle's technology to Weapon, so the weapon
                        // bundles are expected to hold Weapon instances.
                        panel.add(new MotLabel(((Weapon) item.technology).getDamage() + ""));
                        add(new MotBorder(panel, "Weapon"));
                        added++;
                    }
                }
            }
        }

        Engine engine = design.getEngineTech();
        if (added < qty)
        {
            if (engine != null && engine != null)
            {
                TechnologyPicturePanel picturePanel = new TechnologyPicturePanel(null, false, false, 2, true, false, null);
                PanelUtils.setTheBloodySize(picturePanel, new Size(100, 100));
                picturePanel.update(engine, false);

                // The engine card has one more row than the others, to hold both range and speed.
                ComponentTable panel = new ComponentTable("HV,HV", 3, 2, 1, 5, 0);
                panel.add(picturePanel, "HV2F");
                panel.add("Range");
                panel.add(new MotLabel(" " + engine.getMaxTravelDistance()));

                panel.add("Speed");
                panel.add(new MotLabel(" " + engine.getImpulseSpeed()));

                add(new MotBorder(panel, "Engine"));
                added++;
            }
        }

        // Fill the remaining rows with empty panels.
        add(new JPanel());
        // With qty 4 and 3 cards added, the fixed panel above plus one from this loop make 5
        // children, matching the 5 rows.
        for (int loop = added; loop < qty; loop++)
        {
            add(new JPanel());
        }
    }

    /**
     * Orders bundles by quantity from highest to lowest and returns 0 on ties, so quantities 2, 5,
     * 3 sort to 5, 3, 2.
     */
    class QuantityComparator implements Comparator
    {
        public int compareQtyDescending(TechnologyBundle b1, TechnologyBundle b2)
        {
            int result = 0;
            if (b1.getQty() > b2.getQty())
            {
                result = -1;
            }
            else if (b1.getQty() < b2.getQty())
            {
                result = 1;
            }
            return result;
        }

        @Override
        public int compare(Object a, Object b)
        {
            return compareQtyDescending((TechnologyBundle) a, (TechnologyBundle) b);
        }
    }
}

/*
 * Bundles a weapon with a quantity, keeping the typed weapon field in step with the base
 * technology through both setters.
 */
package mot.common.technology;

/** Represents a bundle of weapons */
public class WeaponBundle extends TechnologyBundle
{
    protected Weapon weapon;

    public WeaponBundle()
    {
    }

    public WeaponBundle(Weapon weapon, int qty)
    {
    	super(weapon, qty);
        this.weapon = weapon;
    }

    public Weapon getWeapon()
    {
        return weapon;
    }

    public void setWeapon(Weapon weapon)
    {
    	setTechnology(weapon);
        this.weapon = weapon;
    }

    @Override
    public void setTechnology(Technology technology)
    {
        super.setTechnology(technology);
        // A non-Weapon technology makes this cast throw ClassCastException.
        this.weapon = (Weapon)technology;
    }
}

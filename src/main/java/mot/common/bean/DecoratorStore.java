/*
 * Holds one shared instance of each of five decorators and looks them up by name.
 */
package mot.common.bean;

public class DecoratorStore
{
    public static final Decorator hologram = new DecoratorHologram();
    public static final Decorator mindControl = new DecoratorMindControl();
    public static final Decorator berserker = new DecoratorBerserker();
    public static final Decorator cowardice = new DecoratorCowardice();
    public static final Decorator sleep = new DecoratorSleep();
    
    /**
     * Compares name case-insensitively against each decorator's getName in fixed order and returns
     * the first match, so any casing of a decorator's name finds it; an unrecognised name gives
     * null, and a null name throws NullPointerException at the first comparison.
     */
    public static Decorator getDecoratorForName(String name) {
        if (name.equalsIgnoreCase(hologram.getName())) {
            return hologram;
        }
        else if (name.equalsIgnoreCase(mindControl.getName())) {
            return mindControl;
        }
        else if (name.equalsIgnoreCase(berserker.getName())) {
            return berserker;
        }
        else if (name.equalsIgnoreCase(cowardice.getName())) {
            return cowardice;
        }
        else if (name.equalsIgnoreCase(sleep.getName())) {
            return sleep;
        }
        else {
            return null;
        }
    }
}

/*
 * A contract for objects that can report whether they are blockaded.
 */
package mot.engine.planets;

public interface Blockade
{
public boolean isBlockaded();
}

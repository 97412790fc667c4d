/*
 * Exposes a battle's animation list and whether the end-of-battle signal has arrived.
 */
package mot.client.animation;

public interface AnimationContainer
{
	public BattleAnimationList getAnimations();
	public boolean isEndBattleRecieved();
}

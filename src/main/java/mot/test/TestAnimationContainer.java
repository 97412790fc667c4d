/*
 * Test AnimationContainer that wraps a given battle animation list in its own BattleAnimationList
 * and always reports that the battle end was not received.
 */
package mot.test;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimationList;

//Helper class for tests
public class TestAnimationContainer implements AnimationContainer
{
    BattleAnimationList animationList;

    public TestAnimationContainer(BattleAnimationList animationList)
    {
        // A separate wrapper object is built, so the caller's BattleAnimationList object is not
        // the one returned.
        this.animationList = new BattleAnimationList();
        this.animationList.setList(animationList.getList());
    }

    public BattleAnimationList getAnimations()
    {
        return animationList;
    }

    public boolean isEndBattleRecieved()
    {
        return false;
    }

}

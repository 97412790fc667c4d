/*
 * BattleCraft variant whose speed and turning speed are fixed at construction, so the sandbox
 * reproduces cached values.
 */
package mot.client.sandbox.battle;

import mot.common.util.ApplicationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.Craft;

public class SandboxBattleCraft extends BattleCraft {

	private int speed;
	private int turningSpeed;

	public SandboxBattleCraft(Battle battle, Craft craft, boolean cloak, int speed, int turningSpeed) throws ApplicationError {
		super(battle, craft, cloak);

		this.speed = speed;
		this.turningSpeed = turningSpeed;
	}

	/**
	 * Returns the constructor value and never throws, despite the declared ApplicationError.
	 */
	@Override
	public int getSpeed() throws ApplicationError {
		return this.speed;
	}

	@Override
	public int getTurningSpeed() throws ApplicationError {
		return this.turningSpeed;
	}
}

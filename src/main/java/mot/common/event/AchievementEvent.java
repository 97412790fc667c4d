/*
 * Carries a grant of achievement credit as a galaxy-level state update event. It holds the credit
 * amount plus an optional achievement name and an optional mission name. getDescription builds its
 * text from whichever name is set, and prefers the achievement's own description from the
 * Achievements singleton when that lookup succeeds.
 */
package mot.common.event;

import mot.common.achievements.Achievement;
import mot.common.achievements.Achievements;
import mot.common.util.ApplicationError;

public class AchievementEvent extends StateUpdateContainerEvent 
{
	private int achievementCredit;
	private String achievementName;
	private String missionName;

	public AchievementEvent()
	{
	}

	public AchievementEvent(
		int achievementCredit,
		String achievementName,
		String missionName)
	{
		this.achievementCredit = achievementCredit;
		this.achievementName = achievementName;
		this.missionName = missionName;
	}

	public String toString()
	{
		return ("AchievementEvent achievementName=" + 
			getAchievementName() + " missionName=" + missionName);
	}

	public int getAchievementCredit()
	{
		return achievementCredit;
	}

	public void setAchievementCredit(int value)
	{
		achievementCredit = value;
	}

	public String getAchievementName()
	{
		return achievementName;
	}

	public void setAchievementName(String value)
	{
		achievementName = value;
	}

	public String getMissionName()
	{
		return missionName;
	}

	public void setMissionName(String value)
	{
		missionName = value;
	}
	
	public boolean isGalaxyEvent()
	{
		return true;
	}

	public boolean isBattleEvent()
	{
		return false;
	}

	/**
	 * The checks run in a fixed order: achievement name, then mission name, then a generic credit
	 * line. For example, an achievement "X" unknown to Achievements with credit 5 gives
	 * "Achievement X provided 5". A known achievement returns its stored description and leaves
	 * out the credit.
	 */
	public String getDescription() throws ApplicationError
	{
		if (achievementName != null) {
			Achievement achievement = 
				(Achievements.getInstance().getAchievement(achievementName));

			if (achievement != null) {
				return achievement.getDescription();
			}

			return ("Achievement " + achievementName + " provided " + achievementCredit);
		}

		if (missionName != null) {
			return ("Mission " + missionName + " provided " + achievementCredit);
		}

		return "Received Achievement Credit " + achievementCredit;
	}
}

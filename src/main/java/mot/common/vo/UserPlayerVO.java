/*
 * Carries a human player's screen state across a remote call on top of the PlayerVO fields:
 * leaders and their experience, spies, fleet waypoint, research project, home planet, resources,
 * salvage names, income, free transports, leader pools, latest fighter and wonders. Apart from the
 * constructors and toString, each method is a plain getter or setter with no checks or derived
 * values. Fields stay null or zero until a setter runs, and arrays are held by reference rather
 * than copied.
 */
package mot.common.vo;

import mot.common.bean.PlayerResources;
import mot.common.bean.PlayerWonderDetails;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.GovernorLeader;

/**
 * This ValueObject is an extension of PlayerVO with details appropiate for a
 * user playing the game. (as oppossed to automatic players used for say the
 * Automaton)
 */

public class UserPlayerVO extends PlayerVO
{

	/**
	 * Each leader's name and experience are set independently, so nothing keeps a name and its
	 * experience in step.
	 */
	private String generalName;
	private String govenorName;
	private int generalExperience;
	private int govenorExperience;
  /**
   * Read through getChanceToDiscoverSalvage but written through setChanceToDiscoverSalvaged;
   * because the two names differ, bean-style tools that pair get and set by name will not treat
   * them as one property.
   */
  private double chanceToDiscoverSalvaged;

	/**
	 * Name of the spies for the player
	 */
	private String[] playerSpies;

	/**
	 * waypoint for fleet
	 */
	private OrbitVO fleetWayPoint;

	/**
	 * Current research project for this player, this is a RP vo
	 */
	private ResearchProjectVO researchProject;


	private String homePlanet;	// planet name of the home for this specific player screen 

	private PlayerResources playerResources;

	/**
	 * Full technology names rather than Technology objects, the same form TechnologyListVO keeps
	 * in its fullNames array.
	 */
	private String[] salvage;		//TechnologyListVO

	private int netIncome;
	
	private int qtyFreeTransport;

	private GeneralLeader[] leaderPoolGeneral;
	private GovernorLeader[] leaderPoolGovernor;
	private String latestFighter;
	private PlayerWonderDetails[] playerWonders;

	/**
	 * Leaves every field declared here null or zero.
	 */
	public UserPlayerVO()
	{
	}

	public UserPlayerVO(String id)
	{
		// The id goes to PlayerVO; none of this class's own fields are set.
		super(id);
	}


	public void setPlayerSpies(String[] playerSpies)
	{
		// The caller's array itself is stored, so later changes to it show through getPlayerSpies;
		// the same holds for every array setter here.
		this.playerSpies = playerSpies;
	}

	public String[] getPlayerSpies()
	{
		return this.playerSpies;
	}

	public void setGeneralName(String name)
	{
	  this.generalName=name;
	}
	public String getGeneralName()
	{
	  return this.generalName;
	}
	public void setGovenorName(String name)
	{
	  this.govenorName=name;
	}
	public String getGovenorName()
	{
	  return this.govenorName;
	}
	public void setGeneralExperience(int num)
	{
	  this.generalExperience=num;
	}
	public int getGeneralExperience()
	{
	  return this.generalExperience;
	}
	public void setGovenorExperience(int num)
	{
	  this.govenorExperience=num;
	}
	public int getGovenorExperience()
	{
	  return this.govenorExperience;
	}

	public OrbitVO getFleetWayPoint()
	{
		return fleetWayPoint;
	}

	public void setFleetWayPoint(OrbitVO fleetWayPoint)
	{
		this.fleetWayPoint = fleetWayPoint;
	}

	public ResearchProjectVO getResearchProject()
	{
		return researchProject;
	}

	public void setResearchProject(ResearchProjectVO projectVO)
	{
		this.researchProject = projectVO;
	}
	public String getHomePlanet()
	{
	  return this.homePlanet;
	}
	public void setHomePlanet(String aPlanetName)
	{
		this.homePlanet = aPlanetName;
	}
	public PlayerResources getPlayerResources()
	{
	  return this.playerResources;
	}

	public void setPlayerResources(PlayerResources playerResources)
	{
		this.playerResources = playerResources;
	}
  /**
   *  TechnologyListVO
   */
	public String[] getSalvage()
	{
	  return this.salvage;
	}

  /**
   *  TechnologyListVO
   */
	public void setSalvage(String[] salvage)
	{
		this.salvage = salvage;
	}
	public int getNetIncome()
	{
		return this.netIncome;
	}
	
	public void setNetIncome(int aNetIncome)
	{
		this.netIncome = aNetIncome;
	}


	public int getQtyFreeTransport()
	{
	  return this.qtyFreeTransport;
	}

	public void setQtyFreeTransport(int a_qty)
	{
		this.qtyFreeTransport = a_qty;
	}

	public GeneralLeader[] getLeaderPoolGeneral()
	{
		return leaderPoolGeneral;
	}

	public void setLeaderPoolGeneral(GeneralLeader[] leaderPoolGeneral)
	{
		this.leaderPoolGeneral = leaderPoolGeneral;
	}

	public GovernorLeader[] getLeaderPoolGovernor()
	{
		return leaderPoolGovernor;
	}

	public void setLeaderPoolGovernor(GovernorLeader[] leaderPoolGovernor)
	{
		this.leaderPoolGovernor = leaderPoolGovernor;
	}

	/**
	 * Name of the craft design set as the latest fighter, or null.
	 */
	public String getLatestFighter()
	{
		return latestFighter;
	}

	public void setLatestFighter(String latestFighter)
	{
		this.latestFighter = latestFighter;
	}

	public PlayerWonderDetails[] getPlayerWonders()
	{
		return playerWonders;
	}

	public void setPlayerWonders(PlayerWonderDetails[] playerWonders)
	{
		this.playerWonders = playerWonders;
	}

	
  public String toString()
  {
    // Only the name inherited from PlayerVO is shown, not the user-specific fields.
    return "UserPlayerVO ["+this.getName()+"]";
  }

  public double getChanceToDiscoverSalvage(){
	  return this.chanceToDiscoverSalvaged;
  }
  
  public void setChanceToDiscoverSalvaged(double amount){
	  this.chanceToDiscoverSalvaged = amount;
  }
}

/*
 * Bundles a player's raw score data with the score figures that go with it: crafts built,
 * destroyed and invaded, the ancients defeat score, and population and technology each as a
 * quantity plus a score. Values are only stored here, set through the constructor or setters;
 * nothing in this class computes them.
 */
package mot.common.bean.stats;

import java.io.Serializable;

public class GameScore implements Serializable
{
	/**
	 * May be null; use getScoreDataNotNull when an instance is required.
	 */
	private GameScoreData scoreData;
	private double craftsBuiltScore;
	private double craftsDestroyedScore;
	private double craftsInvadedScore;
	private double ancientsDefeatScore;
	private int qtyPopulation;
	private double populationScore;
	private int qtyTechnology;
	private double technologyScore;

	public GameScore(GameScoreData scoreData,
							double craftsBuiltScore,
							double craftsDestroyedScore,
							double craftsInvadedScore,
							double ancientsDefeatScore,
							int qtyPopulation,
							double populationScore,
							int qtyTechnology,
							double technologyScore)
	{
		this.scoreData = scoreData;
		this.craftsBuiltScore = craftsBuiltScore;
		this.craftsDestroyedScore = craftsDestroyedScore;
		this.craftsInvadedScore = craftsInvadedScore;
		this.ancientsDefeatScore = ancientsDefeatScore;
		this.qtyPopulation = qtyPopulation;
		this.populationScore = populationScore;
		this.qtyTechnology = qtyTechnology;
		this.technologyScore = technologyScore;
	}

	public GameScoreData getScoreData()
	{
		return this.scoreData;
	}


	/**
	 * Creates and keeps an empty GameScoreData the first time none is present, so later calls, and
	 * getScoreData, return that same object.
	 */
	public GameScoreData getScoreDataNotNull()
	{
		if(scoreData == null)
			scoreData = new GameScoreData();
		return this.scoreData;
	}

	public void setScoreData(GameScoreData scoreData)
	{
		this.scoreData = scoreData;
	}

	public double getCraftsBuiltScore()
	{
		return craftsBuiltScore;
	}

	public void setCraftsBuiltScore(double craftsBuiltScore)
	{
		this.craftsBuiltScore = craftsBuiltScore;
	}

	public double getCraftsDestroyedScore()
	{
		return craftsDestroyedScore;
	}

	public void setCraftsDestroyedScore(double craftsDestroyedScore)
	{
		this.craftsDestroyedScore = craftsDestroyedScore;
	}

	public double getCraftsInvadedScore()
	{
		return craftsInvadedScore;
	}

	public void setCraftsInvadedScore(double craftsInvadedScore)
	{
		this.craftsInvadedScore = craftsInvadedScore;
	}

	public double getAncientsDefeatScore()
	{
		return ancientsDefeatScore;
	}

	public void setAncientsDefeatScore(double ancientsDefeatScore)
	{
		this.ancientsDefeatScore = ancientsDefeatScore;
	}

	public int getQtyPopulation()
	{
		return qtyPopulation;
	}

	public void setQtyPopulation(int qtyPopulation)
	{
		this.qtyPopulation = qtyPopulation;
	}

	public double getPopulationScore()
	{
		return populationScore;
	}

	public void setPopulationScore(double populationScore)
	{
		this.populationScore = populationScore;
	}

	public int getQtyTechnology()
	{
		return qtyTechnology;
	}

	public void setQtyTechnology(int qtyTechnology)
	{
		this.qtyTechnology = qtyTechnology;
	}

	public double getTechnologyScore()
	{
		return technologyScore;
	}

	public void setTechnologyScore(double technologyScore)
	{
		this.technologyScore = technologyScore;
	}

}

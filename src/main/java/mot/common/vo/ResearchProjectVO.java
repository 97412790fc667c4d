/*
 * Describes one research project: the technology's name, an amount of work and a salvage
 * probability, each stored as given.
 */
package mot.common.vo;

public class ResearchProjectVO implements ValueObject
{
	private String technology;
	/**
	 * Stored as given; no range is checked here.
	 */
	private int work;
	/**
	 * Any double is accepted; nothing here keeps it between 0 and 1.
	 */
	private double fromSalvageProbability;

	public ResearchProjectVO()
	{
	}

	public ResearchProjectVO(String technology, int work, double fromSalvageProbability)
	{
		this.technology = technology;
		this.work = work;
		this.fromSalvageProbability = fromSalvageProbability;
	}

	public void setTechnology(String technology)
	{
		this.technology = technology;
	}

	public String getTechnology()
	{
		return technology;
	}

	public void setWork(int work)
	{
		this.work = work;
	}

	public int getWork()
	{
		return work;
	}

	@Override
	public String toString()
	{
		return "ResearchProjectVO [" + technology + "]";
	}

	public double getFromSalvageProbability()
	{
		return fromSalvageProbability;
	}

	public void setFromSalvageProbability(double fromSalvageProbability)
	{
		this.fromSalvageProbability = fromSalvageProbability;
	}
}

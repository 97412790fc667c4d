/*
 * Holds one trade imbalance as a plain value: a master planet, a slave planet and a percentage,
 * set by the constructor or the setters; toString prints the slave before the master.
 */
package mot.engine.planets;

/**
 * Trade imbalance of a slave planet towards a master planet
 */
public class TradeImbalance
{
	private Planet master; 
	private Planet slave; 
	/**
	 * A fraction such as 0.10, 0.20 or 0.30 when built by the factory.
	 */
	private double percentage;
 	
    public TradeImbalance(Planet master, Planet slave, double percentage)
    {
    	this.master = master;
        this.slave = slave;
        this.percentage = percentage;
    }

    public void remove()
    { }
    
	public Planet getMaster() { return master; }
	public void setMaster(Planet master) { this.master = master; }

	public Planet getSlave() { return slave; }
	public void setSlave(Planet slave) { this.slave = slave; }

	public double getPercentage() { return percentage; }
	public void setPercentage(double percentage) 
	{ this.percentage = percentage; }

    @Override
    public String toString()
    { return "Trade Imbalance " + slave + " -> " + master + " @ " + percentage; }
}

/*
 * Abstract owned object whose subclasses react to planet events (no project, troops needed, colony
 * lost) and make per-planet choices such as percentages, outposts, space stations, resources to
 * mine and black holes to use; the only concrete logic is a craft designer factory created on
 * first request.
 */
package mot.engine.players;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.OwnedObject;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;

public abstract class Mayor extends OwnedObject {
	
	/**
	 * Transient, so serialization skips it; after a reload it is null again and the getter
	 * rebuilds it.
	 */
	private transient CraftDesignerFactory craftDesignFactory = null;
           
    protected Mayor() {
		super();
	}

	protected Mayor(ComputerPlayer owner) {
		super(owner);
    }
	
	abstract public void notifyNoProject(Planet planet)
		throws ApplicationError;
	
	/**
	 * Builds the factory from this mayor's name on the first call, then returns the same instance
	 * on every later call.
	 */
	public CraftDesignerFactory getCraftDesignerFactory() {
		if (craftDesignFactory == null) {
			craftDesignFactory = new CraftDesignerFactory( getName() );
		}
		return craftDesignFactory;
	}
	
    abstract public void notifyNeedTroops(Planet planet)
		throws ApplicationError;
    
    abstract public void setPercents(Planet planet)
    	throws ApplicationError, ValidationError;
    
    abstract public Planet getClosestResourceWouldMine( boolean isColony )
    	throws ApplicationError;
    
    abstract public BlackHole getClosestBlackHoleWouldUse()
    	throws ApplicationError;
    
    abstract public boolean buildOutpost(Planet planet)
		throws ApplicationError;
    
    abstract public boolean buildSpaceStation(Planet planet)
    	throws ApplicationError;
    
    abstract public void notifyColonyLost(Planet planet, Player byPlayer)
    	throws ApplicationError;
	
}

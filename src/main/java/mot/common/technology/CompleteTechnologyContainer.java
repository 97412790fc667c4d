/*
 * TechnologyContainer in which every getter returns the matching list from the static Technologies
 * registry, so callers get every technology in the game by category. It keeps no state of its own:
 * each call goes to the registry and passes on any ApplicationError the registry throws.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;

/**
 * TechnologyContainer that returns all of the technologies in the game
 */
public class CompleteTechnologyContainer implements TechnologyContainer
{

  /**
   * The result is whatever list Technologies returns; this class does no filtering of its own.
   */
  @Override
  public Biotechnologies getBiotechnologies()
    throws ApplicationError {  	
    return Technologies.getBiotechnologies();    	
  }
  
  @Override
  public Computers getComputers()
    throws ApplicationError {  	
    return Technologies.getComputers();    	
  }
  
  @Override
  public Engines getEngines()
    throws ApplicationError {  	
    return Technologies.getEngines();    	
  }
  
  @Override
  public Factories getFactories()
    throws ApplicationError {  	
    return Technologies.getFactories();    	
  }
  
  @Override
  public Hulls getHulls()
    throws ApplicationError {  	
    return Technologies.getHulls();    	
  }
  
  
  @Override
  public Laboratories getLaboratories()
    throws ApplicationError {
    return Technologies.getLaboratories();
  }
  
  @Override
  public Scanners getScanners()
    throws ApplicationError {
    return Technologies.getScanners();
  }
  
  @Override
  public Shields getShields()
    throws ApplicationError {  	
    return Technologies.getShields();    	
  }
  
  
  @Override
  public Specials getSpecials()
    throws ApplicationError {
    return Technologies.getSpecials();
  }
 
  @Override
  public Weapons getWeapons()
    throws ApplicationError {
    return Technologies.getWeapons();
  }  
  
  
  @Override
  public Theories getTheories() 
  throws ApplicationError {
    return Technologies.getTheories();
  }  
  
  @Override
  public Modules getModules()
    throws ApplicationError {
    return Technologies.getModules();
  }
  
  @Override
  public MiscTechnologies getMiscTechnologies()  
    throws ApplicationError {  	
    return Technologies.getMiscTechnologies();    	
  }
  
}

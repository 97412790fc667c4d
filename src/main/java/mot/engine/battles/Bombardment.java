package mot.engine.battles;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.SolarSystemVOAdapter;
import mot.engine.crafts.Craft;
import mot.engine.crafts.WeaponBays;
import mot.engine.event.PlanetBombardedEF;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Bombardment of a planet by a set of crafts.
 */
public class Bombardment
{   
    public static final int DAMAGE_FACTOR = 10;
    
    private BattlePlanet battlePlanet;
    private ArrayList crafts = new ArrayList();
    
    /**
     * Mark a planet for bombardment
     */
    public Bombardment(Planet planet, Craft[] crafts) throws ApplicationError
    {
        battlePlanet = new BattlePlanet(planet, null);
        this.add(crafts);
    }
    
    public Bombardment(Planet planet, Craft craft) throws ApplicationError
    {
        battlePlanet = new BattlePlanet(planet, null);
        crafts.add(craft);
    }
    
    /**
     * Add these ships to this bombardment.
     * @param craftArray 
     */
    public void add(Craft[] craftArray)
    {
        for (int i=0; i<craftArray.length; i++)
        {
            add(craftArray[i]);
        }
    }
    
    /**
     * Add this ship to this bombardment.
     * @param craft
     */
    public void add(Craft craft)
    {
        if (crafts.contains(craft) == false)
        {
            crafts.add(craft);
        }
    }
    
    /**
     * Conduct bombing raid: every weapon of every craft damages the planet,
     * then the planet owner and the attacking player are told the losses.
     * 
     * @throws ApplicationError
     */
    public void run() throws ApplicationError
    {
       if (Logger.isDebug()) 
       {
           Logger.logDebug("Bombardment.run() planet=" + this.battlePlanet.getName());
       }

        // Blow up the planet
       OrbitalReference miningStation = this.battlePlanet.getPlanet().getMiningStation();
       double beforePopulation = this.battlePlanet.getPlanet().getPopulation();
       double beforeQtyFactories = this.battlePlanet.getPlanet().getQtyFactories();
       Player planetOwner = this.battlePlanet.getOwner();
       Player crewOwner = null;
        
       // Do the Bombardment 
       for (Iterator iter = crafts.iterator(); iter.hasNext();)
       {
           Craft element = (Craft) iter.next();
           
           crewOwner = element.getOwner();
           
           WeaponBays weapons = element.getWeaponBays();
           if (weapons != null)
           {
               Weapon[] allWeapons = weapons.getAllWeapons();
            
               // Damage the planet
               for (int i = 0; allWeapons != null && i < allWeapons.length; i++)
               {
                   double damage = allWeapons[i].getDamage();
                   this.battlePlanet.damage(damage * DAMAGE_FACTOR, crewOwner, this.battlePlanet.getCraftState(), null);
               }
           }
       }
       
       double popSize = beforePopulation - this.battlePlanet.getPlanet().getPopulation();
       double factorySize =  beforeQtyFactories - this.battlePlanet.getPlanet().getQtyFactories();
       
       PlanetBombardedEF planetBombardedEF = 
           new PlanetBombardedEF(this.battlePlanet.getPlanet(), popSize, factorySize);
       
       // tell planet owner
       if(planetOwner instanceof UserPlayer)
       {
           planetBombardedEF.addStateUpdate(new SolarSystemVOAdapter(this.battlePlanet.getPlanet().getSolarSystem(), planetOwner));
           planetBombardedEF.addStateUpdate(new PlanetVOAdapter(this.battlePlanet.getPlanet(), planetOwner));

           if(miningStation != null && miningStation.getPlanet() != null)
           {
               planetBombardedEF.addStateUpdate(new SolarSystemVOAdapter(miningStation.getPlanet().getSolarSystem(), planetOwner));
               planetBombardedEF.addStateUpdate(new PlanetVOAdapter(miningStation.getPlanet(), planetOwner));
           }
       }
       
       PlanetBombardedEF planetBombardedEF2 = 
           new PlanetBombardedEF(this.battlePlanet.getPlanet(), popSize, factorySize);
       
       // tell attacking player
       if(crewOwner instanceof UserPlayer)
       {
           planetBombardedEF2.addStateUpdate(new SolarSystemVOAdapter(this.battlePlanet.getPlanet().getSolarSystem(), crewOwner));
           planetBombardedEF2.addStateUpdate(new PlanetVOAdapter(this.battlePlanet.getPlanet(), crewOwner));

           if(miningStation != null && miningStation.getPlanet() != null)
           {
               planetBombardedEF2.addStateUpdate(new SolarSystemVOAdapter(miningStation.getPlanet().getSolarSystem(), crewOwner));
               planetBombardedEF2.addStateUpdate(new PlanetVOAdapter(miningStation.getPlanet(), crewOwner));
           }
       }
       
       // Broadcast EFs
       MotEngine.instance.broadcast(planetBombardedEF, planetOwner);
       MotEngine.instance.broadcast(planetBombardedEF2, crewOwner);
    }
        
    // Accessors

    /**
     * Set the planet for this Bombardment.
     * @param planet
     */
    public void setPlanet(BattlePlanet planet)
    {
        this.battlePlanet = planet;
    }
    
    /**
     * Get the planet for this bombardment
     * @return
     */
    public BattlePlanet getPlanet()
    {
        return(this.battlePlanet);
    }

    /**
     * Set the list of Bombardment craft
     * @param crafts
     */
    public void setCrafts(ArrayList crafts)
    {
        this.crafts = crafts;
    }

    /**
     * Return the list of crafts doing Bombardment
     * @return
     */
    public ArrayList getCrafts()
    {
        return(this.crafts);
    }

    /**
     * Does this job contain the specified craft?
     * @param craft
     * @return
     */
    public boolean contains(Craft craft)
    {
        return this.crafts.contains(craft);
    }
    
    /**
     * Does this job contain any one of the specified craft?
     * @param floatingCraft
     */
    public boolean containsAny(Craft[] floatingCraft)
    {
        for(int i=0; i<floatingCraft.length; i++)
        {
            if ( this.crafts.contains(floatingCraft[i])) 
            {
                return true; 
            }
        }
        return false;
    }
}

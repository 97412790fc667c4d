/*
 * Lazily loads a planet graphics configuration from XML into a static cache and answers lookups
 * from it: the graphics band for a terraform value, the largest planet size, and a scale for a
 * given size.
 */
package mot.common.factory;

import mot.common.bean.PlanetGraphics;
import mot.common.bean.PlanetGraphicsConfig;
import mot.common.bean.PlanetSizeScale;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLDocumentHandler;

public class PlanetGraphicsFactory
    {
    private static  PlanetGraphicsConfig    planetGraphicsConfig=null;

    public static synchronized PlanetGraphicsConfig getPlanetGraphicsConfig() throws ApplicationError
      {
      if( planetGraphicsConfig==null )
        planetGraphicsConfig=(PlanetGraphicsConfig)XMLDocumentHandler.parseResource("xml/planet_config.xml");
      return planetGraphicsConfig;
      }

    /**
     * Picks the first entry whose half-open range [min, max) holds terraform. If none does, for
     * example a value at or above every max, it falls back to the first entry.
     */
    public static PlanetGraphics getPlanetGraphics(double terraform) throws ApplicationError
      {
      getPlanetGraphicsConfig();

      if( planetGraphicsConfig!=null )
        {
        PlanetGraphics [] gfx = planetGraphicsConfig.getPlanetGraphics();

        for( int i=0; i<gfx.length; i++ )
          {
          if( terraform >= gfx[i].getMinTerraform() &&
                terraform < gfx[i].getMaxTerraform() )
            return gfx[i];
          }
        return gfx[0];
        }

      return null;
      }


    public static int getMaxPlanetSize() throws ApplicationError
      {
      if( planetGraphicsConfig==null )
        getPlanetGraphicsConfig();

      if( planetGraphicsConfig!=null )
        return planetGraphicsConfig.getMaxPlanetSize();
      
      return 0;
      }


    /**
     * Reads the cache directly without loading it, so one of the loading methods must have run
     * first. Sizes outside every [min, max) range get a scale of 1.0.
     */
    public static double getScale(int currentPlanetSize)
      {
      PlanetSizeScale[] sizeScales= planetGraphicsConfig.getPlanetSizeScales();
      for( int i=0; i<sizeScales.length; i++ )
        if( currentPlanetSize >= sizeScales[i].getMinSize() &&
              currentPlanetSize < sizeScales[i].getMaxSize() )
            return sizeScales[i].getScale();
      return 1.0;
      }


    }

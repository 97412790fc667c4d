/*
 * Holds the image definitions for stellar objects, which are read from and written back to a
 * star-graphics-list XML element. Star and sun graphics are kept in lists that grow one entry at a
 * time. Each list has a lazily built array cache that its setters clear. Black hole, worm hole,
 * nebula and space bubble graphics are single values. Name lookups check the black and worm hole
 * graphics before searching the star or sun array.
 */
package mot.common.bean;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class GalaxyGraphicsList extends XMLBean {
    private static final String ELEMENT_NAME = "star-graphics-list";
    /**
     * Raw list whose entries are StellarObjectGraphics, as the cast when building the array shows;
     * it is null until the first star graphic is added or a list is set.
     */
    private ArrayList starGraphics;
    /**
     * Sun graphics are kept the same way as star graphics and stay null until the first one is
     * added.
     */
    private ArrayList sunGraphics;
    /**
     * Array copies of the two lists, not serialized; null means not built yet or stale, and the
     * AsArray getters rebuild them from the lists on demand.
     */
    private transient StellarObjectGraphics [] starGraphicsArray = null;
    private transient StellarObjectGraphics [] sunGraphicsArray = null;
	/**
	 * Single graphics for special objects; a later node or setter replaces the earlier value
	 * instead of adding to it.
	 */
	private StellarObjectGraphics blackHoleGraphics;
	private StellarObjectGraphics wormHoleGraphics;
	private StellarObjectGraphics nebulaGraphics;
	private StellarObjectGraphics spaceAnomalySpaceBubbleGraphics;

    /**
     * Leaves every field null, so all lookups return null until graphics are added.
     */
    public GalaxyGraphicsList() {
    }

    
    /**
     * Create from XML document.
     * @param document the XML document
     * @throws ApplicationError if data is invalid
     */
    public GalaxyGraphicsList(DomTree document) throws ApplicationError {
        // Only the child nodes of the star-graphics-list node are read, and child names not
        // matched below are ignored.
        DomNode root = document.getNodeByName(ELEMENT_NAME);
        DomNode [] nodes = root.getAllNodes();
        if (nodes != null) {
            // For children star-graphics, star-graphics, sun-graphics and black-hole-graphics in
            // that order, the star list ends with two entries, the sun list with one, and
            // blackHoleGraphics is set.
            for (int i=0;i<nodes.length;i++) {
                if (Comp.same("star-graphics", nodes[i].getNodeName())) {
                    setStarGraphics(new StellarObjectGraphics(nodes[i]));
                } else if (Comp.same("sun-graphics", nodes[i].getNodeName())) {
                    setSunGraphics(new StellarObjectGraphics(nodes[i]));
                } else if (Comp.same("nebula-graphics",nodes[i].getNodeName())) {
	                nebulaGraphics = new StellarObjectGraphics(nodes[i]);
				} else if (Comp.same("black-hole-graphics", nodes[i].getNodeName())) {
                    blackHoleGraphics = new StellarObjectGraphics(nodes[i]);
                } else if (Comp.same("worm-hole-graphics", nodes[i].getNodeName())) {
                    wormHoleGraphics = new StellarObjectGraphics(nodes[i]);
                } else if (Comp.same("space-anomaly-space-bubble-graphics", nodes[i].getNodeName())) {
                    spaceAnomalySpaceBubbleGraphics = new StellarObjectGraphics(nodes[i]);
                }
            }
        }
    }

    public ArrayList getStarGraphics() {
        return starGraphics;
    }

    /**
     * Replacing the list here also clears the cached array.
     */
    public void setStarGraphics(ArrayList starGraphics) {
        this.starGraphics = starGraphics;
        this.starGraphicsArray = null;
    }

    /**
     * Creates the list on first use and drops the cached array, so the next array request includes
     * the new entry.
     */
    public void setStarGraphics(StellarObjectGraphics starGraphic) {
        if (this.starGraphics == null) this.starGraphics = new ArrayList();
        this.starGraphicsArray = null;
        this.starGraphics.add(starGraphic);
    }

    /**
     * Returns null when no star graphic was ever added; otherwise it builds the array once and
     * returns that same array until a star setter clears it.
     */
    public StellarObjectGraphics [] getStarGraphicsAsArray() {
        if (starGraphics == null) return null;
        if (starGraphicsArray == null) {
            starGraphicsArray = (StellarObjectGraphics [])(starGraphics.toArray(new StellarObjectGraphics [starGraphics.size()]));
        }
        return starGraphicsArray;
    }

    public StellarObjectGraphics getStarGraphicsFor(String imageName) {
        // Black and worm hole graphics are checked first when they are set.
        if (blackHoleGraphics != null && blackHoleGraphics.sameName(imageName)) {
            return blackHoleGraphics;
        }
        // Is it a worm hole?
        if (wormHoleGraphics != null && wormHoleGraphics.sameName(imageName)) {
            return wormHoleGraphics;
        }
        // Returns the first list entry whose name matches, or null when the list is null or
        // nothing matches; nebula and space bubble graphics are never returned here.
        StellarObjectGraphics [] starGraphicsAsArray = getStarGraphicsAsArray();
        if (starGraphicsAsArray == null) return null;
        for (int i=0;i<starGraphicsAsArray.length;i++) {
            if (Comp.same(starGraphicsAsArray[i].getName(), imageName)) return starGraphicsAsArray[i];
        }
        return null;
    }

    /**
     * Adds one sun graphic, creating the list on first use, and clears the sun array cache.
     */
    public void setSunGraphics(StellarObjectGraphics sunGraphic) {
        if (this.sunGraphics == null) this.sunGraphics = new ArrayList();
        this.sunGraphicsArray = null;
        this.sunGraphics.add(sunGraphic);
    }

    /**
     * Uses the same lazy caching as the star array: null when no sun graphic exists, built once
     * and reused until the next add.
     */
    public StellarObjectGraphics [] getSunGraphicsAsArray() {
        if (sunGraphics == null) return null;
        if (sunGraphicsArray == null) {
            sunGraphicsArray = (StellarObjectGraphics [])sunGraphics.toArray(new StellarObjectGraphics [sunGraphics.size()]);
        }
        return sunGraphicsArray;
    }

	/**
	 * Mirrors the star lookup but searches the sun list after the black and worm hole checks, so a
	 * black hole name wins over a sun with the same name.
	 */
	public StellarObjectGraphics getSunGraphicsFor(String imageName) {
		if (blackHoleGraphics != null && blackHoleGraphics.sameName(imageName)) {
			return blackHoleGraphics;
		}
		if (wormHoleGraphics != null && wormHoleGraphics.sameName(imageName)) {
			return wormHoleGraphics;
		}
		StellarObjectGraphics [] sunGraphicsAsArray = getSunGraphicsAsArray();
		if (sunGraphicsAsArray == null) return null;
		for (int i=0;i<sunGraphicsAsArray.length;i++) {
			if (Comp.same(sunGraphicsAsArray[i].getName(), imageName)) return sunGraphicsAsArray[i];
		}
		return null;
	}


    /**
     * Routes a lookup to the sun or star search by the flag; both return null when no graphic has
     * that name.
     */
    public StellarObjectGraphics getStellarObjectGraphics(String name, boolean isSun) {
        if (isSun) {
            return getSunGraphicsFor(name);
        } else {
            return getStarGraphicsFor(name);
        }
    }

    @Override
    protected void writeContent(XMLWriter w) throws ApplicationError {
        // Star graphics are written first, then sun graphics, so both survive a write and reread.
        StellarObjectGraphics [] starGraphicsArray = getStarGraphicsAsArray();
        for (int i=0;starGraphicsArray != null && i<starGraphicsArray.length;i++) {
            starGraphicsArray[i].toXML(w);
        }
        // Sun graphics are written under sun-graphics, the name the XML constructor adds back to
        // the sun list.
        StellarObjectGraphics [] sunGraphicsArray = getSunGraphicsAsArray();
        for (int i=0;sunGraphicsArray != null && i<sunGraphicsArray.length;i++) {
            sunGraphicsArray[i].toXML(w,"sun-graphics");
        }
        // Now write the special ones if set
	    if (blackHoleGraphics != null) {
		    // Each special graphic is written under the element name the XML constructor maps back
		    // to its field, and unset ones are left out.
		    blackHoleGraphics.toXML(w,"black-hole-graphics");
	    }
	    if (wormHoleGraphics != null) {
		    wormHoleGraphics.toXML(w,"worm-hole-graphics");
	    }
	    if (nebulaGraphics != null) {
		    nebulaGraphics.toXML(w,"nebula-graphics");
	    }
	    if (spaceAnomalySpaceBubbleGraphics != null) {
		    spaceAnomalySpaceBubbleGraphics.toXML(w,"space-anomaly-space-bubble-graphics");
	    }
    }

    /**
     * Names the root element, which must match the name the XML constructor looks up.
     */
    @Override
    protected String getElementName() {
        return ELEMENT_NAME;
    }


	/**
	 * @param blackHoleGraphics the blackHoleGraphics to set
	 */
	public void setBlackHoleGraphics(StellarObjectGraphics blackHoleGraphics) {
		this.blackHoleGraphics = blackHoleGraphics;
	}


	/**
	 * @return the blackHoleGraphics
	 */
	public StellarObjectGraphics getBlackHoleGraphics() {
		return blackHoleGraphics;
	}


	/**
	 * @param nebulaGraphics the nebulaGraphics to set
	 */
	public void setNebulaGraphics(StellarObjectGraphics nebulaGraphics) {
		this.nebulaGraphics = nebulaGraphics;
	}


	/**
	 * @return the nebulaGraphics
	 */
	public StellarObjectGraphics getNebulaGraphics() {
		return nebulaGraphics;
	}

	/**
	 * @return the wormHoleGraphics
	 */
	public StellarObjectGraphics getWormHoleGraphics() {
		return wormHoleGraphics;
	}


	/**
	 * @param wormHoleGraphics the wormHoleGraphics to set
	 */
	public void setWormHoleGraphics(StellarObjectGraphics wormHoleGraphics) {
		this.wormHoleGraphics = wormHoleGraphics;
	}


	/**
	 * Space bubble graphics are reached only through this getter and its setter, not through the
	 * name lookups.
	 */
	public StellarObjectGraphics getSpaceAnomalySpaceBubbleGraphics() {
		return spaceAnomalySpaceBubbleGraphics;
	}


	public void setSpaceAnomalySpaceBubbleGraphics(StellarObjectGraphics spaceAnomalySpaceBubbleGraphics) {
		this.spaceAnomalySpaceBubbleGraphics = spaceAnomalySpaceBubbleGraphics;
	}
}

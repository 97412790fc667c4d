/*
 * Maps class names and text from older saved data onto their current forms. Three static tables
 * are filled once in static initializers and only read afterwards, and each drives one independent
 * lookup. replaceClassName swaps an old class name for its renamed one, replaceContent rewrites
 * text containing an old game term, and isIgnoreClass flags class names to be skipped. Callers
 * pass each class name or text value through the matching method, and the methods keep no state
 * between calls.
 */
package mot.common.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mot.common.util.Comp;
import mot.common.util.Logger;

/**
 * This is a helper class for backwards compatibility when we need to change the class names.
 * 
 * Each time we change something that can be persisted (and we are backwards compatible in releases), we need to add here the previous version
 * of the class name, package, attribute or the old content.
 * 
 * It will then attempt to convert everything to new versions of the class and content.
 *  
 */
public class BackwardsCompatibility {

    /**
     * Keyed by the old fully qualified class name, with the current name as value; a name is
     * looked up only once, so a target that is itself a key is not followed further.
     */
    private static Map<String, String> replacementClasses;
    static {
        replacementClasses = new HashMap<String, String>();
        
        replacementClasses.put("mot.engine.relations.ResearchTreaty", "mot.engine.relations.ResearchAgreementTreaty");
        replacementClasses.put("mot.engine.relations.TradeTreaty", "mot.engine.relations.TradeAgreementTreaty");
        replacementClasses.put("mot.engine.players.strategists.StrategistEventInvadePlanet", "mot.engine.players.strategists.StrategistEventColonyLost");
        replacementClasses.put("mot.common.leaders.GovenorDetails", "mot.common.leaders.GovernorDetails");
        replacementClasses.put("mot.engine.leaders.EngineGovenorLeader", "mot.engine.leaders.EngineGovernorLeader");
        replacementClasses.put("mot.engine.players.generals.CraftTaskSteelColony", "mot.engine.players.generals.CraftTaskColoniseGuarded");
        replacementClasses.put("mot.engine.players.generals.CraftTaskDefend", "mot.engine.players.generals.CraftTaskDefendEmpire");
    }
    
    /**
     * Scanned in list order, and only the first entry whose content occurs in the text is applied,
     * so order matters: a longer name that contains a shorter entry must come before that entry.
     */
    private static ArrayList<Replacement> replacementContent;
    static {
        replacementContent = new ArrayList<Replacement>();
        
        // weapon renames
        replacementContent.add(new Replacement("Fusion 25", "Fusion 10"));
        // Never reached for text containing "Fusion 25x", because the earlier "Fusion 25" entry
        // already matches it; replaceAll still turns "Fusion 25x" into "Fusion 10x", since only
        // the shared prefix changes.
        replacementContent.add(new Replacement("Fusion 25x", "Fusion 10x"));
        replacementContent.add(new Replacement("Fusion 40", "Fusion 20"));
        
        // object renames
        replacementContent.add(new Replacement("National Habitation Ring", "Habitation Ring"));
        replacementContent.add(new Replacement("National Orbital Factory", "Orbital Factory"));
        replacementContent.add(new Replacement("National Intelligence Hub", "Intelligence Hub"));
        replacementContent.add(new Replacement("National Film Industry", "Film Industry"));
        replacementContent.add(new Replacement("Empire Film Industry", "Film Industry"));
        replacementContent.add(new Replacement("Factory Galactica", "Orbital Factory"));
        
        // technology renames
        replacementContent.add(new Replacement("Galactic Trade Age", "Neutron Age"));
        // Checked before the "II" and "I" entries so that "Research Laboratory III" is not caught
        // by the shorter "Research Laboratory I", which would produce "Deep Space AgeII".
        replacementContent.add(new Replacement("Research Laboratory III", "Orbital Age"));
        replacementContent.add(new Replacement("Research Laboratory II", "Galactic Lore Age"));
        replacementContent.add(new Replacement("Research Laboratory IV", "Space Station Age"));
        replacementContent.add(new Replacement("Research Laboratory IX", "Pulse Canon Age"));
        replacementContent.add(new Replacement("Research Laboratory I", "Deep Space Age"));
        replacementContent.add(new Replacement("Research Laboratory VIII", "Phasor Age"));
        replacementContent.add(new Replacement("Research Laboratory VII", "Bionic Age"));
        replacementContent.add(new Replacement("Research Laboratory VI", "Wonder Age"));
        // "Research Laboratory V" maps straight to the current name; the "Galactic Trade Age" entry
        // above would not be applied to a result within the same call, because the text is not
        // rescanned.
        replacementContent.add(new Replacement("Research Laboratory V", "Neutron Age"));
        replacementContent.add(new Replacement("Research Laboratory XII", "Dreadnought Age"));
        replacementContent.add(new Replacement("Research Laboratory XI", "Interlaced Age"));
        replacementContent.add(new Replacement("Research Laboratory X", "Ion Age"));
        
        // technology renames
        replacementContent.add(new Replacement("Flox News Service", "News Service"));
        replacementContent.add(new Replacement("Flox Battle News Service", "Battle News Service"));
        // Same longest-first order as the laboratory names: "Galaxy Net III" is tested before
        // "Galaxy Net II" and "Galaxy Net I".
        replacementContent.add(new Replacement("Galaxy Net III", "Spy Network III"));
        replacementContent.add(new Replacement("Galaxy Net II", "Spy Network II"));
        replacementContent.add(new Replacement("Galaxy Net I", "Spy Network I"));
        
        // technology renames
        replacementContent.add(new Replacement("Planet Construction Age", "Wonder Age"));
        
        // species names
        replacementContent.add(new Replacement("Bears", "Brutans"));
        // These species names match as substrings anywhere in the text, not only as whole values,
        // so any text containing "Machines" has every occurrence changed to "Mechnids".
        replacementContent.add(new Replacement("Machines", "Mechnids"));
        replacementContent.add(new Replacement("Birds", "Olorin"));
        replacementContent.add(new Replacement("Ghosts", "Spectres"));
        replacementContent.add(new Replacement("Shifters", "Izitik"));
        replacementContent.add(new Replacement("WaterMan", "Lorin"));
        replacementContent.add(new Replacement("AirMan", "Aaronas"));
        
        replacementContent.add(new Replacement("Pulse Cannon Age", "Pulse Canon Age"));
    }
    
    /**
     * A class name listed here makes isIgnoreClass return true.
     */
    private static ArrayList<String> ignoreClasses;
    static {
        ignoreClasses = new ArrayList<String>();
        
        ignoreClasses.add("mot.engine.players.strategists.StrategistEventRelationsEstablished");
    }

    /**
     * Returns the current name for a renamed class, or the given name if it was not renamed.
     */
    public static String replaceClassName(String className) {
        // A single map lookup; names absent from the table, including null (HashMap accepts a null
        // key), come back unchanged.
        String replacedName = replacementClasses.get(className);
        if (replacedName != null) {
            return (replacedName);
        }
        
        return (className);
    }
    
    /**
     * Applies the first matching content replacement to the text.
     */
    public static String replaceContent(String text) {
        // Null text skips the scan and is returned as is.
        if (text != null) {
            Iterator<Replacement> iter = replacementContent.iterator();
            Replacement replacement = null;
            while (iter.hasNext()) {
                replacement = iter.next();
                // indexOf is a plain substring test, but replaceAll below treats content as a
                // regular expression and replacement as a replacement pattern, so an entry
                // containing characters such as '.', '$' or '\' would match or substitute
                // differently from this test.
                if (text.indexOf(replacement.content) >= 0) {
                    // The isFull check avoids building the log string when full logging is off.
                    if (Logger.isFull()) {
                        Logger.logFull("BackwardsCompatibility.replaceContent() : " + text + " -> " + replacement.replacement);
                    }
                    // Returns at once, so later entries are never tried on this text.
                    return (text.replaceAll(replacement.content, replacement.replacement));
                }
            }
        }
        
        return (text);
    }

    public static boolean isIgnoreClass(String className) {
        // Returns true at the first listed name that Comp.same reports equal to className, and
        // false when none does.
        Iterator<String> iter = ignoreClasses.iterator();
        String ignoreClass = null;
        while (iter.hasNext()) {
            ignoreClass = iter.next();
            if (Comp.same(className, ignoreClass)) {
                return (true);
            }
        }
        
        return (false);
    }
}

package mot.client.swing.tables;

import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Engine;
import mot.common.technology.Factory;
import mot.common.technology.Hull;
import mot.common.technology.Laboratory;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Technology;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;

/**
 * Chooses the table panel that matches a technology's runtime type. Each branch passes the object
 * to its own table class's createWithHeader. The checks run in order and the first matching type
 * wins. A null argument, or a type not listed, returns null, so callers must handle a missing
 * panel.
 */
public class TechnologyTableFactory {
    public static TechnologyTablePanel createTechnologyTable(Technology content) {
        // Null input gives a null panel rather than an exception.
        if (content == null) {
            return null;
        }
        
        if (content instanceof Hull) {
            return HullTable.createWithHeader((Hull) content);
        }
        
        if (content instanceof Engine) {
            // Unlike the other branches, Engine's factory takes a second argument, given here as
            // null.
            return EngineTable.createWithHeader((Engine) content, null);
        }
        
        if (content instanceof Computer) {
            return ComputerTable.createWithHeader((Computer) content);
        }
        
        if (content instanceof Weapon) {
            return WeaponTable.createWithHeader((Weapon) content);
        }
        
        if (content instanceof Shield) {
            return ShieldTable.createWithHeader((Shield) content);
        }
        
        if (content instanceof Scanner) {
            return ScannerTable.createWithHeader((Scanner) content);
        }
        
        if (content instanceof Special) {
            return SpecialTable.createWithHeader((Special) content);
        }
        
        if (content instanceof Factory) {
            return FactoryTable.createWithHeader((Factory) content);
        }
        
        if (content instanceof Laboratory) {
            return LaboratoryTable.createWithHeader((Laboratory) content);
        }
        
        if (content instanceof Biotechnology) {
            return BiotechnologyTable.createWithHeader((Biotechnology) content);
        }

        if (content instanceof Theory) {
            return TheoryTable.createWithHeader((Theory) content);
        }
        
        // Unrecognized technology types fall through to null.
        return null;
    }

    
}

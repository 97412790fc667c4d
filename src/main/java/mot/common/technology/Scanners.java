/*
 * Keeps a list of scanner technologies and answers questions about it. It reports the highest scan
 * strength, a strength reduced by a given amount, whether any member belongs to the space-bubble
 * group, and whether any member is at least as good as a given scanner. Members come from names
 * resolved through the Technologies registry, from an XML tree, or from single scanners.
 * getStrength and getScanners store their results in transient fields. refreshDerived clears both,
 * so the next call rebuilds them from the current contents.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.Collection;

import mot.common.bean.NameList;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Scanners extends TechnologyList {

    public static final String ELEMENT_NAME = "scanners";

    // cached values, cleared in refreshDerived
    private transient Integer strength;
    private transient Scanner[] scanners = null;

    public Scanners() {
    }

    public Scanners(Scanners scanners) throws ApplicationError {
        super(scanners);
    }

    public Scanners(Scanner scanner) {
        add(scanner);
    }

    /**
     * A null array leaves the list empty; each name is resolved through Technologies.getScanner
     * before being added, and any ApplicationError from that lookup propagates out of the
     * constructor.
     */
    public Scanners(String[] names) throws ApplicationError {
        if (names == null)
            return;
        for (int i = 0; i < names.length; i++)
            add(Technologies.getScanner(names[i]));
    }

    public Scanners(ArrayList<String> namesList) throws ApplicationError {
        if (namesList == null)
            return;
        for (int i = 0; i < namesList.size(); i++)
            add(Technologies.getScanner(namesList.get(i)));
    }

    /**
     * Both a null NameList and a null name array from it leave the list empty.
     */
    public Scanners(NameList nameList) throws ApplicationError {
        if (nameList == null)
            return;
        String[] names = nameList.getNamesAsArray();
        if (names == null)
            return;
        for (int i = 0; i < names.length; i++)
            add(Technologies.getScanner(names[i]));
    }

    /**
     * Finds the scanners element, then adds one Scanner built from each scanner child; with no
     * children the list stays empty.
     */
    public Scanners(DomTree tree) {
        DomNode node = tree.getNodeByName(Scanners.ELEMENT_NAME);
        DomNode[] scanners = node.getNodesByName(Scanner.ELEMENT_NAME);
        if (scanners != null)
            for (int i = 0; i < scanners.length; i++)
                setScanner(new Scanner(scanners[i]));
    }

    public Scanner[] getScanners() {
        // Built once from getAll(true) and reused until refreshDerived clears it; a null
        // collection returns null without caching, so the next call tries again.
        if (this.scanners == null) {
            Collection<Scanner> availCol = getAll(true);
            if (availCol == null)
                return null;
            Scanner[] scanners = new Scanner[availCol.size()];
            int ctr = 0;
            for (Scanner scanner : availCol)
                scanners[ctr++] = scanner;
            this.scanners = scanners;
        }
        return this.scanners;
    }

    public Scanner[] getCurrentScanners() {
        // Uses getAll(false) instead of getAll(true) and builds a fresh array on every call, with
        // no caching.
        Collection<Scanner> ownedCol = getAll(false);
        if (ownedCol == null)
            return null;
        return ownedCol.toArray(new Scanner[ownedCol.size()]);
    }

    public void setScanner(String name) throws ApplicationError {
        // Looks the name up in the global list from Technologies.getScanners(), not in this list.
        add(Technologies.getScanners().get(name));
    }

    public int getStrength() {
        if (strength != null)
            return this.strength.intValue();
        Collection<Scanner> scannersColl = getAll(true);
        if (scannersColl == null)
            return 0;

        // Starts at 0, so an empty collection yields 0; example: strengths 2, 5 and 3 give 5,
        // which is then cached until refreshDerived.
        int strength = 0;
        for (Scanner scanner:scannersColl)
            if (scanner.getStrength() > strength)
                strength = scanner.getStrength();
        this.strength = new Integer(strength);
        return strength;
    }

    public int getStrength(int dangerReduction) {
        // Clamped at zero: strength 5 with reduction 3 gives 2, and with reduction 7 gives 0
        // rather than -2.
        final int strength = getStrength() - dangerReduction;
        return (strength < 0) ? 0 : strength;
    }

    @Override
    protected void refreshDerived() {
        this.strength = null;
        this.scanners = null;
    }

    @Override
    protected BasicNameValueList getAttributesWithSchema(boolean raw, boolean forClient) throws ApplicationError {
        // Client output gets the XML Schema instance namespace and a no-namespace schema location
        // for the scanner schema; the raw flag plays no part in that branch.
        if (forClient) {
            BasicNameValueList list = new UnsortedNameValuePairList();
            list.add(new NameValuePair("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
            list.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/tech_scanners.xsd"));
            return list;
        } else {
            return super.getAttributesWithSchema(raw, forClient);
        }
    }

    @Override
    protected String getElementName() {
        return ELEMENT_NAME;
    }    
  

    public Scanner getBestScanner() {
        // Returns whatever getLastTechnology yields, cast to Scanner; unlike
        // getScannerWithBestScanStrength it compares no strengths.
        return (Scanner) super.getLastTechnology();        
    }

    /**
     * The scanner with the highest strength; the first one found wins a tie.
     */
    public Scanner getScannerWithBestScanStrength() {
        Technology[] techs = getAllAsArray();
        // A null array gives null, and an empty array also returns null because the loop never
        // sets best.
        if (techs == null) return null;
        Scanner best = null;
        for (int i=0 ; i<techs.length ; i++)
            if (best == null || best.getStrength() < ((Scanner) techs[i]).getStrength())
                best = (Scanner) techs[i];
        return best;
    }

    public boolean canViewSpaceBubble() {
        // True when any member's group is GROUP_SPACE_BUBBLE, as decided by containsGroup.
        return containsGroup(Scanner.GROUP_SPACE_BUBBLE);
    }

    public Scanner getScanner(String techName) {
        return (Scanner) super.get(techName);
    }

    public Scanners getScanners(String[] techNames) {
        // Null or empty names give null rather than an empty Scanners; otherwise each name is
        // looked up in this list, not in the global registry.
        if (techNames==null || techNames.length==0) return null;
        
        Scanners scanners = new Scanners();  
        for (int i=0 ; i<techNames.length ; i++)
            scanners.add(getScanner(techNames[i])); 
        return scanners;
    }

    public void setScanner(Scanner scanner) {
        this.add(scanner);
    }

    public Scanner getScannerAtIndex(int pos) {
        return (Scanner) super.getTechnologyAtIndex(pos);
    }    

    public boolean containsAsGood(Scanner scanner) {
        // An empty list returns false even for a null argument; a non-empty list returns true for
        // a null argument, because isAsGood(null) is true.
        if (this.getQuantity()==0) return false;
        Scanner[] scanners = this.getScanners();       
        for (int i=0 ; i<scanners.length ; i++)
            if (scanners[i].isAsGood(scanner)) return true;
        return false;
    }

    
}

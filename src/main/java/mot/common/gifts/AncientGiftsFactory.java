package mot.common.gifts;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.DomFactory;
import mot.common.xml.DomTree;
import mot.common.xml.XMLDocumentHandler;

/**
 * Loads the gift table once per process and shares it across callers. Both entry points are
 * synchronized on the class, so loading is not repeated concurrently.
 */
public class AncientGiftsFactory {


    private static final String RESOURCE_PATH = "xml/ancient_alignment_gifts.xml";
    private static AncientGifts cachedGifts = null;

    /**
     * Retrieves the gifts either from the cache or the XML Resource
     */
    public static synchronized AncientGifts getAncientGifts() throws ApplicationError {

        // Only a null cache triggers a parse. A failed parse throws here, so the cache is never
        // left marked as loaded with no data.
        if (cachedGifts == null) {
            // load them and add them to our cache
            cachedGifts = (AncientGifts) XMLDocumentHandler.parseResource(RESOURCE_PATH);
            // if it still null then they don't exist and we throw an exception
            if (cachedGifts == null) {
                throw new ApplicationError("AncientGiftsFactory.getAncientGifts() NONE EXIST");
            }
        }

        return cachedGifts;

    }


    /**
     * Replaces any cached table with a fresh parse of the same resource through the DOM path.
     */
    public static synchronized void preLoad() throws ApplicationError {
        DomTree domTree = DomFactory.load(RESOURCE_PATH);
        cachedGifts = new AncientGifts(domTree);
    }

    /**
     * Select a random gift for the given round and ancient
     */
    public static AncientGift selectRandomGift(int round, String ancientName) throws ApplicationError {

        // getAncientGifts either returns a table or throws, so the null branch below is defensive.
        AncientGifts gifts = getAncientGifts();
        if (gifts == null) {
            Logger.logWarning("AncientGiftsFactory.selectRandomGift() No Gifts");
            return null;
        }


        AncientGift[] roundGifts = gifts.getGifts(round, ancientName);

        if ((roundGifts == null) || (roundGifts.length == 0)) {
            Logger.logWarning("AncientGiftsFactory.selectRandomGift() No Gifts for round " + round + " ancient " + ancientName);
            return null;
        }
        // Utils.random is given the count and its result is used as an index; with 3 matches it
        // must yield 0, 1 or 2.
        if (roundGifts.length == 1) {
            return roundGifts[0];
        } else {
            return roundGifts[Utils.random(roundGifts.length)];
        }

    }


}

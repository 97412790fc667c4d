package mot.common.gifts;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

/**
 * Keeps gifts in load order in a list and answers lookups by round and ancient. The tree
 * constructor fills it from each "gift" element under the "gifts" root.
 */
public class AncientGifts {

    private ArrayList gifts = new ArrayList();

    public AncientGifts() {
    }

    public AncientGifts(DomTree tree) throws ApplicationError {
        // get the root gifts element
        DomNode root = tree.getNodeByName("gifts");
        // get the gift elements
        DomNode[] elements = root.getNodesByName("gift");
        // create the gift objects and add to the collection
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                setGift(new AncientGift(elements[i]));
            }
        }
    }

    public void setGift(AncientGift gift) {
        gifts.add(gift);
    }

    public int getQtyGifts() {
        return gifts.size();
    }

    public AncientGift getGiftAt(int index) {
        return (AncientGift) gifts.get(index);
    }

    /**
     * Does a linear scan; a gift matches only when its round equals the argument and Comp.same
     * accepts the two ancient names. No match gives an empty array, never null, and
     * selectRandomGift checks for that empty length.
     */
    public AncientGift[] getGifts(int round, String ancientName) {
        ArrayList aGifts = new ArrayList();
        Iterator iterator = gifts.iterator();
        while (iterator.hasNext()) {
            AncientGift gift = (AncientGift) iterator.next();
            if ((gift.getRound() == round) && Comp.same(gift.getAncientName(), ancientName)) {
                aGifts.add(gift);
            }
        }
        return (AncientGift[]) aGifts.toArray(new AncientGift[aGifts.size()]);
    }

    /**
     * Unlike the filtered lookup, an empty collection gives null here rather than an empty array.
     */
    public AncientGift[] getGifts() {
        if (gifts.size() == 0) {
            return null;
        } else {
            return (AncientGift[]) gifts.toArray(new AncientGift[gifts.size()]);
        }
    }

}

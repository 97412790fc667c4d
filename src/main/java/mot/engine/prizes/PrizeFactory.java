package mot.engine.prizes;

import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.setup.RelicsFactory;
import mot.common.setup.SetupOption;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.engine.common.StellarObject;

/**
 * Makes the prizes left in the galaxy. A random prize is money, a technology, a craft or a relic,
 * in that order of the first random number; boralium is placed on its own.
 */
public class PrizeFactory
{
    private static final int QTY_PRIZE_TYPES = 4;
    private static final int MONEY_STEP = 250;
    private static final int QTY_MONEY_STEPS = 4;
    private static final int MIN_BORALIUM = 200;
    private static final int BORALIUM_STEP = 5;
    private static final int QTY_BORALIUM_STEPS = 21;
    private static final String PRIZE_DESIGN_NAME = "Prize";

    public static void createRandomPrize(StellarObject stellarObject) throws ApplicationError
    {
        Prize prize;
        switch (Utils.random(QTY_PRIZE_TYPES))
        {
            case 0: prize = createMoneyPrize(); break;
            case 1: prize = createTechnologyPrize(); break;
            case 2: prize = createCraftPrize(); break;
            default: prize = createRelicPrize(); break;
        }
        stellarObject.setPrize(prize);
    }

    public static void createBoraliumPrize(StellarObject stellarObject) throws ApplicationError
    {
        if (stellarObject != null)
            stellarObject.setPrize(createBoraliumPrize());
    }

    /**
     * 250, 500, 750 or 1000.
     */
    public static MoneyPrize createMoneyPrize()
    {
        return new MoneyPrize(MONEY_STEP * (Utils.random(QTY_MONEY_STEPS) + 1));
    }

    /**
     * Any technology but the theories.
     */
    public static TechnologyPrize createTechnologyPrize() throws ApplicationError
    {
        Technology[] techs = Technologies.getTechnologies(false).getAllNoDuplicates();
        return new TechnologyPrize((Technology) Utils.random(techs));
    }

    /**
     * A copy of a random known design, renamed so its crafts are called Prize1, Prize2...
     */
    public static CraftPrize createCraftPrize() throws ApplicationError
    {
        CraftDesign design = (CraftDesign) Utils.random(CraftDesigns.getInstance().getCraftDesigns());
        if (design == null)
            return new CraftPrize();
        CraftDesign prizeDesign = new CraftDesign(design);
        prizeDesign.setName(PRIZE_DESIGN_NAME);
        return new CraftPrize(prizeDesign);
    }

    public static RelicPrize createRelicPrize() throws ApplicationError
    {
        return new RelicPrize((SetupOption) Utils.random(RelicsFactory.getRelics().getOptionsAsArray()));
    }

    /**
     * 200 to 300 crystals in steps of 5.
     */
    public static BoraliumPrize createBoraliumPrize()
    {
        return new BoraliumPrize(MIN_BORALIUM + BORALIUM_STEP * Utils.random(QTY_BORALIUM_STEPS));
    }
}

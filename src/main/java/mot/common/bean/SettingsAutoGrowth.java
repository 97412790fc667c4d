/*
 * Holds the automatic population-transfer and development settings and turns them into yes/no
 * decisions for a single planet. growDevelopment, giveColonistsToTransfer and
 * takeColonistsFromTransfer each check their master flag first, then test nullable thresholds in
 * order, where any one that is set and met is enough. A null threshold counts as not configured
 * and is skipped. encode writes the flags and the three percentDev values every time but writes
 * nullable thresholds only when set, so a missing element stands for null.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.vo.ValueObject;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Application level configuration of automatic population transfers and development.
 */
public class SettingsAutoGrowth extends XMLBean implements Serializable, ValueObject
{
    /*
     * Flag if the user wants to configure his planets to automatically
     * give/take people.
     */
    private boolean autoGrowPopulation;

    /**
     * if auto population is enabled then this is the share of the population on the
     * from planet, relative to its maximum, that is required for the planet to give colonists.
     */
    private Double minPopPercentToGiveColonists;

    /**
     * if auto population is enabled then this is the min population on the from planet that is
     * required for the planet to give colonists.
     */
    private Integer minPopToGiveColonists;

    
    /**
     * Ability to take population is enabled and the planet cannot be populated more than this.
     * This is used to determine if a planet should accept population to fill the planet.
     * null value indicates it should not attempt to take people. Yet accept people has to be at least
     * be on auto growth in order to attempt to control this setting.
     */
    private Integer maxPopToTakeColonists;

    /*
     * Flag if the user wants to configure his planets to automatically
     * manage development.
     */
    private boolean autoManageDevelopment;

    /*
     * Maximum share of development, relative to the maximum possible, below which AMD should
     * keep developing the planet.
     */
    private Double maxDevPercentForAMD;

    /*
     * Maximum development value of development before AMD should stop.
     */
    private Integer maxDevForAMD;

    /*
     * Configuration for how to spend turn money to individual categories
     */
    private double percentDevDefault;

    /**
     * Like percentDevDefault, this primitive value is always written by encode and defaults to 0.0
     * when the no-argument constructor is used.
     */
    private double percentDevArtifacted;

    private double percentDevRich;

    /**
     * Instantiates a new application settings automatic growth.
     */
    public SettingsAutoGrowth()
    {

    }

    /**
     * Instantiates a new application settings automatic growth.
     *
     * @param autoGrowPopulation the auto grow population
     * @param maxPopToTakeColonists the max pop to take colonists
     * @param minPopPercentToGiveColonists the min pop percent to give colonists
     * @param minPopToGiveColonists the min pop to give colonists
     * @param autoManageDevelopment the auto manage development
     * @param maxDevPercentForAMD the max dev percent for amd
     * @param maxDevForAMD the max dev for amd
     * @param percentDevDefault the percent dev default
     * @param percentDevArtifacted the percent dev artifacted
     * @param percentDevRich the percent dev rich
     */
    public SettingsAutoGrowth(boolean autoGrowPopulation, Integer maxPopToTakeColonists, Double minPopPercentToGiveColonists, Integer minPopToGiveColonists, boolean autoManageDevelopment,
            Double maxDevPercentForAMD, Integer maxDevForAMD, double percentDevDefault, double percentDevArtifacted, double percentDevRich)
    {
        // The constructor's argument order differs from the field order: maxPopToTakeColonists
        // comes second, before the two give-colonist thresholds, so callers must follow the
        // parameter list.
        this.autoGrowPopulation = autoGrowPopulation;
        this.maxPopToTakeColonists = maxPopToTakeColonists;
        this.minPopPercentToGiveColonists = minPopPercentToGiveColonists;
        this.minPopToGiveColonists = minPopToGiveColonists;
        this.autoManageDevelopment = autoManageDevelopment;
        this.maxDevPercentForAMD = maxDevPercentForAMD;
        this.maxDevForAMD = maxDevForAMD;
        this.percentDevDefault = percentDevDefault;
        this.percentDevArtifacted = percentDevArtifacted;
        this.percentDevRich = percentDevRich;
    }

    /**
     * Encode.
     *
     * @param writer the writer
     * @throws ApplicationError the application error
     */
    @Override
    protected void encode(XMLWriter writer) throws ApplicationError
    {
        // The boolean flags and the three percentDev values are written every time, while the
        // boxed thresholds below are written only when set.
        writer.addElement("autoGrowPopulation", autoGrowPopulation);
        // Skipping null keeps an absent element meaning "not configured", which the decision
        // methods treat as a threshold that never fires.
        if (maxPopToTakeColonists != null)
        {
            writer.addElement("maxPopToTakeColonists", maxPopToTakeColonists);
        }
        if (minPopPercentToGiveColonists != null)
        {
            writer.addElement("minPopPercentToGiveColonists", minPopPercentToGiveColonists);
        }
        if (minPopToGiveColonists != null)
        {
            writer.addElement("minPopToGiveColonists", minPopToGiveColonists);
        }
        writer.addElement("autoManageDevelopment", autoManageDevelopment);
        if (maxDevPercentForAMD != null)
        {
            writer.addElement("maxDevPercentForAMD", maxDevPercentForAMD);
        }
        if (maxDevForAMD != null)
        {
            writer.addElement("maxDevForAMD", maxDevForAMD);
        }
        writer.addElement("percentDevDefault", percentDevDefault);
        writer.addElement("percentDevArtifacted", percentDevArtifacted);
        writer.addElement("percentDevRich", percentDevRich);
    }

    /**
     * @see mot.common.xml.XMLBean#getElementName()
     */
    @Override
    protected String getElementName()
    {
        return "auto-growth-settings";
    }

    /**
     * Checks if is auto grow population.
     *
     * @return true, if is auto grow population
     */
    public boolean isAutoGrowPopulation()
    {
        return autoGrowPopulation;
    }

    /**
     * Sets the auto grow population.
     *
     * @param autoGrowPopulation the new auto grow population
     */
    public void setAutoGrowPopulation(boolean autoGrowPopulation)
    {
        this.autoGrowPopulation = autoGrowPopulation;
    }

    /**
     * Gets the min pop percent to give colonists.
     *
     * @return the min pop percent to give colonists
     */
    public Double getMinPopPercentToGiveColonists()
    {
        return minPopPercentToGiveColonists;
    }

    /**
     * Sets the min pop percent to give colonists.
     *
     * @param minPopPercentToGiveColonists the new min pop percent to give colonists
     */
    public void setMinPopPercentToGiveColonists(Double minPopPercentToGiveColonists)
    {
        this.minPopPercentToGiveColonists = minPopPercentToGiveColonists;
    }

    /**
     * Gets the min pop to give colonists.
     *
     * @return the min pop to give colonists
     */
    public Integer getMinPopToGiveColonists()
    {
        return minPopToGiveColonists;
    }

    /**
     * Sets the min pop to give colonists.
     *
     * @param minPopToGiveColonists the new min pop to give colonists
     */
    public void setMinPopToGiveColonists(Integer minPopToGiveColonists)
    {
        this.minPopToGiveColonists = minPopToGiveColonists;
    }

    /**
     * Checks if is auto manage development.
     *
     * @return true, if is auto manage development
     */
    public boolean isAutoManageDevelopment()
    {
        return autoManageDevelopment;
    }

    /**
     * Sets the auto manage development.
     *
     * @param autoManageDevelopment the new auto manage development
     */
    public void setAutoManageDevelopment(boolean autoManageDevelopment)
    {
        this.autoManageDevelopment = autoManageDevelopment;
    }

    /**
     * Gets the max dev percent for amd.
     *
     * @return the max dev percent for amd
     */
    public Double getMaxDevPercentForAMD()
    {
        return maxDevPercentForAMD;
    }

    /**
     * Sets the max dev percent for amd.
     *
     * @param maxDevPercentForAMD the new max dev percent for amd
     */
    public void setMaxDevPercentForAMD(Double maxDevPercentForAMD)
    {
        this.maxDevPercentForAMD = maxDevPercentForAMD;
    }

    /**
     * Gets the max dev for amd.
     *
     * @return the max dev for amd
     */
    public Integer getMaxDevForAMD()
    {
        return maxDevForAMD;
    }

    /**
     * Sets the max dev for amd.
     *
     * @param maxDevForAMD the new max dev for amd
     */
    public void setMaxDevForAMD(Integer maxDevForAMD)
    {
        this.maxDevForAMD = maxDevForAMD;
    }

    /**
     * Returns true when development should continue: with the flag on and maxDevForAMD 50, a
     * current value of 40 returns true at the first test; with current 60, maxDevPercentForAMD 0.8
     * and maxPossible 100 the ratio 0.6 is below 0.8, so it also returns true.
     */
    public boolean growDevelopment(double currentDevelopment, double maxPossible)
    {
        // With the flag off, both thresholds are ignored, however they are set.
        if (autoManageDevelopment == false)
        {
            return false;
        }
        // The absolute cap is tested before the percentage and is a strict comparison, so current
        // equal to maxDevForAMD does not pass here.
        if (maxDevForAMD != null && currentDevelopment < maxDevForAMD)
        {
            return true;
        }
        // If maxPossible is 0, the double division gives Infinity, or NaN when current is also 0;
        // both make the comparison false, so this test cannot return true.
        if (maxDevPercentForAMD != null && (currentDevelopment / maxPossible) < maxDevPercentForAMD)
        {
            return true;
        }
        return false;
    }

    /**
     * A planet gives colonists when either threshold is reached; the comparisons are inclusive.
     * Example: minPopToGiveColonists 1000 and current 1000 returns true; with only a percentage of
     * 0.75, current 600 and maxPossible 1000 give 0.6, which returns false.
     */
    public boolean giveColonistsToTransfer(double currentPopulation, double maxPossible)
    {
        if (autoGrowPopulation == false)
        {
            return false;
        }
        // The absolute minimum is checked first; the percentage is consulted only when this
        // threshold is null or not reached.
        if (minPopToGiveColonists != null && currentPopulation >= minPopToGiveColonists)
        {
            return true;
        }
        if (minPopPercentToGiveColonists != null && (currentPopulation / maxPossible) >= minPopPercentToGiveColonists)
        {
            return true;
        }
        return false;
    }

    /**
     * Only the absolute cap decides; there is no percentage test for taking colonists, so a null
     * maxPopToTakeColonists always gives false.
     */
    public boolean takeColonistsFromTransfer(double currentPopulation)
    {
        if (autoGrowPopulation == false)
        {
            return false;
        }
        // Inclusive: a cap of 500 with current population 500 still takes colonists.
        if (maxPopToTakeColonists != null && currentPopulation <= maxPopToTakeColonists)
        {
            return true;
        }
        return false;
    }

    
    /**
     * Gets the percent dev default.
     *
     * @return the percent dev default
     */
    public double getPercentDevDefault()
    {
        return percentDevDefault;
    }

    /**
     * Sets the percent dev default.
     *
     * @param percentDevDefault the new percent dev default
     */
    public void setPercentDevDefault(double percentDevDefault)
    {
        this.percentDevDefault = percentDevDefault;
    }

    /**
     * Gets the percent dev artifacted.
     *
     * @return the percent dev artifacted
     */
    public double getPercentDevArtifacted()
    {
        return percentDevArtifacted;
    }

    /**
     * Sets the percent dev artifacted.
     *
     * @param percentDevArtifacted the new percent dev artifacted
     */
    public void setPercentDevArtifacted(double percentDevArtifacted)
    {
        this.percentDevArtifacted = percentDevArtifacted;
    }

    /**
     * Gets the percent dev rich.
     *
     * @return the percent dev rich
     */
    public double getPercentDevRich()
    {
        return percentDevRich;
    }

    /**
     * Sets the percent dev rich.
     *
     * @param percentDevRich the new percent dev rich
     */
    public void setPercentDevRich(double percentDevRich)
    {
        this.percentDevRich = percentDevRich;
    }

    /**
     * Null here means the planet never takes colonists automatically; see
     * takeColonistsFromTransfer.
     */
    public Integer getMaxPopToTakeColonists()
    {
        return maxPopToTakeColonists;
    }

    public void setMaxPopToTakeColonists(Integer maxPopToTakeColonists)
    {
        this.maxPopToTakeColonists = maxPopToTakeColonists;
    }
}

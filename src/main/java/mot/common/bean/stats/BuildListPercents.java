/*
 * Holds one set of output percentages for production, research and surplus, plus a flag that
 * chooses whether production or research varies, and writes them as XML elements through the
 * XMLBean encode hook. The vary choice is kept in a single integer, so all the boolean setters and
 * queries read and write the same field, and the last call wins.
 */
package mot.common.bean.stats;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.vo.ValueObject;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class BuildListPercents extends XMLBean implements Serializable, ValueObject {

    private double productionPercent;
    private double researchPercent;
    private double surplusPercent;
    /**
     * 0 means production varies and 1 means research varies. Any other value, which only
     * setVaryEnum can store, makes both isVaryProd and isVaryRes return false.
     */
    private int varyEnum;

    public BuildListPercents() {
        super();
    }

    public BuildListPercents(double productionPercent, double researchPercent, double surplusPercent, boolean varyProd) {
        this.productionPercent = productionPercent;
        this.researchPercent = researchPercent;
        this.surplusPercent = surplusPercent;
        // A true varyProd stores 0 and a false one stores 1, the same mapping setVaryProd uses.
        varyEnum = varyProd ? 0 : 1;
    }

    protected void encode(XMLWriter doc) throws ApplicationError {

        doc.addElement("productionPercent", this.productionPercent);
        doc.addElement("researchPercent", this.researchPercent);
        doc.addElement("surplusPercent", this.surplusPercent);
        // The flag is written as its raw integer, not as the two booleans.
        doc.addElement("vary-enum", this.varyEnum);
    }

    protected String getElementName() {
        return "project-build-list-item";
    }

    /**
     * @return Returns the productionPercent.
     */
    public double getProductionPercent() {
        return this.productionPercent;
    }

    /**
     * @param productionPercent
     *            The productionPercent to set.
     */
    public void setProductionPercent(double productionPercent) {
        this.productionPercent = productionPercent;
    }

    /**
     * @return Returns the researchPercent.
     */
    public double getResearchPercent() {
        return this.researchPercent;
    }

    /**
     * @param researchPercent
     *            The researchPercent to set.
     */
    public void setResearchPercent(double researchPercent) {
        this.researchPercent = researchPercent;
    }

    public void setEcologyPercent(double ecologyPercent) {
    }

    public void setDevelopmentPercent(double developmentPercent) {
    }

    /**
     * @return Returns the surplusPercent.
     */
    public double getSurplusPercent() {
        return this.surplusPercent;
    }

    public void setVaryEnum(int varyEnum) {
        this.varyEnum = varyEnum;
    }

    public void setVaryProd(boolean p) {
        this.varyEnum = p ? 0 : 1;
    }

    public void setVaryRes(boolean p) {
        // This is the inverse of setVaryProd, so setVaryRes(false) stores 0, which then reads as
        // isVaryProd() true.
        this.varyEnum = p ? 1 : 0;
    }

    public boolean isVaryProd() {
        return this.varyEnum == 0;
    }

    public boolean isVaryRes() {
        return this.varyEnum == 1;
    }

    /**
     * @param surplusPercent
     *            The surplusPercent to set.
     */
    public void setSurplusPercent(double surplusPercent) {
        this.surplusPercent = surplusPercent;
    }
}

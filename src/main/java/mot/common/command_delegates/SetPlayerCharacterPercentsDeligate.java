/*
 * Command delegate carrying seven boxed Double values: ecology, development, research, production,
 * money, improveEcology and improveDevelopment. Each has a plain getter and setter, with no checks
 * on range or total. The no-arg constructor leaves all seven null.
 */
package mot.common.command_delegates;

public class SetPlayerCharacterPercentsDeligate extends CommandDeligate {
    /**
     * Boxed Double lets any of these be null. Unboxing a missing one to double throws a
     * NullPointerException, so check first.
     */
    private Double ecology;
    private Double development;
    private Double research;
    private Double production;
    private Double money;
    private Double improveEcology;
    private Double improveDevelopment;

    public SetPlayerCharacterPercentsDeligate() {
        super();
    }

    /**
     * All seven parameters share the type Double, so the order ecology, development, research,
     * production, money, improveEcology, improveDevelopment must be kept; a swap still compiles.
     */
    public SetPlayerCharacterPercentsDeligate(
            Double ecology, 
            Double development, 
            Double research, 
            Double production, 
            Double money,
            Double improveEcology,
            Double improveDevelopment) {
        // The parent no-arg constructor runs implicitly here.
        this.ecology = ecology;
        this.development = development;
        this.research = research;
        this.production = production;
        this.money = money;
        this.improveEcology = improveEcology;
        this.improveDevelopment = improveDevelopment;
    }


    public void setEcology(Double ecology) {
        this.ecology = ecology;
    }

    public Double getEcology() {
        return ecology;
    }

    public void setDevelopment(Double development) {
        this.development = development;
    }

    public Double getDevelopment() {
        return development;
    }
    
    public void setResearch(Double research) {
        this.research = research;
    }

    public Double getResearch() {
        return research;
    }
    
    public void setProduction(Double production) {
        this.production = production;
    }

    public Double getProduction() {
        return production;
    }
    
    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getMoney() {
        return money;
    }

    public void setImproveEcology(Double improveEcology) {
        this.improveEcology = improveEcology;
    }

    public Double getImproveEcology() {
        return improveEcology;
    }
    
    public void setImproveDevelopment(Double improveDevelopment) {
        this.improveDevelopment = improveDevelopment;
    }

    public Double getImproveDevelopment() {
        return improveDevelopment;
    }
    
    @Override
    public String toString() {
        // The label gives only the sequence; none of the seven values appear.
        return "SetPlayerCharacterPercentsDeligate "+ getSequence();
    }
}

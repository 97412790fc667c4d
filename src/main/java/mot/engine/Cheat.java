/*
 * Gives a player game advantages and runs debug tasks, chosen by a code typed into a popup.
 * cheat() reads the code and either calls one of the static helpers or flips a static flag on
 * another class. It then builds a state update for the cheating player and broadcasts it, so the
 * client sees the change. Most helpers ask for input through MotInputDialog or a selection window,
 * block until it closes, and then change the engine held in MotEngine.instance. newGame replaces
 * the running engine with a fixed two-race test universe built through TestBase, refreshes the
 * client delegate cache, registers the human player with the proxy store, and points the main
 * window at that player.
 */
package mot.engine;

import java.io.File;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.debug.DebugStateBattleMovement;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.SelectTechByTypeWindow;
import mot.client.swing.window.craft.SelectCraftWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.main.MainWindow;
import mot.client.telemetry.Telemetry;
import mot.common.bean.Location;
import mot.common.bean.NameList;
import mot.common.bean.Nebula;
import mot.common.bean.PlayerColor;
import mot.common.bean.SalvageList;
import mot.common.bean.Size;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.coms.protocols.MotSocket;
import mot.common.designs.CraftDesign;
import mot.common.morals.MoralChoices;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Hulls;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyTree;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.event.StateUpdateEF;
import mot.engine.event.TechnologyDiscoveredEF;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.mayor.CraftDesignerMilitary;
import mot.engine.players.morals.MoralPolicyAdvisorBasic;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.setup.MotFactory;
import mot.engine.setup.ResourceFactory;
import mot.test.BattleGraphicsTest;
import mot.test.TestBase;

/**
 * Cheat and debug commands.
 */
public class Cheat {

    //------------------------------------------------------------------------------------STATIC METHODS
    public static void cheat(PlayerDelegate cheater) {
        // The delegate's name is the key for finding the engine-side Player, and every cheat below
        // changes that engine player rather than the delegate.
        String player_name=cheater.getName();
        Player cheat_player= MotEngine.instance.getPlayers().getPlayer(player_name);

        // An exception from any branch, including ApplicationError or ValidationError from the
        // helpers, reaches the catch at the end and is only logged, so the state update below is
        // not sent for a failed cheat.
        try{
            String cheat=MotInputDialog.showInPopup(null,"Enter cheat code","CHEAT");
            // Cancelling the dialog gives null and returns without an update. An unrecognised code
            // matches no branch but still falls through to the update and broadcast.
            if(cheat==null)return;
            if(cheat.equalsIgnoreCase("visitall")){
                // The two visit codes differ only in the state value handed to addVisitor for each
                // stellar object: 0 here and 1 for the next code.
                visitAll(cheat_player,0);
            }else if(cheat.equalsIgnoreCase("_debug_501")){
                visitAll(cheat_player,1);
            }else if(cheat.equalsIgnoreCase("discover")){
                discover(cheat_player);
            }else if(cheat.equalsIgnoreCase("alldiscover")){
                allDiscover();
            }else if(cheat.equalsIgnoreCase("money")){
                giveMoney(cheat_player);
            }else if(cheat.equalsIgnoreCase("salvage")){
                // Adds every weapon and every special in the global catalogue as salvage, whether
                // or not the player has discovered them.
                cheat_player.addSalvage(Technologies.getWeapons().getAllAsArray());
                cheat_player.addSalvage(Technologies.getSpecials().getAllAsArray());
            }else if(cheat.equalsIgnoreCase("_debug_505")){
                moveSS();
            }else if(cheat.equalsIgnoreCase("_debug_506")){
                setPlanet();
            }else if(cheat.equalsIgnoreCase("_debug_507")){
                createSpecialCraft(cheat_player);
            }else if(cheat.equalsIgnoreCase("_debug_508")){
                // Uses the first computer player. If there are none, the index access throws, and
                // the catch below logs it.
                MotEngine.instance.getPlayers().getComputerPlayers()[0].steelTechnology(cheat_player);
            }else if(cheat.equalsIgnoreCase("offerleader")){
                // Only stores the player in LeaderFactory's static pendingPlayer field; nothing
                // else is done here.
                LeaderFactory.pendingPlayer=cheat_player;
            }else if(cheat.equalsIgnoreCase("releasekaan")){
                Nebula[] nebulas=MotEngine.instance.getStellarObjects().getNebulae();
                // With no nebulae, nothing is dispatched, but the update is still broadcast.
                if(nebulas!=null && nebulas.length>0){
                    Nebula nebula=(Nebula)Utils.random(nebulas);
                    // The nebula is picked at random from all nebulae, and null is passed as the
                    // second argument.
                    MotEngine.instance.getMonsterPlayer().dispatchKaan(nebula,null);
                }
            }else if(cheat.equalsIgnoreCase("_debug_510")){
                ((MoralPolicyAdvisorBasic)cheat_player.getMoralPolicyAdvisorNotNull()).createNewAdvice(cheat_player);
            }else if(cheat.equalsIgnoreCase("_debug_511")){
                // Sends the cheater a discovery event for FusionBeam without adding that
                // technology to the player.
                MotEngine.instance.broadcast(new TechnologyDiscoveredEF(Technologies.getWeapon("FusionBeam"),true),cheat_player);
            }else if(cheat.equalsIgnoreCase("_debug_600")){
                    giveMeSuperScanner(cheat_player);
            }else if(cheat.equalsIgnoreCase("_debug_601")){
                newMoralChoice(cheat_player);
            }else if(cheat.equalsIgnoreCase("_debug_602")){
                // Stores the player in a static test field of StratagistBasic and does nothing
                // else.
                StratagistBasic.__TEST_REQUEST_ALLIANCE__=cheat_player;
            }else if(cheat.equalsIgnoreCase("_debug_700")){
                    // The returned main window is ignored. newGame replaces MotEngine.instance, so
                    // the update below is built on the new engine.
                    newGame();
            }else if(cheat.equalsIgnoreCase("telemetry_on")){
                Telemetry.enabled=true;
            }else if(cheat.equalsIgnoreCase("telemetry_off")){
                Telemetry.enabled=false;
            }else if(cheat.equalsIgnoreCase("telemetry_clear")){
                Telemetry.clear();
            }else if(cheat.equalsIgnoreCase("telemetry_save")){
                Telemetry.save();
            }else if(cheat.equalsIgnoreCase("_debug_999")){
                // Each entry of this code flips the socket debug flag, so entering it twice
                // restores the previous setting.
                MotSocket.debug=!MotSocket.debug;
            }else if(cheat.equalsIgnoreCase("_debug_savetechs")){
                saveAllTechnologies();
            }else if(cheat.equalsIgnoreCase("_debug_battle_craft")){
                // The craft list comes from the client-side delegate cache, not from the engine.
                CraftDelegate[] crafts=DeligateCacheManager.getCrafts();
                SelectCraftWindow window=new SelectCraftWindow(
                                        MainWindow.getOwner(),
                                        null,
                                        crafts,
                                    "Select a craft to monitor"
                                    );
                // Blocks until the window closes; window.craft stays null when the user closes it
                // without picking a craft.
                window.waitUntilClosed();
                if(window.craft!=null){
                    window.craft.setDebugState(new DebugStateBattleMovement());
                }

            }else if(cheat.equalsIgnoreCase("_debug_battle")){
                runBattleGraphicsTest();
            }
            // Send update
            StateUpdateEF suef=new StateUpdateEF();
            // The eleven flags choose what goes into the update. Here three of them are false,
            // while newGame passes all eleven as true.
            MotEngine.instance.addStateUpdate(suef,cheat_player,true,false,true,true,true,true,true,false,true,false,true);
            MotEngine.instance.broadcast(suef,cheat_player);
        }catch(Exception e){
            // Errors are logged with a generic message and never reach the caller.
            Logger.logError("Error",e);
        }
    }

    /**
     * Drives BattleGraphicsTest against the running engine and the existing main window instead of
     * building new ones.
     */
    private static void runBattleGraphicsTest() throws Exception {
       BattleGraphicsTest gt=new BattleGraphicsTest("XX");
       gt.runInGame(MotEngine.instance,MainWindow.getExestingInstance());
    }

    /**
     * Writes each technology category, then the technology tree, to its own XML file in the
     * updates directory, relative to the working directory. A failed save throws out at once, so
     * earlier files stay written and later ones are not written.
     */
    private static void saveAllTechnologies() throws ApplicationError{

        XMLWriter writer=null;
        // A new writer for each category keeps each file to one category instead of adding to the
        // previous output.
        writer=new XMLWriter(null,null,null,true);
        Technologies.getWeapons().toXML(writer);
        writer.save(new File("updates/tech_weapons.xml"));
        
        writer=new XMLWriter(null,null,null,true);
        Technologies.getBiotechnologies().toXML(writer);
        writer.save(new File("updates/tech_bios.xml"));

        writer=new XMLWriter(null,null,null,true);
        Technologies.getComputers().toXML(writer);
        writer.save(new File("updates/tech_computers.xml"));

        writer=new XMLWriter(null,null,null,true);
        Technologies.getEngines().toXML(writer);
        writer.save(new File("updates/tech_engines.xml"));

        writer=new XMLWriter(null,null,null,true);
        Technologies.getFactories().toXML(writer);
        writer.save(new File("updates/tech_factories.xml"));

        writer=new XMLWriter(null,null,null,true);
        Technologies.getHulls().toXML(writer);
        writer.save(new File("updates/tech_hulls.xml"));

        writer=new XMLWriter(null,null,null,true);
        Technologies.getLaboratories().toXML(writer);
        writer.save(new File("updates/tech_labs.xml"));
        
        writer=new XMLWriter(null,null,null,true);
        Technologies.getMiscTechnologies().toXML(writer);
        writer.save(new File("updates/tech_misc.xml"));        
        
        writer=new XMLWriter(null,null,null,true);
        Technologies.getModules().toXML(writer);
        writer.save(new File("updates/tech_modules.xml"));
        
        writer=new XMLWriter(null,null,null,true);
        Technologies.getScanners().toXML(writer);
        writer.save(new File("updates/tech_scanners.xml"));

        writer=new XMLWriter(null,null,null,true);
        Technologies.getShields().toXML(writer);
        writer.save(new File("updates/tech_shields.xml"));

        writer=new XMLWriter(null,null,null,true);
        Technologies.getSpecials().toXML(writer);
        writer.save(new File("updates/tech_specials.xml"));

        writer=new XMLWriter(null,null,null,true);
        Technologies.getTheories().toXML(writer);
        writer.save(new File("updates/tech_theories.xml"));

        writer=new XMLWriter(null,null,null,true);
        // The tree is written last, from the TechnologyTree singleton rather than from
        // Technologies.
        TechnologyTree.getInstance().toXML(writer);
        writer.save(new File("updates/tech_tree.xml"));

    }

    /**
     * Adds the player as a visitor, with the given state, to every stellar object. A null array
     * skips the loop and changes nothing.
     */
    public static void visitAll(Player p,int state) throws ApplicationError
    {
        StellarObject[] all_so=MotEngine.instance.getStellarObjects().getStellarObjects();
        for(int i=0;all_so!=null && i<all_so.length;i++){
            all_so[i].addVisitor(p,state,false);
        }
    }

    public static void discover(Player p) throws ApplicationError,ValidationError
    {
        // The window lists all technology types and is shown modally; getSelection is read only
        // after waitUntilClosed returns.
        SelectTechByTypeWindow tech_win=new SelectTechByTypeWindow(null,SelectTechByTypeWindow.getAllTechTypeList(),MainWindow.getOwner(),null,true);
        tech_win.show();
        tech_win.waitUntilClosed();
        Technology t = tech_win.getSelection();
        // A cancelled selection gives null and changes nothing.
        if(t!=null){
            // The technology is added to the player first and then announced, with the flag passed
            // as true.
            p.addTechnology(t);
            p.notifyTechnologyDiscovered(t,true);
        }
    }

    /**
     * Same selection flow as discover, but the chosen technology goes to every player, computer
     * players included.
     */
    public static void allDiscover() throws ApplicationError,ValidationError{
        SelectTechByTypeWindow tech_win=new SelectTechByTypeWindow(null,SelectTechByTypeWindow.getAllTechTypeList(),MainWindow.getOwner(),null,true);
        tech_win.show();
        tech_win.waitUntilClosed();
        Technology t = tech_win.getSelection();
        if(t!=null){
            Player[] all_p=MotEngine.instance.getPlayers().getPlayers();
            for(int i=0;i<all_p.length;i++){
                all_p[i].addTechnology(t);
                all_p[i].notifyTechnologyDiscovered(t,true);
            }
        }
    }

    /**
     * Parses the entered text as an int. A non-number such as "lots" is logged and adds nothing,
     * while a negative value such as -500 is passed to addFunds unchanged.
     */
    public static void giveMoney(Player p) throws ApplicationError,ValidationError{
        String amount=MotInputDialog.showInPopup(null,"Enter the amount","Dialog");
        if(amount==null)return;
        try{
            p.addFunds(Integer.parseInt(amount));
        }catch(NumberFormatException nfe){
            Logger.logError("Unable to add Money",nfe);
        }
    }

    /**
     * Looks up a moral choice by the exact text entered and adds it to the player; cancelling adds
     * nothing.
     */
    public static void newMoralChoice(Player p) throws ApplicationError, ValidationError
    {
           String m=MotInputDialog.showInPopup(null,"Enter Moral Choice","Dialog");
           if(m==null)return;
           try{
                p.add(MoralChoices.getMoralChoice(m));
           }catch(NumberFormatException nfe){
            Logger.logError("Unable to add moral choice",nfe);
        }
    }

    /**
     * Puts the single scanner object made by getSuperScanner on every planet the player owns. A
     * planet with no scanner list gets a new empty one first, so the add never works on null.
     */
    public static void giveMeSuperScanner(Player p) throws ApplicationError
    {
        Scanner supers=getSuperScanner();
        Planet[] planets = p.getPlanets();
        for (int i = 0; planets != null && i < planets.length; i++) {
            if (planets[i].getScanners() == null) {
                planets[i].setScanners(new Scanners());
            }
            planets[i].getScanners().add(supers);
        }
    }

    public static void moveSS() throws ApplicationError, ValidationError
    {
        // The text is used as a stellar object name; cancelling or an unknown name returns without
        // moving anything.
        String ss=MotInputDialog.showInPopup(null, "Enter the SS Name", "Dialog");
        if(ss==null)return;
        StellarObject so=MotEngine.instance.getStellarObjects().getStellarObject(ss);
        if(so==null)return;
        // The old location is kept because the crafts to move are looked up by where the object
        // was before the move.
        Location before=so.getLocation();

        int x=promptInt("Enter X");
        int y=promptInt("Enter Y");
        // Both coordinates must be above zero. For example, entering 0 or "abc" for X gives 0 or
        // -1, so the object stays where it was.
        if(x>0 && y>0){
            so.setLocation(new Location(x,y));
        }

        // Now update the crafts
        Craft[] crafts = MotEngine.instance.getCrafts().getAt(before);
        if(crafts!=null){
            for(int i=0;i<crafts.length;i++){
                // Each craft gets its own new Location object built from the stellar object's
                // current location.
                crafts[i].setLocation(new Location(so.getLocation()));
            }
        }
    }



    /**
     * Asks for all six values before applying any of them. Each value above zero is applied and
     * any other is skipped, so cancelling a prompt (which gives -1) leaves that attribute alone.
     * The ranges in the prompts are not checked here; for example, a size of 500 is applied as is.
     */
    public static void setPlanet() throws ApplicationError, ValidationError
    {
        String pname=MotInputDialog.showInPopup(null, "Enter the Planet Name", "Dialog");
        if(pname==null)return;
        // An unknown planet name returns before any of the six prompts are shown.
        Planet planet=MotEngine.instance.getPlanets().getPlanet(pname);
        if(planet==null)return;

        int size=promptInt("Enter Size (10 - 130)");
        double teraform=promptDouble("Enter Terraform (0.1 - 1.0)");
        double bonus_p=promptDouble("Enter Production Bonus (0.5 - 4.0)");
        double bonus_r=promptDouble("Enter Research Bonus (0.5 - 4.0)");
        double bonus_repro=promptDouble("Enter Reproduction Bonus (0.5 - 4.0)");
        int bonus_m=promptInt("Enter Money Bonus (0-8)");

        if(size>0){
            planet.setSize(size);
        }
        if(teraform>0){
            planet.setTeraforming(teraform);
        }
        if(bonus_p>0){
            planet.setProductionBonus(bonus_p);
        }
        if(bonus_r>0){
            planet.setResearchBonus(bonus_r);
        }
        if(bonus_repro>0){
            planet.setReproductionBonus(bonus_repro);
        }
        if(bonus_m>0){
            planet.setMoneyBonus(bonus_m);
        }
    }


    // Asks for a whole number; -1 when the input is not one
    private static int promptInt(String prompt) throws ApplicationError
    {
        String input=MotInputDialog.showInPopup(null, prompt, "Dialog");
        try{
            // A cancelled dialog gives null, and parseInt throws NumberFormatException on null,
            // which is caught below.
            return Integer.parseInt(input);
        }catch(Exception e){
            return -1;
        }
    }

    // Asks for a decimal number; -1 when the input is not one
    private static double promptDouble(String prompt) throws ApplicationError
    {
        String input=MotInputDialog.showInPopup(null, prompt, "Dialog");
        try{
            // parseDouble(null) throws NullPointerException rather than NumberFormatException,
            // which is why the catch is for Exception in general.
            return Double.parseDouble(input);
        }catch(Exception e){
            return -1;
        }
    }

    /**
     * Makes a Super Scanner. ;-)
     */
    public static Scanner getSuperScanner() throws ApplicationError
    {
        // A new Scanner is built on each call and is not registered in any technology list here.
        Scanner s=new Scanner();
        s.setStrength(99000);
        s.setName("SuperScanner");
        s.setDescription("Scanner Made by Cheating");
        return s;
    }
    

    public static MainWindow newGame() throws ApplicationError, ValidationError
    {
        // Both flags are local constants set to true; only buildStallwalt is read below.
        boolean buildStallwalt=true;
        boolean buildDebugStink=true;
        String[] race_names=new String[]{"Humans","Birds"};

        // The new engine instance must exist before anything else, so every player, system and
        // craft below is created in it rather than in the old game.
        MotEngine.newInstance();
        MotEngine.instance.setDate(3000);
        // The map is 600 by 600. All the systems below lie between 200 and 400 on each axis,
        // grouped around SS4 at (300,300).
        MotEngine.instance.getStellarObjectsNotNull().setSize(new Size(600,600));


        // The main window is fetched now but gets its owner only after the delegate cache has been
        // rebuilt.
        MainWindow mw=MainWindow.getInstance();



        // Create Race Options
        RaceOptions race_options_h=OptionsFactory.getRaceOptions(race_names[0]);
        RaceOptions race_options_b=OptionsFactory.getRaceOptions(race_names[1]);

        // Create Players
        UserPlayer h=TestBase.newUserPlayer(race_names[0],PlayerColor.getColorForName("blue"),null,race_options_h);
        // The human race is a UserPlayer. The Birds are created as an ordinary Player, and
        // newPlayer also receives the list of both race names.
        Player b=TestBase.newPlayer(race_names[1],PlayerColor.getColorForName("green"),race_options_b,race_names);


        // Give both players every technology
        Technology[] technologies=TechnologyTree.getInstance().getTechnologies();
        // Both races get every technology in the tree, so the "most advanced with group" lookups
        // below can find their items.
        h.addTechnologies(technologies);
        b.addTechnologies(technologies);


        // Starting funds
        h.setFunds(10000);
        b.setFunds(10000);
        // Only the human player gets Boralium.
        h.setBoralium(20);



        // Relations between the races
        MotFactory.setupRelations(new RaceOptions[]{race_options_h,race_options_b},race_names,null,null,false);


        // Universe - New Solar Systems dont need players
        SolarSystem ss1=TestBase.newSolarSystem("SS1",200,300);
        SolarSystem ss2=TestBase.newSolarSystem("SS2",400,300);
        SolarSystem ss3=TestBase.newSolarSystem("SS3",300,200);
        SolarSystem ss4=TestBase.newSolarSystem("SS4",300,300);
        SolarSystem ss5=TestBase.newSolarSystem("SS5",300,400);
        SolarSystem ss6=TestBase.newSolarSystem("SSA",200,200);
        SolarSystem ss8=TestBase.newSolarSystem("SSB",400,400);

       // Planets
       Planet ss1a=TestBase.newPlanet("SS1-A",ss1,h);
       // Both main planets get the same large setup, 150 size, 150 population, 500 factories and a
       // 4.0 production bonus, so neither side starts ahead.
       ss1a.setSize(150);
       ss1a.setPopulation(150);
       ss1a.setQtyFactories(500);
       ss1a.setProductionBonus(4.0);

       Planet ss2a=TestBase.newPlanet("SS2-A",ss2,b);
       ss2a.setSize(150);
       ss2a.setPopulation(150);
       ss2a.setQtyFactories(500);
       ss2a.setProductionBonus(4.0);

       Planet ss6a=TestBase.newPlanet("SSA-A",ss6,h);
       ss6a.setSize(100);
       ss6a.setPopulation(50);
       ss6a.setQtyFactories(50);

       Planet ss8a=TestBase.newPlanet("SSB-A",ss8,b);
       ss8a.setSize(100);
       ss8a.setPopulation(50);
       ss8a.setQtyFactories(50);

       Planet other=null;
       // With buildStallwalt set, the SS4 planet belongs to the Birds and is armed with one
       // IonCannon and two Missile6. The other branch makes an unowned planet using a different
       // newPlanet overload.
       if(buildStallwalt){
          other=TestBase.newPlanet("SS4-A",ss4,b);
          other.setSize(100);
          other.setPopulation(50);
          other.setQtyFactories(50);
          other.setWeapons(new Weapons("IonCannon",1));
          other.getWeapons().add(new Weapons("Missile6",2));
       }else{
           other=TestBase.newPlanet("SS4-A",ss4,null,100,0.4);
       }

      // Resources are created for the SS4 planet whichever branch made it.
      ResourceFactory.createResource(other); // Create resources for the planet

      // Crafts
      b.getEngines().removeGroup("Teleport");
      CraftDesign bcd=new CraftDesignerMilitary().designCraft(b,0,0,0);
      // Two crafts from the same Birds design are placed at SS4.
      TestBase.newCraft(bcd,b,ss4);
      TestBase.newCraft(bcd,b,ss4);
      
      // One human design object is renamed and re-armed between each newCraft call. Parts not
      // reset, such as hull, engine and shield, carry over to the next ship.
      CraftDesign hcd=new CraftDesign();
         hcd.setHull(h.getHulls().getBiggestCraftHull());
         hcd.setEngine(h.getEngines().getFastestEngine("AntiMatter"));
         hcd.setComputer(h.getComputers().getMostPowerfulComputer());
         hcd.setShield(h.getShields().getBestShield());
         hcd.setScanner(h.getScanners().getBestScanner());
         hcd.setName("BioShip");
         // ShieldDrain is set first, then fillWithWeapon is called with Bio, so Bio is added after
         // the ShieldDrain weapons.
         hcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("ShieldDrain"),0,5);
         hcd.fillWithWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Bio"),0);
        TestBase.newCraft(hcd,h,ss4);
        
        hcd.setName("TheftShip");
        hcd.removeAllWeapons();
        hcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("ShieldDrain"),0, 5);
        hcd.fillWithWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Transport"),0);
        TestBase.newCraft(hcd,h,ss4);
        
        hcd.setName("PsiShip");
        hcd.removeAllWeapons();
        hcd.fillWithWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Psi"),0);
        TestBase.newCraft(hcd,h,ss4);
        
        hcd.setName("GiroShip");
        hcd.removeAllWeapons();
        hcd.fillWithWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Girator"), 0);
        hcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Girator"), 0,30);
        TestBase.newCraft(hcd,h,ss4);
        
        
        // Troop transport craft
        hcd.setName("InvaderShip");
        hcd.removeAllWeapons();
        hcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("ShieldDrain"),0, 4);
        hcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Bio"),0, 5);
        hcd.fillWithWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("TroopTransport"),0);
        TestBase.newCraft(hcd,h,ss4);
        
        // Special - Suicide Ship
        hcd.setSpecials((NameList)null);
        hcd.setName("SuicideShip");
        hcd.removeAllWeapons();
        hcd.setHull(h.getHulls().getSmallestCraftHullWithSpaceFor(hcd.getEngineTech(),h.getWeapons().getMostAdvancedWithGroup("Detonator")));
        hcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Detonator"), 0, 1);
        TestBase.newCraft(hcd,h,ss4);
        
        hcd.setName("HoloShip");
        hcd.removeAllWeapons();
        hcd.setSpecial((Special)h.getSpecials().getMostAdvancedWithGroup("HoloEmiter"));
        hcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Beam"), 0, 1);
        hcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("ReplicaBeam"), 0, 1);
        TestBase.newCraft(hcd,h,ss4);

        // The Birds' military design is first used for a human craft as it is, and then the same
        // object is renamed and re-armed with weapons taken from the human's lists.
        TestBase.newCraft(bcd,h,ss4);
        bcd.setName("StallWalt");
        bcd.removeAllWeapons();
         bcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Projectile"), 0, 10);
         bcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Beam"), 0, 50);
         bcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("ShieldDrain"), 0, 10);

         bcd.setSpecial((Special)h.getSpecials().getMostAdvancedWithGroup("ShieldSpan"));
        TestBase.newCraft(bcd,h,ss4);

        bcd.setName("NewShip");
        bcd.removeAllWeapons();
         bcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("DamageBot"), 0, 5);
         bcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Plague"), 0,5);
         bcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("SpacialDistortion"), 0, 1);
         bcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("TimeWarp"), 0, 1);
         bcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("TimeWarpBeam"), 0, 1);
         bcd.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("SalvageBeam"), 0, 1);
        TestBase.newCraft(bcd,h,ss4);

       // MindShip starts from a new design object built from NewShip's design, and its weapons and
       // engine are set on that new object.
       CraftDesign bcd1=new CraftDesign(bcd);
       bcd1.setName("MindShip");

       bcd1.removeAllWeapons();
         bcd1.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("MindControl"),0,1);
         bcd1.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Cowardice"),0,1);
         bcd1.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Berserker"),0,1);
         bcd1.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("DroidMine"),0,1);
         bcd1.setWeapon((Weapon)h.getWeapons().getMostAdvancedWithGroup("Retarget"),0,1);
         // Teleport engine for the MindShip
         bcd1.setEngine((Engine)h.getEngines().getMostAdvancedWithGroup("Teleport"));
        
        TestBase.newCraft(bcd1,h,ss4);



        // Spies    
        MotEngine.instance.getSpiesNotNull().addDefendingSpies(h,25);


        // Replaces the human's salvage with a list holding the most advanced Beam weapon.
        h.setSalvage(new SalvageList(Technologies.getWeapons().getMostAdvancedWithGroup("Beam")));

        // More UI Stuff
        CompletedServerCallbackSyncroniser callBackSync=new CompletedServerCallbackSyncroniser();
        // The old game's delegates give way to the new game's at once, before the map can redraw.
        StateUpdateCommandResult state=new StateUpdateCommandResult();
        // All eleven flags are true here, so the update covers everything the engine can add for
        // the human player.
        MotEngine.instance.addStateUpdate(state,h,true,true,true,true,true,true,true,true,true,true,true);
        DeligateCacheManager.flush();
        DeligateCacheManager.update(state);
        // Registers the human player, once its game is built, with the proxy store and waits for
        // the reply, which comes on this (the Swing) thread and so is handled while waiting.
        ProxyStore.getInstance().register(h.getName(),true,callBackSync,null);
        callBackSync.waitTillCompleteAndProcessCommandResponse((MotServerProxy)ProxyStore.getInstance());
        
        // The user delegate can be read only after the cache has been refreshed and registration
        // has completed above.
        UserPlayerDelegate userPlayer=(UserPlayerDelegate)DeligateCacheManager.getPlayer(h.getName());
        mw._setWindowOwner(userPlayer);

        // UI Configuration
        MainWindow uiWindow=MainWindow.getInstance();
        // The owner name is set on both map and battle configurations before the galaxy view is
        // reset and focused, so the view centres on the new player's home system.
        uiWindow.getGalaxyMapConfiguration().setOwner(userPlayer.getName());
        uiWindow.getBattleWinConfig().setOwner(userPlayer.getName());
        GalaxyWindowListener galaxy_window=uiWindow.getGalaxyMapListener();
        galaxy_window.clearSelection();
        galaxy_window.setMapWindowSize();
        galaxy_window.focusOnHomeSolarSystem();

        // Mini Map window
         uiWindow.getGalaxyMapConfiguration().getGalaxyView().updateStatus(userPlayer);

        // War between the two races is declared last, after the map and windows are set up.
        h.declareWar(b,null,false);

        // The returned window is the same MainWindow instance that uiWindow refers to.
        return mw;
        }
    
     /**
      * Builds four crafts at the player's home solar system, taking every part from the global
      * technology catalogue rather than from what the player has discovered; only the ShieldSpan
      * special comes from the player's own list. A player with no home planet makes getSolarSystem
      * fail, and cheat logs the error.
      */
     public static void createSpecialCraft(Player p)throws ApplicationError
    {
        CraftDesign b = new CraftDesign();
        SolarSystem homeSystem=p.getHomePlanet().getSolarSystem();
        
        Hulls hcrafts=Technologies.getHulls();
        Weapons hweapons=Technologies.getWeapons();
        Engines hengines=Technologies.getEngines();
        Scanners hscan=Technologies.getScanners();
        Computers hcomputers=Technologies.getComputers();
        Shields hshields=Technologies.getShields();
        
        // The hull is looked up by name from the catalogue instead of by size.
        b.setHull(hcrafts.getHull("Legion350"));
        b.setEngine(hengines.getFastestEngine());
        b.setScanner(hscan.getBestScanner());
        b.setComputer(hcomputers.getMostPowerfulComputer());
        b.setShield(hshields.getBestDefenseShield());
        
        
        // Troop transport craft
        b.setName("InvaderShip");
        b.removeAllWeapons();
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("ShieldDrain"),0, 4);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("Bio"),0, 5);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("TroopTransport"),0, 2);
        // Each craft is given a new CraftDesign built from b, and b itself is then renamed and
        // re-armed for the next ship.
        TestBase.newCraft(new CraftDesign(b),p,homeSystem);
            
        // Specials are cleared before StallWalt gets ShieldSpan. Nothing clears them afterwards,
        // so NewShip and MindShip also carry it.
        b.setSpecials((NameList)null);
        b.setName("StallWalt");
        b.removeAllWeapons();
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("Projectile"), 0, 10);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("Beam"), 0, 50);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("ShieldDrain"), 0, 10);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("ReplicaBeam"),0, 1);
        b.setSpecial((Special)p.getSpecials().getMostAdvancedWithGroup("ShieldSpan"));
        TestBase.newCraft(new CraftDesign(b),p,homeSystem);

        b.setName("NewShip");
        b.removeAllWeapons();
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("DamageBot"), 0, 5);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("Plague"), 0,5);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("SpacialDistortion"), 0, 1);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("TimeWarp"), 0, 1);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("TimeWarpBeam"), 0, 1);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("SalvageBeam"), 0, 1);
        TestBase.newCraft(new CraftDesign(b),p,homeSystem);

        b.setName("MindShip");
        b.removeAllWeapons();
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("MindControl"),0,1);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("Cowardice"),0,1);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("Berserker"),0,1);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("DroidMine"),0,1);
        b.setWeapon((Weapon)hweapons.getMostAdvancedWithGroup("Retarget"),0,1);
        TestBase.newCraft(new CraftDesign(b),p,homeSystem);
    }
}

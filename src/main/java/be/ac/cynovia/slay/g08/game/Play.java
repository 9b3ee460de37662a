/*
 * Runs the rules of a two-player territory game on a hex map held in a libGDX TiledMap. The tile
 * ids on the "Background" layer are the game state, and the Player, Capital and Soldier objects
 * keep money, counts and soldier positions that every method must keep in step with those ids. The
 * constructor loads the map, builds both players and scans one starting region for each. Clicks
 * arrive through selectTile, which moves the marker on the "Selected" layer and then either
 * switches the active region or passes the previous and current cells to action. action picks one
 * move (buy, walk, cut a tree, attack or merge) and then updates territory, gain, region merges
 * and splits. finishTurn, spawnTree and setCurrentPlayer are separate steps the caller runs
 * between turns.
 */
package be.ac.cynovia.slay.g08.game;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * One instance per game. Its methods change the shared map layers and both players directly, and
 * most of them act on the current player's selected capital, so that selection must be set before
 * they run. In this code the per-player table getTilesPlayer() is used as: index 0 plain owned
 * land, 1 a capital, 6 a tree, 7 the tile left where a soldier was killed, 8 the highlighted
 * capital, and 2 to 5 cells holding soldiers.
 */
public class Play {
    private final TiledMap map;
    private final MapProperties  prop;
    private final TiledMapTileLayer backgroundLayer;
    /**
     * Overlay that only ever shows the selection marker (tile 15); its cells may be absent, so
     * selectTile creates them on demand.
     */
    private final TiledMapTileLayer selectionLayer;
    private final TiledMapTileSet tileset;
    /**
     * Cell of the last click. selectTile reads it as the source of the next action before
     * overwriting it, so it starts at (0,0) and the first click acts from there.
     */
    private int x = 0;
    private int y = 0;
    private Player player1;
    private Player player2;
    /**
     * Side whose turn it is. getOpponent, moveSoldier, the neighbour tests and most rule methods
     * derive their data from it, so swapping it through setCurrentPlayer changes which side every
     * method acts for.
     */
    private Player currentPlayer;

    /**
     * Appends ".tmx" to the given name, so callers pass the bare map name. The order of steps
     * matters: the layers must be looked up before createdCapital scans the background, and gains
     * can only be computed once the territories are filled.
     */
    public Play(String map) {
        map += ".tmx";
        TmxMapLoader loader = new TmxMapLoader();
        try {
            loader = new TmxMapLoader();
        } catch (RuntimeException e) {
            System.err.println("** Caught a runtime exception.");
            Throwable eCause;
            eCause = e;
            e.printStackTrace();
            while (eCause == eCause.getCause()) {
                System.err.println("→ caused by:");
                e.getCause().printStackTrace();
            }
        }
        this.map = loader.load(map);
        this.backgroundLayer = (TiledMapTileLayer) this.map.getLayers().get("Background");
        this.selectionLayer = (TiledMapTileLayer) this.map.getLayers().get("Selected");
        // Every setTile call in this class fetches tiles by numeric id from this single tileset,
        // so the ids used in the rules must match its entries.
        this.tileset = this.map.getTileSets().getTileSet("g08_tileset");
        this.prop = this.map.getProperties();


        // Player numbers 1 and 2 select isSoldier's id tables and getOpponent's answer, so they
        // must stay 1 and 2.
        player1 = new Player(1,"Vert");
        player2 = new Player(2,"Orange");

        currentPlayer=player1;

        createdCapital();

        player1.getSelectedCapital().setGain();
        player2.getSelectedCapital().setGain();

        // Only player 1's capital starts highlighted (index 8), because it is the current player.
        // setSelectedCapitalImage later toggles this form on and off.
        backgroundLayer.getCell(currentPlayer.getSelectedCapital().getPosition().getX(),currentPlayer.getSelectedCapital().getPosition().getY())
                .setTile(tileset.getTile(currentPlayer.getTilesPlayer()[8]));
    }

    /**
     * Gives each player one capital with 10 money and fills it by scanning every cell of the fixed
     * 24 x 11 grid. A cell with the player's index-1 id becomes the capital position and is also
     * territory, and an index-0 cell is plain territory. Any other id is ignored, so soldiers or
     * trees drawn on the starting map are not counted. If a player has several index-1 cells, the
     * last one in x-then-y order keeps the position.
     */
    public void createdCapital(){
        Capital capital1 = new Capital();
        Capital capital2 = new Capital();

        capital1.addMoney(10);
        capital2.addMoney(10);

        player1.addCapital(capital1);
        player2.addCapital(capital2);

        player1.setSelectedCapital(capital1);
        player2.setSelectedCapital(capital2);

        int x,y,tileID;
        for (x =0; x < 24; x++){
            for (y =0; y < 11; y++){
                tileID = backgroundLayer.getCell(x,y).getTile().getId();
                if (tileID == player1.getTilesPlayer()[1]){
                    capital1.setPosition(new Coordinate(x,y));
                    capital1.addTerritory(new Coordinate(x,y));
                }
                else if (tileID == player2.getTilesPlayer()[1]){
                    capital2.setPosition(new Coordinate(x,y));
                    capital2.addTerritory(new Coordinate(x,y));
                }
                else if (tileID == player1.getTilesPlayer()[0]){
                    capital1.addTerritory(new Coordinate(x,y));
                }
                else if (tileID == player2.getTilesPlayer()[0]){
                    capital2.addTerritory(new Coordinate(x,y));
                }
            }
        }
    }

    /**
     * Toggles the selected capital's cell between index 8 (highlighted) and index 1. Any id other
     * than 8 at that cell is replaced by index 8. selectTile calls it once before and once after
     * changing the selection, which un-highlights the old capital and highlights the new one.
     */
    public void setSelectedCapitalImage(){
        if (backgroundLayer.getCell(currentPlayer.getSelectedCapital().getPosition().getX(),currentPlayer.getSelectedCapital().getPosition().getY())
                .getTile().getId() == currentPlayer.getTilesPlayer()[8])
            backgroundLayer.getCell(currentPlayer.getSelectedCapital().getPosition().getX(),currentPlayer.getSelectedCapital().getPosition().getY())
                    .setTile(tileset.getTile(currentPlayer.getTilesPlayer()[1]));
        else
            backgroundLayer.getCell(currentPlayer.getSelectedCapital().getPosition().getX(),currentPlayer.getSelectedCapital().getPosition().getY())
                    .setTile(tileset.getTile(currentPlayer.getTilesPlayer()[8]));
    }

    /**
     * Handles a click on cell (x, y). It clears the previous cell's marker, puts tile 15 on the
     * new cell unless the background there is tile 16, and remembers the click. A click on a
     * current-player soldier or plain capital that lies in another region only switches the
     * selected region and drops any pending purchase. Every other click goes to action with the
     * previous click as its source, so two clicks form one move.
     */
    public void selectTile(int x, int y){

        int oldX = this.x;
        int oldY = this.y;

        // on enleve la tile de selection precedente
        if (selectionLayer.getCell(this.x, this.y) != null)
            selectionLayer.getCell(this.x, this.y).setTile(null);
        else
            selectionLayer.setCell(this.x, this.y, new TiledMapTileLayer.Cell().setTile(null));

        //on selectionne la nouvelle tile et on la met en focus
        if (selectionLayer.getCell(x, y) != null)
            selectionLayer.getCell(x, y).setTile(tileset.getTile(15)); //15 = id de la tile produisant des slections
        else
            selectionLayer.setCell(x, y, new TiledMapTileLayer.Cell().setTile(tileset.getTile(15)));

        // Cells showing tile 16 never keep the marker. The test compares tile instances fetched
        // from the shared tileset rather than their ids.
        if (backgroundLayer.getCell(x,y).getTile() ==  tileset.getTile(16))
            selectionLayer.getCell(x, y).setTile(null);

        this.x = x;
        this.y = y;
        Coordinate newPos = new Coordinate(x,y);

        // Both sides of the single | are always evaluated, so isSoldier and the tile lookup both
        // run on every click.
        if (isSoldier(currentPlayer,newPos) | backgroundLayer.getCell(x,y).getTile().getId() == currentPlayer.getTilesPlayer()[1]) {
            Capital cap = currentPlayer.getCapitalOfTerritory(newPos);
            // Regions are told apart by comparing capital coordinates, not object identity. If the
            // coordinates differ, the click is a region switch and no action runs.
            if (cap.getPosition().getX()!=currentPlayer.getSelectedCapital().getPosition().getX() |
            cap.getPosition().getY()!=currentPlayer.getSelectedCapital().getPosition().getY()) {
                setSelectedCapitalImage();
                currentPlayer.setSelectedCapital(cap);
                setSelectedCapitalImage();
                currentPlayer.setSelectedPurchasableSoldier(null);
                return; // changer de region ne fait que la selectionner
            }
        }

        // The previous click becomes the source cell. For example, clicking a soldier at (3,4) and
        // then land at (4,4) calls action with oldPos (3,4) while x,y hold (4,4).
        action(new  Coordinate(oldX,oldY));
    }

    /**
     * Interprets the move from oldPos to the current click (x, y) and runs only the first branch
     * whose test holds, so the branch order is part of the rules. All tests use the
     * non-short-circuit & and |, so every operand is evaluated even after an earlier one is false.
     * That includes the getOpponent lookups and the recursive maxDepthIsFour search. The soldier
     * branches check getPlayed on the soldier at oldPos, which limits each soldier to one move
     * until finishTurn resets the flag.
     */
    public void action(Coordinate oldPos){
        Coordinate newPos = new Coordinate(x,y);

        // The whole block is skipped when the same own soldier is clicked twice, so a repeated
        // click on a soldier never places a purchase there.
        if (!(isSoldier(currentPlayer,oldPos) & oldPos.getX()==x & oldPos.getY()==y)) { // on ne fait pas les actions suivantes si
            // il y a un soldat de meme camp que le soldat cible sur le meme tile

            if (currentPlayer.getSelectedPurchasableSoldier() != null & oldPos.getX() == x & oldPos.getY() == y
                & backgroundLayer.getCell(x,y).getTile().getId() == currentPlayer.getTilesPlayer()[0]
                & currentPlayer.getSelectedCapital().isInTerritory(newPos)){
                // Buying inside the region: the purchase is confirmed by clicking the same plain
                // owned cell (index 0) twice, and that cell must belong to the selected region.
                // Gain is recomputed after the soldier is added.
                placeSoldier(newPos);
                currentPlayer.getSelectedCapital().setGain();
            }

            else if (currentPlayer.getSelectedPurchasableSoldier() != null & oldPos.getX() == x & oldPos.getY() == y // Placement d'un soldat
                    & isNeighborsTerritory(newPos) & (backgroundLayer.getCell(x,y).getTile().getId() == 1
                    | backgroundLayer.getCell(x,y).getTile().getId() == 14)) { //achat d'une terre libre

                // Buying free land: the same double click on a cell of id 1 or 14 that touches the
                // selected region. The cell is annexed, the new soldier is marked played so it
                // cannot move this turn, and the territory counter used by isWin grows by one.
                placeSoldier(newPos);
                currentPlayer.getSelectedCapital().addTerritory(new Coordinate(x,y));
                currentPlayer.getSelectedCapital().setGain();
                currentPlayer.getSelectedCapital().getSoldier(newPos).setPlayed();
                currentPlayer.addNbrTerritory(1);

                // The annexed cell may touch another region of the same player. The test runs
                // twice, so up to two other regions are absorbed into the selected one per move.
                // The capture branches below repeat this pattern.
                Capital cap = isNeighborsOtherTerritory(newPos);

                if (cap!=null) {
                    mergeCapital(currentPlayer.getSelectedCapital(),cap);
                    cap = isNeighborsOtherTerritory(newPos); // reverification pour voir si on ne pourrait pas encore grouper d'autre regions
                    if (cap!=null)
                        mergeCapital(currentPlayer.getSelectedCapital(),cap);
                }


            }
            //////////////////////////////////////////////////////////////////////////////////////////
            else if (isSoldier(currentPlayer,oldPos) & (backgroundLayer.getCell(x,y).getTile().getId() == 1 // deplacement de soldats
                    | backgroundLayer.getCell(x,y).getTile().getId() == 14) // deplacement vers une zone libre
                    & maxDepthIsFour(0,oldPos,newPos)
                    & isNeighborsTerritory(newPos)){

                // Walking onto free land (id 1 or 14): the target must be reachable within four
                // steps without crossing opponent tiles and must touch the selected region. It is
                // then annexed like a purchase on free land.
                if (!currentPlayer.getSelectedCapital().getSoldier(oldPos).getPlayed()){
                    moveSoldier(oldPos,newPos);
                    currentPlayer.getSelectedCapital().getSoldier(newPos).setPlayed();
                    currentPlayer.getSelectedCapital().addTerritory(newPos);
                    currentPlayer.addNbrTerritory(1);
                    currentPlayer.getSelectedCapital().setGain();

                    Capital cap = isNeighborsOtherTerritory(newPos);

                    if (cap!=null) {
                        mergeCapital(currentPlayer.getSelectedCapital(),cap);
                        cap = isNeighborsOtherTerritory(newPos); // reverification pour voir si on ne pourrait pas encore grouper d'autre regions
                        if (cap!=null)
                            mergeCapital(currentPlayer.getSelectedCapital(),cap);
                    }
                }
            }
            ///////////////////////////////////////////////////////////////////////////////////////////////
            else if (isSoldier(currentPlayer,oldPos)
                    & backgroundLayer.getCell(x,y).getTile().getId() == currentPlayer.getTilesPlayer()[6]
                    & currentPlayer.getSelectedCapital().isInTerritory(newPos)
                    & maxDepthIsFour(0,oldPos,newPos)) { //coupe d'un arbre

                // Cutting a tree in the selected region: the region's tree count drops by one, it
                // gains 3 money, and the soldier takes the cell.
                if (!currentPlayer.getSelectedCapital().getSoldier(oldPos).getPlayed()){
                    currentPlayer.getSelectedCapital().addNbrTree(-1);
                    currentPlayer.getSelectedCapital().addMoney(3); // gain de 3 de la vente de l'arbre
                    moveSoldier(oldPos,newPos);
                    currentPlayer.getSelectedCapital().getSoldier(newPos).setPlayed();
                    currentPlayer.getSelectedCapital().setGain();
                }

            }
            ////////////////////////////////////////////////////////////////////////////
            else if (isSoldier(currentPlayer,oldPos)
                    & ( backgroundLayer.getCell(x,y).getTile().getId() == currentPlayer.getTilesPlayer()[0] |
                    backgroundLayer.getCell(x,y).getTile().getId() == currentPlayer.getTilesPlayer()[7]) //deplacement vers une tile ou un
                    // fantome a moi
                    & currentPlayer.getSelectedCapital().isInTerritory(newPos) // de la meme region
                    & maxDepthIsFour(0,oldPos,newPos)) {
                // Moving inside the selected region onto plain land or an index-7 tile: only the
                // tiles and the soldier's position change, and territory and gain stay as they
                // were.
                if (!currentPlayer.getSelectedCapital().getSoldier(oldPos).getPlayed()){
                    moveSoldier(oldPos,newPos);
                    currentPlayer.getSelectedCapital().getSoldier(newPos).setPlayed();
                }

            }
            ////////////////////////////////////////////////////////////////////////////
            else if (isSoldier(currentPlayer,oldPos) & (backgroundLayer.getCell(x,y).getTile().getId() == getOpponent().getTilesPlayer()[0]
                    | backgroundLayer.getCell(x,y).getTile().getId() == getOpponent().getTilesPlayer()[7] // deplacement vers une tile adverse, un fantome adverse ou un arbre adverse
                    | backgroundLayer.getCell(x,y).getTile().getId() == getOpponent().getTilesPlayer()[6])
                    & maxDepthIsFour(0,oldPos,newPos)
                    & isNeighborsTerritory(newPos)){
                // Entering an opponent plain, tree or index-7 tile next to the selected region. If
                // any opponent soldier stands next to the target, attackProtectedTile decides the
                // fight; otherwise the cell changes hands directly.
                if (!currentPlayer.getSelectedCapital().getSoldier(oldPos).getPlayed()){
                    Coordinate protSoldier = protectedBySoldier(newPos);
                    if (protSoldier != null ) { //si la terre est protéger
                        attackProtectedTile(oldPos, newPos, protSoldier);
                    }
                    else { // sinon
                        Capital capOpponent = getOpponent().getCapitalOfTerritory(newPos);
                        // The tree test must run before moveSoldier overwrites the target, since
                        // the tree id is lost afterwards.
                        if (backgroundLayer.getCell(x, y).getTile().getId() == getOpponent().getTilesPlayer()[6]) {//si il s'agit d'une arbre, on diminue le compteur d'arbre
                            capOpponent.addNbrTree(-1);
                        }
                        capOpponent.removeTerritory(newPos);
                        getOpponent().addNbrTerritory(-1);
                        capOpponent.setGain();
                        moveSoldier(oldPos, newPos);
                        currentPlayer.getSelectedCapital().getSoldier(newPos).setPlayed();
                        currentPlayer.getSelectedCapital().addTerritory(newPos);
                        currentPlayer.addNbrTerritory(1);
                        currentPlayer.getSelectedCapital().setGain();
                        // The opponent region may now be cut in two. splitTerritory must run after
                        // the cell has left capOpponent, and it uses the opponent's capital tiles
                        // to find which cells are still attached.
                        splitTerritory(capOpponent);
                        Capital cap = isNeighborsOtherTerritory(newPos);

                        // verification si le terrtoire envahie est connecté a une autre regions de notre camp
                        if (cap!=null) {
                            mergeCapital(currentPlayer.getSelectedCapital(),cap);
                            cap = isNeighborsOtherTerritory(newPos); //reverification
                            if (cap!=null)
                                mergeCapital(currentPlayer.getSelectedCapital(),cap);
                        }

                    }
                }
            }
            //////////////////////////////////////////////////////////////////////////
            else if (isSoldier(currentPlayer,oldPos) & isSoldier(getOpponent(),newPos) // action sur un soldat ennemi
                    & isNeighborsTerritory(newPos)
                    & maxDepthIsFour(0,oldPos,newPos)){
                // Attacking an opponent soldier on a neighbouring cell; the level comparison
                // happens inside attackOpponent.
                if (!currentPlayer.getSelectedCapital().getSoldier(oldPos).getPlayed()){
                    attackOpponent(oldPos, newPos);
                }
            }
            /////////////////////////////////////////////////////////////////////////
            else if (isSoldier(currentPlayer,oldPos) & isSoldier(currentPlayer,newPos) // merge de soldat
                    & maxDepthIsFour(0,oldPos,newPos)){
                // Merging two own soldiers. This branch has no region or adjacency test, and
                // mergeSoldier alone decides whether the levels allow it.
                if (!currentPlayer.getSelectedCapital().getSoldier(oldPos).getPlayed()){
                    mergeSoldier(oldPos,newPos);
                }

            }
            ////////////////////////////////////////////////////////////////////////
            else if (isSoldier(currentPlayer,oldPos)
                    & backgroundLayer.getCell(x,y).getTile().getId() == getOpponent().getTilesPlayer()[1]//attaque d'une capitale ennemi
                    & maxDepthIsFour(0,oldPos,newPos)
                    & isNeighborsTerritory(newPos)
            ){ // il faut qu'elle soit connecté a une de noter terre pour etre atteignable
                // Attacking an opponent capital tile (index 1) that touches the selected region;
                // the strength rule is in attackCapital.
                if (!currentPlayer.getSelectedCapital().getSoldier(oldPos).getPlayed()) {
                    attackCapital(oldPos, newPos);
                }
            }
        }

    }

    /**
     * Takes an opponent capital cell with a soldier of level 2 or higher; a level-1 soldier
     * changes nothing. The cell changes hands, and the attacker's region takes half of the
     * opponent region's money. The opponent region is then either removed, if the capital was its
     * last cell, or given a new capital by replaceCapital. That has to happen before
     * splitTerritory, which treats only cells connected to an opponent capital tile as still
     * attached.
     */
    public void attackCapital(Coordinate oldPos, Coordinate newPos){
        Soldier soldier = currentPlayer.getSelectedCapital().getSoldier(oldPos);
        if (soldier.getLevel()>1) { // si le soldat est assez fort pour depasser le defence de la capital
            // Overwrites the capital cell with the attacker's tile, so the old capital tile is
            // gone before replaceCapital picks a new one.
            backgroundLayer.getCell(newPos.getX(), newPos.getY()).setTile(tileset.getTile(soldier.getTileID()));
            backgroundLayer.getCell(oldPos.getX(), oldPos.getY()).setTile(tileset.getTile(currentPlayer.getTilesPlayer()[0]));
            currentPlayer.getSelectedCapital().setSoldiers(oldPos, newPos);
            Capital capOpponent = getOpponent().getCapitalOfTerritory(newPos);
            capOpponent.removeTerritory(newPos);
            getOpponent().addNbrTerritory(-1);
            currentPlayer.getSelectedCapital().addTerritory(newPos);
            currentPlayer.addNbrTerritory(1);
            currentPlayer.getSelectedCapital().setGain();
            capOpponent.setGain();
            // Integer division rounds down: with 7 money the attacker gains 3 and the opponent
            // region keeps 4. Gains were recomputed just before, so they do not reflect this
            // transfer.
            int value = capOpponent.getMoney()/2;
            currentPlayer.getSelectedCapital().addMoney(value); // transfer d'argent
            capOpponent.addMoney(-value);
            currentPlayer.getSelectedCapital().getSoldier(newPos).setPlayed();

            Capital cap = isNeighborsOtherTerritory(newPos);

            if (cap!=null) {
                mergeCapital(currentPlayer.getSelectedCapital(),cap);
                cap = isNeighborsOtherTerritory(newPos); // reverification pour voir si on ne pourrait pas encore grouper d'autre regions
                if (cap!=null)
                    mergeCapital(currentPlayer.getSelectedCapital(),cap);
            }

            //remplacement de la capiatle
            if (capOpponent.getTerritory().size() == 0) { // si c'etait un ile
                getOpponent().removeCapital(capOpponent.getPosition());
                if (getOpponent().getCapitals().size() == 0) {
                    getOpponent().setSelectedCapital(null);
                }
                else {
                    getOpponent().setSelectedCapital(getOpponent().getCapitals().get(0));
                }
            }
            else{ // sinon on la replace sur une autre tile du territoire
                replaceCapital(capOpponent);
                getOpponent().setSelectedCapital(capOpponent);
                capOpponent.setGain();
            }



            splitTerritory(capOpponent);


        }

    }

    /**
     * Moves a region's capital onto one of its own cells, drawn with the opponent's index-1 tile,
     * so it only serves opponent regions. Cell kinds are tried in a fixed order: plain land (0),
     * index 7, a tree (6, whose count is decremented), then soldier cells of index 2 to 5,
     * removing the soldier found there. Within a kind, the first cell in territory order wins.
     * false means no cell of these kinds exists, and the position is left unchanged.
     */
    public boolean replaceCapital(Capital cap){ // on cherche la premiere tile disponible du territoire pour y placer la capitale

        for (Coordinate terri: cap.getTerritory()) {
            if (backgroundLayer.getCell(terri.getX(),terri.getY()).getTile().getId() == getOpponent().getTilesPlayer()[0]){
                backgroundLayer.getCell(terri.getX(),terri.getY()).setTile(tileset.getTile(getOpponent().getTilesPlayer()[1])); // on y place la capitale
                cap.setPosition(terri);
                return true;
            }
        }

        for (Coordinate terri: cap.getTerritory()) {
            if (backgroundLayer.getCell(terri.getX(),terri.getY()).getTile().getId() == getOpponent().getTilesPlayer()[7]){
                backgroundLayer.getCell(terri.getX(),terri.getY()).setTile(tileset.getTile(getOpponent().getTilesPlayer()[1])); // on y place la capitale
                cap.setPosition(terri);
                return true;
            }
        }

        for (Coordinate terri: cap.getTerritory()) {
            if (backgroundLayer.getCell(terri.getX(),terri.getY()).getTile().getId() == getOpponent().getTilesPlayer()[6]){
                backgroundLayer.getCell(terri.getX(),terri.getY()).setTile(tileset.getTile(getOpponent().getTilesPlayer()[1])); // on y place la capitale
                cap.addNbrTree(-1);
                cap.setPosition(terri);
                return true;
            }
        }

        for (Coordinate terri: cap.getTerritory()) {
            if (backgroundLayer.getCell(terri.getX(),terri.getY()).getTile().getId() == getOpponent().getTilesPlayer()[2]){
                backgroundLayer.getCell(terri.getX(),terri.getY()).setTile(tileset.getTile(getOpponent().getTilesPlayer()[1])); // on y place la capitale
                cap.removeSoldier(terri);
                cap.setPosition(terri);
                return true;
            }
        }

        for (Coordinate terri: cap.getTerritory()) {
            if (backgroundLayer.getCell(terri.getX(),terri.getY()).getTile().getId() == getOpponent().getTilesPlayer()[3]){
                backgroundLayer.getCell(terri.getX(),terri.getY()).setTile(tileset.getTile(getOpponent().getTilesPlayer()[1])); // on y place la capitale
                cap.removeSoldier(terri);
                cap.setPosition(terri);
                return true;
            }
        }

        for (Coordinate terri: cap.getTerritory()) {
            if (backgroundLayer.getCell(terri.getX(),terri.getY()).getTile().getId() == getOpponent().getTilesPlayer()[4]){
                backgroundLayer.getCell(terri.getX(),terri.getY()).setTile(tileset.getTile(getOpponent().getTilesPlayer()[1])); // on y place la capitale
                cap.removeSoldier(terri);
                cap.setPosition(terri);
                return true;
            }
        }

        for (Coordinate terri: cap.getTerritory()) {
            if (backgroundLayer.getCell(terri.getX(),terri.getY()).getTile().getId() == getOpponent().getTilesPlayer()[5]){
                backgroundLayer.getCell(terri.getX(),terri.getY()).setTile(tileset.getTile(getOpponent().getTilesPlayer()[1])); // on y place la capitale
                cap.removeSoldier(terri);
                cap.setPosition(terri);
                return true;
            }
        }

        return false;
    }

    /**
     * Folds cap2 into cap1: money, per-level soldier counts, tree count, territory and soldiers
     * are added to cap1, and gain is recomputed. cap2 is then dropped from currentPlayer by its
     * position, and its old capital cell is redrawn as plain land so the merged region shows a
     * single capital. Both capitals must belong to currentPlayer, since the removal and the redraw
     * use its data.
     */
    public void mergeCapital(Capital cap1,Capital cap2){
        cap1.addMoney(cap2.getMoney());
        cap1.addNbrSoldier1(cap2.getNbrSoldier1());
        cap1.addNbrSoldier2(cap2.getNbrSoldier2());
        cap1.addNbrSoldier3(cap2.getNbrSoldier3());
        cap1.addNbrSoldier4(cap2.getNbrSoldier4());
        cap1.addNbrTree(cap2.getNbrTree());
        cap1.getTerritory().addAll(cap2.getTerritory());
        cap1.getSoldiers().addAll(cap2.getSoldiers());
        cap1.setGain();
        currentPlayer.removeCapital(cap2.getPosition());
        backgroundLayer.getCell(cap2.getPosition().getX(),cap2.getPosition().getY()).setTile(tileset.getTile(currentPlayer.getTilesPlayer()[0]));

    }

    /**
     * Combines two own soldiers of the same level below 4 into one of the next level at newPos;
     * for example, two level-2 soldiers become one level 3. The source cell reverts to plain land.
     * Different levels, or two level-4 soldiers, leave everything unchanged.
     */
    public void mergeSoldier(Coordinate oldPos, Coordinate newPos){
        Soldier soldier1 = currentPlayer.getSelectedCapital().getSoldier(oldPos);
        Soldier soldier2 = currentPlayer.getSelectedCapital().getSoldier(newPos);

        if (soldier1.getLevel()==soldier2.getLevel() & soldier1.getLevel()!=4){
        Soldier newSoldier = new Soldier(currentPlayer.getNum(),soldier1.getLevel()+1,soldier2.getPosition());
        backgroundLayer.getCell(newPos.getX(),newPos.getY()).setTile(tileset.getTile(newSoldier.getTileID()));
        backgroundLayer.getCell(oldPos.getX(),oldPos.getY()).setTile(tileset.getTile(currentPlayer.getTilesPlayer()[0]));
        currentPlayer.getSelectedCapital().removeSoldier(oldPos);
        currentPlayer.getSelectedCapital().removeSoldier(newPos);
        currentPlayer.getSelectedCapital().addSoldier(newSoldier);
        currentPlayer.getSelectedCapital().setGain();
        }

    }

    /**
     * Decides a move onto an opponent cell guarded by the adjacent soldier at soldierPos. The
     * attacker wins when its level is strictly higher or equals 4: level 3 beats 2, 2 does not
     * beat 2, and 4 beats 4. On a win only the target cell changes hands and the guarding soldier
     * stays where it is; on a loss nothing changes.
     */
    public void attackProtectedTile(Coordinate oldPos, Coordinate newPos, Coordinate soldierPos){
        // comparaison des niveaux du soldat attaquant et du soldat defenseur
        Soldier soldier1 = currentPlayer.getSelectedCapital().getSoldier(oldPos);
        // The defender is looked up through the opponent region that contains soldierPos, not the
        // target cell.
        Soldier soldier2 = getOpponent().getCapitalOfTerritory(soldierPos).getSoldier(soldierPos);

        if (soldier1.getLevel()>soldier2.getLevel() | soldier1.getLevel()==4) {//s'il est plus fort, on peut le deplacer
            // Checked before the target is redrawn, since the tree id is lost once the soldier
            // tile replaces it.
            if (backgroundLayer.getCell(newPos.getX(), newPos.getY()).getTile().getId() == getOpponent().getTilesPlayer()[6]) //si il s'agit d'une arbre, on diminue le compteur d'arbre
                getOpponent().getCapitalOfTerritory(newPos).addNbrTree(-1);
            backgroundLayer.getCell(newPos.getX(), newPos.getY()).setTile(tileset.getTile(soldier1.getTileID()));
            backgroundLayer.getCell(oldPos.getX(), oldPos.getY()).setTile(tileset.getTile(currentPlayer.getTilesPlayer()[0]));

            currentPlayer.getSelectedCapital().setSoldiers(oldPos, newPos);
            currentPlayer.getSelectedCapital().getSoldier(newPos).setPlayed();

            Capital capOpponent = getOpponent().getCapitalOfTerritory(newPos);

            currentPlayer.getSelectedCapital().addTerritory(newPos);
            capOpponent.removeTerritory(newPos);
            currentPlayer.addNbrTerritory(1);
            getOpponent().addNbrTerritory(-1);

            currentPlayer.getSelectedCapital().setGain();
            capOpponent.setGain();

            Capital cap = isNeighborsOtherTerritory(newPos);

            if (cap!=null) {
                mergeCapital(currentPlayer.getSelectedCapital(),cap);
                cap = isNeighborsOtherTerritory(newPos); // reverification pour voir si on ne pourrait pas encore grouper d'autre regions
                if (cap!=null)
                    mergeCapital(currentPlayer.getSelectedCapital(),cap);
            }

            splitTerritory(capOpponent);


        }
    }

    /**
     * Uses the same strength rule as attackProtectedTile, but here the defender stands on the
     * target itself. Merging and splitting follow as in the other captures.
     */
    public void attackOpponent(Coordinate oldPos, Coordinate newPos){

        Soldier soldier1 = currentPlayer.getSelectedCapital().getSoldier(oldPos);
        Soldier soldier2 = getOpponent().getCapitalOfTerritory(newPos).getSoldier(newPos);

        if (soldier1.getLevel()>soldier2.getLevel() | soldier1.getLevel()==4){//s'il est plus fort, on peut le deplacer
            Capital capOpponent = getOpponent().getCapitalOfTerritory(newPos);

            // The defender is removed first, so the opponent region's soldier list no longer holds
            // a soldier on a cell the region is about to lose.
            capOpponent.removeSoldier(newPos);
            backgroundLayer.getCell(newPos.getX(),newPos.getY()).setTile(tileset.getTile(soldier1.getTileID()));
            backgroundLayer.getCell(oldPos.getX(),oldPos.getY()).setTile(tileset.getTile(currentPlayer.getTilesPlayer()[0]));

            currentPlayer.getSelectedCapital().setSoldiers(oldPos,newPos);
            currentPlayer.getSelectedCapital().getSoldier(newPos).setPlayed();

            currentPlayer.getSelectedCapital().addTerritory(newPos);
            currentPlayer.addNbrTerritory(1);
            capOpponent.removeTerritory(newPos);
            getOpponent().addNbrTerritory(-1);


            currentPlayer.getSelectedCapital().setGain();
            capOpponent.setGain();

            Capital cap = isNeighborsOtherTerritory(newPos);

            if (cap!=null) {
                mergeCapital(currentPlayer.getSelectedCapital(),cap);
                cap = isNeighborsOtherTerritory(newPos); // reverification pour voir si on ne pourrait pas encore grouper d'autre regions
                if (cap!=null)
                    mergeCapital(currentPlayer.getSelectedCapital(),cap);
            }

            splitTerritory(capOpponent);

        }

    }
    // deplacer un soldat sur une terre
    // les tests concernant la deplacabilité de l'ordre doivent etre effectuer avant l'appelle de cette fonction
    public void moveSoldier(Coordinate oldPos, Coordinate newPos){

        // Copies whatever id the source cell shows, so the soldier keeps its tile and level. The
        // vacated cell always becomes currentPlayer's plain land (index 0).
        backgroundLayer.getCell(newPos.getX(),newPos.getY()).setTile(tileset.getTile(backgroundLayer.getCell(oldPos.getX(),oldPos.getY()).getTile().getId()));
        backgroundLayer.getCell(oldPos.getX(),oldPos.getY()).setTile(tileset.getTile(currentPlayer.getTilesPlayer()[0]));
        currentPlayer.getSelectedCapital().setSoldiers(oldPos,newPos);

    }

    /**
     * Draws, records and registers a newly bought soldier at pos in the selected region, at the
     * level of the pending purchase. Money changes by addMoney of the purchase's getCost(), with
     * no sign applied here. The pending purchase is cleared afterwards, so each buy needs a fresh
     * selection.
     */
    public void placeSoldier(Coordinate pos){

        backgroundLayer.getCell(pos.getX(),pos.getY()).setTile(tileset.getTile(currentPlayer.getSelectedPurchasableSoldier().getTileID()));
        currentPlayer.getSelectedCapital().addMoney(currentPlayer.getSelectedPurchasableSoldier().getCost());
        Soldier soldier = new Soldier(currentPlayer.getNum(),currentPlayer.getSelectedPurchasableSoldier().getLevel(),pos );
        currentPlayer.getSelectedCapital().addSoldier(soldier);
        currentPlayer.setSelectedPurchasableSoldier(null);

    }

    /**
     * Decides by the raw tile id alone: 6, 8, 10 and 12 for player 1, and 7, 9, 11 and 13 for any
     * other player number. The regions' soldier lists are not consulted.
     */
    public boolean isSoldier(Player player, Coordinate pos){ // verifie si sur la tile il y a un soldat du joueur
        int IdSoldier = backgroundLayer.getCell(pos.getX(),pos.getY()).getTile().getId();

        if (player.getNum()==1){
            switch (IdSoldier) {
                case 6: return true;
                case 8: return true;
                case 10: return true;
                case 12: return true;
                default:return false;
            }
        }
        else {
            switch (IdSoldier) {
                case 7: return true;
                case 9: return  true;
                case 11: return  true;
                case 13 : return  true;
                default: return false;
            }
        }
    }

    /**
     * Removes every soldier of cap and draws currentPlayer's index-7 tile on each of their cells,
     * so it is meant for the current player's regions. The loop always takes element 0 because
     * removeSoldier shrinks the list, and the count is read once beforehand. Gain is recomputed
     * after all soldiers are gone.
     */
    public void killSoldiers(Capital cap){ // kill tous les soldats de cette capital

        int i, size = cap.getSoldiers().size();
        Soldier soldier;
        for (i = 0; i < size; i++){
            soldier = cap.getSoldiers().get(0);
            backgroundLayer.getCell(soldier.getPosX(),soldier.getPosY()).setTile(tileset.getTile(currentPlayer.getTilesPlayer()[7]));
            cap.removeSoldier(soldier.getPosition());
        }
        cap.setGain();
    }

    /**
     * Returns the six neighbours of a cell on a 24 x 11 hex grid whose columns are offset by
     * parity. Off-map neighbours get -1: x+1 and y+1 are replaced by -1 at column 23 and row 10,
     * while x-1 and y-1 become -1 by themselves at 0. Callers must skip entries with a negative
     * coordinate. For example, (4,3) in an even column gives (4,4), (5,4), (5,3), (4,2), (3,3) and
     * (3,4). (5,3) in an odd column gives (5,4), (6,3), (6,2), (5,2), (4,2) and (4,3).
     */
    public Coordinate[] getNeighbors(Coordinate pos){ //renvoie la liste des cordonner voisins (meme si il n'existe pas)
        int a, x = pos.getX(), y=pos.getY();
        int b;
        a = x+1;
        b = y+1;

        if (x==23) a = -1;
        if (y==10) b = -1;
        Coordinate[] neighbors = new Coordinate[6];
        if (x % 2 == 1){
            neighbors[0] = new Coordinate(x,b);
            neighbors[1] = new Coordinate(a,y);
            neighbors[2] = new Coordinate(a,y-1);
            neighbors[3] = new Coordinate(x,y-1);
            neighbors[4] = new Coordinate(x-1,y-1);
            neighbors[5] = new Coordinate(x-1,y);
        }
        else {
            neighbors[0] = new Coordinate(x,b);
            neighbors[1] = new Coordinate(a,b);
            neighbors[2] = new Coordinate(a,y);
            neighbors[3] = new Coordinate(x,y-1);
            neighbors[4] = new Coordinate(x-1,y);
            neighbors[5] = new Coordinate(x-1,b);
        }

        return neighbors;
    }

    /**
     * Compares coordinates field by field against the six neighbours of pos1; the -1 entries never
     * match a valid pos2.
     */
    public boolean isNeighbors(Coordinate pos1, Coordinate pos2){ // on regarde si pos2 est voisin a pos1
        int i;
        Coordinate[] neighbors = getNeighbors(pos1);
        for (i =0; i<6; i++){
            if (pos2.getX() == neighbors[i].getX() & pos2.getY() == neighbors[i].getY())
                return true;
        }
        return false;
    }

    /**
     * Scans the on-map neighbours of pos for opponent soldiers and keeps the one with the highest
     * level. The comparison is strict, so among equal levels the first in neighbour order stays.
     * The && makes the level lookups run only on cells that hold an opponent soldier.
     */
    public Coordinate protectedBySoldier(Coordinate pos){ // renvoie le voisin le plus fort si un soldat adverse est voisin a la tile sinon null
                                                                // protection adjacement de l'adversaire
        int i;
        Coordinate protSoldier = null;
        Coordinate[] neighbors = getNeighbors(pos);
        for (i = 0; i<6; i++){
            if (neighbors[i].getX()>=0 & neighbors[i].getY()>=0) {
                if (isSoldier(getOpponent(), neighbors[i]) && (protSoldier == null
                        || getOpponent().getCapitalOfTerritory(neighbors[i]).getSoldier(neighbors[i]).getLevel()
                        > getOpponent().getCapitalOfTerritory(protSoldier).getSoldier(protSoldier).getLevel()))
                    protSoldier = neighbors[i];
            }
        }

        return protSoldier;
    }

    /* verifie si au moins une de la tile est reliée a notre territoire*/
    public boolean isNeighborsTerritory(Coordinate pos){

        int i,j, tileId;
        Coordinate[] neighbors = getNeighbors(pos);
        Capital cap;
        // A neighbour counts when its id is any of the current player's nine tile ids and its
        // region's capital sits at the selected capital's position. This is the adjacency test
        // used before annexing or attacking.
        int[] tilePlayer = this.currentPlayer.getTilesPlayer();

        for (i =0; i < 6; i++){

            if (neighbors[i].getX()>=0 & neighbors[i].getY()>=0) { // on ignore les voisins hors de la carte

                tileId = backgroundLayer.getCell(neighbors[i].getX(),neighbors[i].getY()).getTile().getId();
                cap = currentPlayer.getCapitalOfTerritory(neighbors[i]);

                for (j =0; j < 9; j++){

                    if (tileId == tilePlayer[j]) {

                            if (cap != null && cap.getPosition().getX() == currentPlayer.getSelectedCapital().getPosition().getX()
                             & cap.getPosition().getY() == currentPlayer.getSelectedCapital().getPosition().getY()  ) { //si on ramene a notre capitale
                                 return true;
                            }

                    }
                }
            }
        }
        return  false;
    }

    /* verifie si au moins une de la tile est reliée a une de nos terre d'une autre region que cible*/
    public Capital isNeighborsOtherTerritory(Coordinate pos){

        int i,j, tileId;
        Coordinate[] neighbors = getNeighbors(pos);
        Capital cap;
        // Uses the same scan as isNeighborsTerritory but keeps neighbours that belong to the
        // current player's other regions. It returns the first such region in neighbour order, or
        // null. Callers merge the result and then call again to catch a second region.
        int[] tilePlayer = this.currentPlayer.getTilesPlayer();

        for (i = 0; i < 6; i++){

            if (neighbors[i].getX()>=0 & neighbors[i].getY()>=0) { // on ignore les voisins hors de la carte

                tileId = backgroundLayer.getCell(neighbors[i].getX(),neighbors[i].getY()).getTile().getId();
                cap = currentPlayer.getCapitalOfTerritory(neighbors[i]);

                for (j =0; j < 9; j++){
                    if (tileId == tilePlayer[j]) {
                            if (cap != null && (cap.getPosition().getX() != currentPlayer.getSelectedCapital().getPosition().getX()
                                    | cap.getPosition().getY() != currentPlayer.getSelectedCapital().getPosition().getY())  ) { //si elle appartient a une autre de nos regions
                                return cap;
                            }

                    }
                }
            }
        }
        return  null;
    }


    /*
    Fonction qui vérifie que la cible est atteignable en au plus 4 deplacements sans traverser de territoire ennemi
     */
    public boolean maxDepthIsFour(int depth, Coordinate pos, Coordinate target){

        // Depth-limited search from pos. Depth 0 is the soldier's own cell, so the target must be
        // at most four steps away, and any branch reaching depth 5 fails. Cells off the map, of id
        // 16, or carrying any of the opponent's nine ids block the path. The target test comes
        // before the opponent test, though, so an opponent cell can still be the final step. Own
        // and free cells can be crossed.
        if (depth>4) return false;
        if (pos.getX()<0|pos.getY()<0) return false;
        int tileID = backgroundLayer.getCell(pos.getX(),pos.getY()).getTile().getId();
        if (tileID == 16) return false;
        if (target.getX() == pos.getX() & target.getY() == pos.getY()) return true;
        if (tileID == getOpponent().getTilesPlayer()[0]|tileID == getOpponent().getTilesPlayer()[1]
        |tileID == getOpponent().getTilesPlayer()[2]|tileID == getOpponent().getTilesPlayer()[3]
        |tileID == getOpponent().getTilesPlayer()[4]|tileID == getOpponent().getTilesPlayer()[5]
        |tileID == getOpponent().getTilesPlayer()[6]|tileID == getOpponent().getTilesPlayer()[7]
        |tileID == getOpponent().getTilesPlayer()[8])
            return false;
        // All six neighbours are searched before any result is read, so one check can make several
        // thousand recursive calls, and action may run it in more than one branch for a single
        // click.
        boolean[] b = {false,false,false,false,false,false};
        int i = 0;
        for (Coordinate c : getNeighbors(pos)) {
            if (maxDepthIsFour(depth+1,c,target)){ b[i]=true; }
            i++;
        }
        for (boolean boo: b){ if (boo) return true; }
        return false;
    }

    public Player getOpponent(){ // permet d'obtenir le camps opposé
        if (currentPlayer.getNum()==1) return  player2;
        return player1;
    }

    /**
     * Relies on the opponent's territory counter, which the capture code here adjusts by hand with
     * addNbrTerritory. Any new way of taking land must do the same for this test to stay correct.
     */
    public boolean isWin(){ // verifie si le jeu est gagné ou non
        if (getOpponent().getNbrTerritory()==0) return true;
        return false;
    }

    /**
     * Settles the current player's regions. A region whose negative gain exceeds its money first
     * loses all its soldiers; then its gain, recomputed by killSoldiers, is added to its money,
     * and every remaining soldier may move again. With 5 money and gain -8, the soldiers die
     * before paying; with 8 money and gain -8, they survive and money drops to 0. The turn is not
     * passed here.
     */
    public void finishTurn(){ // point d'entrer a lancer quand on fini notre tour pour initialiser le tour suivant
        for (Capital cap : currentPlayer.getCapitals()){
            if (cap.getGain()<0 & Math.abs(cap.getGain())>cap.getMoney()) // kill des soldats en cas de soucis
                killSoldiers(cap);
            cap.addMoney(cap.getGain());
            for (Soldier soldier : cap.getSoldiers()) {
                soldier.setPlayed(false);
            }
        }

    }

    /**
     * Visits every cell of the 24 x 11 grid whose id is 1, 2 or 3 and tests a fresh random number
     * against getProba. A hit turns either player's plain land into that side's index-6 tree,
     * updating the region's tree count and gain, or turns id 1 into id 14. A new Random is created
     * for each cell tested.
     */
    public void spawnTree(){ // chance de pousser des arbres sur les tile libre
        for (int x =0; x < 24; x++){
            for (int y =0; y < 11; y++){
                if (backgroundLayer.getCell(x,y).getTile().getId()==1 | backgroundLayer.getCell(x,y).getTile().getId()==2
                        | backgroundLayer.getCell(x,y).getTile().getId()==3){
                    Coordinate coor = new Coordinate(x,y);
                    double proba = getProba(coor);
                    double number = new Random().nextDouble();
                    if (number<=proba) {
                        if (backgroundLayer.getCell(x,y).getTile().getId()==currentPlayer.getTilesPlayer()[0]) {
                            backgroundLayer.getCell(x,y).setTile(tileset.getTile(currentPlayer.getTilesPlayer()[6]));
                            Capital cap =  currentPlayer.getCapitalOfTerritory(coor);
                            cap.addNbrTree(1);
                            cap.setGain();
                        }
                        else if (backgroundLayer.getCell(x,y).getTile().getId()==getOpponent().getTilesPlayer()[0]) {
                            backgroundLayer.getCell(x,y).setTile(tileset.getTile(getOpponent().getTilesPlayer()[6]));
                            Capital cap =  getOpponent().getCapitalOfTerritory(coor);
                            cap.addNbrTree(1);
                            cap.setGain();
                        }
                        else if(backgroundLayer.getCell(x,y).getTile().getId()==1 )
                            backgroundLayer.getCell(x,y).setTile(tileset.getTile(14));
                    }
                }
            }
        }
    }

    /* renvoie la probabilité qu'un arbre pousse sur la tile ciblée */
    public double getProba(Coordinate pos){

        Coordinate[] neighbors = getNeighbors(pos);
        int i, tileId,n=0;
        double proba =0;

        for (i =0; i < 6; i++){

            if (neighbors[i].getX()>=0 & neighbors[i].getY()>=0) { // pas par si au bort du monde

                tileId = backgroundLayer.getCell(neighbors[i].getX(),neighbors[i].getY()).getTile().getId();

                // on compte les voisins qui sont des arbres
                if ((tileId == 14) | (tileId == 17) | (tileId == 18)){
                    n++;
                }

            }
        }

        // n counts the on-map neighbours with id 14, 17 or 18. The formula n*ln(n+1)/10 gives 0
        // for n = 0, so cells with no such neighbour never grow one. It gives about 0.069 for n =
        // 1, 0.22 for n = 2, 0.64 for n = 4, and 1.17 for n = 6, which always passes the <= test.
        proba = proba + ((n*Math.log(n+1))/10);
        return proba;
    }

    /**
     * Applied to opponent regions after they lose a cell, since it tests connectivity through the
     * opponent's tiles. Every cell of cap with no path to an opponent capital tile moves to a new
     * region, taking its soldiers and trees along. That region is registered with the opponent and
     * given a capital by replaceCapital. The new region is checked once more, so one call creates
     * at most two new regions.
     */
    public void splitTerritory(Capital cap){ // verifie sur le territoire est separé en
    // plusieur parti apres enlevement de tuiles
        ArrayList<Coordinate> noPath = new ArrayList<Coordinate>(); // tiles sans path jusqu'a la capitale
        for (Coordinate terri: cap.getTerritory()) { // on cherche les tiles qui n'arrive pas a la capital
            if (!pathToCapital(terri,new ArrayList<>())) {
                noPath.add(terri);
            }
        }

        if (noPath.size() > 0){ //si certaine ne sont pas reliée a la capitale
            Capital newCap = new Capital();
            for (Coordinate tile : noPath){
                cap.removeTerritory(tile);
                newCap.addTerritory(tile);
                if (isSoldier(getOpponent(), tile)){
                    Soldier soldier = cap.getSoldier(tile);
                    cap.removeSoldier(soldier.getPosition());
                    newCap.addSoldier(soldier);
                }
                if (backgroundLayer.getCell(tile.getX(),tile.getY()).getTile().getId() == getOpponent().getTilesPlayer()[6]){
                    cap.addNbrTree(-1);
                    newCap.addNbrTree(1);
                }
            }
            getOpponent().addCapital(newCap);
            // The second connectivity check below depends on this new capital tile: cells that
            // reach it stay, and the rest form a third region.
            replaceCapital(newCap);
            newCap.setGain();
            cap.setGain();


            noPath.clear();

            // Verification si la nouvelle territoir peut encore se diviser
            for (Coordinate terri: newCap.getTerritory()) { // on cherche les tiles qui n'arrive pas a la capital
                if (!pathToCapital(terri,new ArrayList<>())) {
                    noPath.add(terri);
                }
            }

            if (noPath.size() > 0){
                Capital thirdCap = new Capital();
                for (Coordinate tile : noPath){
                    newCap.removeTerritory(tile);
                    thirdCap.addTerritory(tile);
                    if (isSoldier(getOpponent(), tile)){
                        Soldier soldier = newCap.getSoldier(tile);
                        newCap.removeSoldier(soldier.getPosition());
                        thirdCap.addSoldier(soldier);
                    }
                    if (backgroundLayer.getCell(tile.getX(),tile.getY()).getTile().getId() == getOpponent().getTilesPlayer()[6]){
                        newCap.addNbrTree(-1);
                        thirdCap.addNbrTree(1);
                    }
                }

                getOpponent().addCapital(thirdCap);
                replaceCapital(thirdCap);
                thirdCap.setGain();
                newCap.setGain();
            }

        }
    }

    /**
     * Depth-first search through cells carrying any of the opponent's nine tile ids. It succeeds
     * when the start cell or a reached neighbour has the opponent's index-1 id, and reaching any
     * opponent capital counts, not only the region's own. The visited list is shared by all
     * recursive calls and filled before recursing, so each neighbour cell is entered at most once
     * per top-level call. Cells are matched by coordinates rather than by object identity.
     */
    public boolean pathToCapital(Coordinate tile, ArrayList<Coordinate> visited){ // regarde si la tile est reliée a sa capital
                                                                                        // tester avec recursiviter

        if (backgroundLayer.getCell(tile.getX(),tile.getY()).getTile().getId() == getOpponent().getTilesPlayer()[1]) return true;
        // si elle est la capital

        Coordinate[] neighbors = getNeighbors(tile); // recuperation des vosinages et test si ils sont reliée ce ces vosin reliéé
        boolean[] path = new boolean[6];

        for (boolean b : path) b = false;

        for (int i =0; i < 6; i++){
            if (neighbors[i].getX()>=0 & neighbors[i].getY()>=0) { // on ignore les voisins hors de la carte
                boolean alreadyVisited = false;
                for (Coordinate c : visited){
                    if (c.getX()==neighbors[i].getX() & c.getY()==neighbors[i].getY()){
                        alreadyVisited = true;
                    }
                }
                if (!alreadyVisited) {
                    visited.add(neighbors[i]);
                    if (backgroundLayer.getCell(neighbors[i].getX(), neighbors[i].getY()).getTile().getId()
                            == getOpponent().getTilesPlayer()[1]) { // si le tile avoisinante est la capiatle
                        path[i] = true;
                    } else { // si on est des tiles de la meme regions
                        int tileId = backgroundLayer.getCell(neighbors[i].getX(), neighbors[i].getY()).getTile().getId();
                        for (int j = 0; j < 9; j++) {
                            // A neighbour carrying any opponent id continues the search; any other
                            // id ends that branch.
                            if (tileId == getOpponent().getTilesPlayer()[j]) path[i] = pathToCapital(neighbors[i], visited);
                        }
                    }
                }
            }
        }

        // si un des tiles avoisinante a une reliée a la capital on renvoie true
        for (boolean b : path)
            if (b) return true;

        return false;
    }

    public TiledMapTileSet getTileset(){return tileset;}
    public int getX() {return x;}
    public int getY() {return y;}
    public MapProperties getProp() { return prop; }
    public TiledMap getMap() { return map; }
    public Player getCurrentPlayer(){return currentPlayer;}
    /**
     * Hands the turn to the other player and first clears the outgoing player's pending purchase,
     * so it cannot be placed on the next turn. Played flags and the capital highlight are not
     * changed here.
     */
    public void setCurrentPlayer(){
        this.currentPlayer.setSelectedPurchasableSoldier(null);
        if(this.currentPlayer==player1)this.currentPlayer=player2;
        else this.currentPlayer=player1;
    }


}

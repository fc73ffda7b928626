/*
 * Holds all unit info display configuration: a list of outline storages and a list of detail
 * storages, each also kept as an array snapshot that the name lookups search.
 * parseVectorContainingUnitInfoDisplay builds both lists from parsed config vectors and rebuilds
 * the matching array after each storage is added. tryUnitInfoDisplayConfig checks references
 * instead of building anything: it collects the detail names, then checks each outline row's
 * UNITINFODISPLAYDETAIL value against them. Parsing, checking and the existence lookups all report
 * problems through the config check output, so setConfigCheckInterface must be called before any
 * of them.
 */
package com.belsanex.c3fire.global.unit.unitInfoDisplay;

import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * This class is to store Unit Info Display configuration element and its properties.
 */
public class UnitInfoDisplayStorage implements Serializable {
    /**
     * Logger, check output and map data are transient and are left out of serialization.
     */
    private transient Logger errorLog;
    protected transient ConfigCheckInterface configCheckOutput;
    private transient MapData mapData;

    private void initLoggers(){
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * The vectors must exist before the array builders run, since those size their arrays from the
     * vectors; the result is two zero-length arrays, so lookups before parsing return false or
     * null instead of failing on a null array.
     */
    public UnitInfoDisplayStorage() {
        unitInfoDisplayOutlineStorageVector = new Vector();
        unitInfoDisplayDetailStorageVector = new Vector();
        setUnitInfoDisplayOutlineStorageArray();
        setUnitInfoDisplayDetailStorageArray();
        initLoggers();
    }

    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput){
        this.configCheckOutput = configCheckOutput;
    }

    /**
     * Associate mapData with this storage.
     * @param mapData
     */
    public void setMapData(MapData mapData) {
        // doInitUpdate is called on the argument right after the field is stored, so a null
        // argument throws NullPointerException.
        this.mapData = mapData;
        // initialize the update list in mapData
        mapData.doInitUpdate();
    }

    public MapData getMapData(){

        return mapData;
    }

    /**
     * Search and return boolean on if unitInfoDisplayOutline exists in UnitInfoDisplayOutlineStorage.
     * @param unitInfoDisplayOutline
     * @return Boolean
     */
    public boolean getExistUnitInfoDisplayOutline(String unitInfoDisplayOutline){

        // Exact, case-sensitive match against the array snapshot; a storage added to the vector
        // but not yet copied into the array is not found. On a miss the error is reported before
        // returning false, so "Main" against a stored "main" gives false plus a message.
        UnitInfoDisplayOutlineStorage[] unitInfoDisplayOutlineStorages = getUnitInfoDisplayOutlineStorageArray();
        for (int i = 0; i < unitInfoDisplayOutlineStorages.length; i++){
            if(unitInfoDisplayOutlineStorages[i].getName().equals(unitInfoDisplayOutline)){
                return true;
            }
        }
        configCheckOutput.setFootText("The value '" + unitInfoDisplayOutline + "' for attribute "
                + "UnitInfoDisplayOutline does not exist in configuration as a "
                + "UnitInfoDisplayOutline element.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        return false;
    }

    /**
     * Search and return boolean on if unitInfoDisplayDetail exists in UnitInfoDisplayDetailStorage.
     * @param unitInfoDisplayDetail
     * @return Boolean
     */
    public boolean getExistUnitInfoDisplayDetail(String unitInfoDisplayDetail){

        // Same search as for outlines, case-sensitive, with an error reported on every miss.
        UnitInfoDisplayDetailStorage[] unitInfoDisplayDetailStorages = getUnitInfoDisplayDetailStorageArray();
        for (int i = 0; i < unitInfoDisplayDetailStorages.length; i++){
            if(unitInfoDisplayDetailStorages[i].getName().equals(unitInfoDisplayDetail)){
                return true;
            }
        }
        configCheckOutput.setFootText("The value '" + unitInfoDisplayDetail + "' for attribute "
                + "UnitInfoDisplayDetail does not exist in configuration as a "
                + "UnitInfoDisplayDetail element.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        return false;
    }
    
    private Vector unitInfoDisplayOutlineStorageVector = null;
    public Vector getUnitInfoDisplayOutlineStorageVector(){

        return unitInfoDisplayOutlineStorageVector;
    }    
    
    /**
     * Returns a array of unitInfoDisplayOutline names
     * @return String array
     */
    public String[] getAllUnitInfoDisplayOutlineNames(){
    	// Names come in vector order; an outline whose Name attribute was missing contributes a
    	// null entry.
    	if (unitInfoDisplayOutlineStorageVector!=null)
    	{
    		String[] names = new String[unitInfoDisplayOutlineStorageVector.size()];
    		for (int i=0; i<unitInfoDisplayOutlineStorageVector.size(); i++)
    			names[i] = ((UnitInfoDisplayOutlineStorage)unitInfoDisplayOutlineStorageVector.elementAt(i)).getName();
    		return names;
    	}
    	else
    		return new String[0];
    }

    private Vector unitInfoDisplayDetailStorageVector = null;
    public Vector getUnitInfoDisplayDetailStorageVector(){

        return unitInfoDisplayDetailStorageVector;
    }

    /**
     * Public counterpart of setUnitInfoDisplayOutlineStorageArray without its try/catch; callers
     * can use it to refresh the snapshot after changing the vector returned by the getter.
     */
    public void createUnitInfoDisplayOutlineStorageArray(){
        unitInfoDisplayOutlineStorageArray = new UnitInfoDisplayOutlineStorage[unitInfoDisplayOutlineStorageVector.size()];
        for(int i = 0; i < unitInfoDisplayOutlineStorageVector.size(); i++){
            unitInfoDisplayOutlineStorageArray[i] = (UnitInfoDisplayOutlineStorage) unitInfoDisplayOutlineStorageVector.elementAt(i);
        }
    }

    private UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage;
    private UnitInfoDisplayOutlineStorage [] unitInfoDisplayOutlineStorageArray = null;


    public UnitInfoDisplayOutlineStorage[] getUnitInfoDisplayOutlineStorageArray(){
        return unitInfoDisplayOutlineStorageArray;
    }

    /**
     * The new array is assigned only after every element has been cast, so a non-storage element
     * in the vector leaves the previous array in place and logs a warning.
     */
    private void setUnitInfoDisplayOutlineStorageArray(){
        try{
            UnitInfoDisplayOutlineStorage[] unitInfoDisplayOutlineStorages = new UnitInfoDisplayOutlineStorage[unitInfoDisplayOutlineStorageVector.size()];
            for(int i = 0; i < unitInfoDisplayOutlineStorageVector.size(); i++){
                UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage = (UnitInfoDisplayOutlineStorage)unitInfoDisplayOutlineStorageVector.elementAt(i);
                unitInfoDisplayOutlineStorages[i] = unitInfoDisplayOutlineStorage;
            }
            unitInfoDisplayOutlineStorageArray = unitInfoDisplayOutlineStorages;
        }catch (Exception e){
            errorLog.warning("Error");
        }
    }

    /**
     * Public counterpart of setUnitInfoDisplayDetailStorageArray; it copies the vector into a new
     * array so lookups see the current details.
     */
    public void createUnitInfoDisplayDetailStorageArray(){
        unitInfoDisplayDetailStorageArray = new UnitInfoDisplayDetailStorage[unitInfoDisplayDetailStorageVector.size()];
        for(int i = 0; i < unitInfoDisplayDetailStorageVector.size(); i++){
            unitInfoDisplayDetailStorageArray[i] = (UnitInfoDisplayDetailStorage) unitInfoDisplayDetailStorageVector.elementAt(i);
        }
    }

    private UnitInfoDisplayDetailStorage[] unitInfoDisplayDetailStorageArray = null;
    private UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage;

    public UnitInfoDisplayDetailStorage[] getUnitInfoDisplayDetailStorageArray(){
        return unitInfoDisplayDetailStorageArray;
    }

    /**
     * The new array replaces the old one only if every cast succeeds; otherwise the old array
     * stays and a warning is logged.
     */
    private void setUnitInfoDisplayDetailStorageArray(){
        try{
            UnitInfoDisplayDetailStorage[] unitInfoDisplayDetailStorages = new UnitInfoDisplayDetailStorage[unitInfoDisplayDetailStorageVector.size()];
            for(int i = 0; i < unitInfoDisplayDetailStorageVector.size(); i++){
                UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage = (UnitInfoDisplayDetailStorage)unitInfoDisplayDetailStorageVector.elementAt(i);
                unitInfoDisplayDetailStorages[i] = unitInfoDisplayDetailStorage;
            }
            unitInfoDisplayDetailStorageArray = unitInfoDisplayDetailStorages;
        }catch (Exception e){
            errorLog.warning("Error");
        }
    }

    /**
     * Returns the detail storage parsed last by parseVectorContainingUnitInfoDisplay, or null
     * before any parsing.
     */
    public UnitInfoDisplayDetailStorage getUnitInfoDisplayDetailStorage(){
        
        return unitInfoDisplayDetailStorage;
    }

    /**
     * Return the unitInfoDisplayOutlineStorage whose name matches the UNITINFODISPLAYOUTLINETOUSE
     * value of the analysis config hashtable (case-insensitive).
     * If not found, null is returned.
     * @param analysisConfigHt the analysis config hashtable
     * @return found unitInfoDisplayOutline object to use.
     */
    public UnitInfoDisplayOutlineStorage getUnitInfoDisplayOutlineStorage(Hashtable analysisConfigHt){

        UnitInfoDisplayOutlineStorage[] unitInfoDisplayOutlineStorages = null;
        try{
            //Get the unitInfoDisplayOutlineStorage name from the analysis config hashtable
            unitInfoDisplayOutlineStorages = getUnitInfoDisplayOutlineStorageArray();
            for (int i = 0; i < unitInfoDisplayOutlineStorages.length; i++){
                if(unitInfoDisplayOutlineStorages[i] != null){
                    // equalsIgnoreCase returns false for a null argument, so a hashtable without
                    // UNITINFODISPLAYOUTLINETOUSE matches nothing and null is returned; a storage
                    // whose own name is null throws, and the exception is caught below.
                    if(unitInfoDisplayOutlineStorages[i].getName().equalsIgnoreCase((String)analysisConfigHt.get("UNITINFODISPLAYOUTLINETOUSE"))){
                        return unitInfoDisplayOutlineStorages[i];
                    }
                }
            }
        }catch (Exception e){
            errorLog.warning("Error : unitInfoDisplayOutlineStorages[] contains null value, unitInfoDisplayOutlineStorages size=" + unitInfoDisplayOutlineStorages.length);
        }
        // A miss also clears the cached outline storage field.
        unitInfoDisplayOutlineStorage = null;
        return null;
    }

    /**
     * Return the unitInfoDisplayOutlineStorage whose name matches unitInfoDisplayOutlineToUse (case-insensitive),
     * or null if not found.
     * @param unitInfoDisplayOutlineToUse name of the outline to use
     * @return unitInfoDisplayOutlineStorage
     */
    public UnitInfoDisplayOutlineStorage getUnitInfoDisplayOutlineStorage(String unitInfoDisplayOutlineToUse) {

        UnitInfoDisplayOutlineStorage[] unitInfoDisplayOutlineStorages = null;
        try{
            unitInfoDisplayOutlineStorages = getUnitInfoDisplayOutlineStorageArray();
            for (int i = 0; i < unitInfoDisplayOutlineStorages.length; i++){
                if(unitInfoDisplayOutlineStorages[i] != null){
                    // Case-insensitive, unlike getExistUnitInfoDisplayOutline: "MAIN" finds a
                    // storage named "main". The first match in array order wins.
                    if(unitInfoDisplayOutlineStorages[i].getName().equalsIgnoreCase(unitInfoDisplayOutlineToUse)){
                        return unitInfoDisplayOutlineStorages[i];
                    }
                }
            }
        }catch (Exception e){
            errorLog.warning("Error : unitInfoDisplayOutlineStorages[] contains null value, unitInfoDisplayOutlineStorages size=" + unitInfoDisplayOutlineStorages.length);
        }
        unitInfoDisplayOutlineStorage = null;
        return null;
    }

    /* Parse the given vectors and fill unitInfoDisplayOutlineStorageVector and unitInfoDisplayDetailStorageVector
     */
    public void parseVectorContainingUnitInfoDisplay(Vector allUnitInfoDisplayOutlineVectors, Vector allUnitInfoDisplayDetailVectors) {
        /**
         * For every unitInfoDisplayOutline found:
         * Create a new unitInfoDisplayOutlineStorage object
         */
    	/** unitInfoDisplayOutline parsing **/
        try{

            // Each outline vector must hold at least three elements. Each element is handled by
            // its type, so order does not matter: for example [ht, ["UnitInfoDisplayOutlineRow",
            // r1], ["UnitInfoDisplayOutlineCol", c1, c2]].
            for(int i = 0; i < allUnitInfoDisplayOutlineVectors.size(); i++){
                Vector unitInfoDisplayOutlineVector = (Vector) allUnitInfoDisplayOutlineVectors.elementAt(i);
                UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage = new UnitInfoDisplayOutlineStorage();
                unitInfoDisplayOutlineStorage.setConfigCheckInterface(configCheckOutput);
                for(int j = 0; j < 3; j++){

                    // The hashtable carries the outline's own attributes; any other element is
                    // cast to Vector and treated as a row or column list.
                    if(unitInfoDisplayOutlineVector.elementAt(j).getClass().toString().equalsIgnoreCase("class java.util.Hashtable")){
                        /** unitInfoDisplayOutlineHt **/
                        Hashtable hashtable = (Hashtable)unitInfoDisplayOutlineVector.elementAt(j);
                        // Pass all property names and values to be initialized
                        unitInfoDisplayOutlineStorage.setUnitInfoDisplayOutlineStorage(hashtable);
                    }
                    else{
                        /** unitInfoDisplayOutlineRowVector or unitInfoDisplayOutlineColVector **/
                        Vector vector = (Vector)unitInfoDisplayOutlineVector.elementAt(j);
                        unitInfoDisplayOutlineStorage.parseVectorAndSetColOrRow(vector);
                    }
                }
                // The array is rebuilt after each add, so lookups see every outline parsed so far.
                // An exception stops the remaining outlines but not detail parsing, which has its
                // own try.
                unitInfoDisplayOutlineStorageVector.add(unitInfoDisplayOutlineStorage);
                setUnitInfoDisplayOutlineStorageArray();
            }
            

        }catch (Exception e){
            errorLog.warning("Error : Unable to parse allUnitInfoDisplayOutlineVectors.  : " + e.toString());

        }

        /** unitInfoDisplayDetail parsing **/
        try{

            for(int i = 0; i < allUnitInfoDisplayDetailVectors.size(); i++){
                Vector unitInfoDisplayDetailVector = (Vector) allUnitInfoDisplayDetailVectors.elementAt(i);
                // The detail is kept in the field, so after the loop
                // getUnitInfoDisplayDetailStorage returns the last one parsed.
                unitInfoDisplayDetailStorage = new UnitInfoDisplayDetailStorage();
                unitInfoDisplayDetailStorage.setConfigCheckInterface(configCheckOutput);
                // Detail vectors are read at positions 0 and 1 only; an element that is neither a
                // Hashtable nor a Vector is skipped.
                for(int j = 0; j < 2; j++){

                    if(unitInfoDisplayDetailVector.elementAt(j).getClass().toString().equalsIgnoreCase("class java.util.Hashtable")){
                        /** unitInfoDisplayDetailHt **/
                        Hashtable hashtable = (Hashtable)unitInfoDisplayDetailVector.elementAt(j);
                        // Pass all property names and values to be initialized
                        unitInfoDisplayDetailStorage.setUnitInfoDisplayDetailStorage(hashtable);
                    }
                    else if(unitInfoDisplayDetailVector.elementAt(j).getClass().toString().equalsIgnoreCase("class java.util.Vector")){
                        /** unitInfoDisplayDetailRowVector or unitInfoDisplayDetailColVector **/
                        Vector vector = (Vector)unitInfoDisplayDetailVector.elementAt(j);
                        unitInfoDisplayDetailStorage.parseVectorAndSetColOrRow(vector);

                    }
                }
                unitInfoDisplayDetailStorageVector.add(unitInfoDisplayDetailStorage);
                setUnitInfoDisplayDetailStorageArray();
            }

        }catch (Exception e){
            errorLog.warning("Error : Unable to parse allUnitInfoDisplayDetailVectors. : " + e.toString());

        }
    }

    /**
     * createUnitInfoDisplayDetailVector to be called before addUnitInfoDisplayDetail.
     * Create unitInfoDisplayDetailNameVector Vector to add all unitInfoDisplayDetail Name values.
     */
    private Vector unitInfoDisplayDetailNameVector;
    /**
     * Resets the collected names; tryUnitInfoDisplayConfig calls it first, so repeated checks do
     * not pile up names from earlier runs.
     */
    private void createUnitInfoDisplayDetailVector(){
        unitInfoDisplayDetailNameVector = new Vector();
    }


    /**
     * addUnitInfoDisplayDetail to be called after createUnitInfoDisplayDetailVector.
     * Add all unitInfoDisplayDetail Name values to unitInfoDisplayDetailNameVector Vector.
     */
    private void addUnitInfoDisplayDetailName(Hashtable ht){
        
        // The key is upper case; a detail without a Name attribute adds null to the list.
        String name = (String)ht.get("Name".toUpperCase());
        unitInfoDisplayDetailNameVector.add(name);
    }


    /**
     * existsUnitInfoDisplayDetail to be called after addUnitInfoDisplayDetailName.
     * This method checks if unitInfoDisplayDetail referenced in Unit Info Display element exists in other Unit Info Display Detail element.
     */
   private void existsUnitInfoDisplayDetail(Hashtable ht){
        // Case-insensitive search of the collected detail names; a match sets the flag and moves
        // the index past the end to stop the loop.
        boolean existsUnitInfoDisplay = false;
        String name = (String)ht.get("UnitInfoDisplayDetail".toUpperCase());
        for(int i = 0; i <= unitInfoDisplayDetailNameVector.size(); i++){
            if(name.equalsIgnoreCase((String)unitInfoDisplayDetailNameVector.elementAt(i))){
                existsUnitInfoDisplay = true;
                i = unitInfoDisplayDetailNameVector.size();// artificially terminate the loop
            }
        }
        if (!existsUnitInfoDisplay) {

            // Two messages are written on a miss: the error itself, then a snippet showing where
            // the unknown reference sits in the configuration.
            configCheckOutput.setFootText("No " + name + " exist for attribute UnitInfoDisplayDetail"
                    + " of element UnitInfoDisplayOutlineRow.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);

            // The snippet lines are joined with CRLF and indented by nesting level.
            String st = "<UnitInfoDisplay> ...\r\n";
            st += "    <UnitInfoDisplayOutline> ...\r\n";
            st += "        "
                    + "<UnitInfoDisplayOutlineRow "
                    + "... "
                    + "UnitInfoDisplayDetail = "
                    + "\""
                    + name
                    + "\" >\r\n";
            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

        }
    }

    /**
     * Checks only and builds no storages. The first pass collects detail names; the second checks
     * each outline row's detail reference against them, so every detail must be collected before
     * any row is checked.
     */
    public void tryUnitInfoDisplayConfig(Vector allUnitInfoDisplayOutlineVectors, Vector allUnitInfoDisplayDetailVectors){

        // Create unitInfoDisplayDetailVector vector
        createUnitInfoDisplayDetailVector();

        try {

            // Corresponding vector to each unitInfoDisplayDetail found
            for(int i = 0; i < allUnitInfoDisplayDetailVectors.size(); i++){
                Vector unitInfoDisplayDetailVector = (Vector) allUnitInfoDisplayDetailVectors.elementAt(i);
                // Looks at positions 0 to 2 for the first Hashtable and records its NAME; setting
                // j to the vector size ends the scan after the first hashtable found.
                for(int j = 0; j <= 2; j++){

                    if(!unitInfoDisplayDetailVector.elementAt(j).getClass().toString().equalsIgnoreCase("class java.util.Hashtable")){

                    }
                    else{
                        // Add all unitInfoDisplayDetail Name values to unitInfoDisplayDetailNameVector
                        addUnitInfoDisplayDetailName((Hashtable)unitInfoDisplayDetailVector.elementAt(j));
                        j = unitInfoDisplayDetailVector.size();// artificially terminate the loop
                    }
                }
            }
            


            // Corresponding vector to each unitInfoDisplay found
            for(int i = 0; i < allUnitInfoDisplayOutlineVectors.size(); i++){
                Vector unitInfoDisplayOutlineVector = (Vector) allUnitInfoDisplayOutlineVectors.elementAt(i);
                // The outline's own attribute hashtable needs no check here; only row vectors are
                // examined, and column vectors pass through unused.
                for(int j = 0; j < 3; j++){

                    if(unitInfoDisplayOutlineVector.elementAt(j).getClass().toString().equalsIgnoreCase("class java.util.Hashtable")){

                    }
                    else{
                        
                        Vector vector = (Vector)unitInfoDisplayOutlineVector.elementAt(j);
                        if(vector.elementAt(0).toString().toUpperCase().equalsIgnoreCase(("UnitInfoDisplayOutlineRow").toUpperCase())) {
                            // contains unitinfo display detail referenced from unit info display outline row
                            for(int k = 1; k < vector.size(); k++){
                                Hashtable ht = (Hashtable)vector.elementAt(k);

                                boolean existsUnitInfoDisplay = false;
                                // If the row lacks this attribute, name is null; when at least one
                                // detail name was collected, the comparison then throws
                                // NullPointerException, which ends the whole check in the catch
                                // below.
                                String name = (String)ht.get("UnitInfoDisplayDetail".toUpperCase());
                                for(int l = 0; l < unitInfoDisplayDetailNameVector.size(); l++){
                                    if(name.equalsIgnoreCase((String)unitInfoDisplayDetailNameVector.elementAt(l))){
                                        existsUnitInfoDisplay = true;
                                        l = unitInfoDisplayDetailNameVector.size();// artificially terminate the loop
                                    }
                                }
                                // With no collected detail names the loop never runs, so every row
                                // reference is reported as missing.
                                if (!existsUnitInfoDisplay) {

                                    configCheckOutput.setFootText("No " + name + " exist for attribute UnitInfoDisplayDetail"
                                            + " of element UnitInfoDisplayOutlineRow.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);

                                    String st = "<UnitInfoDisplay> ...\r\n";
                                    st += "    <UnitInfoDisplayOutline> ...\r\n";
                                    st += "        "
                                            + "<UnitInfoDisplayOutlineRow "
                                            + "... "
                                            + "UnitInfoDisplayDetail = "
                                            + "\""
                                            + name
                                            + "\" >\r\n";
                                    configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception, such as a vector with fewer elements than expected, stops the
            // remaining checks and is only logged.
            errorLog.warning("Error : Unable to try UnitInfoDisplay Config.  : " + e.toString());

        }

    }

    /**
     * Runs the same two steps as close; the only effect is clearing the logger reference.
     */
    protected void finalize() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    /**
     * Member cleanup runs before close; here only close changes anything, by nulling the logger.
     */
    public void closeAllMembers() {
        closeAllMembersInThisStorage();
        this.close();
    }

    private void closeAllGivenObjects() {
    }

    // Close all objects created in constructor
    private void closeAllCreatedObjects() {
        // Close loggers
        errorLog = null;
    }

    private void closeAllMembersInThisStorage() {
    }
}

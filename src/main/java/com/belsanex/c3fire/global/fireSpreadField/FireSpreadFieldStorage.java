/*
 * Holds the fire spread fields of a session and turns them into per-cell values, with 1 meaning no
 * effect, for cells near map objects and units. Setup runs in order:
 * parseVectorContainingFireSpreadFieldHashtables builds the fields and reads the Active, Strength
 * and UnionType attributes. setAllFireSpreadFieldsInTheSession then copies the vector into the
 * array that every lookup searches, setAllFireSpreadFieldsMatrix fills each field's value grid
 * from the XML text, and init lays the object fields over a map-sized matrix. The queries combine
 * overlapping fields through getUnionFireSpreadFieldValue and, for a spread step, keep only fields
 * whose centre lies ahead of the fire as judged by getFireSpreadDirectionOk.
 */
package com.belsanex.c3fire.global.fireSpreadField;

import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectType;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FireSpreadFieldStorage implements Serializable {
    
    /**
     * Code stored in unionTypeNr when UnionType is Min; unionTypeNr stays 0 while no accepted
     * union type has been set, and getUnionFireSpreadFieldValue then never takes the minimum.
     */
    public static int UNION_TYPE_MIN = 1;
    
    private transient Logger errorLog;
    
    /**
     * The loggers are transient, so after deserialization they are null until this runs; it also
     * re-creates the loggers of every field held in the vector, which must therefore exist first.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");  // gets (or creates) the logger for the specified name
        errorLog = Logger.getLogger("ErrorLog");  // gets (or creates) the logger for the specified name
        for (int i=0; i<fireSpreadFieldVector.size(); i++) {
            ((com.belsanex.c3fire.global.fireSpreadField.FireSpreadField) fireSpreadFieldVector.elementAt(i)).initLoggers();
        }
    }
    
    /**
     * Source of the units scanned by both getUnitFireSpreadFieldAtPos overloads; must be set
     * before those run.
     */
    private UnitDataStorage unitDataStorage;
    
    public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
        this.unitDataStorage = unitDataStorage;        
    }

    
    /**
     * Transient like objectDataStorage below, so both must be set again after deserialization
     * before init or getObjectFireSpreadFieldAtPos; it supplies each object type's field flag and
     * field number.
     */
    private transient ObjectTypeStorage objectTypeStorage;
    
    public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage) {
        this.objectTypeStorage = objectTypeStorage;        
    }
    
    public ObjectTypeStorage getObjectTypeStorage() {
        return objectTypeStorage;
    }

    
    /**
     * Supplies the objects whose fields are laid onto the map in initObjectFireSpreadFieldMatrix
     * and the objects with fields scanned per step in getObjectFireSpreadFieldAtPos.
     */
    private transient ObjectDataStorage objectDataStorage;
    
    public void setObjectDataStorage(ObjectDataStorage objectDataStorage) {
        this.objectDataStorage = objectDataStorage;        
    }
    
    public ObjectDataStorage getObjectDataStorage() {
        return objectDataStorage;
    }

    
    private ModuleData moduleData = null;
    
    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }
    
    public ModuleData getModuleData() {
        return this.moduleData;        
    }
    
    
    /**
     * Its map size fixes the dimensions of objectFireSpreadFieldMatrix; must be set before init.
     */
    private MapData mapData;
    
    public void setMapData(MapData mapData) {
        this.mapData = mapData;
    }
    
    
    private transient Logger infoLog;
    
    
    /** Creates a new FireSpreadFieldStorage */
    public FireSpreadFieldStorage() {
        // The vector must exist before initLoggers, which iterates it.
        fireSpreadFieldVector = new Vector();
        initLoggers();
    }
    
    /**
     * Runs the same release steps as close when the object is collected.
     */
    @Override
    protected void finalize() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }
    
    
    /**
     * Drops the fields without closing them, then nulls the vector, the session array and the
     * loggers, so methods that use them cannot be called afterwards.
     */
    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }
    
    
    /**
     * Closes each field before close discards them; close alone leaves the fields themselves open.
     */
    public void closeAllMembers() {
        closeAllMembersInThisStorage();
        close();
    }
    
    
    private void closeAllGivenObjects() {
    }
    
    
    /**
     * Empties the vector from the front and then nulls it; a failure during the loop is only
     * logged, and the session array and loggers are still nulled.
     */
    private void closeAllCreatedObjects() {
        try {
            if (fireSpreadFieldVector != null) {
                while (fireSpreadFieldVector.size() > 0) {
                    FireSpreadField fireSpreadField = (FireSpreadField) fireSpreadFieldVector.firstElement();
                    if (fireSpreadField != null) {
                        fireSpreadFieldVector.removeElementAt(0);
                    } else {
                        errorLog.warning("Error");
                    }
                }
                fireSpreadFieldVector = null;
            }
        } catch (Exception e) {
            errorLog.warning("Error");
        }
        allFireSpreadFieldsInTheSession = null;
        errorLog = null;
        infoLog = null;
    }
    
    
    /**
     * Each element is closed, or logged if null, and then removed, so the vector ends empty and
     * the following close only has to null it.
     */
    private void closeAllMembersInThisStorage() {
        try {
            if (fireSpreadFieldVector != null) {
                while (fireSpreadFieldVector.size() > 0) {
                    FireSpreadField fireSpreadField = (FireSpreadField) fireSpreadFieldVector.firstElement();
                    if (fireSpreadField != null) {
                        fireSpreadField.close();
                    } else {
                        errorLog.warning("Error");
                    }
                    fireSpreadFieldVector.removeElementAt(0);
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error");
        }
    }
    
    
    /**
     * Copy of the vector that every lookup by name or number searches; it starts empty, and
     * because it is transient it is null after deserialization until
     * setAllFireSpreadFieldsInTheSession runs again.
     */
    private transient FireSpreadField[] allFireSpreadFieldsInTheSession = new FireSpreadField[0];
    /**
     * Holds the idName of the field at the same index of the session array; passed to each field's
     * property check.
     */
    public transient String [] fireSpreadFieldsIDNamesArray = new String [0];
    
    /**
     * Must run after the vector is filled and before setAllFireSpreadFieldsMatrix or init, which
     * find fields only through the array; fields added to the vector later are not seen until this
     * runs again.
     */
    public void setAllFireSpreadFieldsInTheSession() {
        allFireSpreadFieldsInTheSession = new FireSpreadField[fireSpreadFieldVector.size()];
        fireSpreadFieldsIDNamesArray = new String[fireSpreadFieldVector.size()];
        for (int i=0; i<fireSpreadFieldVector.size(); i++) {
            allFireSpreadFieldsInTheSession[i] = (FireSpreadField) fireSpreadFieldVector.elementAt(i);
            fireSpreadFieldsIDNamesArray[i] = allFireSpreadFieldsInTheSession[i].idName;
        }
        
    }
    
    
    public FireSpreadField [] getAllFireSpreadFieldInTheSession() {
        return allFireSpreadFieldsInTheSession;
    }
    
    
    /**
     * Working list of fields in insertion order, from which the session array is rebuilt.
     */
    public Vector fireSpreadFieldVector;
    
    
    /**
     * The caller chooses idNr; lookups by number read the session array at index idNr, so they
     * find this field only if idNr equals its position in the vector.
     */
    public FireSpreadField insertNewFireSpreadField(int idNr, String idName) {
        FireSpreadField fireSpreadField = new FireSpreadField (idNr, idName);
        fireSpreadFieldVector.addElement(fireSpreadField);
        return fireSpreadField;
    }
    
    
    /**
     * Case-insensitive match on idName where the first match wins among duplicates; returns -1
     * when nothing matches, including before the session array is built.
     */
    public int getIDNr(String idName) {
        for (int i=0; i<allFireSpreadFieldsInTheSession.length; i++) {
            if (allFireSpreadFieldsInTheSession[i].idName.equalsIgnoreCase(idName)) {
                return allFireSpreadFieldsInTheSession[i].idNr;
            }
        }
        return -1;
    }
    
    
    /**
     * Same case-insensitive, first-match search as getIDNr, returning null when nothing matches.
     */
    public FireSpreadField getFireSpreadFieldWithName(String idName) {
        for (int i=0; i<allFireSpreadFieldsInTheSession.length; i++) {
            if (allFireSpreadFieldsInTheSession[i].idName.equalsIgnoreCase(idName)) {
                return allFireSpreadFieldsInTheSession[i];
            }
        }
        return null;
    }
    
    
    /**
     * No search: idNr is used directly as the array index, which matches because parsing gives
     * each field an idNr equal to its index; a number outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public FireSpreadField getFireSpreadFieldWithIDNr(int idNr) {
        return allFireSpreadFieldsInTheSession[idNr];
    }    
    
    
    public int size() {
        return fireSpreadFieldVector.size();
    }
    
    
    /**
     * Prints each field's idName on its own line to standard output, in vector order.
     */
    public void printVector() {
        FireSpreadField hObjType;
        if (!fireSpreadFieldVector.isEmpty()) {
            hObjType = null;
            for (int i=0; i<size(); i++) {
                hObjType = (FireSpreadField) fireSpreadFieldVector.elementAt(i);
                System.out.println(hObjType.idName);
            }
        }
    }
    
    
    /**
     * Each Hashtable becomes one field whose idNr is its index in the given vector; the Active,
     * Strength and UnionType attributes are then read from the first FireSpreadFields element of
     * the document and apply to the whole storage, not to single fields.
     */
    public void parseVectorContainingFireSpreadFieldHashtables(Document sessionConfigDoc, Vector vector, ModuleData moduleData, ConfigCheckInterface configCheck) {
        for (int i=0; i<vector.size(); i++) {            
            FireSpreadField hFireSpreadField = new FireSpreadField();
            hFireSpreadField.setFireSpreadField((Hashtable) vector.elementAt(i), moduleData, configCheck);
            hFireSpreadField.idNr = i;
            fireSpreadFieldVector.addElement(hFireSpreadField);
        }
        
        NodeList fireSpreadFieldsNodeList = sessionConfigDoc.getElementsByTagName("FireSpreadFields");
        Element fireSpreadFieldsElement = (Element) fireSpreadFieldsNodeList.item(0);
        
        parseActive(fireSpreadFieldsElement, configCheck);
        parseStrength(fireSpreadFieldsElement, configCheck);
        parseUnionType(fireSpreadFieldsElement, configCheck);
    }
    
    
    
    /**
     * Parsed from the Strength attribute of FireSpreadFields; keeps its previous value if parsing
     * fails.
     */
    public float strength = 0f;
    
    public void setStrength(float strength) {
        this.strength = strength;
    }
    
    public float getStrength() {
        return strength;
    }
    
       
    /**
     * A missing or non-numeric attribute makes Double.valueOf throw, so strength is left unchanged
     * and an error is reported to configCheck.
     */
    public void parseStrength(Element fireSpreadFieldsElement, ConfigCheckInterface configCheck) {
        try {
            double temp = Double.valueOf(fireSpreadFieldsElement.getAttribute("Strength")).doubleValue();
            strength = (float) temp;
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'Strength'");
            String ste =
            "Unable to parse attribute 'Strength' for " +
            " element <FireSpreadField>.\r\n" +
            "<FireSpreadFields>...\r\n" +
            "        Strength = \""+ "" + "\"\r\n" +
            "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage.parseStrength" +
            "\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }        
    }
    
    
    /**
     * Raw Active text kept so checkActive can quote it.
     */
    private transient String ActiveSt = "";
    
    /**
     * Set by parseActive for unrecognised text and reported only later by checkActive.
     */
    private transient boolean ActiveError = false;
    
    public boolean Active = false;
    
    /**
     * True and False are matched case-insensitively; any other text, including an absent
     * attribute, sets ActiveError and deactivates the storage, with the error reported only when
     * checkActive runs.
     */
    private void parseActive(Element fireSpreadFieldsElement, ConfigCheckInterface configCheck) {
        try {
            ActiveSt = fireSpreadFieldsElement.getAttribute("Active");
            if (ActiveSt.equalsIgnoreCase("True")) {
                setActive(true);
            } else if (ActiveSt.equalsIgnoreCase("False")) {
                setActive(false);
            } else if (ActiveSt != null) {
                ActiveError = true;
                setActive(false);
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'Active' for some element <FireSpreadField>");
            String ste =
            "Unable to parse attribute 'Active' for " +
            "some element <FireSpreadField>.\r\n" +
            "<FireSpreadFields>...\r\n" +
            "    <FireSpreadField ...\r\n" +
            "        Active = \""+ "" + "\"\r\n" +
            "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadField.parseActive.\r\n" +
            "\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    
    
    /**
     * Returns false and adds an error quoting the text that was read when parseActive flagged it;
     * otherwise true with no message.
     */
    public boolean checkActive(ConfigCheckInterface configCheck) {
        boolean ok = true;
        
        if (ActiveError) {
            String st =
            "Error while parsing attribute 'Active' for <FireSpreadFields>\r\n" +
            "<FireSpreadFields>...\r\n" +
            "        Active = \""+ActiveSt+"\"\r\n" +
            "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage.checkActive\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }
    
    
    public void setActive(boolean Active) {
        this.Active = Active;
    }
    
    public boolean getActive() {
        return Active;
    }
    
    
    /**
     * Text of the accepted UnionType; Min is the only value parseUnionType accepts.
     */
    public String unionType = "";
    
    public int unionTypeNr = 0;
    
    /**
     * Map-sized grid built by initObjectFireSpreadFieldMatrix, indexed by map x and y starting at
     * 1, combining the fields of all qualifying objects.
     */
    public float[][] objectFireSpreadFieldMatrix;
    
    public String getUnionType() {
        return unionType;
    }
    
    /**
     * Only Min changes unionTypeNr; any other string is stored as text but leaves the previous
     * number.
     */
    public void setUnionType(String unionType) {
        this.unionType = unionType;
        if (unionType.equalsIgnoreCase("Min")) {
            unionTypeNr = UNION_TYPE_MIN;
        }
    }
    
    
    /**
     * Anything but Min, compared case-insensitively, throws into the catch, so unionType and
     * unionTypeNr keep their previous values and an error is reported to configCheck.
     */
    private void parseUnionType(Element moduleElement, ConfigCheckInterface configCheck) {
        String st = "";
        
        try {
            st = moduleElement.getAttribute("UnionType");
            
            if (st.equalsIgnoreCase("null")) {
                throw new Exception();
            } else if (st.equalsIgnoreCase("Min")) {
                setUnionType(st);
            } else {
                throw new Exception();
            }
            
        } catch (Exception e) {
            
            errorLog.warning("Unable to parse attribute 'UnionType', st='"+st+"'");
            String ste =
            "Unable to parse attribute 'UnionType' for " +
            "some element <FireSpreadField>.\r\n" +
            "<FireSpreadFields>...\r\n" +
            "    <FireSpreadField ...\r\n" +
            "        UnionType = \""+ "" + "\"\r\n" +
            "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadField.parseUnionType.\r\n" +
            "\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            
        }
    }
    
    
    /**
     * Every field is checked even after a failure so all their messages reach configCheck; the
     * result is false if any field fails and true when there are none.
     */
    public boolean checkAllFireSpreadFieldsProperties(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        if (allFireSpreadFieldsInTheSession.length >= 1) {
            for (int i=0; i< allFireSpreadFieldsInTheSession.length; i++) {
                if (!allFireSpreadFieldsInTheSession[i].checkAllProperties(configCheck, moduleData, fireSpreadFieldsIDNamesArray)) {
                    ok = false;
                }
            }
        }
        return ok;
    }
    
    
    /**
     * Requires mapData, both object storages, the session array and the parsed field grids.
     */
    public void init() {
        initObjectFireSpreadFieldMatrix();
    }
    
    
    /**
     * Needs the session array already built, because fields are found by name through
     * getFireSpreadFieldWithName; an IDName with no matching field, including when the array is
     * still empty, is reported as an error.
     */
    public void setAllFireSpreadFieldsMatrix(Document sessionConfigDoc, ConfigCheckInterface configCheck) {
        
        // Find in config file
        NodeList fireSpreadFieldsNodeList = sessionConfigDoc.getElementsByTagName("FireSpreadFields");
        Element fireSpreadFieldsElement = (Element) fireSpreadFieldsNodeList.item(0);
        
        NodeList fireSpreadFieldNodeList;
        fireSpreadFieldNodeList = fireSpreadFieldsElement.getElementsByTagName("FireSpreadField");
        
        for (int i=0; i<fireSpreadFieldNodeList.getLength(); i++) {
            
            Element fireSpreadFieldElement = (Element) fireSpreadFieldNodeList.item(i);
            
            if (fireSpreadFieldElement != null) {
                String name = fireSpreadFieldElement.getAttribute("IDName");
                FireSpreadField fireSpreadField = getFireSpreadFieldWithName(name);
                if (fireSpreadField != null) {
                    // Sized from the field's sizeX and sizeY, replacing any previous grid.
                    fireSpreadField.fireSpreadFieldMatrix = new float[fireSpreadField.sizeX][fireSpreadField.sizeY];
                    
                    
                    String textContent = fireSpreadFieldElement.getTextContent();
                    
                    textContent.trim();
                    // Newlines become commas so rows and columns split the same way; blank tokens
                    // from empty lines or trailing commas are skipped below.
                    textContent = textContent.replace('\n', ',');
                    
                    String [] values = textContent.split(",");
                    int x=0;
                    int y=0;
                    // Values fill the grid row by row with x fastest: for sizeX 3 and sizeY 2, the
                    // text 1,2,3 then 4,5,6 gives [0][0]=1, [2][0]=3, [0][1]=4, [2][1]=6 and ends
                    // with x 0 and y 2. Tokens that do not parse as floats are skipped without a
                    // message.
                    for (int v=0; v< values.length; v++) {
                        String value = values[v].trim();
                        if (value.length() > 0) {
                            try {
                                fireSpreadField.fireSpreadFieldMatrix[x][y] = new Float(value).floatValue();
                                x++;
                                if (x == fireSpreadField.sizeX) {
                                    y++;
                                    x = 0;
                                }                                
                            } catch (Exception e) {
                            }                            
                        }
                    }
                    
                    // A complete grid leaves x at 0 and y equal to sizeY; fewer values than sizeX
                    // times sizeY leave x or y short and are reported, and cells not filled keep
                    // 0.
                    if (x != 0 || y!=fireSpreadField.sizeY) {
                        String st =
                            "Error while parsing Martix for <FireSpreadField>\r\n" +
                            "<FireSpreadField>...\r\n" +
                            "        Matrix = \""+textContent+"\"\r\n" +
                            "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage.setAllFireSpreadFieldsMatrix" +
                            "\r\n\r\n";
                        if (configCheck != null) {
                        configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                        }
                    }
                } else {
                    String st =
                        "Error while parsing Martix for <FireSpreadField>\r\n" +
                        "<FireSpreadField>...\r\n" +
                        "Detected by com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage.setAllFireSpreadFieldsMatrix" +
                        "\r\n\r\n";
                        if (configCheck != null) {
                        configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                        }
                }
            }
        }
    }
    
    
    /**
     * Cells 1..width and 1..height start at 1, while index 0 and the extra rows and columns past
     * width or height keep Java's default 0 rather than 1.
     */
    public void initObjectFireSpreadFieldMatrix() {
        
        objectFireSpreadFieldMatrix = new float[mapData.getMapSize().width + 3][mapData.getMapSize().height + 3];
        for (int x=1; x<=mapData.getMapSize().width; x++) {
            for (int y=1; y<=mapData.getMapSize().height; y++) {
                // Init to no effect
                objectFireSpreadFieldMatrix[x][y] =  1f;
            }
        }
        int oType, objectPosX, objectPosY, fireSpreadFieldIDNr;
        int fireSpreadFieldMatrixSizeX, fireSpreadFieldMatrixSizeY;
        int posOnMapXmin, posOnMapYmin, posOnMapX, posOnMapY;
        for (int i=0; i<objectDataStorage.getObjectDataArray().length; i++) {
            // Only objects with state 1 contribute, and only when their type has the field flag
            // set; the type number indexes the type array directly.
            if (objectDataStorage.getObjectDataArray()[i].state == 1) {
                oType = objectDataStorage.getObjectDataArray()[i].typeIDNr;
                
                if (objectTypeStorage.getAllObjectTypeInTheSession()[oType].fireSpreadFieldActive) {
                    objectPosX  = objectDataStorage.getObjectDataArray()[i].getPos().x;
                    objectPosY  = objectDataStorage.getObjectDataArray()[i].getPos().y;
                    fireSpreadFieldIDNr = objectTypeStorage.getAllObjectTypeInTheSession()[oType].fireSpreadFieldIDNr;
                    fireSpreadFieldMatrixSizeX = allFireSpreadFieldsInTheSession[fireSpreadFieldIDNr].sizeX;
                    fireSpreadFieldMatrixSizeY = allFireSpreadFieldsInTheSession[fireSpreadFieldIDNr].sizeY;
                    // The field is centred on the object: an object at x 5 with a field 3 wide
                    // covers x 4 to 6, while a field 4 wide starts at 3 and covers 3 to 6, so even
                    // sizes reach one cell further before the centre than after it.
                    posOnMapXmin = objectPosX-fireSpreadFieldMatrixSizeX/2;
                    posOnMapYmin = objectPosY-fireSpreadFieldMatrixSizeY/2;
                    for (int x=0; x<fireSpreadFieldMatrixSizeX; x++) {
                        for (int y=0; y<fireSpreadFieldMatrixSizeY; y++) {
                            posOnMapX = posOnMapXmin+x;
                            posOnMapY = posOnMapYmin+y;
                            // Cells are not clipped to the map. The border cells absorb overlap
                            // up to the size of that margin, and cells beyond the array are skipped.
                            if (posOnMapX < 0 || posOnMapY < 0 || posOnMapX >= objectFireSpreadFieldMatrix.length || posOnMapY >= objectFireSpreadFieldMatrix[posOnMapX].length) {
                                continue;
                            }
                            // Combines with what earlier objects left in the cell; a cell still at
                            // 1 simply takes this field's value.
                            objectFireSpreadFieldMatrix[posOnMapX][posOnMapY] = getUnionFireSpreadFieldValue(objectFireSpreadFieldMatrix[posOnMapX][posOnMapY], allFireSpreadFieldsInTheSession[fireSpreadFieldIDNr].fireSpreadFieldMatrix[x][y]);
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * Looks one step ahead, at fire plus direction, and combines the values of every field-bearing
     * object whose footprint covers that cell and whose centre lies in the spread direction; 1.0
     * comes back when none applies. For example, an object at 10,10 with a 5 by 5 field covers
     * 8..12, so fire at 9,9 moving 1,0 targets 10,9, passes the direction test and reads matrix
     * index 2,1.
     */
    public float getObjectFireSpreadFieldAtPos(int firePosX, int firePosY, int directionX, int directionY) {
        float value = 1.0f;
        
        for (int i=0; i< objectDataStorage.objectDataWithFireSpreadFildArray.length; i++) {
            ObjectType oType = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectDataWithFireSpreadFildArray[i].typeIDNr);
            int fireSpreadFieldMatrixSizeX = allFireSpreadFieldsInTheSession[oType.fireSpreadFieldIDNr].sizeX;
            int fireSpreadFieldMatrixSizeY = allFireSpreadFieldsInTheSession[oType.fireSpreadFieldIDNr].sizeY;
            int posOnMapXmin = objectDataStorage.objectDataWithFireSpreadFildArray[i].getPos().x-fireSpreadFieldMatrixSizeX/2;
            int posOnMapYmin = objectDataStorage.objectDataWithFireSpreadFildArray[i].getPos().y-fireSpreadFieldMatrixSizeY/2;
            int xInMatrix, yInMatrix;
            int x = firePosX+directionX;
            int y = firePosY+directionY;

            // Inclusive footprint test using the same centring as initObjectFireSpreadFieldMatrix.
            if (x >= posOnMapXmin && y >= posOnMapYmin && x <= posOnMapXmin+fireSpreadFieldMatrixSizeX-1 && y <= posOnMapYmin+fireSpreadFieldMatrixSizeY-1) {
                if (getFireSpreadDirectionOk(firePosX, firePosY, directionX, directionY, objectDataStorage.objectDataWithFireSpreadFildArray[i].getPos().x, objectDataStorage.objectDataWithFireSpreadFildArray[i].getPos().y)) {
                    xInMatrix = x - posOnMapXmin;
                    yInMatrix = y - posOnMapYmin;
                    value = getUnionFireSpreadFieldValue(value, allFireSpreadFieldsInTheSession[oType.fireSpreadFieldIDNr].fireSpreadFieldMatrix[xInMatrix][yInMatrix]);
                }
                
            }
        }
        return value;
    }
    
        
    /**
     * Same footprint lookup at x,y without a direction test, and only for units with the field
     * flag whose own cell in fireMapMatrix holds 1; fireMapMatrix must cover every unit position.
     */
    public float getUnitFireSpreadFieldAtPos(int x, int y, int [][] fireMapMatrix) {
        float value = 1.0f;
        
        UnitData [] units = unitDataStorage.getAllUnitsInTheSession();
        for (int i=0; i<units.length; i++) {
            if (units[i].fireSpreadFieldActive) {
                if (fireMapMatrix[units[i].getPos().x][units[i].getPos().y] == 1) {
                    int fireSpreadFieldMatrixSizeX = allFireSpreadFieldsInTheSession[units[i].fireSpreadFieldIDNr].sizeX;
                    int fireSpreadFieldMatrixSizeY = allFireSpreadFieldsInTheSession[units[i].fireSpreadFieldIDNr].sizeY;
                    int posOnMapXmin = units[i].getPos().x-fireSpreadFieldMatrixSizeX/2;
                    int posOnMapYmin = units[i].getPos().y-fireSpreadFieldMatrixSizeY/2;
                    int xInMatrix, yInMatrix;
                    
                    if (x >= posOnMapXmin && y >= posOnMapYmin && x <= posOnMapXmin+fireSpreadFieldMatrixSizeX-1 && y <= posOnMapYmin+fireSpreadFieldMatrixSizeY-1) {
                        xInMatrix = x - posOnMapXmin;
                        yInMatrix = y - posOnMapYmin;
                        value = getUnionFireSpreadFieldValue(value, allFireSpreadFieldsInTheSession[units[i].fireSpreadFieldIDNr].fireSpreadFieldMatrix[xInMatrix][yInMatrix]);
                    }
                }
            }
        }
        return value;
    }
    
    
    /**
     * Applies the previous overload's unit filter together with the one-step target and direction
     * test used for objects.
     */
    public float getUnitFireSpreadFieldAtPos(int firePosX, int firePosY, int directionX, int directionY, int [][] fireMapMatrix) {
        float value = 1.0f;
        
        UnitData [] units = unitDataStorage.getAllUnitsInTheSession();
        for (int i=0; i<units.length; i++) {
            if (units[i].fireSpreadFieldActive) {
                if (fireMapMatrix[units[i].getPos().x][units[i].getPos().y] == 1) {
                    int fireSpreadFieldMatrixSizeX = allFireSpreadFieldsInTheSession[units[i].fireSpreadFieldIDNr].sizeX;
                    int fireSpreadFieldMatrixSizeY = allFireSpreadFieldsInTheSession[units[i].fireSpreadFieldIDNr].sizeY;
                    int posOnMapXmin = units[i].getPos().x-fireSpreadFieldMatrixSizeX/2;
                    int posOnMapYmin = units[i].getPos().y-fireSpreadFieldMatrixSizeY/2;
                    int xInMatrix, yInMatrix;
                    int x = firePosX+directionX;
                    int y = firePosY+directionY;
                    
                    if (x >= posOnMapXmin && y >= posOnMapYmin && x <= posOnMapXmin+fireSpreadFieldMatrixSizeX-1 && y <= posOnMapYmin+fireSpreadFieldMatrixSizeY-1) {
                        if (getFireSpreadDirectionOk(firePosX, firePosY, directionX, directionY, units[i].getPos().x, units[i].getPos().y)) {
                            xInMatrix = x - posOnMapXmin;
                            yInMatrix = y - posOnMapYmin;                        
                            value = getUnionFireSpreadFieldValue(value, allFireSpreadFieldsInTheSession[units[i].fireSpreadFieldIDNr].fireSpreadFieldMatrix[xInMatrix][yInMatrix]);
                        }
                    }
                }
            }
        }
        return value;
    }
    
    
    /**
     * A first value of 1 means nothing has applied yet, so the second is taken as is; otherwise
     * Min keeps the smaller, as 0.6 and 0.3 give 0.3, and any other union type, including none
     * parsed, gives 1.0.
     */
    public float getUnionFireSpreadFieldValue(float value1, float value2) {
        float value=1.0f;
        
        if (value1 == 1f) {
            value = value2;
        } else {
            if (unionTypeNr == UNION_TYPE_MIN) {
                value = Math.min(value1, value2);
            } else {
                value = 1.0f;
            }
        }
        return value;
    }
    
    
    /**
     * Diagonal steps pass when the field centre lies in the quadrant the step points into, borders
     * included. Straight steps pass when the centre lies in the 90 degree cone ahead: for fire at
     * 5,5 moving 0,-1, a centre at 6,3 passes since 1 is at most 2, while 8,4 fails since 3
     * exceeds 1. A centre on the fire cell passes every direction; a 0,0 or any other step fails.
     */
    public boolean getFireSpreadDirectionOk(int firePosX, int firePosY, int directionX, int directionY, int fieldCenterPosX, int fieldCenterPosY) {
        
        if (directionX==-1 && directionY==-1 && fieldCenterPosX <= firePosX && fieldCenterPosY <= firePosY) {
            return true;
        } else if (directionX==1 && directionY==1 && fieldCenterPosX >= firePosX && fieldCenterPosY >= firePosY) {
            return true;
        } else if (directionX==-1 && directionY==1 && fieldCenterPosX <= firePosX && fieldCenterPosY >= firePosY) {
            return true;
        } else if (directionX==1 && directionY==-1 && fieldCenterPosX >= firePosX && fieldCenterPosY <= firePosY) {
            return true;
        } else if (directionX==0 && directionY == -1 && fieldCenterPosY <= firePosY) {        
            if (Math.abs(fieldCenterPosX-firePosX) <= firePosY-fieldCenterPosY) {
                return true;
            }
        } else if (directionX==0 && directionY==1 && fieldCenterPosY >= firePosY) {
            if (Math.abs(fieldCenterPosX - firePosX) <= fieldCenterPosY-firePosY) {
                return true;
            }
        } else if (directionX==-1 && directionY==0 && fieldCenterPosX <= firePosX) {
            if (firePosX - fieldCenterPosX >= Math.abs(fieldCenterPosY-firePosY)) {
                return true;
            }
        } else if (directionX==1 && directionY==0 && fieldCenterPosX >= firePosX) {
            if (fieldCenterPosX-firePosX >= Math.abs(fieldCenterPosY-firePosY)) {
                return true;
            }
        }
        return false;
    }
    
}

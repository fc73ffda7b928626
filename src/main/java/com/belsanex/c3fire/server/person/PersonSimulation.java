/*
 * Tracks the simulated people on the map. It sets their fire state when a fire event reaches their
 * cell, and moves them one at a time between map cells and transport units. It also reports the
 * person counts that observer units see, by mail and by diary note. The per-cell person counts in
 * personDataStorage drive all of this, together with two "last reported count" matrices held here.
 * Every setter must run before doInit, and doInit must run before observation when the observer
 * flags are on, because the matrices are only allocated there. Each event is both written to the
 * session log and broadcast to every manager and role.
 */
package com.belsanex.c3fire.server.person;

import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.diary.DiaryData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.map.MapConstants;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.person.PersonConstants;
import com.belsanex.c3fire.global.person.PersonData;
import com.belsanex.c3fire.global.person.PersonDataStorage;
import com.belsanex.c3fire.global.person.PersonSimulationData;
import com.belsanex.c3fire.global.person.PersonTypeStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.server.diary.DiaryMgr;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.mail.MailMgr;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3fire.server.unit.UnitSimulation;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Collaborators arrive through setters rather than the constructor, so a new instance holds null
 * references until the server wires it, and any event method called before then throws
 * NullPointerException.
 */
public class PersonSimulation
{

	private Logger errorLog;
	private Logger infoLog;

    private Environment env;

	public void setEnv(Environment value)
	{
		env = value;
	}
    /**
     * Public so callers can share it; observation reporting stamps its log entries with
     * timer.timeString.
     */
    public SimulationTimer timer;
	public void setTimer(SimulationTimer value)
	{
		timer = value;
	}
    private EventQueue eventQueue;
	public void setEventQueue(EventQueue value)
	{
		eventQueue = value;
	}

    /**
     * Its two observer flags pick whether observed counts go out as mail, as diary notes, or both,
     * and its two text fields are the templates for those messages.
     */
    public PersonSimulationData personSimulationData;
	public void setPersonSimulationData(PersonSimulationData value)
	{
		personSimulationData = value;
	}
    private SessionLogInterface sessionLog;
	public void setSessionLog(SessionLogInterface value)
	{
		sessionLog = value;
	}


    private ModuleData moduleData = null;
    public SessionData sessionData;
    private UnitSimulation unitSimulation;
    private FireSimulation fireSimulation;
    private MailMgr mailMgr;
    private DiaryMgr diaryMgr;
    private FireSpreadFieldStorage fireSpreadFieldStorage;
    /**
     * Marked transient, so Java serialization of this object skips both storages.
     */
    private transient PersonTypeStorage personTypeStorage;
    private transient PersonDataStorage personDataStorage;
    private ManagerDataStorage managerDataStorage;
    private RoleDataStorage roleDataStorage;
    private DestroyEffectStorage destroyEffectStorage;

    /**
     * Indexed [unit ID][x][y], it holds the count a unit last mailed for a cell, so a unit only
     * mails again when the count it sees differs; -1 marks cells whose object type always sends,
     * and the first mismatch overwrites it with the real count.
     */
    public transient int[][][] sendMailNrOfPersonsAtPosMatrix;
    /**
     * Indexed [x][y] only, so all units share it: once one unit writes a diary note for a count at
     * a cell, another unit seeing the same count there adds nothing.
     */
    public transient int[][] insertDiaryNrOfPersonsAtPosMatrix;



	public void setModuleData(ModuleData value)
	{
		moduleData = value;
	}
    public ModuleData getModuleData()
    {
        return moduleData;
    }
    public void setSessionData(SessionData value)
    {
        sessionData = value;
    }
    public void setUnitSimulation(UnitSimulation value)
    {
        unitSimulation=value;
    }
    public void setFireSimulation(FireSimulation value)
    {
        fireSimulation=value;
    }
    public void setMailMgr(MailMgr value)
    {
        mailMgr=value;
    }
    public void setDiaryMgr(DiaryMgr value)
    {
        diaryMgr=value;
    }
    public void setFireSpreadFieldStorage(FireSpreadFieldStorage value)
    {
        fireSpreadFieldStorage=value;
        // The storage's loggers are set up as soon as it is injected, so passing null throws here
        // rather than later.
        fireSpreadFieldStorage.initLoggers();
    }
    public FireSpreadFieldStorage getFireSpreadFieldStorage()
    {
        return fireSpreadFieldStorage;
    }
    public void setPersonTypeStorage(PersonTypeStorage value)
    {
        personTypeStorage=value;
    }
    public PersonTypeStorage getPersonTypeStorage()
    {
        return personTypeStorage;
    }
    public void setPersonDataStorage(PersonDataStorage value)
    {
        personDataStorage=value;
    }
    public PersonDataStorage getPersonDataStorage()
    {
        return personDataStorage;
    }
    public void setManagerDataStorage(ManagerDataStorage value)
    {
        managerDataStorage=value;
    }
    public void setRoleDataStorage(RoleDataStorage value)
    {
        roleDataStorage=value;
    }
    public RoleDataStorage getRoleDataStorage()
    {
        return roleDataStorage;
    }
    public void setDestroyEffectStorage(DestroyEffectStorage value)
    {
        destroyEffectStorage=value;
        // As with the fire spread storage, the loggers are set up on injection and a null argument
        // throws at once.
        destroyEffectStorage.initLoggers();
    }
    public DestroyEffectStorage getDestroyEffectStorage()
    {
        return destroyEffectStorage;
    }



	/**
	 * Only fetches the two named loggers; all other state waits for the setters and doInit.
	 */
	public PersonSimulation()
	{
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
	}

    /**
     * Reads the session config document; the report matrices are built only when a PeopleConfig
     * element exists, and only for the observer flags that are set. A missing element, or any
     * exception while building, just logs a warning and leaves the matrices null.
     */
    public void doInit()
    {
        Element docElement = sessionData.getSessionConfigDoc().getDocumentElement();
        try
        {
            NodeList peopleNL = docElement.getElementsByTagName("PeopleConfig");
            if( peopleNL.getLength()!=0 )
            {
                Element peopleElement=(Element)peopleNL.item(0);
                if(personSimulationData.usePeopleObserverMailNrOfPersonsAtPos)
                {
                    // The first dimension is the number of unit ID names, so unit ID numbers must
                    // lie below that count to index the matrix.
                    initSendMailNrOfPersonsAtPosMatrix(sessionData.getUnitDataStorage().getAllUnitIDNames().length, sessionData.getMapData().getMapSize());
                }
                if(personSimulationData.usePeopleObserverDiaryNrOfPersonsAtPos)
                {
                    initInsertDiaryNrOfPersonsAtPosMatrix(sessionData.getUnitDataStorage().getAllUnitIDNames().length,sessionData.getMapData().getMapSize());
                }
            }
            else
            {
        		errorLog.warning("Error : unable to init PersonSimulation");
            }
        }
        catch(Exception e)
        {
    		errorLog.warning("Error : unable to init PersonSimulation");
        }
    }

    /**
     * dispose, close and finalize all run the same two steps, given objects first and then created
     * ones.
     */
    public void dispose()
    {
   	    closeAllGivenObjects();
   	    closeAllCreatedObjects();
    }

    protected void finalize()
    {
   	    closeAllGivenObjects();
   	    closeAllCreatedObjects();
    }

    public void close()
    {
   	    closeAllGivenObjects();
   	    closeAllCreatedObjects();
    }

    private void closeAllGivenObjects()
    {
    }

    private void closeAllCreatedObjects()
    {
    }


    /**
     * The count matrix is checked first so that cells with no persons skip the vector lookup. Each
     * person at the cell gets the fire state and its own log entry and message; null entries in
     * the vector are skipped here.
     */
    public void fireStart(Point pos, String timeString)
    {
        if( personDataStorage.nrOfPersonsAtPosMatrix[pos.x][pos.y]>0 )
        {
            Vector personDataAtPosListVector = personDataStorage.getPersonDataAtPosVector(pos);
            for(int i=0;i<personDataAtPosListVector.size();i++)
            {
            	PersonData personData = (PersonData)personDataAtPosListVector.elementAt(i);
            	if(personData!=null)
            	{
                    personData.setFireState(PersonConstants.FIRE_STATE_FIRE);
                    logPersonFireState(personData.getIDNr(), personData.typeIDNr, personData.getPos(), personData.getFireState(), timeString);
            	}
            }
        }
    }

    /**
     * Same walk as fireStart, setting the burned-out state on every person at the cell.
     */
    public void fireBurnedOut(Point pos, String timeString)
    {
        if( personDataStorage.nrOfPersonsAtPosMatrix[pos.x][pos.y]>0 )
        {
            Vector personDataAtPosListVector = personDataStorage.getPersonDataAtPosVector(pos);
            for(int i=0;i<personDataAtPosListVector.size();i++)
            {
            	PersonData personData = (PersonData)personDataAtPosListVector.elementAt(i);
                personData.setFireState(PersonConstants.FIRE_STATE_BURNED_OUT);
                logPersonFireState(personData.getIDNr(), personData.typeIDNr, personData.getPos(), personData.getFireState(), timeString);
            }
        }
    }

    /**
     * Same walk as fireStart, setting the closed-out state.
     */
    public void fireClosedOut(Point pos, String timeString)
    {
        if( personDataStorage.nrOfPersonsAtPosMatrix[pos.x][pos.y]>0 )
        {
            Vector personDataAtPosListVector = personDataStorage.getPersonDataAtPosVector(pos);
            for(int i=0;i<personDataAtPosListVector.size();i++)
            {
            	PersonData personData = (PersonData)personDataAtPosListVector.elementAt(i);
                personData.setFireState(PersonConstants.FIRE_STATE_CLOSED_OUT);
                logPersonFireState(personData.getIDNr(), personData.typeIDNr, personData.getPos(), personData.getFireState(), timeString);
            }
        }
    }

    /**
     * Same walk as fireStart, setting the fire-break state.
     */
    public void fireBreak(Point pos, String timeString)
    {
        if( personDataStorage.nrOfPersonsAtPosMatrix[pos.x][pos.y]>0 )
        {
            Vector personDataAtPosListVector = personDataStorage.getPersonDataAtPosVector(pos);
            for(int i=0;i<personDataAtPosListVector.size();i++)
            {
            	PersonData personData = (PersonData)personDataAtPosListVector.elementAt(i);
                personData.setFireState(PersonConstants.FIRE_STATE_FIRE_BREAK);
                logPersonFireState(personData.getIDNr(), personData.typeIDNr, personData.getPos(), personData.getFireState(), timeString);
            }
        }
    }

    /**
     * Builds two maps with the same five keys: a HashMap for session log entry "49" and a
     * Hashtable for the network message. Hashtable.put throws NullPointerException on a null
     * value, so pos and timeString must be non-null.
     */
    private void logPersonFireState(int personIDNr, int personTypeIDNr, Point pos, int fireState, String timeString)
    {
        Hashtable messageHT=new Hashtable();
        messageHT.put("Time", timeString);
        messageHT.put("PersonIDNr", new Integer(personIDNr) );
        messageHT.put("PersonTypeIDNr", new Integer(personTypeIDNr) );
        messageHT.put("Pos", pos );
        messageHT.put("FireState", new Integer(fireState));
        HashMap logEvent=new HashMap();
        logEvent.put("Time", timeString);
        logEvent.put("PersonIDNr", new Integer(personIDNr) );
        logEvent.put("PersonTypeIDNr", new Integer(personTypeIDNr) );
        logEvent.put("Pos", pos );
        logEvent.put("FireState", new Integer(fireState) );
        sessionLog.log(new SessionLogData("49",logEvent));
        Message message=createMessagePersonFireState(messageHT);
        sendMessageToManagerAndRoles(message);

    }

    private Message createMessagePersonFireState(Hashtable logEvent)
    {
        // Subtype 815 sets fire-state updates apart from the 814 messages used for moves and
        // observations.
        return new Message(MessageInfo.serverIDNr,ClientData.NOT_DEFINED, 13, 815, logEvent );
    }


    /**
     * Because && binds tighter than ||, forceState alone passes the gate; otherwise the unit must
     * be loading people and stand exactly on pos. Each call moves at most one person. The count is
     * taken before the move, so a count of 1 empties the cell and stops the unit. With more than
     * one, unitSimulation decides whether loading continues, and the unit is stopped when it
     * refuses. A full unit moves nobody, but these branches still run.
     */
    public void transportLoadPerson(int unitIDNr, Point pos, boolean forceState, long timeCounter, String timeString)
    {
        UnitData unitData=sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
        if( forceState || unitData.getActivity()==UnitConstants.ACTIVITY_LOAD_PEOPLE && (unitData.getPos().x==pos.x) && (unitData.getPos().y==pos.y) )
        {
            int nrOfPersons=personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(pos);
            if(nrOfPersons==1)
            {
                movePersonFromPosToUnit(unitData, pos, timeCounter, timeString);
                unitSimulation.setUnitUnActive(unitIDNr, timeString);
            }
            else if(nrOfPersons>1)
            {
                movePersonFromPosToUnit(unitData, pos, timeCounter, timeString);
                if(!unitSimulation.setContinueLoadPerson(unitIDNr))
                {
                    unitSimulation.setUnitUnActive(unitIDNr, timeString);
                }
            }
            else
            {
                unitSimulation.setUnitUnActive(unitIDNr, timeString);
            }
        }
    }

    public void transportUnLoadPerson(int unitIDNr, Point pos, boolean forceState, long timeCounter, String timeString)
    {
        UnitData unitData=sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
        if( forceState || unitData.getActivity()==UnitConstants.ACTIVITY_UNLOAD_PEOPLE && (unitData.getPos().x==pos.x) && (unitData.getPos().y==pos.y) )
        {
            // The count comes from the unit's own transport count, not from the cell, so unloading
            // ends when the unit is empty.
            int nrOfPersons=unitData.getPeopleTransportNrOfPeople();
            if(nrOfPersons==1)
            {
                movePersonFromUnitToPos(unitData, pos, timeCounter, timeString);
                unitSimulation.setUnitUnActive(unitIDNr, timeString);
            }
            else if(nrOfPersons>1)
            {
                movePersonFromUnitToPos(unitData, pos, timeCounter, timeString);
                // As with loading, continuing is left to unitSimulation; a false result stops the
                // unit.
                if(!unitSimulation.setContinueUnLoadPerson(unitIDNr))
                {
                    unitSimulation.setUnitUnActive(unitIDNr, timeString);
                }
            }
            else
            {
                unitSimulation.setUnitUnActive(unitIDNr, timeString);
            }
        }
    }

    /**
     * Both conditions must hold: a movable person at the cell and a free place. For example, a
     * unit with 4 places and 4 people moves no one. The person's position becomes (-1,-1) while it
     * rides in the unit.
     */
    public void movePersonFromPosToUnit(UnitData unitData, Point pos, long timeCounter, String timeString)
    {
        if( personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(pos)>0 && unitData.getPeopleTransportNrOfPlaces()>unitData.getPeopleTransportNrOfPeople() )
        {
            PersonData personData=personDataStorage.getFirstPersonDataAtPos(pos);
            if(personData!=null)
            {
                personData.setInUnitIDNr(unitData.getIDNr());
                personData.setPos(new Point(-1,-1));
                // The cell count is lowered before the unit count is raised, so both counts shift
                // by exactly one for each person moved.
                personDataStorage.increaseNrOfPersonsAtPos(pos,-1);
                logMovePerson(PersonConstants.PERSON_MOVE_TYPE_FROM_POS_TO_UNIT_INTEGER, personData.getIDNr(), personData.typeIDNr, unitData.getIDNr(), -1, pos, new Point(-1,-1), timeString);
                unitSimulation.changePeopleTransportNrOfPeople(unitData, 1, timeString);
            }
        }
    }

    /**
     * The only check is that the unit reports people aboard; the target cell's capacity is not
     * tested.
     */
    public void movePersonFromUnitToPos(UnitData unitData, Point pos, long timeCounter, String timeString)
    {
        if( unitData.getPeopleTransportNrOfPeople()>0 )
        {
            PersonData personData=personDataStorage.getFirstPersonDataInUnit(unitData.getIDNr());
            if(personData!=null)
            {
                personData.setPos(pos);
                personData.setInUnitIDNr(-1);
                personDataStorage.increaseNrOfPersonsAtPos(pos,1);
                // Both move directions log the cell as Pos1 and (-1,-1) as Pos2, and the unit as
                // UnitIDNr1 and -1 as UnitIDNr2; only MoveType tells the direction apart.
                logMovePerson(PersonConstants.PERSON_MOVE_TYPE_FROM_UNIT_TO_POS_INTEGER, personData.getIDNr(), personData.typeIDNr, unitData.getIDNr(), -1, pos, new Point(-1,-1), timeString);
                unitSimulation.changePeopleTransportNrOfPeople(unitData, -1, timeString);
            }
        }
    }

    /**
     * The same fields go into session log entry "51" and into an 814 message. Unlike the
     * fire-state log, the message is sent before the log entry is written.
     */
    private void logMovePerson(Integer moveType, int personIDNr, int personTypeIDNr, int unitIDNr1, int unitIDNr2, Point pos1, Point pos2, String timeString)
    {
        HashMap logEvent=new HashMap();
        logEvent.put("Time", timeString);
        logEvent.put("MoveType", moveType);
        logEvent.put("PersonIDNr", new Integer(personIDNr) );
        logEvent.put("PersonTypeIDNr", new Integer(personTypeIDNr) );
        logEvent.put("Pos1", pos1 );
        logEvent.put("Pos2", pos2 );
        logEvent.put("UnitIDNr1", new Integer(unitIDNr1) );
        logEvent.put("UnitIDNr2", new Integer(unitIDNr2) );
        logEvent.put("Time", timeString);
        Hashtable messageHT=new Hashtable();
        messageHT.put("Time", timeString);
        messageHT.put("MoveType", moveType);
        messageHT.put("PersonIDNr", new Integer(personIDNr) );
        messageHT.put("PersonTypeIDNr", new Integer(personTypeIDNr) );
        messageHT.put("Pos1", pos1 );
        messageHT.put("Pos2", pos2 );
        messageHT.put("UnitIDNr1", new Integer(unitIDNr1) );
        messageHT.put("UnitIDNr2", new Integer(unitIDNr2) );
        messageHT.put("Time", timeString);
        Message message=createMessageMovePerson(messageHT);
        sendMessageToManagerAndRoles(message);
        sessionLog.log(new SessionLogData("51",logEvent));
    }


    /**
     * Managers are served before roles inside one try block, so an exception while messaging
     * managers means no role gets the message; the failure is only logged as a generic warning.
     */
    public void sendMessageToManagerAndRoles(Message message)
    {
        try
        {
            managerDataStorage.sendMessageToAllManagers(message);
            roleDataStorage.sendMessageToAllRoles(message);
        }
        catch(Exception e)
        {
       	    errorLog.warning("Error");
        }
    }

    /**
     * Subtype 814 is shared by move events and both kinds of observation log.
     */
    private Message createMessageMovePerson(Hashtable logEvent)
    {
        return new Message(MessageInfo.serverIDNr,ClientData.NOT_DEFINED, 13, 814, logEvent );
    }

    // Check if some of the peopleObservers has people in the environment, and also if some of them has changed position

    public void testIfObservedPerson(UnitData unitData)
    {
        // Test current position
        int nrOfPersonsAtPos=personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(unitData.getPos());
        // A person count at the unit's own cell is reported once per role in the unit's send-info
        // list, using log code "52" and the unit's current position.
        if( nrOfPersonsAtPos>0 )
        {
            Integer nrOfPersonsAtPosInteger=new Integer(nrOfPersonsAtPos);
            RoleData[] roles=unitData.getSendInfoToRoleArray();
            for(int r=0;r<roles.length;r++)
            {
                logObservedPersonAtCurrentPos(unitData, nrOfPersonsAtPosInteger, new Integer(roles[r].idNr), timer.timeString);
            }
        }
        // Test area around current position
        Rectangle visibleArea=unitData.getPeopleObserverRadiusArea(sessionData.getMapData());
        // Rectangle max values are exclusive. For example, x=3, y=4, width 3, height 2 scans x
        // from 3 to 5 and y from 4 to 5. Only cells with persons are reported, so a cell that
        // drops to zero sends no update. The matching matrix must exist, which doInit ensures when
        // the flag is set.
        for(int x=(int)visibleArea.getMinX(); x<visibleArea.getMaxX(); x++)
        {
            for(int y=(int)visibleArea.getMinY(); y<visibleArea.getMaxY(); y++)
            {
                Point pos=new Point(x,y);
                nrOfPersonsAtPos=personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(pos);
                if( nrOfPersonsAtPos>0 )
                {
                    if(personSimulationData.usePeopleObserverMailNrOfPersonsAtPos)
                    {
                        mailObservedPeoplePos(unitData,new Point(x,y));
                    }
                    if(personSimulationData.usePeopleObserverDiaryNrOfPersonsAtPos)
                    {
                        insertDiaryObservedPeoplePos(unitData,new Point(x,y));
                    }
                }
            }
        }
    }

    /**
     * Writes session log code "53" for a given cell. Diary reports pass -1 as the role.
     */
    private void logObservedPerson(UnitData unitData, Integer nrOfPersons, Point pos, Integer roleIdNr, String timeString)
    {
        HashMap logEvent=new HashMap();
        logEvent.put("Time", timeString);
        logEvent.put("UnitIDNr", unitData.getIDNr() );
        logEvent.put("Pos", pos );
        logEvent.put("RoleIDNr", roleIdNr );
        logEvent.put("NrOfPersons", nrOfPersons );
        Hashtable messageHT=new Hashtable();
        messageHT.put("Time", timeString);
        messageHT.put("UnitIDNr", unitData.getIDNr() );
        messageHT.put("Pos", pos );
        messageHT.put("RoleIDNr", roleIdNr);
        messageHT.put("NrOfPersons", nrOfPersons );
        Message message=createMessageMovePerson(messageHT);
        sendMessageToManagerAndRoles(message);
        sessionLog.log(new SessionLogData("53",logEvent));
    }

    /**
     * Differs from logObservedPerson in using the unit's current position and log code "52".
     */
    private void logObservedPersonAtCurrentPos(UnitData unitData, Integer nrOfPersons, Integer roleIdNr, String timeString)
    {
        HashMap logEvent=new HashMap();
        logEvent.put("Time", timeString);
        logEvent.put("UnitIDNr", unitData.getIDNr() );
        logEvent.put("Pos", unitData.getPos() );
        logEvent.put("RoleIDNr", roleIdNr );
        logEvent.put("NrOfPersons", nrOfPersons );
        Hashtable messageHT=new Hashtable();
        messageHT.put("Time", timeString);
        messageHT.put("UnitIDNr", unitData.getIDNr() );
        messageHT.put("Pos", unitData.getPos() );
        messageHT.put("RoleIDNr", roleIdNr);
        messageHT.put("NrOfPersons", nrOfPersons );
        Message message=createMessageMovePerson(messageHT);
        sendMessageToManagerAndRoles(message);
        sessionLog.log(new SessionLogData("52",logEvent));
    }

    /**
     * Each unit's layer has two spare columns and rows beyond the map, and the loops fill
     * coordinates 1 to width and 1 to height. For a 10x8 map, each layer is 13x11, with x in 1..10
     * and y in 1..8 set; the rest stays 0.
     */
    private void initSendMailNrOfPersonsAtPosMatrix(int nrOfUnits, Dimension mapSize)
    {
     
    	sendMailNrOfPersonsAtPosMatrix = new int[nrOfUnits][mapSize.width+3][mapSize.height+3];
     
        for(int u=0; u<nrOfUnits;u++)
        {
            for(int x=1; x<=mapSize.width; x++)
            {
                for(int y=1; y<=mapSize.height; y++)
                {
                    int objectTypeIDNr=sessionData.getObjectDataStorage().getObjectTypeIDNrMatrix(x,y);
                    // The object type at each cell decides whether it starts with -1 (always
                    // report) or 0 (no persons reported yet).
                    if( sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(objectTypeIDNr).getPeopleTransportAlwaysSendNrOfPeople() )
                    {
                        sendMailNrOfPersonsAtPosMatrix[u][x][y] = -1; // Always send mail
                    }
                    else
                    {
                        sendMailNrOfPersonsAtPosMatrix[u][x][y] = 0; // At start the nr of persons at all positions is suppose to be 0
                    }
                }
            }
        }
        // The storage sets up matching per-person, per-unit state for the same number of units.
        personDataStorage.initSendMailAboutThisPersonFromUnitForAllPersons(nrOfUnits);
    }

    /**
     * A mail goes out only when the count differs from what this unit last mailed for the cell.
     * For example, the stored value 0 against 3 seen sends a mail and stores 3; 3 again sends
     * nothing; 2 sends again. The text is built once, and each role gets a "53" log entry and a
     * mail from the unit.
     */
    public void mailObservedPeoplePos(UnitData unitData, Point pos)
    {
        int nrOfPersonsAtPos=personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(pos);
        Integer nrOfPersonsAtPosInteger=new Integer(nrOfPersonsAtPos);
        if(sendMailNrOfPersonsAtPosMatrix[unitData.getIDNr()][pos.x][pos.y]!=nrOfPersonsAtPos)
        {
            sendMailNrOfPersonsAtPosMatrix[unitData.getIDNr()][pos.x][pos.y]=nrOfPersonsAtPos;
            String mail=createMail(nrOfPersonsAtPos, unitData.getIDName(), pos);
            RoleData[] roles=unitData.getSendInfoToRoleArray();
            for(int r=0;r<roles.length;r++)
            {
                logObservedPerson(unitData, nrOfPersonsAtPosInteger, pos, new Integer(roles[r].idNr), timer.timeString);
                mailMgr.sendMail(unitData.getIDName(), roles[r].idName ,mail);
            }
        }
    }

    /**
     * The position is written alphanumerically on maps using alpha X indexes, otherwise as "x,y".
     * Placeholders are replaced in the order %U, %N, %P, so a unit name containing %N or %P is
     * itself substituted later. For example, "%U sees %N at %P" with unit U1, 3 persons and (5,7)
     * on a numeric map gives "U1 sees 3 at 5,7".
     */
    private String createMail(int nrOfPersonsAtPos, String unitName, Point pos)
    {

        String posSt;
        if(sessionData.getMapData().getMapXIndexType() == MapConstants.MAP_INDEX_TYPE_ALPHA)
        {
            posSt=env.getTools().stringTool.getAlfaNumPosStNoSpace(pos);
        }
        else
        {
            posSt=pos.x+","+pos.y;
        }
        String st=personSimulationData.peopleObserverMailNrOfPersonsAtPosText.replaceAll("%U",unitName);
        st=st.replaceAll("%N",Integer.toString(nrOfPersonsAtPos));
        st=st.replaceAll("%P",posSt);
        return st;
    }

    /**
     * Unlike the mail matrix, this one has no unit dimension; nrOfUnits is only passed on to the
     * storage.
     */
    private void initInsertDiaryNrOfPersonsAtPosMatrix(int nrOfUnits, Dimension mapSize)
    {
        insertDiaryNrOfPersonsAtPosMatrix = new int[mapSize.width+3][mapSize.height+3];
        for(int x=1; x<=mapSize.width; x++)
        {
            for(int y=1; y<=mapSize.height; y++)
            {
                int objectTypeIDNr=sessionData.getObjectDataStorage().getObjectTypeIDNrMatrix(x,y);
                if( sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(objectTypeIDNr).getPeopleTransportAlwaysSendNrOfPeople() )
                {
                    insertDiaryNrOfPersonsAtPosMatrix[x][y] = -1; // Always send info to diary
                }
                else
                {
                    insertDiaryNrOfPersonsAtPosMatrix[x][y] = 0; // At start the nr of persons at all positions is suppose to be 0
                }
            }
        }
        personDataStorage.initInsertDiaryAboutThisPersonFromUnitForAllPersons(nrOfUnits);
    }

    /**
     * Since the matrix is shared by all units, the first unit to see a new count at a cell writes
     * the note. Before the note is inserted, newlines become '|' and spaces become '_'.
     */
    public void insertDiaryObservedPeoplePos(UnitData unitData, Point pos)
    {
        int nrOfPersonsAtPos=personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(pos);
        Integer nrOfPersonsAtPosInteger=new Integer(nrOfPersonsAtPos);
        if(insertDiaryNrOfPersonsAtPosMatrix[pos.x][pos.y]!=nrOfPersonsAtPos)
        {
            insertDiaryNrOfPersonsAtPosMatrix[pos.x][pos.y]=nrOfPersonsAtPos;
            logObservedPerson(unitData, nrOfPersonsAtPosInteger, pos, new Integer(-1), timer.timeString);
            String diaryNote=createDiaryNote(nrOfPersonsAtPos, unitData.getIDName(), pos);
            DiaryData diaryData=new DiaryData(0, "", unitData.getIDName(), diaryNote.replace('\n','|').replace(' ','_'));
            diaryMgr.diaryInsert(diaryData);
        }
    }

    /**
     * Builds the text like createMail, but from the diary template.
     */
    private String createDiaryNote(int nrOfPersonsAtPos, String unitName, Point pos)
    {

        String posSt;
        if(sessionData.getMapData().getMapXIndexType() == MapConstants.MAP_INDEX_TYPE_ALPHA)
        {
            posSt=env.getTools().stringTool.getAlfaNumPosStNoSpace(pos);
        }
        else
        {
            posSt=pos.x+","+pos.y;
        }
        String st=personSimulationData.peopleObserverDiaryNrOfPersonsAtPosText.replaceAll("%U",unitName);
        st=st.replaceAll("%N",Integer.toString(nrOfPersonsAtPos));
        st=st.replaceAll("%P",posSt);
        return st;
    }

}

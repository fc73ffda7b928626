package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Tallies per-role command events from a log into two matrices and writes them as XML text, a
 * tab-separated summary line and a quoted comma-separated text file; countAllCommandEvents must
 * run before createCommandCountFileString, which only reads the matrices.
 */
public class FireCalculation implements SequenceConstants {

    private Logger errorLog;

    private FileTools fileTool = new FileTools();

    //====================================
    //Private variables output states
    protected ProcessInterface processOutput;
    //======================================
    private SessionData sessionData;
    private StringTools stringTools;
    private boolean stopProcessingWhenNoMoreFire = false;

    private Document  logInfoDoc;
    private int fireStopEventNr = 0;

    //goto matrix
    private int [][] gotoMatrix;
    private int [][] gotoMatrixUnitType;

    private void countAllCommandEvents(String gotoEventLogSt) {
        try {
            //info text
            processOutput.setFootText("Count all command events", processOutput.MESSAGE_TYPE_NO_CHANGE);
            StringTools stringTools = new StringTools();
            //reset the goto matrix
            gotoMatrix = new int[sessionData.getRoleDataStorage().getSize()] [sessionData.getUnitDataStorage().size()];
            //reset the goto matrix for the unittype
            gotoMatrixUnitType = new int[sessionData.getRoleDataStorage().getSize()] [sessionData.getUnitDataStorage().getUnitTypeNameArray().length];
            //convert string into a vector
            Vector gotoEvents;
            try {
                // Lines are split on CRLF; a null result or a parse failure leaves an empty
                // vector, so no events are counted and both matrices stay all zero.
                gotoEvents = stringTools.textToVector(gotoEventLogSt, "\r\n");
                if (gotoEvents==null) gotoEvents=new Vector();
            } catch (Exception e) {
                //set to empty vector is default
                gotoEvents = new Vector();
            }
            for (int i=0; i < gotoEvents.size(); i++){
                // A malformed line, an unknown unit or an out-of-range role or unit index throws
                // here and is swallowed, so that event is skipped and counting goes on with the
                // next line.
                try {
                // Expected line layout is eventNr,time,role,unit,x,y; fewer tokens throw
                // NoSuchElementException and the line is skipped.
                String eventSt = (String)gotoEvents.elementAt(i);
                StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
                //extract data
                int eventNr = new Integer(stringTokenizer.nextToken());
                //skip the time
                stringTokenizer.nextToken();
                int role = (new Integer ( stringTokenizer.nextToken() )).intValue();
                int unit = (new Integer ( stringTokenizer.nextToken() )).intValue();
                //x and y position are parsed but not used
                new Integer ( stringTokenizer.nextToken() ).intValue();
                new Integer ( stringTokenizer.nextToken() ).intValue();
                // The unit's type name is mapped to an index into the unit type name array, so
                // gotoMatrixUnitType columns line up with that array's order.
                int unitType  = sessionData.getUnitDataStorage().getUnitTypeNr(sessionData.getUnitDataStorage().getUnitWithIDNr(unit).getType());

                //count events before the fire stopped, or all events when not stopping
                if((eventNr<fireStopEventNr)||(!stopProcessingWhenNoMoreFire)) {
                    //adjust calculated results
                    gotoMatrix[role][unit]++;
                    //adjust the UnitTypeCounterMatrix [role] [unit type]
                    gotoMatrixUnitType[role][unitType]++;
                }
                }
                catch (Exception e) {}
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all command events", processOutput.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Builds the XML report and, as side effects, appends one summary line to the open sum writer
     * and saves the text file; if anything throws partway, the partial XML is still returned and
     * neither side effect may have happened.
     */
    private String createCommandCountFileString(String sessionInfoSt, String outFilePath) {
        String sumSt="";
        String st = "";
        String txtSt = "";
        int r;
        int u;
        try {
            Element logInfoElement = (Element)logInfoDoc.getDocumentElement();
            // Column order here must match the header written by writeCommandCalcSumHead: 18 log
            // info fields, then sums, role counts, unit counts, unit type counts and the two
            // flattened matrices.
            sumSt = sumSt + logInfoElement.getAttribute("ExperimentGroup");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ExperimentName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionConfigFileName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionPicDirectory");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupTypeNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerName");

            //xml file:
            st = st + "<CommandCalculations>\r\n\r\n";
            //write session information
            st = st + sessionInfoSt + "\r\n\r\n";
            //write general information (now just the StopWhenNoFireIsBurning)
            st = st + "  <General\r\n";
            st = st + "    StopProcessingWhenNoMoreFire = \"" + stopProcessingWhenNoMoreFire + "\"/>\r\n\r\n";
            //count all goto events for all units
            int allCommands = 0;
            // allCommands is the total over gotoMatrix; the same total is written three times as
            // the role, unit and unit type sums, since every counted event adds one to both
            // matrices.
            for (r = 0 ; r < sessionData.getRoleDataStorage().getSize() ; r++) {
                for (u = 0 ; u < sessionData.getUnitDataStorage().size() ; u++) {
                    allCommands = allCommands + gotoMatrix[r][u];
                }
            }
            //write out allcommands for role sum
            st = st + "  <RoleCommandCountList>\r\n\r\n";
            st = st + "    <RoleCommandCount\r\n";
            st = st + "      Role = \"Sum\"\r\n";
            // Each block starts with a "Sum" entry, then one entry per role, unit or unit type,
            // giving 1 + n values per block in the summary line.
            st = st + "      Count = \"" + allCommands + "\"/>\r\n\r\n";
            //String array allcommands for role sum
            txtSt = txtSt + "\"RoleCommandCount\",\"Sum\",\"Any One\",\"" + allCommands + "\"\r\n";
            //String line sum output
            sumSt = sumSt + "\t" + allCommands;
            //write out all commands for a single role
            int roleAllCommands;
            for (r = 0 ; r < sessionData.getRoleDataStorage().getSize() ; r++) {
                roleAllCommands = 0;
                for (u = 0 ; u < sessionData.getUnitDataStorage().size() ; u++) {
                    roleAllCommands = roleAllCommands + gotoMatrix[r][u];
                }
                st = st + "    <RoleCommandCount\r\n";
                st = st + "      Role = \"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\"\r\n";
                st = st + "      Count = \"" + roleAllCommands + "\"/>\r\n\r\n";
                //String array allcommands for role
                txtSt = txtSt + "\"RoleCommandCount\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\",\"Any One\",\"" + roleAllCommands + "\"\r\n";
                //String line sum output
                sumSt = sumSt + "\t" + roleAllCommands;
            }
            st = st + "  </RoleCommandCountList>\r\n\r\n";
            //write out allcommands for unit sum
            st = st + "  <UnitCommandCountList>\r\n\r\n";
            st = st + "    <UnitCommandCount\r\n";
            st = st + "      Unit = \"Sum\"\r\n";
            st = st + "      Count = \"" + allCommands + "\"/>\r\n\r\n";
            //String array allcommands for unit sum
            txtSt = txtSt + "\"UnitCommandCount\",\"Any One\",\"Sum\",\"" + allCommands + "\"\r\n";
            //String line sum output
            sumSt = sumSt + "\t" + allCommands;
            //write out all commands for a single unit
            int unitAllCommands;
            for (u = 0 ; u < sessionData.getUnitDataStorage().size() ; u++) {
                unitAllCommands = 0;
                for (r = 0 ; r < sessionData.getRoleDataStorage().getSize() ; r++) {
                    unitAllCommands = unitAllCommands + gotoMatrix[r][u];
                }
                st = st + "    <UnitCommandCount\r\n";
                st = st + "      Unit = \"" + sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\"\r\n";
                st = st + "      Count = \"" + unitAllCommands + "\"/>\r\n\r\n";
                //String array allcommands for unit
                txtSt = txtSt + "\"UnitCommandCount\",\"Any One\",\"" +  sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\",\"" + unitAllCommands + "\"\r\n";
                //String line sum output
                sumSt = sumSt + "\t" + unitAllCommands;
            }
            st = st + "  </UnitCommandCountList>\r\n\r\n";
            //write out allcommands for unit type sum
            st = st + "  <UnitTypeCommandCountList>\r\n\r\n";
            st = st + "    <UnitTypeCommandCount\r\n";
            st = st + "      UnitType = \"Sum\"\r\n";
            st = st + "      Count = \"" + allCommands + "\"/>\r\n\r\n";
            //String array allcommands for unit type sum
            txtSt = txtSt + "\"UnitTypeCommandCount\",\"Any One\",\"Sum\",\"" + allCommands + "\"\r\n";
            //String line sum output
            sumSt = sumSt + "\t" + allCommands;
            //write out all commands for a single unit type
            int unitTypeAllCommands;
            // This loop runs over unit type indices, reusing u, and reads gotoMatrixUnitType, not
            // gotoMatrix.
            for (u = 0 ; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length ; u++) {
                unitTypeAllCommands = 0;
                for (r = 0 ; r < sessionData.getRoleDataStorage().getSize() ; r++) {
                    unitTypeAllCommands = unitTypeAllCommands + gotoMatrixUnitType[r][u];
                }
                st = st + "    <UnitTypeCommandCount\r\n";
                st = st + "      UnitType = \"" + sessionData.getUnitDataStorage().getUnitTypeNameArray() [u] + "\"\r\n";
                st = st + "      Count = \"" + unitTypeAllCommands + "\"/>\r\n\r\n";
                //String array allcommands for unit type
                txtSt = txtSt + "\"UnitTypeCommandCount\",\"Any One\",\"" + sessionData.getUnitDataStorage().getUnitTypeNameArray() [u] + "\",\"" + unitTypeAllCommands + "\"\r\n";
                //String line sum output
                sumSt = sumSt + "\t" + unitTypeAllCommands;
            }
            st = st + "  </UnitTypeCommandCountList>\r\n\r\n";
            //write out counter array
            st = st + "  <CommandArrayCountList>\r\n\r\n";
            // Role-major order: for 2 roles and 3 units this emits r0u0, r0u1, r0u2, r1u0, r1u1,
            // r1u2, the same order as the header's "role->unit" columns.
            for (r = 0; r < sessionData.getRoleDataStorage().getSize(); r++) {
                for (u = 0; u < sessionData.getUnitDataStorage().size(); u++) {
                    st = st + "    <CommandArrayCount\r\n";
                    st = st + "      Role = \"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\"\r\n";
                    st = st + "      Unit = \"" + sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\"\r\n";
                    st = st + "      Count = \"" + gotoMatrix[r][u] + "\"/>\r\n\r\n";
                    //String array text line
                    txtSt = txtSt + "\"CommandArrayCount\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\",\"" + sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\",\"" + gotoMatrix[r][u] + "\"\r\n";
                    //String line sum output
                    sumSt = sumSt + "\t" + gotoMatrix[r][u];
                }
            }
            st = st + "  </CommandArrayCountList>\r\n\r\n";
            //write out UnitTypeCounter array
            st = st + "  <CommandArrayUnitTypeCountList>\r\n\r\n";
            for (r = 0; r < sessionData.getRoleDataStorage().getSize(); r++) {
                for (u = 0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
                    st = st + "    <CommandArrayUnitTypeCount\r\n";
                    st = st + "      Role = \"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\"\r\n";
                    st = st + "      UnitType = \"" + sessionData.getUnitDataStorage().getUnitTypeNameArray()[u] + "\"\r\n";
                    st = st + "      Count = \"" + gotoMatrixUnitType[r][u] + "\"/>\r\n\r\n";
                    //String array text line
                    txtSt = txtSt + "\"CommandArrayUnitTypeCount\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\",\"" + sessionData.getUnitDataStorage().getUnitTypeNameArray()[u] + "\",\"" + gotoMatrixUnitType[r][u] + "\"\r\n";
                    //String line sum output
                    sumSt = sumSt + "\t" + gotoMatrixUnitType[r][u];
                }
            }
            st = st + "  </CommandArrayUnitTypeCountList>\r\n\r\n";
            st = st + "</CommandCalculations>\r\n\r\n";
            //write sum in log
            writeCommandCalcSum(sumSt + "\r\n");
            //save the text sql file
            writeCommandSQL(txtSt, outFilePath);
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Command events", processOutput.MESSAGE_TYPE_ERROR);
        }
        return st;
    }

    //save the command count sql text file
    public void writeCommandSQL(String sqlSt, String outFilePath){
        FileWriter commandTxtFileWriter = null;
        // outFilePath is joined directly to the file name, so it has to end with a path separator
        // for the file to land inside that directory.
        String outFilePathAndName = outFilePath + "CommandCountSQL.txt";
        try {
            fileTool.saveTextFile(sqlSt, outFilePathAndName, null);
        }
        catch (Exception e){
            // The quoted name in the message is literal text, not the actual path.
            errorLog.severe("Unable to save Command Sql File 'outFilePathAndName'.");
        }
    }

    //write sum in log
    private FileWriter commandCalcSumFileWriter = null;

    /**
     * Tracks whether the header has been written to the sum file, since it is opened in append
     * mode and the header should appear only once.
     */
    private boolean commandCalcSumHeadWrited = false;

    private UnitData[] unitDataCurrentStateArray;


    private void createCommandCalcSumFileWriter(String outFilePathAndName) {
        try {
            // Opens in append mode, so each run adds lines to an existing sum file rather than
            // replacing it; on failure the writer stays null and later writes fail.
            commandCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
        } catch (Exception e) {
            errorLog.severe("Unable to open Command Calc Sum File Writer 'outFilePathAndName'.");
        }
    }

    /**
     * Throws and logs if the writer was never opened.
     */
    private void closeCommandCalcSumFileWriter() {
        try {
            commandCalcSumFileWriter.close();
        } catch (Exception e) {
            errorLog.severe("Unable to close Command Calc Sum File Writer 'outFilePathAndName'.");
        }
    }

    public void writeCommandCalcSum(String st) {
        try {
            commandCalcSumFileWriter.write(st);
            // Flushing after every line keeps the file complete even if the writer is never
            // closed.
            commandCalcSumFileWriter.flush();
        } catch (IOException e) {
            errorLog.severe("Unable to write to Command Calc Sum File : " + e);
        }
    }

    /**
     * Writes two header lines: the first puts a group label over the first column of each block,
     * padding the rest with tabs; the second names every column.
     */
    private void writeCommandCalcSumHead() {
        int r,u;
        //part 1 headers
        String commandCalcSumSt = "LogInfo" +
                   "\t\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "RoleCommandCount" +
                   "\t" ;
        // One tab per role, plus the tab after the label, covers the role Sum column and each role
        // column; the unit and unit type blocks follow the same rule.
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
           commandCalcSumSt = commandCalcSumSt + "\t";
        }
        commandCalcSumSt = commandCalcSumSt + "UnitCommandCount" +
                "\t" ;
        for (u=0; u < sessionData.getUnitDataStorage().size(); u++) {
           commandCalcSumSt = commandCalcSumSt + "\t";
        }
        commandCalcSumSt = commandCalcSumSt + "UnitTypeCommandCount" +
                "\t" ;
        for (u=0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
           commandCalcSumSt = commandCalcSumSt + "\t";
        }
        //counter array
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
            for (u=0; u < sessionData.getUnitDataStorage().size(); u++) {
                // The label goes only before the first matrix cell; each other cell adds one tab.
                // The non-short-circuit & behaves the same as && here because both sides are plain
                // comparisons.
                if (r==0 & u==0) {
                    commandCalcSumSt = commandCalcSumSt + "CommandArrayCount" +
                            "\t";
                } else {
                    commandCalcSumSt = commandCalcSumSt + "\t";
                }
            }
        }
        //unittypecounter array
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
            for (u=0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
                if (r==0 & u==0) {
                    commandCalcSumSt = commandCalcSumSt + "CommandArrayUnitTypeCount" +
                            "\t";
                } else {
                    commandCalcSumSt = commandCalcSumSt + "\t";
                }
            }
        }
        commandCalcSumSt = commandCalcSumSt + "\r\n";
        //part 2 details
        commandCalcSumSt = commandCalcSumSt +
                        "ExperimentGroup" +
                        "\t" +
                        "ExperimentName" +
                        "\t" +
                        "ConditionNumber" +
                        "\t" +
                        "ConditionName" +
                        "\t" +
                        "SessionType" +
                        "\t" +
                        "SessionNumber" +
                        "\t" +
                        "SessionName" +
                        "\t" +
                        "SessionConfigFileName" +
                        "\t" +
                        "SessionScenarioFileName" +
                        "\t" +
                        "SessionPicDirectory" +
                        "\t" +
                        "GroupNumber" +
                        "\t" +
                        "GroupNumberInGroupType" +
                        "\t" +
                        "GroupNumberInCondition" +
                        "\t" +
                        "GroupName" +
                        "\t" +
                        "GroupTypeNumber" +
                        "\t" +
                        "GroupType" +
                        "\t" +
                        "ServerNumber" +
                        "\t" +
                        "ServerName" +
                        "\t" +
                        "Sum" +
                        "\t" ;
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
           commandCalcSumSt = commandCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\t";
        }
        commandCalcSumSt = commandCalcSumSt + "Sum" + "\t" ;
        for (u=0; u < sessionData.getUnitDataStorage().size(); u++) {
           commandCalcSumSt = commandCalcSumSt + sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() +  "\t";
        }
        commandCalcSumSt = commandCalcSumSt + "Sum" + "\t" ;
        for (u=0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
           commandCalcSumSt = commandCalcSumSt + sessionData.getUnitDataStorage().getUnitTypeNameArray()[u] + "\t";
        }
        //counter array
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
            for (u=0; u < sessionData.getUnitDataStorage().size(); u++) {
                // Matrix columns are named "role->unit" or "role->unittype", in the same
                // role-major order as the values.
                commandCalcSumSt = commandCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "->" +  sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\t";
            }
        }
        //unittypecounter array
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
            for (u=0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
                commandCalcSumSt = commandCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "->" + sessionData.getUnitDataStorage().getUnitTypeNameArray()[u] + "\t";
            }
        }
        commandCalcSumSt = commandCalcSumSt + "\r\n";
        //write the line
        writeCommandCalcSum(commandCalcSumSt);
    }

    /**
     * Snapshots references to the current units by ID number 0..size-1, assuming unit IDs are
     * contiguous from 0.
     */
    private void createUnitDataCurrentStateArray() {
        unitDataCurrentStateArray = new UnitData[sessionData.getUnitDataStorage().size()];
        for (int i = 0; i < sessionData.getUnitDataStorage().size(); i++) {
            unitDataCurrentStateArray[i] = sessionData.getUnitDataStorage().getUnitWithIDNr(i);
        }
    }


}

/*
 * Sets up named java.util.logging loggers (error, info and trace) from a configuration Hashtable
 * of string values, attaching file handlers, formatters, filters and levels. Because
 * Logger.getLogger returns one shared instance per name, any class that later asks for "ErrorLog",
 * "InfoLog" or "TraceLog-<key>" gets the logger configured here. setProcessOutput should run
 * before doInit, because doInit copies the stored process output into the filters it creates.
 * setPanel needs doInit to have installed the error filter first. Setup failures are not thrown:
 * each is printed to the console and shown in an error dialog.
 */
package com.belsanex.c3tool.logging.server;

import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.logging.ErrorLogFormatter;
import com.belsanex.c3tool.logging.InfoLogFilter;
import com.belsanex.c3tool.logging.InfoLogFormatter;
import com.belsanex.c3tool.logging.TraceLogFilter;
import com.belsanex.c3tool.logging.TraceLogFormatter;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Loggers {

    /**
     * Handed to each ErrorLogFilter and InfoLogFilter when doInit creates them; changing it later
     * does not reach filters that already exist.
     */
    private ProcessInterface processOutput;


    /**
     * Casts the existing filter to ErrorLogFilter, so this works only after the error-log part of
     * doInit has succeeded and installed that filter.
     */
    public void setPanel(JPanel panel) {
        Logger errorLog = Logger.getLogger("ErrorLog");
        ((ErrorLogFilter) errorLog.getFilter()).setPanel(panel);
    }

    /**
     * The error log and the info log are set up in separate try blocks, so a failure in one still
     * lets the other be configured.
     */
    public void doInit(Hashtable configHT, JPanel panel, UIEnv uienv) {

        // FileHandler opens its file when constructed, so an unusable path throws here and skips
        // all the steps below.
        try {

            // ------------ error log --------------
            Handler fileHandler = new FileHandler((String) configHT.get("ErrorLog_PathAndFileName"));
            fileHandler.setFormatter(new ErrorLogFormatter());
            // Same instance that setPanel and ModuleInfo later fetch by this name.
            Logger errorLog = Logger.getLogger("ErrorLog");

            errorLog.addHandler(fileHandler);

            ErrorLogFilter elFilter = new ErrorLogFilter();
            elFilter.setProcessOutput(this.processOutput);
            elFilter.setUIEnv(uienv);
            elFilter.setPanel(panel);
            errorLog.setFilter(elFilter);
            // Uppercasing lets a value such as "warning" parse as WARNING. A missing or unknown
            // level throws into the catch, but by then the handler and filter are already
            // attached.
            errorLog.setLevel(Level.parse(((String) configHT.get("ErrorLog_Level")).toUpperCase()));

        } catch (Exception e) {
            // With configHT null, only st1 is set and st2 prints as an empty line.
            String st1 = "";
            String st2 = "";
            // A null configHT is what made the first get above throw.
            if (configHT != null) {
                st1 = "ErrorLogPathAndFileName = '" + (String) configHT.get("ErrorLog_PathAndFileName") + "'";
                st2 = "ErrorLogLevel = '" + (String) configHT.get("ErrorLog_Level") + "'";
            } else {
                st1 = "configHT = null";
            }
            System.out.println("Error : Unable to create error Log");
            System.out.println("Error : " + st1);
            System.out.println("Error : " + st2);
            JOptionPane.showMessageDialog(panel, "Unable to create error Log\n" +
                    st1 + "\n" +
                    st2 + "\n" +
                    "See http://www.docs.example/config/ServerConfig.html",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }

        // --------------- default logging ---------------
        try {

            // Info
            Handler defaultFileHandler = new FileHandler((String) configHT.get("InfoLog_PathAndFileName"));
            // Only InfoLogFile receives the file handler; InfoLog gets a filter but no handler,
            // and the two names share no dotted prefix, so neither logger is the other's parent.
            defaultFileHandler.setFormatter(new InfoLogFormatter());
            Logger defaultInfoLogFile = Logger.getLogger("InfoLogFile");
            defaultInfoLogFile.addHandler(defaultFileHandler);

            // Both info loggers take their level from the same InfoLog_Level key.
            defaultInfoLogFile.setLevel(Level.parse(((String) configHT.get("InfoLog_Level")).toUpperCase()));

            Logger defaultInfoLog = Logger.getLogger("InfoLog");

            InfoLogFilter infoLogFilter = new InfoLogFilter();
            infoLogFilter.setProcessOutput(this.processOutput);
            // A new InfoLogFilter is built on every call and gets the process output as stored at
            // this moment.
            defaultInfoLog.setFilter(infoLogFilter);

            defaultInfoLog.setLevel(Level.parse(((String) configHT.get("InfoLog_Level")).toUpperCase()));

        } catch (Exception e) {
            String st1 = "";
            String st2 = "";
            if (configHT != null) {
                st1 = "InfoLogPathAndFileName = '" + (String) configHT.get("InfoLog_PathAndFileName") + "'";
                st2 = "InfoLogLevel = '" + (String) configHT.get("InfoLog_Level") + "'";
            } else {
                st1 = "configHT = null";
            }
            System.out.println("Error : Unable to create info Log");
            System.out.println("Error : " + st1);
            System.out.println("Error : " + st2);
            JOptionPane.showMessageDialog(panel, "Unable to create info Log\n" +
                    st1 + "\n" +
                    st2 + "\n" +
                    "See http://www.docs.example/config/ServerConfig.html",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }




    /**
     * Create Trace loggers
     * @param configHT
     * @param configTraceHT
     * @param defaultInfoLog
     * @param defaultErrorLog
     * @param panel
     * @param errorTextHelpUrl
     */
    public void createTraceLoggers(Hashtable configHT,
                                   Hashtable configTraceHT,
                                   Logger defaultInfoLog,
                                   Logger defaultErrorLog,
                                   JPanel panel,
                                   String errorTextHelpUrl) {

        // Only prints a warning; the first get in the try then throws and is reported with
        // "configHT = null".
        if (configHT == null) {
          System.out.println("Loggers.createTraceLoggers configHT == null");
        }

        // Declared outside the try so the catch can name the last key reached: a key "Foo" with
        // value "loud" is reported as "TraceLog-Foo = 'loud'", and a failure before the loop shows
        // "General trace logger" with an empty value.
        String ti_from_ht = "General trace logger";
        String transition_preference = "";

        try {

            Handler fileHandler = new FileHandler((String) configHT.get("TraceLog_PathAndFileName"));

            fileHandler.setFormatter(new TraceLogFormatter());

            // One filter instance serves the general logger and every per-key logger, so the
            // system-out setting applies to all of them.
            TraceLogFilter traceLogFilter = new TraceLogFilter();

            // Matches "true" or "on" in any case; any other value leaves the filter as
            // constructed. A missing key throws, and no trace logger gets configured.
            if ( ((String) configHT.get("TraceLog_SystemOut")).equalsIgnoreCase("TRUE") ||
                 ((String) configHT.get("TraceLog_SystemOut")).equalsIgnoreCase("ON")
               ) {
                traceLogFilter.setDoSystemOut(true);
            }


            // ------------ general trace logger --------
            Logger traceLog_Global = Logger.getLogger("TraceLog");
            traceLog_Global.addHandler(fileHandler);

            // The general level comes from configHT, while each per-key level comes from
            // configTraceHT.
            traceLog_Global.setLevel(Level.parse(((String) configHT.get("TraceLog_Level")).toUpperCase()));

            traceLog_Global.setFilter(traceLogFilter);


            // one trace logger per configured key, sharing the same file handler and filter
            Enumeration transitionEnum = configTraceHT.keys();

            while (transitionEnum.hasMoreElements()) {
                // Hashtable enumeration order is unspecified, so which keys are configured before
                // a failing key is not predictable.
                ti_from_ht = (String) transitionEnum.nextElement();

                System.out.println("TraceLoggerKey ='" + ti_from_ht + "'");

                // "Version" and "null" are skipped in any letter case; their values are not
                // treated as levels.
                if ((!ti_from_ht.equalsIgnoreCase("Version")) &&
                    (!ti_from_ht.equalsIgnoreCase("null"))
                   ) {
                    transition_preference = (String) configTraceHT.get(ti_from_ht);

                    // Name matches what users look up, e.g. ModuleInfo asks for
                    // "TraceLog-com.belsanex.c3tool.module.ModuleInfo".
                    Logger traceLog_transition = Logger.getLogger("TraceLog-" + ti_from_ht);

                    // Every trace logger writes through the same handler, so all trace output goes
                    // to one file.
                    traceLog_transition.addHandler(fileHandler);
                    // An unparsable value throws and ends the loop, leaving the remaining keys
                    // without handler, level or filter.
                    traceLog_transition.setLevel(Level.parse(transition_preference.toUpperCase()));
                    traceLog_transition.setFilter(traceLogFilter);
                }
            }

        } catch (Exception e) {
            String st1 = "";
            String st2 = "";
            if (configHT != null) {
                st1 = "TraceLogPathAndFileName = '" + (String) configHT.get("TraceLog_PathAndFileName") + "'";
                st2 = "TraceLog-" + ti_from_ht + " = '" +
                      transition_preference + "'";
            } else {
                st1 = "configHT = null";
            }
            System.out.println("Error : Unable to create trace Log");
            System.out.println("Error : " + st1);
            System.out.println("Error : " + st2);
            JOptionPane.showMessageDialog(panel, "Unable to create trace Log\n" +
                    st1 + "\n" +
                    st2 + "\n" +
                    "See "+ errorTextHelpUrl,
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
        // Printed whether or not setup failed.
        System.out.println("createTraceLoggers End");
    }


    /**
     * A null value is reported on the console but is still stored.
     */
    public void setProcessOutput(ProcessInterface processOutput) {
        if (processOutput == null) {
            System.out.println("Error : ProcessOutput = null");
        }
        this.processOutput = processOutput;
    }
}

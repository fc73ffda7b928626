package com.belsanex.c3tool.config;

import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.net.server.ConnectionListner;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.logging.Logger;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * This class auto select best values ...
 * - ip number - port number
 */
public class AutoConfigC3SystemEnv extends DefaultHandler {

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//              Logs (and log file writers)

   /**
    * The InfoLog logger used to log information.
    */
   private transient Logger infoLog;

   /**
    * The ErrorLog logger used to log errors.
    */
   private transient Logger errorLog;

   /**
    * This method initialises the infoLog and errorLog Loggers.
    */
   public void initLoggers () {
      infoLog = Logger.getLogger("InfoLog");
      errorLog = Logger.getLogger("ErrorLog");
   }

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                       Environment

   /**
    * The environment that this class operates in.
    */
   public EnvironmentInterface env;

   /**
    * Specifies the environment that this class will operate in.
    *
    * @param env The environment that this class operates in.
    */
   public void setEnv (EnvironmentInterface env) {
      this.env = env;
   }

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                Constructor

   /**
    * The constructor.
    */
   public AutoConfigC3SystemEnv () {
      initLoggers();
      setUpFormats();
   }//--------------------------- Constructor ----------------------------------

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                 Free resources

   /**
    * Finalises the object and frees resources.
    */
   protected void finalize () {
      closeAllGivenObjects();
      closeAllCreatedObjects();
   }//--------------------------------- finalize ------------------------------

   /**
    * This method free this class resources.<br>
    */
   public void dispose () {
      closeAllGivenObjects();
      closeAllCreatedObjects();
   }//-------------------------------- dispose ------------------------------

   private void closeAllGivenObjects ()
   {
   }//---------------------------- closeAllGivenObjects -----------------------------

   private void closeAllCreatedObjects ()
   {
   }//---------------------------- closeAllCreatedObjects -----------------------------


//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                   Data

   /**
    * The connection listener that is closed and recreated while
    * server sockets are tested.
    */
   protected ConnectionListner connectionListner;

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                   Utilities

   /**
    * Specifies the connection listener used while testing server sockets.
    *
    * @param connectionListner The connection listener.
    */
   public void setConnectionListner (ConnectionListner connectionListner)  {
      this.connectionListner = connectionListner;
   }//------------------------------ setConnectionListner -----------------------------

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//                  Auto selection

   /**
    * Returns the IP address of the local host.
    * @return the local host address, or 127.0.0.1 if it cannot be resolved
    */
   public String autoSelectIPNr () {
         // Used when the local host name cannot be resolved to an address.
         String newIPNr = "127.0.0.1";
         try {
            // Returns the address of whatever interface the local host name resolves to, which may
            // be a loopback address on some machines.
            newIPNr = InetAddress.getLocalHost().getHostAddress();
         } catch (Exception ex)  { 
            newIPNr = "127.0.0.1";
         }
      return newIPNr;
   }//--------------------------- autoSelectIPNr -------------------------

   /**
    * Returns the first port from 8080 on that can be opened on the given address.
    * @param ipNr the IP address to test the ports on
    * @return connection port selected
    */
   public String autoSelectPort (String ipNr) {
      // Starts one below 8080 because the loop increments before testing, so 8080 is the first
      // port tried.
      int portNr = 8079;
      boolean portOk = false;
      // Stops after testing 9000; if no port in 8080..9000 can be opened, 9000 is still returned
      // even though its test failed.
      while ((portOk==false) && (portNr<9000))  {
         portNr++;
         portOk = testServerSocket(ipNr,portNr);
      }
      // The port is returned as text so it can go straight into a text field or configuration
      // value.
      return ""+portNr;
   }//-------------------------- autoSelectPort ------------------------------

   /**
    * Tests whether a server socket can be created on the given address and
    * port and shows the result to the user.
    *
    * @param  ipNr The IP address to test.
    * @param  port The string representation of the port number.
    */
   public void connectionTest (String ipNr, String port) {
      boolean connectionOk = false;
      try {
         // Parse failures and a null or unresolvable port land in the catch below and leave
         // connectionOk false, so the user sees the error dialog.
         connectionOk = testServerSocket(ipNr,portFormat.parse( port ).intValue());
      } catch (Exception e) {
         // will cause the promt in block below.
      }
      if (connectionOk==false)  {
          // Both dialogs need env with a UI environment set; setEnv must be called before this
          // method.
          JOptionPane.showMessageDialog( env.getUIEnv().getMainPanel()
                                       , "Unable to Create connection Listner."
                                         +"\nChange IP address and/or port number."
                                       , "Test Connection Listner Configuration"
                                       , JOptionPane.ERROR_MESSAGE );
      } else {
          JOptionPane.showMessageDialog( env.getUIEnv().getMainPanel()
                                       , "Connection listner configuration is working!"
                                       , "Test Connection Listner Configuration"
                                       , JOptionPane.INFORMATION_MESSAGE );
      }    
   }//--------------------------- connectionTest -------------------------

   /**
    * Returns whether or not the ipaddress and port can be used.
    * @param ipAddressSt
    * @param port
    *
    * @return whether or not the ipaddress and port can be used
    */
   private boolean testServerSocket (String ipAddressSt, int port) {

      // The running listener is closed first so that its own socket does not make the test port
      // look taken; it is recreated at the end either way.
      connectionListner.close();

      boolean ok = true;
      ServerSocket serverSocket = null;
      // The backlog passed to the test socket; it has no effect on the listener that is recreated
      // later.
      int queueSize = 100;

      try {
         // An empty address is marked as failing, but the code still goes on to try it, because
         // getByName treats an empty string as the loopback address.
         if (ipAddressSt.length() == 0) ok = false;

         InetAddress inetAdress = InetAddress.getByName( ipAddressSt );
         try {
            // A queue size of 100 is passed only so that the constructor can bind; the socket is
            // closed again straight away.
            serverSocket = new ServerSocket( port, queueSize, inetAdress );
         } catch ( IOException e ) {
            ok = false;
         } catch ( SecurityException e ) {
            ok = false;
         }
      } catch (UnknownHostException e)  { 
         ok = false;
      }

      // serverSocket stays null when binding failed; the empty catch swallows the resulting
      // NullPointerException as well as any close error.
      try { serverSocket.close(); } catch (Exception e) {}

      // Runs even when the test failed, so the listener is always rebuilt after a test.
      connectionListner.createConectionListner();
      return ok;
   }//------------------------- testServerSocket ------------------------------

   /** the default port number for connections */
   private static int PORT_DEFAULT_CONNECTION = 8080;

   /** the default port number for http */
   private static int PORT_DEFAULT_HTTP = 80;

   /** the minimum port number that can be used in a connection */
   private static int PORT_MIN = 1;

   /** the maximum port number that can be used in a connection */
   private static int PORT_MAX = 99999;

   /** instance of NumberFormat used to parse and format port numbers */
   private NumberFormat  portFormat;

   /** instance of NumberFormat used to parse and format percent numbers */
   private NumberFormat  percentFormat;

   /** instance of DecimalFormat used to parse and format digital numbers */
   private DecimalFormat decimalFormat;

   /** instance of DecimalFormat used to parse and format currency numbers */
   private DecimalFormat paymentFormat;

   /** a ValueVerifier instance */
   private ValueVerifier valueVerifier = null;

   /**
    * Sets up object to do different number formats for this instance.
    */
   private void setUpFormats () {

      portFormat = NumberFormat.getNumberInstance();
      // Parses only the integer part, so "8080.5" parses as 8080.
      portFormat.setParseIntegerOnly(true);
      portFormat.setMaximumFractionDigits(4);

      percentFormat = NumberFormat.getNumberInstance();
      percentFormat.setMinimumFractionDigits(3);

      // The cast assumes the default locale's number instance is a DecimalFormat.
      decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance();
      decimalFormat.setParseIntegerOnly(true);

      paymentFormat = (DecimalFormat)NumberFormat.getNumberInstance();
      paymentFormat.setMaximumFractionDigits(2);
      // Negative amounts are formatted in accounting style, for example -12.5 as "(12.5)".
      paymentFormat.setNegativePrefix("(");
      paymentFormat.setNegativeSuffix(")");
   }//------------------------------- setUpFormats -----------------------------

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
//                       Validation methods

/**
 * ValueVerifier is a class that decides whether ports
 * values or numbers are valid
 */
    class ValueVerifier extends InputVerifier
                                    implements ActionListener {

        /**
         * Overides the shouldYieldFocus to take action on to change the
         * value of the input.
         *
         * @param input  ports number that is to be validated
         *
         * @return boolean whether to return focus to component or not
         */
        public boolean shouldYieldFocus(JComponent input) {
            // verify always returns true here, so the beep branch can only run if a subclass
            // overrides verify.
            boolean inputOK = verify(input);
            makeItPretty(input);
            if (inputOK) {  return true;
            } else {
               Toolkit.getDefaultToolkit().beep();
               return false;
            }
        }

        /**
         * Overides the verify method to verify that the input can be
         * used fot a port number.
         *
         * @param input the component to see if the contents have been changed
         */
        public boolean verify(JComponent input) {
           return true;
        }

        /**
         * Makes the input look more like a port number or value.
         *
         * @param input  ports number that is to be validated
         */
        protected void makeItPretty(JComponent input) {
        }

        /**
         * Checks that the given string is a port number within the
         * allowed port range.
         */
        protected boolean checkConnectionPortField(String portSt, boolean change) {
           boolean wasValid = true;
           // Used when parsing fails; it then counts as in range, so only wasValid reports the
           // failure.
           int port = (AutoConfigC3SystemEnv.PORT_DEFAULT_CONNECTION);

           try {
              port = portFormat.parse( portSt ).intValue();
           } catch( ParseException pe ){ wasValid = false; }

           // The range is 1 to 99999.
           if ((port < PORT_MIN) || (port > PORT_MAX)) {
              wasValid = false;
              if (change) {
                 // Clamps only the local copy; the clamped value is never written back or
                 // returned, so change has no visible effect.
                 if (port < PORT_MIN) port = PORT_MIN; else port = PORT_MAX;
              }
           }
           return wasValid;
        }

        /**
         * Ensures that the data the user has entered is in the correct form
         * (all digits or only digits and digital points .
         *
         * @param e the event fired when the user presses enter
         */
        public void actionPerformed (ActionEvent e) {
           // This listener may only be attached to JTextField sources; any other source throws
           // ClassCastException.
           JTextField source = (JTextField)e.getSource();

           /* This call will ensure that the data is properly formated
              before checking it's range */
           shouldYieldFocus(source);

           /* make it seem nice by selecting all of the text so that the
              user at least sees that he pressed enter and the data was
              properly formated */
           source.selectAll();
        }
    }

//----------------------- END of the ValueVerifier class --------------------


} //--------------- END of the AutoConfigC3SystemEnv class ---------------


//------------------------------------------------------------------------

/*
 * Sets up the server side of the RMI link. start finds or creates an RMI registry at the
 * configured address and port, removes an old "C3Fire" binding, installs an RMI security manager,
 * then binds an RMIMessageReciever wired to the connection listener under "C3Fire". The address,
 * port and listener must be set through the setters before start. The registry is kept in a field
 * read by the private lookup and unbind helpers, so they only work after start fills it. Most
 * steps log or print their failures instead of throwing.
 */
package com.belsanex.c3tool.net.server.rmi;

import com.belsanex.c3tool.clientData.ClientDataStorage;
import com.belsanex.c3tool.net.message.MessageQueueHT;
import com.belsanex.c3tool.net.server.ConnectionListner;

import java.rmi.AccessException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.logging.Logger;

/**
 * RMI Connection Server class, creates a rmi objects. This class create a class/object that is
 * associated with this class/thread RMI application
 */
public class RMIServer {

    /**
     * Looked up by name, so these are the same logger instances that other classes get under
     * "InfoLog" and "ErrorLog".
     */
    private Logger infoLog;
    private Logger errorLog;

    private boolean infoLogOn = true;

    public void setInfoLogOn (boolean infoLogOn) {

        this.infoLogOn = infoLogOn;
    }

    private ConnectionListner connectionListner;

    public void setConnectionListner (ConnectionListner connectionListner) {

        this.connectionListner = connectionListner;
    }

    /**
     * Registry host, used by startRMIRegistry and shown in log headings; it must be set before
     * start, and a null value makes getRegistry use the local host.
     */
    private String ipAddressSt;

    public void setIPAddressSt (String ipAddressSt) {
        this.ipAddressSt = ipAddressSt;
    }

    /**
     * Registry port; it must be set before start because it is unboxed with intValue, and a null
     * value ends in a NullPointerException thrown out of start from the createRegistry fallback.
     */
    private Integer port;

    public void setPort (Integer port) {

        this.port = port;
    }

    /**
     * Null until start fills it from startRMIRegistry; isRMIObjectRunningInRegistry and
     * removeRMIObjectInRegistry read this field, and it stays null if both finding and creating a
     * registry fail.
     */
    private Registry registry = null;
    private RMIMessageReciever rmiMessageReciever;

    /**
     * Constructor
     */
    public RMIServer () throws RemoteException {

        this.infoLog = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");

    }

    /**
     * Start the RMI server connection. This method starts the registry and all
     * other RMI objects associated with this server.
     */
    public void start () {

        //----------------------------------------------------
        // Create and start RMI registry.
        //----------------------------------------------------

        this.registry = this.startRMIRegistry(ipAddressSt, port);

        //------------------------------------
        // Write RMI Server Registry data
        //------------------------------------

        this.writeRemoteObjectsInRegistry(this.registry);

        //------------------------------------------------
        // Remove all evt old RMI server objects running
        //------------------------------------------------

        this.removeRMIObjectInRegistry("C3Fire");

        //-----------------------------------------------
        // Start RMI Mannager
        //-----------------------------------------------

        this.write("RMI : ");

        this.write("RMI : Start Sequrity Manager ");

        // Installed only after the registry has been found or created and the old binding removed,
        // so those steps run without it; everything after this in the JVM runs under the security
        // manager and its policy.
        System.setSecurityManager(new RMISecurityManager());

        //-----------------------------------------------
        // Create server RMI object.
        //-----------------------------------------------

        try {

            // The server and listener are attached before the rebind below, because clients find
            // this object through the registry and sendMessage needs the listener already set when
            // they call it.
            this.rmiMessageReciever = new RMIMessageReciever();
            this.rmiMessageReciever.setRMIServer(this);
            this.rmiMessageReciever.setConnectionListner(this.connectionListner);

        } catch (RemoteException re) {

            this.errorLog
                    .severe("Unable to create RMIConnection object. This RMI object my not been RMI compiled!");
        }

        try {

            this.write("RMI : Create C3Fire RMI Object");

            this.write("RMI : Bind C3Fire RMI object on regestry port");

            // rebind replaces any existing binding of this name, where bind would fail with
            // AlreadyBoundException; a null registry or a refused call lands in the catch below.
            this.registry.rebind("C3Fire", this.rmiMessageReciever);

            this.write("RMI : ");

        } catch (final Exception e) {

            this.errorLog.severe("RMI : C3Fire_Gate_Server: Unable to create Server RMI ," + e);

            this.write("RMI : ");
        }

        this.write("");

        this.writeRemoteObjectsInRegistry(registry);

    }

    /**
     * Start the RMI registry.
     *
     * @param IPAddressSt
     * @param port
     * @return The new registry.
     */
    private Registry startRMIRegistry (final String IPAddressSt, final Integer port) {

        // Returned as null when both the lookup and the creation fail; the later steps in start
        // then hit exceptions that their own catches log.
        Registry registry = null;

        this.write("");
        this.write("Registry :");
        this.write("Registry : Get registry : " + IPAddressSt + ":" + port);
        this.write("Registry :");

        try {

            //---------------------------------------------
            // Get registry and list all running services.
            //---------------------------------------------

            registry = LocateRegistry.getRegistry(IPAddressSt, port.intValue());
            // These lines are written before list() is called, so if list() hangs they are the
            // last entries in the log and give the likely cause.
            this.write("Registry : ( If the server stops here, there is probably a RMI server      )");
            this.write("Registry : ( already running on the computer. And the computer can not     )");
            this.write("Registry : ( connect to a DNS-server. All computers running C3Fire must be )");
            this.write("Registry : ( able to connect to a DNS-server. Connect a DNS-server to the  )");
            this.write("Registry : ( network or connect the network to a network that has a        )");
            this.write("Registry : ( DNS-server, and configure the computers so that they know     )");
            this.write("Registry : ( where the DNS-server is. And the DNS-server should know all   )");
            this.write("Registry : ( hosts in the session. ");
            this.write("Registry :");

            // getRegistry only builds a stub and contacts nothing, so list() is the first remote
            // call; if no registry answers at that address and port it throws, and the catch
            // creates one.
            registry.list();

        } catch (Exception e) {

            //----------------------------------------------------------------
            // If no registry found, create a new local registry on this port
            //----------------------------------------------------------------

            this.write("Registry : No registry found, start new local registry at port : "
                    + IPAddressSt + ":" + port);
            this.write("Registry :");

            try {

                // createRegistry exports a new registry inside this JVM on the given port of this
                // host; the address string is only logged here, not used.
                registry = LocateRegistry.createRegistry(port.intValue());

                this.write("Registry : Registry started at port : " + IPAddressSt + ":" + port);
                this.write("Registry :");

            } catch (RemoteException re2) {

                this.write("Registry : MIS_Server,startRMIRegistry: Unable to start registry ,"
                        + re2);
                this.write("Registry : ");
            }
        }

        this.write("");

        return registry;
    }

    /**
     * Chack tu see if the RMI server is already running in the registry
     *
     * @return
     */
    private boolean isRMIObjectRunningInRegistry (final String name) {

        // Example: with bindings "c3fire" and "Other" and the name "C3Fire", the case-insensitive
        // match on the first entry makes this return true.
        boolean running = false;
        String[] RMIObjects;
        int nrOfObjects;

        try {

            RMIObjects = this.registry.list();
            nrOfObjects = RMIObjects.length;

            if (nrOfObjects > 0) {

                //-----------------------------------------
                // Chack all RMI object running
                //-----------------------------------------

                for (int i = 0; i < nrOfObjects; i++) {

                    // The loop does not stop at a match, so the result is true when any entry
                    // matches; an empty list leaves it false.
                    if (RMIObjects[i].equalsIgnoreCase(name)) {

                        running = true;
                    }
                }

            }

        } catch (Exception e) {

            // Covers a registry that cannot be listed and a registry field that is still null;
            // both print to standard output and return false, so removeRMIObjectInRegistry then
            // does nothing.
            System.out.println("C3Fire_Server,RMIObjectRunning: Unable to get registry ," + e);
        }

        return running;
    }

    /**
     * Remove all RMI objects with the 'name' in the registry.
     */
    private void removeRMIObjectInRegistry (final String name) {

        if (this.isRMIObjectRunningInRegistry(name)) {

            this.write("RMI : ");
            this.write("RMI : createServerRMI: RMI server object already bind!!!");
            this.write("RMI : createServerRMI: unbind server object");

            try {

                // unbind removes only the binding with exactly this name; any exception from it is
                // swallowed and only skips the success line below.
                this.registry.unbind(name);

                this.write("RMI : createServerRMI: Old server is removed from the registry");

            } catch (Exception e) {

            }

            this.write("RMI : ");
        }
    }

    private void closeRMIConectionListner () {

    }

    /**
     * Write all remote objects that is bind to the registry.
     *
     * @param registry
     */
    private void writeRemoteObjectsInRegistry (final Registry registry) {

        String[] RMIObjects;
        int nrOfObjects;

        this.write("Registry : ");
        // The heading shows the configured address and port from the fields, even though the
        // listing comes from the registry passed in.
        this.write("Registry : Get objects bind in the registry : " + this.ipAddressSt + ":"
                + this.port);
        this.write("Registry : ");

        try {

            RMIObjects = registry.list();
            nrOfObjects = RMIObjects.length;

            //----------------------------------------------------------------
            // Write all remote objects bind to the registry
            //----------------------------------------------------------------

            if (nrOfObjects == 0) {

                this.write("Registry : No remote objects bind in the registry.");

            } else {

                this.write("Registry : Remote objects bind in the registry");
                this.write("Registry : -----------------------------------");

                for (int i = 0; i < nrOfObjects; i++) {

                    this.write("Registry : " + RMIObjects[i]);
                }
            }

            this.write("Registry : ");
            this.write("");

        } catch (AccessException ae) {

            //------------------------------------------------------------
            // Access to the registry was denied
            //------------------------------------------------------------

            this.write("Registry : writeRMIRegistryData, AccessException, unable to access registry : "
                    + ae);
            // AccessException extends RemoteException, so it must be caught first; here the
            // registry refused the listing.
            this.write("Registry :");
            this.write("");

        } catch (RemoteException re) {

            //------------------------------------------------------------
            // Unable to reach the registry
            //------------------------------------------------------------

            this.write("Registry : writeRMIRegistryData, RemoteException, unable to access registry : "
                    + re);
            this.write("Registry :");
            this.write("");

        } catch (Exception e) {

            this.write("Registry : writeRMIRegistryData, Exception, unable to access registry : "
                    + e);
            this.write("Registry :");
            this.write("");
        }

    }

    /**
     * Check if there is a specific remote object in this rmi registry
     *
     * @param name
     * @return
     */
    public boolean existRemoteObject (final Registry registry, final String name,
            final boolean write) {

        // Unlike isRMIObjectRunningInRegistry, this lists the registry passed in and catches only
        // remote exceptions, so a null registry throws NullPointerException to the caller; names
        // still match without regard to case.
        boolean exist = false;
        String[] RMIObjects;
        int nrOfObjects;

        try {

            //------------------------------------
            // Get all object in registry
            //------------------------------------

            RMIObjects = registry.list();
            nrOfObjects = RMIObjects.length;

            if (nrOfObjects > 0) {

                //-----------------------------------------
                // Chack all RMI object running
                //-----------------------------------------

                for (int i = 0; i < nrOfObjects; i++) {

                    if (RMIObjects[i].equalsIgnoreCase(name)) {

                        exist = true;
                    }
                }
            }

        } catch (AccessException ae) {

            this.write("Registry : existRemoteObject, unable to access registry : " + ae);
            this.write("Registry :");

        } catch (RemoteException re) {

            this.write("Registry : existRemoteObject, unable to access registry : " + re);
            this.write("Registry :");
        }

        // With write set the result is also logged, whether or not the listing succeeded; a failed
        // listing is reported as not found.
        if (write) {

            if (exist) {

                this.write("Registry : Remote object " + name + " found");
                this.write("Registry :");

            } else {

                this.write("Registry : Remote object " + name + " not found");
                this.write("Registry :");

            }
        }

        return exist;
    }

    private void write (String st) {

        // Messages go to InfoLog at FINE level, so they appear only if that logger and its
        // handlers let FINE records through.
        if (this.infoLogOn) {

            this.infoLog.fine(st);
        }
    }

    private void write (String st, Exception e) {

        if (this.infoLogOn) {

            // The exception's message is added right after the text; a null message is added as
            // the word null.
            this.infoLog.fine(st + e.getMessage());
        }
    }

    private ClientDataStorage clientDataStorage;

    public void setClientDataStorage (ClientDataStorage clientDataStorage) {

        this.clientDataStorage = clientDataStorage;
    }

    public ClientDataStorage getClientDataStorage () {

        return this.clientDataStorage;
    }

    private MessageQueueHT sendMessageQueueHT = null;

    public void setSendMessageQueueHT (MessageQueueHT sendMessageQueueHT) {

        this.sendMessageQueueHT = sendMessageQueueHT;
    }

    private MessageQueueHT recievedMessageQueueHT = null;

    public void setRecievedMessageQueueHT (MessageQueueHT recievedMessageQueueHT) {

        this.recievedMessageQueueHT = recievedMessageQueueHT;
    }

}

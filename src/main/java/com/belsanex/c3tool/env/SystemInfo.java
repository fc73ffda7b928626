/*
 * Takes a snapshot of JVM, operating-system and user properties plus a reference date when
 * constructed. It reports them as printed lines, a single string or log entries, along with live
 * memory and thread figures. The constructor fetches the named loggers first, then fills the
 * public fields via getSystemInfo, then fixes currentDate, so everything is ready once
 * construction returns. The report methods only read those fields. The memory and thread methods
 * query the runtime on each call and log through infoLog, which initLoggers must have set. Calling
 * getSystemInfo again refreshes the fields.
 */
package com.belsanex.c3tool.env;

import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;

import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Logger;

/**
 * Fields are public and mutable, so any holder of this object can read or overwrite the captured
 * values directly.
 */
public class SystemInfo
{
  /**
   * Marked transient so Java serialization skips them; initLoggers fetches them again by name, and
   * Logger.getLogger returns the same shared logger for a given name.
   */
  private transient Logger errorLog;
  private transient Logger traceLog;
  private transient Logger infoLog;

  /**
   * Must run before any logging method; the constructor calls it first. The trace logger's name
   * includes this class's qualified name, giving it its own entry in the logger namespace.
   */
  public void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    traceLog = Logger.getLogger("TraceLog-com.belsanex.c3tool.env.SystemInfo");
    errorLog = Logger.getLogger("ErrorLog");
  }

  /**
   * Field initializers, including securityExceptionSt, run before this body, so getSystemInfo can
   * already use it as a fallback. createCurrentDate runs last and its result is kept for the
   * object's life.
   */
  public SystemInfo()
  {
    initLoggers();

    getSystemInfo();
    currentDate = createCurrentDate();
  }

  /**
   * Text stored in a String field when reading its property throws SecurityException; the char
   * separators get '?' instead. It is public and non-final, so changing it before a later
   * getSystemInfo call changes the fallback text.
   */
  public String securityExceptionSt = "<SecurityException>";
  /**
   * Each String field ends up holding the property value, null when the key is unset, or
   * securityExceptionSt when reading was denied.
   */
  public String osName;
  public String osArch;
  public String osVersion;
  public String javaVersion;
  public String javaVendor;
  public String javaVendorUrl;
  public String javaHome;
  public String javaVmSpecificationVersion;
  public String javaVmSpecificationVendor;
  public String javaVmSpecificationName;
  public String javaVmVersion;
  public String javaVmVendor;
  public String javaVmName;
  public String javaSpecificationVersion;
  public String javaSpecificationVendor;
  public String javaSpecificationName;
  public String javaClassVersion;
  public String javaCompiler;
  public String javaClassPath;
  public String javaLibraryPath;
  public String javaIOTmpDir;
  public String javaExtDirs;
  /**
   * Only the first character of each separator property is kept: a carriage-return-plus-line-feed
   * line separator is stored as just the carriage return.
   */
  public char fileSeparator;
  public char pathSeparator;
  public char lineSeparator;
  public String userName;
  public String userHome;
  public String userDir;
  /**
   * Both are taken from the JVM defaults when getSystemInfo runs, with no permission fallback.
   */
  public TimeZone userTimeZone;
  public Locale userLocale;
  public String hostAddress;
  public String hostName;
  public boolean isMulticastAddress;

  /**
   * Each property is read in its own try, so one denied read leaves the others unaffected.
   */
  public void getSystemInfo()
  {
    try
    {
      osName = System.getProperty("os.name");
    }
    catch (SecurityException se)
  	{
			osName = securityExceptionSt;
		}

    try
    {
      osArch = System.getProperty("os.arch");
    }
    catch (SecurityException se)
  	{
			osArch = securityExceptionSt;
		}
    try
    {
      osVersion = System.getProperty("os.version");
    }
    catch (SecurityException se)
  	{
			osVersion = securityExceptionSt;
		}
    try
    {
      javaVersion = System.getProperty("java.version");
    }
    catch (SecurityException se)
  	{
			javaVersion = securityExceptionSt;
		}
    try
    {
      javaVendor = System.getProperty("java.vendor");
    }
    catch (SecurityException se)
  	{
			javaVendor = securityExceptionSt;
		}
    try
    {
      javaVendorUrl = System.getProperty("java.vendor.url");
    }
    catch (SecurityException se)
  	{
			javaVendorUrl = securityExceptionSt;
		}
    try
    {
      javaHome = System.getProperty("java.home");
    }
    catch (SecurityException se)
  	{
			javaHome = securityExceptionSt;
		}
    try
    {
      javaVmSpecificationVersion = System.getProperty("java.vm.specification.version");
    }
    catch (SecurityException se)
  	{
			javaVmSpecificationVersion = securityExceptionSt;
		}
    try
    {
      javaVmSpecificationVendor = System.getProperty("java.vm.specification.vendor");
    }
    catch (SecurityException se)
  	{
			javaVmSpecificationVendor = securityExceptionSt;
		}
    try
    {
      javaVmSpecificationName = System.getProperty("java.vm.specification.name");
    }
    catch (SecurityException se)
  	{
			javaVmSpecificationName = securityExceptionSt;
		}
    try
    {
      javaVmVersion = System.getProperty("java.vm.version");
    }
    catch (SecurityException se)
  	{
			javaVmVersion = securityExceptionSt;
		}
    try
    {
      javaVmVendor = System.getProperty("java.vm.vendor");
    }
    catch (SecurityException se)
  	{
			javaVmVendor = securityExceptionSt;
		}
    try
    {
      javaVmName = System.getProperty("java.vm.name");
    }
    catch (SecurityException se)
  	{
			javaVmName = securityExceptionSt;
		}
    try
    {
      javaSpecificationVersion = System.getProperty("java.specification.version");
    }
    catch (SecurityException se)
  	{
			javaSpecificationVersion = securityExceptionSt;
		}
    try
    {
      javaSpecificationVendor = System.getProperty("java.specification.vendor");
    }
    catch (SecurityException se)
  	{
			javaSpecificationVendor = securityExceptionSt;
		}
    try
    {
      javaSpecificationName = System.getProperty("java.specification.name");
    }
    catch (SecurityException se)
  	{
			javaSpecificationName = securityExceptionSt;
		}
    try
    {
      javaClassVersion = System.getProperty("java.class.version");
    }
    catch (SecurityException se)
  	{
			javaClassVersion = securityExceptionSt;
		}
    try
    {
      javaCompiler = System.getProperty("java.compiler");
    }
    catch (SecurityException se)
  	{
			javaCompiler = securityExceptionSt;
		}
    try
    {
      javaClassPath = System.getProperty("java.class.path");
    }
    catch (SecurityException se)
  	{
			javaClassPath = securityExceptionSt;
		}
    try
    {
      javaLibraryPath = System.getProperty("java.library.path");
    }
    catch (SecurityException se)
  	{
			javaLibraryPath = securityExceptionSt;
		}
    try
    {
      javaIOTmpDir = System.getProperty("java.io.tmpdir");
    }
    catch (SecurityException se)
  	{
			javaIOTmpDir = securityExceptionSt;
		}
    try
    {
      javaExtDirs = System.getProperty("java.ext.dirs");
    }
    catch (SecurityException se)
  	{
			javaExtDirs = securityExceptionSt;
		}
    try
    {
      // charAt(0) throws if the property is null or empty. Only SecurityException is caught, so
      // such a failure propagates out of getSystemInfo and the constructor.
      fileSeparator = System.getProperty("file.separator").charAt(0);
    }
    catch (SecurityException se)
  	{
			fileSeparator = '?';
		}
    try
    {
      pathSeparator = System.getProperty("path.separator").charAt(0);
    }
    catch (SecurityException se)
  	{
			pathSeparator = '?';
		}
    try
    {
      lineSeparator = System.getProperty("line.separator").charAt(0);
    }
    catch (SecurityException se)
  	{
			lineSeparator = '?';
		}
    try
    {
      userName = System.getProperty("user.name");
    }
    catch (SecurityException se)
  	{
			userName = securityExceptionSt;
		}
    try
    {
      userHome = System.getProperty("user.home");
    }
    catch (SecurityException se)
  	{
			userHome = securityExceptionSt;
		}
    try
    {
      userDir = System.getProperty("user.dir");
    }
    catch (SecurityException se)
  	{
			userDir = securityExceptionSt;
		}
    userTimeZone = TimeZone.getDefault();
    userLocale = Locale.getDefault();
  }

  /**
   * Prints one labelled line per field, each value wrapped in single quotes so leading or trailing
   * spaces stay visible. userTimeZone and userLocale are dereferenced, so getSystemInfo must have
   * run; the JVM defaults it stores are never null.
   */
  public void writeSystemInfo(PrintStream printStream)
  {
    String tempSt;

    printStream.println("System Info : ");
    printStream.println("System Info : ---------------------------------------------------------------------");
    printStream.println("System Info : Operating system name                          = '" + osName + "'");
    printStream.println("System Info : Operating system architecture                  = '" + osArch + "'");
    printStream.println("System Info : Operating system version                       = '" + osVersion + "'");
    printStream.println("System Info : Java Runtime Environment version               = '" + javaVersion + "'");
    printStream.println("System Info : Java Runtime Environment vendor                = '" + javaVendor + "'");
    printStream.println("System Info : Java vendor URL                                = '" + javaVendorUrl + "'");
    printStream.println("System Info : Java installation directory                    = '" + javaHome + "'");
    printStream.println("System Info : Java Virtual Machine specification version     = '" + javaVmSpecificationVersion + "'");
    printStream.println("System Info : Java Virtual Machine specification vendor      = '" + javaVmSpecificationVendor + "'");
    printStream.println("System Info : Java Virtual Machine specification name        = '" + javaVmSpecificationName + "'");
    printStream.println("System Info : Java Virtual Machine implementation version    = '" + javaVmVersion + "'");
    printStream.println("System Info : Java Virtual Machine implementation vendor     = '" + javaVmVendor + "'");
    printStream.println("System Info : Java Virtual Machine implementation name       = '" + javaVmName + "'");
    printStream.println("System Info : Java Runtime Environment specification version = '" + javaSpecificationVersion + "'");
    printStream.println("System Info : Java Runtime Environment specification vendor  = '" + javaSpecificationVendor + "'");
    printStream.println("System Info : Java Runtime Environment specification name    = '" + javaSpecificationName + "'");
    printStream.println("System Info : Java class format version number               = '" + javaClassVersion + "'");
    printStream.println("System Info : Java name of JIT compiler to use               = '" + javaCompiler + "'");
    printStream.println("System Info : Java class path                                = '" + javaClassPath + "'");
    printStream.println("System Info : Java libraries path                            = '" + javaLibraryPath + "'");
    printStream.println("System Info : Java io temp path                              = '" + javaIOTmpDir + "'");
    printStream.println("System Info : Java extension directory path                  = '" + javaExtDirs + "'");
    printStream.println("System Info : File separator (\"/\" on UNIX, \"\\\" on Windows)   = '" + fileSeparator + "'");
    printStream.println("System Info : Path separator (\":\" on UNIX, \";\" on Windows)   = '" + pathSeparator + "'");
    // The line separator is shown as escape text. A '\n' prints as backslash plus n and a '\r' as
    // backslash plus r. Anything else, including the '?' fallback, prints as itself.
    if (lineSeparator == '\n')
      tempSt = "\\n";
    else if (lineSeparator == '\r')
      tempSt = "\\r";
    else
      tempSt = String.valueOf(lineSeparator);
    printStream.println("System Info : Line separator (\"\\n\" on UNIX, \"\\r\" on Windows) = '" + tempSt + "'");
    printStream.println("System Info : User's account name                            = '" + userName + "'");
    printStream.println("System Info : User's home directory                          = '" + userHome + "'");
    printStream.println("System Info : User's current working directory               = '" + userDir + "'");
    printStream.println("System Info : User's default TimeZone                        = '" + userTimeZone.getID() + "'");
    printStream.println("System Info : User's default country                         = '" + userLocale.getDisplayCountry() + "', '" + userLocale.getCountry() + "'");

    printStream.println("System Info : User's default language                        = '" + userLocale.getDisplayLanguage() + "', '" + userLocale.getLanguage() + "'");

    printStream.println("System Info : IP address, host address                       = '" + hostAddress + "'");
    printStream.println("System Info : IP address, host name                          = '" + hostName + "'");
    if (isMulticastAddress)
      tempSt = "true";
    else
      tempSt = "false";
    printStream.println("System Info : IP address, is multicast address               = '" + tempSt + "'");
    printStream.println("System Info : ---------------------------------------------------------------------");
    printStream.println("System Info : ");
  }


  /**
   * Builds the same report as writeSystemInfo but without the prefix or quotes. Lines are joined
   * with line feed followed by carriage return rather than the platform separator, and the last
   * line has no separator after it.
   */
  public String getSystemInfoInString()
  {
    String st;
    String tempSt;
    String newLine = "\n\r";

    st = "Operating system name                          = " + osName + newLine +
                                   "Operating system architecture                  = " + osArch + newLine +
                                   "Operating system version                       = " + osVersion + newLine +
                                   "Java Runtime Environment version               = " + javaVersion + newLine +
                                   "Java Runtime Environment vendor                = " + javaVendor + newLine +
                                   "Java vendor URL                                = " + javaVendorUrl + newLine +
                                   "Java installation directory                    = " + javaHome + newLine +
                                   "Java Virtual Machine specification version     = " + javaVmSpecificationVersion + newLine +
                                   "Java Virtual Machine specification vendor      = " + javaVmSpecificationVendor + newLine +
                                   "Java Virtual Machine specification name        = " + javaVmSpecificationName + newLine +
                                   "Java Virtual Machine implementation version    = " + javaVmVersion + newLine +
                                   "Java Virtual Machine implementation vendor     = " + javaVmVendor + newLine +
                                   "Java Virtual Machine implementation name       = " + javaVmName + newLine +
                                   "Java Runtime Environment specification version = " + javaSpecificationVersion + newLine +
                                   "Java Runtime Environment specification vendor  = " + javaSpecificationVendor + newLine +
                                   "Java Runtime Environment specification name    = " + javaSpecificationName + newLine +
                                   "Java class format version number               = " + javaClassVersion + newLine +
                                   "Java name of JIT compiler to use               = " + javaCompiler + newLine +
                                   "Java class path                                = " + javaClassPath + newLine +
                                   "Java libraries path                            = " + javaLibraryPath + newLine +
                                   "Java io temp path                              = " + javaIOTmpDir + newLine +
                                   "Java extension directory path                  = " + javaExtDirs + newLine +
                                   "File separator (\"/\" on UNIX, \"\\\" on Windows)   = " + fileSeparator + newLine +
                                   "Path separator (\":\" on UNIX, \";\" on Windows)   = " + pathSeparator + newLine;
    // Same escaping rule as writeSystemInfo, so a '\r' separator appears as the two characters
    // backslash and r.
    if (lineSeparator == '\n')
      tempSt = "\\n";
    else if (lineSeparator == '\r')
      tempSt = "\\r";
    else
      tempSt = String.valueOf(lineSeparator);
    st = st + "Line separator (\"\\n\" on UNIX, \"\\r\" on Windows) = " + tempSt + newLine +
                                      "User's account name                            = " + userName + newLine +
                                      "User's home directory                          = " + userHome + newLine +
                                      "User's current working directory               = " + userDir + newLine +
                                      "User's default TimeZone                        = " + userTimeZone.getID() + newLine +
                                      "User's default country                         = " + userLocale.getDisplayCountry() + ", " + userLocale.getCountry() + newLine +
                                      "User's default language                        = " + userLocale.getDisplayLanguage() + ", " + userLocale.getLanguage() + newLine +
                                      "IP address, host address                       = " + hostAddress + newLine +
                                      "IP address, host name                          = " + hostName + newLine;
    if (isMulticastAddress)
      tempSt = "true";
    else
      tempSt = "false";
    st = st + "IP address, is multicast address               = " + tempSt;
    return st;
  }


  /**
   * Runs gc, runFinalization, then gc again so objects freed by finalizers are also collected
   * before totals are read. gc is only a request, so the figures are approximate. Used is total
   * minus free: 64000000 total with 24000000 free gives 40000000 used. Everything is logged at
   * FINER, so it shows only when the logger and its handlers allow that level.
   */
  public void writeMemoryInfo()
  {
    infoLog.finer("");
    Runtime.getRuntime().gc();
    Runtime.getRuntime().runFinalization();
    Runtime.getRuntime().gc();

    long totalMemory = Runtime.getRuntime().totalMemory();
    long freeMemory = Runtime.getRuntime().freeMemory();

    infoLog.finer("Memory used  = " + formatMemorySt(totalMemory - freeMemory) + " byte");
    infoLog.finer("Memory free  = " + formatMemorySt(freeMemory) + " byte");
    infoLog.finer("Memory total = " + formatMemorySt(totalMemory) + " byte");
    infoLog.finer("Memory max   = " + formatMemorySt(Runtime.getRuntime().maxMemory()) + " byte");
  }

  /**
   * Uses the same collection sequence but returns the four lines, each ending in line feed plus
   * carriage return, instead of logging them. Every call forces collection, so avoid calling it in
   * hot paths.
   */
  public String getMemoryInfoInString()
  {
    String newLine = "\n\r";

    Runtime.getRuntime().gc();
    Runtime.getRuntime().runFinalization();
    Runtime.getRuntime().gc();

    long totalMemory = Runtime.getRuntime().totalMemory();
    long freeMemory = Runtime.getRuntime().freeMemory();

    String st = "Memory used  = " + formatMemorySt(totalMemory - freeMemory) + " byte" + newLine +
                               "Memory free  = " + formatMemorySt(freeMemory) + " byte" + newLine +
                               "Memory total = " + formatMemorySt(totalMemory) + " byte" + newLine +
                               "Memory max   = " + formatMemorySt(Runtime.getRuntime().maxMemory()) + " byte" + newLine;
    return st;
  }

  /**
   * The value is first padded at the front to 10 characters, then split into groups at positions
   * 4, 7 and 10. If the padded text is "   1048576", the result is "   1.048.576". The substring
   * calls need at least 10 characters, or they throw StringIndexOutOfBoundsException.
   */
  private String formatMemorySt(long memory)
  {
    String st;
    st = new StringTools().setLengthFront(new Long(memory).toString(), ' ', 10);
    st = st.substring(0,4) + "." + st.substring(4,7) + "." + st.substring(7,10);
    return st;
  }


  /**
   * The count and the name list come from two separate enumerations. If threads start or stop
   * between them, the logged count and the listed names can differ.
   */
  public void writeThreadInfo(ThreadGroup threadGroup)
  {
    infoLog.finer("");
    infoLog.finer("Thread Nr of threads = " + getNrOfThreadsInThreadGroup(threadGroup));
    writeAllThreadNamesInThreadGroup(threadGroup);
  }

  /**
   * Entries are numbered from 1, so the fixed "Main" entry is logged as name 1.
   */
  private void writeAllThreadNamesInThreadGroup(ThreadGroup threadGroup)
  {
    String[] names = getThreadNamesInThreadGroup(threadGroup);
    for (int i = 0; i < names.length; i++)
    {
      infoLog.finer("Thread group " + threadGroup.getName() + ", thread Name " + (i + 1) + " = '" + names[i] + "'");
    }
  }

  /**
   * Returns the group's own thread names with an extra "Main" label at index 0.
   */
  public String[] getThreadNamesInThreadGroup(ThreadGroup threadGroup)
  {
    // activeCount is only an estimate, and enumerate copies at most n threads, so threads started
    // after this point are left out.
    int n = threadGroup.activeCount();
    Thread[] threadArray = new Thread[n];
    // false limits the enumeration to this group's direct threads, skipping subgroups. The +1
    // reserves index 0 for "Main", shifting the real names by one: with 3 threads enumerated the
    // result is [Main, t0, t1, t2], and an empty group still yields [Main].
    int count = threadGroup.enumerate(threadArray, false) + 1;
    String[] nameArray = new String[count];

    nameArray[0] = "Main";
    for (int i = 1; i < count; i++)
    {
      nameArray[i] = threadArray[i - 1].getName();
    }
    return nameArray;
  }

  /**
   * Counts the names array, so the result includes the "Main" entry and is always at least 1.
   */
  public int getNrOfThreadsInThreadGroup(ThreadGroup threadGroup)
  {
    return getThreadNamesInThreadGroup(threadGroup).length;
  }

  /**
   * Set once in the constructor. The getter returns this same mutable Calendar, so a caller that
   * changes it changes what later callers see.
   */
  private Calendar currentDate = null;
  public Calendar getCurrentDate() { return currentDate;}
  // Uses the root directory's last-modified date, but never a date later than now (GMT)
  private Calendar createCurrentDate()
  {

    // GMT calendar for the moment of the call; it serves both as the fallback result and as the
    // upper bound.
    TimeZone gmTimeZone = TimeZone.getTimeZone("GMT");
    Calendar tempCalendar = Calendar.getInstance(gmTimeZone);
    int tempCurrentYear = tempCalendar.get(Calendar.YEAR);
    int tempCurrentMonth = tempCalendar.get(Calendar.MONTH);
    int tempCurrentDay = tempCalendar.get(Calendar.DAY_OF_MONTH);

    int lastModifiedYear = 0;
    int lastModifiedMonth = 0;
    int lastModifiedDay = 0;

    // Starts as the current time and any exception in the try is swallowed, so a failure leaves
    // the method returning now.
    Calendar lastModifiedCalendar = tempCalendar;
    try
    {
      String rootDirName;

      // Any os.name containing "Win" uses c:\ as the root and everything else uses /. A null
      // os.name throws NullPointerException here, which is caught below.
      if (System.getProperty("os.name").indexOf("Win") == -1)
        rootDirName = "/";
      else
        rootDirName = "c:\\";

      FileTools fts = new FileTools();
      // The number returned for the root path is treated as epoch milliseconds when building the
      // Date.
      Date lastModifiedDate = new Date(fts.lastModified(rootDirName));

      lastModifiedCalendar = Calendar.getInstance(gmTimeZone);
      lastModifiedCalendar.setTime(lastModifiedDate);
      lastModifiedYear = lastModifiedCalendar.get(Calendar.YEAR);
      lastModifiedMonth = lastModifiedCalendar.get(Calendar.MONTH);
      lastModifiedDay = lastModifiedCalendar.get(Calendar.DAY_OF_MONTH);
    }
    catch (Exception e) { }
    
    // If the root's date is later than now, for example a timestamp one day ahead, the current
    // time is returned instead; an earlier date is returned as is.
    if (lastModifiedCalendar.after(tempCalendar))
      lastModifiedCalendar = tempCalendar;
    return lastModifiedCalendar;
  }
}

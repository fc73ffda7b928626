/*
 * STAND-IN: this class stands in for the licence server / licence check of the
 * system, whose source is not part of this project. It ALWAYS REFUSES: no licence
 * it is given or reads is valid, the licence table it hands out licenses no module
 * and carries no expiry date (so ModuleData counts every licence as expired; it holds only
 * the product and file versions the program hands it), and
 * createLicenseKey makes no key. Nothing may pass this check.
 */
package com.belsanex.c3tool.license;

import java.util.Hashtable;

import javax.swing.JWindow;

public class Sla
{
	/**
	 * Text put around the system name in the licence agreement frame.
	 */
	public static final String licenseAgreementSt1 = " License agreement\n\n";
	public static final String licenseAgreementSt2 =
		" may only be used under a valid licence.\n"
		+ "This build has no licence check: no licence is accepted.\n";

	private String licenseProduct = "";
	private String licenseProductVersion = "";
	private String logVersion = "";
	private String sessionConfigVersion = "";
	private String scenarioConfigVersion = "";
	private String licenseID = "";

	/**
	 * The licence table handed out; always empty, so no module is licensed and
	 * every expiry date is missing (= expired).
	 */
	private Hashtable licenseInfoHT = new Hashtable();

	public Sla()
	{
	}

	public void doInit()
	{
	}

	/**
	 * Makes no licence key: this stand-in cannot make keys.
	 */
	public void createLicenseKey(String inputXMLPathAndFileName, String outputKeyPathAndFileName)
	{
		System.out.println("No licence key is made: this build has no licence key maker.");
	}

	/**
	 * Reads no licence: every licence is refused, the returned table licenses nothing. It only
	 * carries the product and the file versions this program was handed (setLicenseProduct ...),
	 * no owner, licence ID, date or module key.
	 */
	public Hashtable createLicenseHT(JWindow parentWindow, String licenseFileName, String licenseProductName)
	{
		licenseInfoHT = new Hashtable();
		licenseInfoHT.put("Product", licenseProduct + " " + licenseProductVersion);
		licenseInfoHT.put("Version", licenseProductVersion);
		licenseInfoHT.put("LogVersion", logVersion);
		licenseInfoHT.put("SessionConfigVersion", sessionConfigVersion);
		licenseInfoHT.put("ScenarioConfigVersion", scenarioConfigVersion);
		return licenseInfoHT;
	}

	public Hashtable getLicenseInfoHT()
	{
		return licenseInfoHT;
	}

	/**
	 * No licence carries a date, so every date is empty.
	 */
	public String getDateString(String key)
	{
		return "";
	}

	public void setLicenseProduct(String licenseProduct)
	{
		this.licenseProduct = licenseProduct;
	}

	public String getLicenseProduct()
	{
		return licenseProduct;
	}

	public void setLicenseProductVersion(String licenseProductVersion)
	{
		this.licenseProductVersion = licenseProductVersion;
	}

	public String getLicenseProductVersion()
	{
		return licenseProductVersion;
	}

	public void setLogVersion(String logVersion)
	{
		this.logVersion = logVersion;
	}

	public void setSessionConfigVersion(String sessionConfigVersion)
	{
		this.sessionConfigVersion = sessionConfigVersion;
	}

	public void setScenarioConfigVersion(String scenarioConfigVersion)
	{
		this.scenarioConfigVersion = scenarioConfigVersion;
	}

	public void setLicenseID(String licenseID)
	{
		this.licenseID = licenseID;
	}

	public String getLicenseID()
	{
		return licenseID;
	}

	public String getOwnerName()
	{
		return "";
	}

	public String getOwnerCompany1()
	{
		return "";
	}

	public String getOwnerCompany2()
	{
		return "";
	}

	public String getLicenseType()
	{
		return "";
	}
}

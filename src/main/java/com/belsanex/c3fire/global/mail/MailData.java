package com.belsanex.c3fire.global.mail;

import java.io.Serializable;

/**
 * One sent mail; all fields are plain strings and default to empty, never null, until close.
 */
public class MailData
implements Serializable, MailConstants
{
  /**
  * time holds the time when the mail was sent
  */
  public String time;
  
  /**
  * from holds the sender of the mail
  */
  public String from;

  /**
  * mail holds the mail text
  */
  public String mail;

  /**
  * to holds the receiver of the mail
  */
  public String to;

  public MailData()
  {
    time = "";
    from = "";
    to = "";
    mail = "";
  }
  /**
   * Given values replace the empty defaults as they are, so null arguments stay null.
   */
  public MailData(String time,String from,String to,String mail)
  {
    //Initializing variables
    this.time = "";
    this.from = "";
    this.to = "";
    this.mail = "";

    //Inserting given variables
    this.time = time;
    this.from = from;
    this.to = to;
    this.mail = mail;
  }

  //Standard methods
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
  /**
   * After close every field is null.
   */
  private void closeAllCreatedObjects()
  {
    from = null;
    mail = null;
    time = null;
    to = null;
  }
}

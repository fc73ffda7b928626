/*
 * Holds one redirection rule for mail sent to a given receiver. The rule either sends the mail to
 * one of two alternatives at random, or, when the sender matches from, sends it to the first
 * alternative.
 */
package com.belsanex.c3fire.global.mail;

public class MailAddress
{
  public String to;
  public String newTo1;
  public String newTo2;
  public String from;
  public boolean fromTo;
  public boolean random;

  public MailAddress(String to)
  {
    this.to = "";
    this.newTo1 = "";
    this.newTo2 = "";
    this.from = "";
    this.fromTo = false;
    this.random = false;

    // Every other string field keeps the empty value set above until a caller assigns it, so only
    // a random or fromTo rule changes anything.
    this.to = to;

  }

  //Standard methods
  protected void finalize()
  {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }
  public void dispose()
  {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }
  private void disposeAllGivenObjects()
  {
  }
  private void disposeAllCreatedObjects()
  {
    // After dispose or finalization, every string field reads as null.
    from = null;
    newTo1 = null;
    newTo2 = null;
    to = null;
  }
}

/*
 * Receives one status line plus its message-type code for display.
 */
package com.belsanex.c3fire.analysis.database.access;

public interface DatabaseAccessUIOutputInterface extends DatabaseAccessUIOutputConstantsInterface {
  public void setDatabaseAccessFootText(String footText_, Integer messageType_); // UI
}

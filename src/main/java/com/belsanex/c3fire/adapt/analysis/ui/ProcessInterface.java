/*
 * Declares one operation that sets footer text together with a color number.
 */
package com.belsanex.c3fire.adapt.analysis.ui;

public interface ProcessInterface extends ProcessConstantsInterface
{
  public void setFootText( String textStr, Integer colorNrInt );
}

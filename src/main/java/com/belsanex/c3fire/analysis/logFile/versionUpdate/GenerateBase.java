/*
 * Empty base type whose only role is bringing in SequenceConstants.
 */
package com.belsanex.c3fire.analysis.logFile.versionUpdate;

import com.belsanex.c3fire.global.sequence.SequenceConstants;

public class GenerateBase implements SequenceConstants
{
  
  public GenerateBase()
  {
  }

}

/*
 * Holds the root node name constant; new String makes it a distinct object, so compare it with
 * equals, not ==.
 */
package com.belsanex.c3tool.config.mainConfig.ui;

public interface MainConfigInterface
{
  public static final String NODE_NAME_ROOT = new String("THE-ROOT");

}

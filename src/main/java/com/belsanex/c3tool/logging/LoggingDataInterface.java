package com.belsanex.c3tool.logging;

/**
 * The public interface for the LoggingData class
 *
 */

public interface LoggingDataInterface
{
}

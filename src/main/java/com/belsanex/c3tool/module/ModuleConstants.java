/*
 * Empty marker interface with no constants or methods.
 */
package com.belsanex.c3tool.module;

public interface ModuleConstants {
}

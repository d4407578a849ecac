/*
 * Holds a single mutable static int that every reader and writer in the process shares.
 */
package app.common;

/**
 * Error marker the plugin code reads when a step fails.
 */
public class ErrorCodes {
    public static int flag;
}

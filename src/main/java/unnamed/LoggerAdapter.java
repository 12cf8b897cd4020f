/*
 * Implements the bson diagnostics Logger on top of a java.util.logging Logger found by name. trace
 * maps to FINER, debug to FINE, info to INFO, warn to WARNING and error to SEVERE. Each level has
 * an enabled check and two log methods, one with a Throwable and one without, and all of them go
 * to the same logger. The java.util.logging configuration for that name therefore decides what is
 * written.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerAdapter implements org.bson.diagnostics.Logger {

    /**
     * Logger.getLogger returns the same instance for the same name, so adapters built with equal
     * names share one level and one set of handlers.
     */
    private final Logger logger;

    public LoggerAdapter(final String name) {
        logger = Logger.getLogger(name);
    }

    @Override
    public boolean isTraceEnabled() {
        return isLoggableAt(Level.FINER);
    }

    @Override
    public void trace(final String message) {
        logAt(Level.FINER, message);
    }

    @Override
    public void trace(final String message, final Throwable t) {
        logWithThrowable(Level.FINER, message, t);
    }

    @Override
    public boolean isDebugEnabled() {
        return isLoggableAt(Level.FINE);
    }

    @Override
    public void debug(String message) {
        logAt(Level.FINE, message);
    }

    @Override
    public void debug(final String message, final Throwable t) {
        logWithThrowable(Level.FINE, message, t);
    }

    @Override
    public boolean isInfoEnabled() {
        return logger.isLoggable(Level.INFO);
    }

    @Override
    public void info(final String message) {
        logAt(Level.INFO, message);
    }

    @Override
    public void info(final String message, final Throwable t) {
        logWithThrowable(Level.INFO, message, t);
    }

    @Override
    public boolean isWarnEnabled() {
        return logger.isLoggable(Level.WARNING);
    }

    @Override
    public void warn(final String message) {
        logAt(Level.WARNING, message);
    }

    @Override
    public void warn(final String message, final Throwable t) {
        logWithThrowable(Level.WARNING, message, t);
    }

    @Override
    public boolean isErrorEnabled() {
        return logger.isLoggable(Level.SEVERE);
    }

    @Override
    public void error(final String message) {
        logAt(Level.SEVERE, message);
    }

    @Override
    public void error(final String message, final Throwable t) {
        logWithThrowable(Level.SEVERE, message, t);
    }

    @Override
    public String getName() {
        return logger.getName();
    }

    /**
     * Unlike logAt, this method is public. It passes the Throwable to logger.log so that handlers
     * receive its stack trace.
     */
    public void logWithThrowable(final Level level, final String message, final Throwable t) {
        logger.log(level, message, t);
    }

    private void logAt(Level level, String message) {
        logger.log(level, message);
    }

    private boolean isLoggableAt(Level level) {
        return logger.isLoggable(level);
    }
}

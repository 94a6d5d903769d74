package com.app.rehlat.common.Logger.interfacebuilder;

/**
 * Receives every log event routed to it, with level, tag, message and exception.
 */
public interface LogNode {

    /**
     * Method by which Log Nodes receive events.
     *
     * @param priority The log level.
     * @param tag      The tag for the log event.
     * @param msg      The message itself.
     * @param tr       An exception to log
     */
    void println(int priority, String tag, String msg, Throwable tr);
}

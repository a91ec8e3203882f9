/*
 * Holds one eagerly created, process-wide instance whose single Logger is handed to every caller,
 * so all SDK error logging goes through one object.
 */
package com.reyun.solar.engine;

/**
 * The SDK's shared state; the utilities reach its logger through it.
 */
public final class Global {
    private static final Global INSTANCE = new Global();

    private final Logger logger = new Logger();

    private Global() {
    }

    public static Global getInstance() {
        return INSTANCE;
    }

    public Logger getLogger() {
        return logger;
    }
}

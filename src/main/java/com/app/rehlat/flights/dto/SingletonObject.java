package com.app.rehlat.flights.dto;

/**
 * One app-wide holder through which a screen publishes an object (the review's grouped
 * travellers) for other screens.
 */
public class SingletonObject {

    private static SingletonObject instance;
    private Object object;

    private SingletonObject() {
    }

    public static synchronized SingletonObject getInstance() {
        if (instance == null) {
            instance = new SingletonObject();
        }
        return instance;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}

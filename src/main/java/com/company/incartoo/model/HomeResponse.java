package com.company.incartoo.model;

/**
 * The single row of the `home` table (pid stays 0). homeDataString holds the raw "data" JSON of
 * home/index. A Java bean so that Kotlin calls both {@code setShouldReload(…)} and the property
 * {@code shouldReload}.
 */
public class HomeResponse {
    private int pid;
    private int status;
    private String message;
    private String homeDataString;
    private boolean shouldReload;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHomeDataString() {
        return homeDataString;
    }

    public void setHomeDataString(String homeDataString) {
        this.homeDataString = homeDataString;
    }

    public boolean getShouldReload() {
        return shouldReload;
    }

    public void setShouldReload(boolean shouldReload) {
        this.shouldReload = shouldReload;
    }
}

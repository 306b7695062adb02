/*
 * Carries one batch of items with its outcome: finished and failed start false, token and message
 * start empty, and items stays null until setItems. Every field is public as well as behind
 * accessors, and getItems returns the stored list itself, so changes to it show in the result.
 */
package app.cloudfile;

import java.util.ArrayList;

/**
 * Holds a list of items together with its status, token and message.
 * @param <T> item type
 */
public class PagedResult<T> {

    public boolean finished = false;
    public boolean failed = false;
    public String token = "";
    public String message = "";

    public ArrayList<T> getItems() {
        return items;
    }

    public ArrayList<T> items;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

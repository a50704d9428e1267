/*
 * Plain holder of a token string and a type string, filled in through setters that return this so
 * they can be chained.
 */
package fr.calmevo.android.model;

public class RegisterPushUser {
    private String token;

    private String type;

    public String getToken() {
        return token;
    }

    public RegisterPushUser setToken(String token) {
        this.token = token;
        return this;
    }

    public String getType() {
        return type;
    }

    public RegisterPushUser setType(String type) {
        this.type = type;
        return this;
    }
}

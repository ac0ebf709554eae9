/*
 * Records one login name with the Date it happened; both start null and are filled through
 * setters.
 */
package com.talmelin.core.models;

import java.util.Date;

public class LoginHistory {

    private String login;
    private Date date;

    public LoginHistory() {

    }

    public Date getDate() {
        return date;
    }

    public String getLogin() {
        return login;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setLogin(String login) {
        this.login = login;
    }

}

/*
 * Realm-persisted record of an API call, holding a login, type, data string, date, int editor and
 * appStudio_id behind plain getters and setters. There is no primary key, so identical records can
 * be stored side by side.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.util.Date;

@RealmClass
public class RealmAPICallHistory extends RealmObject {

    private String login;
    private String type;
    private String data;
    private Date date;
    /**
     * Primitive int, so an unset editor reads 0 while every other field here reads null.
     */
    private int editor;
    private String appStudio_id;

    //
    // Accessors
    //
    public String getAppStudio_id() {return appStudio_id;}
    public String getData() {return data;}
    public Date getDate() {return date;}
    public int getEditor() {return editor;}
    public String getLogin() {return login;}
    public String getType() {return type;}

    public void setAppStudio_id(String appStudio_id) {this.appStudio_id = appStudio_id;}
    public void setData(String data) {this.data = data;}
    public void setDate(Date date) {this.date = date;}
    public void setEditor(int editor) {this.editor = editor;}
    public void setLogin(String login) {this.login = login;}
    public void setType(String type) {this.type = type;}

}

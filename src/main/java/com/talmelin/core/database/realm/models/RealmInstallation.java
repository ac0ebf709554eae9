/*
 * Realm-persisted state of one installation job, keyed by a String id: owning user, a state
 * string, current step and step count, source and destination strings, an installer class name and
 * an int version. Setters only store values; nothing here checks that currentStep stays within
 * stepsCount, such as step 3 of 5.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class RealmInstallation extends RealmObject {

    @PrimaryKey protected String id;
    protected String user;
    protected String state;
    protected int currentStep;
    protected int stepsCount;
    protected String src;
    protected String dst;
    private String classInstaller;
    private int version;

    public RealmInstallation() {}

    //
    // Accessors
    //
    public String getClassInstaller() { return classInstaller; }
    public int getCurrentStep() { return currentStep; }
    public String getDst() { return dst; }
    public String getId() { return id; }
    public String getSrc() { return src; }
    public String getState() { return state; }
    public int getStepsCount() { return stepsCount; }
    public String getUser() { return user; }
    public int getVersion() { return version; }

    public void setClassInstaller(String value) { classInstaller = value; }
    public void setCurrentStep(int currentStep) { this.currentStep = currentStep; }
    public void setDst(String dst) { this.dst = dst; }
    public void setId(String id) { this.id = id; }
    public void setSrc(String src) { this.src = src; }
    public void setState(String state) { this.state = state; }
    public void setStepsCount(int stepsCount) { this.stepsCount = stepsCount; }
    public void setUser(String user) { this.user = user; }
    public void setVersion(int value) { version = value; }
}

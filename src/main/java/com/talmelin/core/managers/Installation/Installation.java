/*
 * Plain data record for one persisted installation: the book id, owning user, source and
 * destination paths, step counters, a state string and the installer class name. BaseInstaller's
 * Installation constructor copies these values back into a running installer when a saved
 * installation is resumed, and BaseInstaller.fromInstallation uses the class name to pick which
 * installer to build.
 */
package com.talmelin.core.managers.Installation;

public class Installation {
    /**
     * Fully qualified class name that BaseInstaller.fromInstallation loads by reflection; the
     * class needs a public constructor taking an Installation.
     */
    protected String classInstaller;
    /**
     * Index of the step to resume at; it is restored into the installer and compared against
     * stepsCount to decide how many steps remain.
     */
    protected int currentStep;
    protected String dst;
    protected String id;
    protected String src;
    protected String state;
    protected int stepsCount;
    protected String user;
    protected int version;

    public Installation() {}

    public Installation(String value) {}

    public String getClassInstaller() {
        return classInstaller;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public String getDst() {
        return dst;
    }

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public String getState() {
        return state;
    }

    public int getStepsCount() {
        return stepsCount;
    }

    public String getUser() {
        return user;
    }

    public int getVersion() {
        return version;
    }

    public void setClassInstaller(String classInstaller) {
        this.classInstaller = classInstaller;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

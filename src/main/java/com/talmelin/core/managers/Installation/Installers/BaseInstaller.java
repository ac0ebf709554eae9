/*
 * Base for book installers: a Runnable whose run calls start, which subclasses override with a
 * loop that performs the step at mCurrentStep and then calls nextStep. nextStep advances the
 * counter, tells the listener whether a middle step began or the last one ended, and publishes
 * progress events, adding an end event after the final step. stop sets a flag that both nextStep
 * and the subclass loops check, so an installer halts between steps. An installer is built either
 * fresh at step 0 or from a saved Installation at its stored step; the manager's reflection needs
 * each subclass to keep public (String, String, String) and (Installation) constructors.
 */
package com.talmelin.core.managers.Installation.Installers;

import android.content.Context;
import android.util.Log;

import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.Installation.Installation;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseInstaller implements Runnable {

    protected int mStepsCount;
    /**
     * Set by stop(); once true, nextStep no longer advances and the subclass loops exit at their
     * next check.
     */
    protected boolean mStopped = false;
    protected int mCurrentStep;
    /**
     * Percentage within the current step, 0 to 100; nextStep resets it to 0 and getGlobalProgress
     * scales it into the step's share.
     */
    protected int mCurrentProgress;
    /**
     * Left false by the no-arg constructor, so prototypes publish no events; both working
     * constructors set it to true.
     */
    protected boolean mPostEvents;
    protected String mId;
    protected InstallerListener mListener;
    protected String mSrc;
    protected String mDst;
    protected String mUser;

    protected Context mContext;

    public interface InstallerListener {
        public void onFinish(BaseInstaller installer);
        public void onStartStep(BaseInstaller installer);
        public void onError(BaseInstaller installer);
    }

    /**
     * Used only to make prototypes: id, paths and step count stay at their defaults.
     */
    public BaseInstaller() {}

    /**
     * The destination path is derived from the id through ContentManager, so a given id always
     * installs to the same book folder.
     */
    public BaseInstaller(int stepsCount, String id, String user, String src) {
        mStepsCount = stepsCount;
        mPostEvents = true;
        mId = id;
        mCurrentStep = 0;
        mCurrentProgress = 0;
        mUser = user;
        mSrc = src;
        mDst = ContentManager.getInstance().buildBookPath(mId);
    }

    /**
     * Resumes at the saved step with progress reset to 0; since start only announces itself at
     * step 0, a resumed installer posts no second start event.
     */
    public BaseInstaller(Installation installation) {
        mId = installation.getId();
        mUser = installation.getUser();
        mSrc = installation.getSrc();
        mDst = installation.getDst();
        mStepsCount = installation.getStepsCount();
        mCurrentStep = installation.getCurrentStep();
        mCurrentProgress = 0;
        mPostEvents = true;
        setState(installation.getState());
    }

    /**
     * Any reflection failure is printed and gives null, so callers must check the result; a class
     * that is not a BaseInstaller fails the cast instead.
     */
    public static BaseInstaller fromInstallation(Installation installation) {
        try {
            return (BaseInstaller) Class.forName(installation.getClassInstaller()).getConstructor(Installation.class).newInstance(installation);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return null;
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            return null;
        } catch (InstantiationException e4) {
            e4.printStackTrace();
            return null;
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
            return null;
        }
    }

    /**
     * Default state hooks: an empty string out and nothing stored in.
     */
    public String getState() {
        return "";
    }

    public boolean isAssetsInstallable(Context context, String src) {
        return false;
    }

    public boolean isInstallable(String src) {
        return false;
    }

    public void setState(String state) {
    }

    public void enableEvents(boolean enabled) {
        mPostEvents = enabled;
    }

    public int getCurrentProgress() {
        return mCurrentProgress;
    }

    public int getCurrentStep() {
        return mCurrentStep;
    }

    public String getDst() {
        return mDst;
    }

    public int getGlobalProgress() {
        int globalProgress;
        // Once the step reaches or passes the step count the result is pinned at 100, which also
        // covers a step count of 0 without dividing by it.
        if (mCurrentStep < mStepsCount) {
            // Each step covers an equal share of 0-100, e.g. step 1 of 3 at 50% gives 50.
            float stepStart = 100.0f * mCurrentStep / mStepsCount;
            float stepEnd = 100.0f * (mCurrentStep + 1) / mStepsCount;
            globalProgress = (int) (stepStart + (stepEnd - stepStart) * mCurrentProgress / 100.0f);
        } else {
            globalProgress = 100;
        }
        return globalProgress;
    }

    public String getId() {
        return mId;
    }

    public String getSrc() {
        return mSrc;
    }

    public int getSteps() {
        return mStepsCount;
    }

    public String getUser() {
        return mUser;
    }

    /**
     * Returns false and changes nothing once stopped. For 3 steps, going from step 2 to 3 calls
     * onFinish rather than onStartStep.
     */
    public boolean nextStep() {
        if (!mStopped) {
            mCurrentStep++;
            mCurrentProgress = 0;
            Log.i("BaseInstaller", "Book " + mId + " " + mCurrentStep + "/" + mStepsCount);
            if (mListener != null) {
                // The listener runs before any event is posted, so the manager has already removed
                // the database record when the end event goes out.
                if (mCurrentStep == mStepsCount) {
                    mListener.onFinish(this);
                } else {
                    mListener.onStartStep(this);
                }
            }
            if (mPostEvents) {
                EventsManager.getInstance().publishInstallationProgressEvent(mId, getGlobalProgress());
                if (mCurrentStep == mStepsCount) {
                    try {
                        // Sleeps a second on the installer thread before the end event; an
                        // interrupt is only printed and the end event is still posted.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Tells end-event receivers whether the installer had a context, which only
                    // getAssetsInstaller sets.
                    boolean hasContext = true;
                    EventsManager eventsManager = EventsManager.getInstance();
                    if (mContext == null) {
                        hasContext = false;
                    }
                    eventsManager.publishInstallationEndEvent(mId, hasContext);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        start();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCurrentStep(int step) {
        mCurrentStep = step;
    }

    public void setListener(InstallerListener listener) {
        mListener = listener;
    }

    /**
     * Only announces the installation; subclasses call super.start before running their own step
     * loop.
     */
    public void start() {
        if (mCurrentStep == 0 && mPostEvents) {
            EventsManager.getInstance().publishInstallationStartEvent(mId);
        }
    }

    public void stop() {
        mStopped = true;
    }
}

/*
 * Central singleton that turns finished downloads into book installations and keeps them alive
 * across login sessions. init registers one prototype installer per format; a prototype is only
 * asked whether it accepts a source, and its class is then used by reflection to build a fresh
 * installer for that book. startInstallation saves a database record, registers the installer in
 * activeInstallers, makes this manager its listener and runs it on its own thread. The listener
 * callbacks keep the database record current or delete it, a login event reloads saved records and
 * resumes them, and a logout event stops the running ones.
 */
package com.talmelin.core.managers.Installation;

import android.content.Context;
import android.util.Log;

import com.talmelin.core.database.core.IDatabaseInstallation;
import com.talmelin.core.events.download.DownloadEndEvent;
import com.talmelin.core.events.installation.InstallationEndEvent;
import com.talmelin.core.events.login.LoginEvent;
import com.talmelin.core.events.login.LogoutEvent;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.Installation.Installers.BaseInstaller;
import com.talmelin.core.managers.Installation.Installers.BookInstaller;
import com.talmelin.core.managers.Installation.Installers.EpubBookInstaller;
import com.talmelin.core.managers.Installation.Installers.ZipBookInstaller;
import com.talmelin.core.managers.UsersManager;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;

public class InstallationManager implements BaseInstaller.InstallerListener {

    /**
     * Created eagerly when the class loads, so getInstance never returns null, but context and the
     * prototypes stay unset until init is called.
     */
    private static final InstallationManager instance = new InstallationManager();
    private Context context;

    /**
     * Prototype installers keyed by format name; HashMap iteration order is unspecified, so if
     * more than one prototype accepts a source, which one is chosen is not fixed.
     */
    private final HashMap installers = new HashMap();
    /**
     * Running installers keyed by their id (the download or book id); a second installer with the
     * same id replaces the first entry.
     */
    private final HashMap activeInstallers = new HashMap();

    /**
     * Looks the database manager up under the "Installation" category and casts it, so a manager
     * of another type registered there throws ClassCastException.
     */
    private IDatabaseInstallation getInstallationDatabase() {
        return (IDatabaseInstallation) DatabaseManager.getManagerByCategory("Installation");
    }

    public void cancelInstallation(String userId, String bookId) {
    }

    public static InstallationManager getInstance() {
        return instance;
    }

    /**
     * Returns a new installer of the first prototype whose isAssetsInstallable accepts src, built
     * through its public (String, String, String) constructor, which the subclasses read as user,
     * id, src. The context is set on the result so step 0 copies from the app assets. A reflection
     * failure is printed and the loop moves on to the next prototype; null comes back when none
     * matches. No listener or thread is attached, so the caller must start it.
     */
    public BaseInstaller getAssetsInstaller(Context context, String userId, String bookId, String src) {
        for (BaseInstaller baseInstaller : (Collection<BaseInstaller>) installers.values()) {
            if (baseInstaller.isAssetsInstallable(context, src)) {
                try {
                    BaseInstaller installer = baseInstaller.getClass().getConstructor(String.class, String.class, String.class).newInstance(new Object[]{userId, bookId, src});
                    installer.setContext(context);
                    return installer;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getAssetsInstaller but uses isInstallable and sets no context, so the
     * installer treats src as a path on disk.
     */
    public BaseInstaller getNonAssetsInstaller(String userId, String bookId, String src) {
        for (BaseInstaller baseInstaller : (Collection<BaseInstaller>) installers.values()) {
            if (baseInstaller.isInstallable(src)) {
                try {
                    return baseInstaller.getClass().getConstructor(String.class, String.class, String.class).newInstance(new Object[]{userId, bookId, src});
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                } catch (InstantiationException e4) {
                    e4.printStackTrace();
                } catch (IllegalAccessException e5) {
                    e5.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Needs init to have run first, since context is only set there; true when the database holds
     * at least one record for this user.
     */
    public boolean hasInstallations(String userId) {
        return (getInstallationDatabase().getInstallations(context, userId)).size() > 0;
    }

    /**
     * Must be called before any other method; calling it again replaces the three prototypes under
     * the same keys.
     */
    public void init(Context context) {
        this.context = context;
        installers.put("zip", new ZipBookInstaller());
        installers.put("epub", new EpubBookInstaller());
        installers.put("folder", new BookInstaller());
    }

    @Override
    public void onError(BaseInstaller baseInstaller) {
        getInstallationDatabase().removeInstallation(context, baseInstaller);
        removeInstaller(baseInstaller);
    }

    /**
     * Drops the finished installer from activeInstallers, matching the event id against the key
     * that registerInstaller used.
     */
    public void onEvent(InstallationEndEvent installationEndEvent) {
        activeInstallers.remove(installationEndEvent.getId());
    }

    @Override
    public void onFinish(BaseInstaller baseInstaller) {
        getInstallationDatabase().removeInstallation(context, baseInstaller);
        removeInstaller(baseInstaller);
    }

    @Override
    public void onStartStep(BaseInstaller baseInstaller) {
        getInstallationDatabase().updateInstallation(context, baseInstaller);
    }

    /**
     * The record is added before the thread starts, so each later updateInstallation from
     * onStartStep finds it; no context is set, so each installer takes its non-asset path in step
     * 0. When no prototype accepts name, only a warning is logged.
     */
    public void startInstallation(String userId, String downloadId, String name) {
        BaseInstaller baseInstaller = findInstaller(name);
        if (baseInstaller != null) {
            try {
                baseInstaller = baseInstaller.getClass().getConstructor(String.class, String.class, String.class).newInstance(new Object[]{userId, downloadId, name});
                getInstallationDatabase().addInstallation(context, baseInstaller);
                registerInstaller(baseInstaller);
                baseInstaller.setListener(this);
                new Thread(baseInstaller).start();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            } catch (InstantiationException e3) {
                e3.printStackTrace();
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            }
        } else {
            Log.w("InstallationManager", "Installer for the file " + name + " was not found");
        }
    }

    /**
     * Rebuilds the installer from its saved class name; when that fails, fromInstallation returns
     * null and this record is skipped without notice.
     */
    private void resumeInstallation(String userId, Installation installation) {
        BaseInstaller baseInstaller = BaseInstaller.fromInstallation(installation);
        if (baseInstaller != null) {
            baseInstaller.setListener(this);
            registerInstaller(baseInstaller);
            new Thread(baseInstaller).start();
        }
    }

    public void onEvent(LoginEvent loginEvent) {
        resumeInstallations(loginEvent.getUserId());
    }

    /**
     * Stopping first means installers left over from the previous session see their stop flag
     * before fresh ones for the same ids are registered over them.
     */
    private void resumeInstallations(String userId) {
        stopInstallations(userId);
        for (Installation installation : getInstallationDatabase().getInstallations(context, userId).values()) {
            resumeInstallation(userId, installation);
        }
    }

    private void stopInstaller(BaseInstaller baseInstaller) {
        baseInstaller.stop();
    }

    public void onEvent(LogoutEvent logoutEvent) {
        stopInstallations(logoutEvent.getUserId());
    }

    /**
     * Only sets each installer's stop flag; an installer finishes its current step and its loop
     * then exits, and the entries stay in activeInstallers.
     */
    private void stopInstallations(String userId) {
        for (BaseInstaller installer : (Collection<BaseInstaller>) activeInstallers.values()) {
            stopInstaller(installer);
        }
    }

    /**
     * The installation is credited to whoever UsersManager reports as the current user, with the
     * download id reused as the installation id.
     */
    public void onEvent(DownloadEndEvent downloadEndEvent) {
        startInstallation(UsersManager.getInstance().getUserId(), downloadEndEvent.getId(), downloadEndEvent.getSource());
    }

    private void removeInstaller(BaseInstaller baseInstaller) {
        installers.remove(baseInstaller);
    }

    private BaseInstaller findInstaller(String name) {
        for (BaseInstaller baseInstaller : (Collection<BaseInstaller>) installers.values()) {
            if (baseInstaller.isInstallable(name)) {
                return baseInstaller;
            }
        }
        return null;
    }

    /**
     * Returns true when no installer was registered under this id before.
     */
    private boolean registerInstaller(BaseInstaller baseInstaller) {
        return activeInstallers.put(baseInstaller.getId(), baseInstaller) == null;
    }
}

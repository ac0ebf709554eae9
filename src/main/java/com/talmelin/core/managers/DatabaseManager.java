/*
 * Static registry of database managers that other managers use to find storage by category.
 * addManager initialises each manager once and files it under the category of every annotated
 * interface its class implements. If the class is annotated, the manager is also filed under a
 * name. The first manager registered becomes the default, and getManagerByCategory returns the
 * first manager registered for a category. All state is static and held in plain collections with
 * no locking.
 */
package com.talmelin.core.managers;

import android.content.Context;

import com.talmelin.core.database.core.DBInterface;
import com.talmelin.core.database.core.DBManager;
import com.talmelin.core.database.core.IDatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseManager {
    public static final String DBAccessibility = "Accessibility";
    public static final String DBApi = "Api";
    public static final String DBBookAccessibility = "BookAccessibility";
    public static final String DBContent = "Content";
    public static final String DBInAppPurchase = "InAppPurchase";
    public static final String DBIndexation = "Indexation";
    public static final String DBIndexationBook = "IndexationBook";
    public static final String DBInstallation = "Installation";
    public static final String DBStats = "Stats";
    public static final String DBSynchronization = "Synchronization";
    public static final String DBUser = "User";
    public static final String DBUserInputs = "UserInputs";
    public static final String DBUserPreferences = "UserPreferences";
    /**
     * Maps each category to its managers in registration order. That order decides which manager
     * getManagerByCategory returns.
     */
    private static final HashMap managersByCategory = new HashMap<String, ArrayList<IDatabaseManager>>();
    private static final ArrayList managers = new ArrayList<IDatabaseManager>();
    private static final HashMap managersByName = new HashMap<String, IDatabaseManager>();
    /**
     * Set by whichever manager registers first, through either registration path, unless later
     * replaced through setDefaultManager.
     */
    private static IDatabaseManager defaultManager = null;

    private static void registerManager(Context context, String name, IDatabaseManager manager, boolean preInit) {
        // The first manager registered under a name keeps it. Later ones with the same name are
        // skipped and are not initialised here.
        if (managersByName.containsKey(name)) {
            return;
        }

        if (preInit) {
            manager.init(context);
        }

        managersByName.put(name, manager);
        if (defaultManager == null) {
            defaultManager = manager;
        }
    }

    public static void addManager(Context context, IDatabaseManager manager) {
        // Re-adding the same manager does nothing, so init runs only once per instance.
        if (managers.contains(manager)) {
            return;
        }

        managers.add(manager);
        manager.init(context);

        String name = getManagerName(manager);
        if (name != null) {
            // preInit is false because init already ran just above.
            registerManager(context, name, manager, false);
        }

        ArrayList<String> categories = getManagerCategories(manager);
        for (int i = 0; i < categories.size(); ++i) {
            String category = categories.get(i);
            ArrayList<IDatabaseManager> managersByCategory = (ArrayList<IDatabaseManager>) DatabaseManager.managersByCategory.get(category);
            if (managersByCategory == null) {
                managersByCategory = new ArrayList<IDatabaseManager>();
                DatabaseManager.managersByCategory.put(category, managersByCategory);
            }

            // Keeps a manager from being listed twice when its class implements two interfaces
            // annotated with the same category.
            if (!managersByCategory.contains(manager)) {
                managersByCategory.add(manager);
            }
        }

        if (defaultManager == null) {
            defaultManager = manager;
        }
    }

    private static String getManagerName(IDatabaseManager manager) {
        String name = null;

        DBManager annotation = manager.getClass().getAnnotation(DBManager.class);
        if (annotation != null) {
            name = annotation.name();
        }

        return name;
    }

    @Deprecated
    public static <T extends IDatabaseManager> T getManager() {
        return (T) defaultManager;
    }

    /**
     * Returns null when nothing is registered for the category, for example before addManager has
     * run.
     */
    public static <T extends IDatabaseManager> T getManagerByCategory(String category) {
        T manager = null;

        ArrayList<T> managersByCategory = (ArrayList<T>) DatabaseManager.managersByCategory.get(category);
        if (managersByCategory != null && managersByCategory.size() != 0) {
            manager = managersByCategory.get(0);
        }

        return manager;
    }

    private static ArrayList getManagerCategories(IDatabaseManager manager) {
        ArrayList<String> categories = new ArrayList<>();

        // getInterfaces lists only the interfaces the concrete class declares directly, so an
        // interface inherited through a superclass or another interface adds no category.
        Class[] classes = manager.getClass().getInterfaces();
        for (int i = 0; i < classes.length; ++i) {
            DBInterface annotation = (DBInterface) classes[i].getAnnotation(DBInterface.class);
            if (annotation != null) {
                categories.add(annotation.category());
            }
        }

        return categories;
    }

    public static ArrayList<IDatabaseManager> getManagersByCategory(String category) {
        // Returns the live list, or null for an unknown category.
        return (ArrayList<IDatabaseManager>) managersByCategory.get(category);
    }

    @Deprecated
    public static boolean setDefaultManager(String name) {
        boolean result = false;
        IDatabaseManager manager = (IDatabaseManager) managersByName.get(name);
        if (manager != null) {
            defaultManager = manager;
            result = true;
        }

        return result;
    }

    @Deprecated
    public static <T extends IDatabaseManager> T getManager(String name) {
        return (T) DatabaseManager.managersByName.get(name);
    }

    @Deprecated
    public static void addManager(Context context, String name, IDatabaseManager manager) {
        // This path initialises the manager and records it by name only. It never enters the
        // category map, so getManagerByCategory cannot find it.
        registerManager(context, name, manager, true);
    }
}

/*
 * Stand-in for Realm Java (io.realm:realm-android-library 10.x), whose engine is native Android code that cannot load on the JVM. See MemoryStore for how the in-memory stand-in works.
 * This file stands for io.realm.RealmConfiguration and its Builder: which Realm file (name, in the
 * files dir of the context given to Realm.init), its schema version and migration, the model
 * classes its modules name, and whether writes may run on the UI thread.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static final Map<Class<?>, Set<Class<? extends RealmModel>>> MODULE_CLASSES = new HashMap<>();

    final File directory;
    final String fileName;
    final long schemaVersion;
    final RealmMigration migration;
    /** The model classes of the modules, or null when no module was given (any model class goes). */
    final Set<Class<? extends RealmModel>> modelClasses;
    final boolean allowWritesOnUiThread;

    private RealmConfiguration(Builder builder) {
        this.directory = builder.directory;
        this.fileName = builder.fileName;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.modelClasses = builder.modelClasses;
        this.allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public String getPath() {
        return new File(directory, fileName).getAbsolutePath();
    }

    public static class Builder {
        private final File directory;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;
        private Set<Class<? extends RealmModel>> modelClasses;
        private boolean allowWritesOnUiThread;

        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            this.directory = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        /** The configuration holds the model classes of these modules (@RealmModule classes). */
        public Builder modules(Object baseModule, Object... additionalModules) {
            List<Object> modules = new ArrayList<>();
            modules.add(baseModule);
            modules.addAll(Arrays.asList(additionalModules));
            Set<Class<? extends RealmModel>> classes = new LinkedHashSet<>();
            for (Object module : modules) {
                if (module == null) {
                    throw new IllegalArgumentException("Null modules are not allowed");
                }
                classes.addAll(classesOf(module.getClass()));
            }
            // a module without model classes leaves the schema open, as when no module is given
            this.modelClasses = classes.isEmpty() ? null : classes;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }

    /**
     * The model classes of a module: those it lists, and with allClasses every model class found in
     * the module's package and its subpackages (what Realm's annotation processor would list).
     */
    private static synchronized Set<Class<? extends RealmModel>> classesOf(Class<?> module) {
        Set<Class<? extends RealmModel>> classes = MODULE_CLASSES.get(module);
        if (classes != null) {
            return classes;
        }
        RealmModule annotation = module.getAnnotation(RealmModule.class);
        if (annotation == null) {
            throw new IllegalArgumentException(module.getName() + " is not a RealmModule. Add @RealmModule to the class definition.");
        }
        classes = new LinkedHashSet<>();
        for (Class<?> c : annotation.classes()) {
            classes.add(c.asSubclass(RealmModel.class));
        }
        // With allClasses this stub finds model classes by scanning the module's package and its
        // subpackages, in class folders or jar entries, for concrete RealmModel classes. Real
        // Realm instead takes every model class of the project that its annotation processor saw,
        // so a model class outside the module's package is left out here but included there.
        if (annotation.allClasses()) {
            String name = module.getName();
            String packageName = name.lastIndexOf('.') < 0 ? "" : name.substring(0, name.lastIndexOf('.'));
            for (String className : classNamesUnder(module.getClassLoader(), packageName)) {
                try {
                    Class<?> c = Class.forName(className, false, module.getClassLoader());
                    if (RealmModel.class.isAssignableFrom(c) && c != DynamicRealmObject.class
                            && !c.isInterface() && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                        classes.add(c.asSubclass(RealmModel.class));
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // not a loadable class: not a model class of this module
                }
            }
        }
        classes = Collections.unmodifiableSet(classes);
        MODULE_CLASSES.put(module, classes);
        return classes;
    }

    private static List<String> classNamesUnder(ClassLoader loader, String packageName) {
        List<String> names = new ArrayList<>();
        String packagePath = packageName.replace('.', '/');
        try {
            // This stub reads only file and jar roots of the class loader, so a package reached
            // through any other URL protocol adds no classes; real Realm does no scan at all.
            Enumeration<URL> roots = loader.getResources(packagePath);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    collect(new File(root.toURI()), packageName, names);
                } else if ("jar".equals(root.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(packagePath + "/") && entry.endsWith(".class")) {
                                names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not list the model classes of package " + packageName, e);
        }
        return names;
    }

    private static void collect(File directory, String packageName, List<String> names) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, packageName + "." + file.getName(), names);
            } else if (file.getName().endsWith(".class")) {
                names.add(packageName + "." + file.getName().substring(0, file.getName().length() - ".class".length()));
            }
        }
    }
}

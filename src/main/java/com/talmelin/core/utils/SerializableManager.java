/*
 * Deep-copies, saves, loads and deletes objects with Java serialization; cloneSerializable copies
 * by writing to an in-memory byte array and reading it back, while the save and load methods use a
 * full file path.
 */
package com.talmelin.core.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableManager {

    /* Methods */

    public static <T> T cloneSerializable(T src) {
        // Stays null when src, or anything it references, can't be serialized or read back.
        T copy = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(src);

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            copy = (T) ois.readObject();
        } catch (IOException | ClassNotFoundException ignored) {}
        return copy;
    }

    public static <T extends Serializable> T readSerializable(String filepath) {
        T serializable = null;
        try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(filepath))) {
            serializable = (T) inputStream.readObject();
        } catch (ClassNotFoundException | IOException e) {
            // Returns null when the file is missing, unreadable or holds an unknown class.
            e.printStackTrace();
        }
        return serializable;
    }

    public static void removeSerializable(Context context, String filename) {
        // Deletes by bare name in the app's private files directory, unlike the paths taken by the
        // other methods.
        context.deleteFile(filename);
    }

    public static <T extends Serializable> void saveSerializable(T object, String filepath) {
        try {
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(filepath));
            out.writeObject(object);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

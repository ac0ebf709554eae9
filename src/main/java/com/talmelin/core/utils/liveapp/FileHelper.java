/*
 * Small static helpers that resolve a bare file name against the app's private files directory,
 * from Context.getFilesDir(), and delete, test, read or write that file. Each method builds the
 * File again from that directory, so the methods share no state beyond the file name. The read and
 * write methods catch IOException and print it instead of throwing.
 */
package com.talmelin.core.utils.liveapp;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileHelper {

  /**
   * Returns true only when the file existed and File.delete succeeded. A missing file also returns
   * false, but it is logged at debug level instead of error, so the two false cases differ only in
   * the log.
   */
  public static boolean deleteFile(Context context, String fileName) {
    File filesDir = context.getFilesDir();
    File file = new File(filesDir, fileName);

    if (file.exists()) {
      boolean deleted = file.delete();
      if (deleted) {
        Log.d("LiveApp", "File deleted successfully: " + fileName);
      } else {
        Log.e("LiveApp", "Failed to delete file: " + fileName);
      }
      return deleted;
    } else {
      Log.d("LiveApp", "File not found: " + fileName);
      return false;
    }
  }

  public static boolean fileExists(Context context, String fileName) {
    File filesDir = context.getFilesDir();
    File file = new File(filesDir, fileName);
    return file.exists();
  }

  /**
   * Returns null when the file is missing. If an IOException occurs while reading, it returns
   * whatever characters were read so far, which may be an empty string, so the caller cannot tell
   * a partial read from a full one.
   */
  public static String readFromFile(Context context, String fileName) {
    FileInputStream fis = null;
    StringBuilder builder = new StringBuilder();

    try {
      File filesDir = context.getFilesDir();
      File file = new File(filesDir, fileName);

      if (!file.exists()) {
        Log.e("LiveApp", "File not found: " + fileName);
        return null;
      }

      fis = new FileInputStream(file);

      int ch;
      // Decodes the file as UTF-8 and reads one char at a time.
      InputStreamReader reader = new InputStreamReader(fis, StandardCharsets.UTF_8);
      // Each read() returns one UTF-16 char as an int, and -1 marks the end of the stream.
      while ((ch = reader.read()) != -1) {
        builder.append((char) ch);
      }

    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // fis is still null when the method returned early for a missing file, so the close is
      // skipped in that case.
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return builder.toString();
  }

  /**
   * Creates or truncates the file, then writes the bytes from String.getBytes(), which uses the
   * platform default charset. A null content throws NullPointerException, which this catch does
   * not handle.
   */
  public static void saveToFile(Context context, String fileName, String content) {
    FileOutputStream fos = null;
    try {
      File filesDir = context.getFilesDir();
      File file = new File(filesDir, fileName);
      fos = new FileOutputStream(file);

      fos.write(content.getBytes());
      fos.flush();

    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}

/*
 * Static helpers for local files on Android: existence and size checks, path-string parsing,
 * reading, writing, copying, moving, deleting and unpacking bundled assets. There is no shared
 * state. Writes go through createParentDirectories first and then open a writer or stream. Every
 * stream write ends in writeStreamToFile, which closes the caller's input stream as well as its
 * own output. Moves try a rename before copying and deleting. The disk-space check combines free
 * space on the data partition with the space ContentManager still needs for current downloads.
 */
package com.talmelin.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.LocalizationManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;

public class FileUtils
{

    /**
     * Unchecked exception thrown by getRelativePath when the two paths share no leading segment;
     * the message carries both normalized paths.
     */
    static class CommonPathException extends RuntimeException {
        CommonPathException(String path) {
            super(path);

        }

    }

    /**
     * Returns the byte length of the largest regular file anywhere under dir, or 0 if there are
     * none. dir must be a listable directory, because maxFileLength iterates listFiles() directly.
     */
    public static long biggestFileFromDirectory(final File dir)
    {
        return maxFileLength(dir, 0);
    }

    /**
     * Copies an asset path into outdir recursively. A non-empty list(path) is treated as a
     * directory and each child is recursed into with array null, so a caller-supplied array only
     * replaces the top-level listing. For example, path "fonts" holding "a.ttf" recurses with
     * "fonts/a.ttf". That asset lists no children, so the IOException branch writes it to outdir +
     * "/a.ttf".
     */
    public static void copyAssets(Context context, String outdir, String path, String[] array)
    {
        AssetManager assetManager = context.getAssets();
        try {
            String[] files = array != null ? array : assetManager.list(path);
            // No children: treat the path as a single file asset
            if (files == null || files.length == 0) {
                throw new IOException();
            }

            // The directory must exist before children are written into it. Passing "" as the
            // child keeps the File pointing at outdir itself.
            new File(outdir, "").mkdirs();
            for (String file : files) {
                copyAssets(context, outdir + "/" + file, path + "/" + file, null);
            }
        }
        catch (IOException e) {
            try {
                // Existing outputs are left untouched, so a rerun does not overwrite copied files.
                // Only an IOException from open is caught here; write failures inside writeFile
                // surface as RuntimeException.
                if (!new File(outdir).exists()) {
                    writeFile(outdir, assetManager.open(path));
                }
            }
            catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns true for a blank path, a missing path, or a successful delete. For a directory,
     * children are removed first and their individual results are ignored. The returned value is
     * only the final delete of the directory itself, which fails if any child is still there.
     */
    public static boolean deleteFile(String fileNameStr)
    {
        boolean deleted = false;

        if (!StringUtils.isBlank(fileNameStr)) {
            // -- if not exists, then delete is true
            File f = new File(fileNameStr);

            if (!f.exists()) {
                deleted = true;
            }
            // -- if exists, then delete it
            else {
                if (f.isFile()) {
                    deleted = f.delete();
                }
                else if (f.isDirectory()) {
                    File[] files = f.listFiles();

                    for (File file: files) {
                        if (file.isFile()) {
                            file.delete();
                        }
                        else if (file.isDirectory()) {
                            deleteFile(file.getAbsolutePath());
                        }
                    }
                    deleted = f.delete();
                }
            }
        }
        else {
            deleted = true;
        }
        return deleted;
    }

    /**
     * Works in post-order because File.delete removes only empty directories. Individual failures
     * are silently ignored.
     */
    public static void deleteRecursive(File fileOrDirectory)
    {
        if (fileOrDirectory.isDirectory()) {
            for (File child: fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    public static boolean directoryCopy(final File src, final File dest)
    {
        return copyDirectory(src, dest, false);
    }

    /**
     * With shouldRemoveSource, copyDirectory deletes each source file as soon as it is copied, and
     * each subdirectory after its contents. The top-level src directory itself is kept. Otherwise
     * the whole tree is copied first, and src is deleted recursively only if the copy reported
     * success.
     */
    public static boolean directoryMove(final File src, final File dest, final boolean shouldRemoveSource)
    {
        if (shouldRemoveSource) {
            return copyDirectory(src, dest, true);
        }

        if (directoryCopy(src, dest)) {
            deleteRecursive(src);
            return true;
        }
        return false;
    }

    /**
     * Bytes available on the data partition: block size times the number of available blocks.
     */
    public static long getAvailableSize()
    {
        final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    /**
     * Returns the text after the last dot, but only if that dot lies after the last separator.
     * "/x/book.epub" gives "epub", while "/a.b/c" gives "" because the dot is at 2 and the slash
     * at 4. Blank input, including null, is returned unchanged.
     */
    public static String getFileExtension(String filePath)
    {
        if (StringUtils.isBlank(filePath)) {
            return filePath;
        }

        int extensionPos = filePath.lastIndexOf(".");
        int lastSlashPos = filePath.lastIndexOf(File.separator);
        String extension = "";
        if (extensionPos == -1) {
            return extension;
        }
        extension = lastSlashPos < extensionPos ? filePath.substring(extensionPos + 1) : "";
        return extension;
    }

    /**
     * Returns the segment after the last separator, or the whole string when there is none. "dir/"
     * yields "".
     */
    public static String getFileName(String filePath)
    {
        if (StringUtils.isEmpty(filePath)) {
            return filePath;
        }

        int lastSlashPos = filePath.lastIndexOf(File.separator);
        String fileName = filePath;
        if (lastSlashPos != -1) {
            fileName = filePath.substring(lastSlashPos + 1);
        }
        return fileName;
    }

    /**
     * "/x/a.tar.gz" gives "a.tar", because only the last dot is removed. "/a.b/c" gives "c", since
     * that dot belongs to a directory. "archive.zip" gives "archive".
     */
    public static String getFileNameWithoutExtension(String filePath)
    {
        if (StringUtils.isEmpty(filePath)) {
            return filePath;
        }

        int extensionPos = filePath.lastIndexOf(".");
        int lastSlashPos = filePath.lastIndexOf(File.separator);
        if (lastSlashPos == -1) {
            // There is no slash.
            if (extensionPos != -1) {
                return filePath.substring(0, extensionPos);
            }

            // No slash and no dot
            return filePath;
        }

        // There is slash
        if (extensionPos == -1) {
            // Case with no dot, but with slash
            return filePath.substring(lastSlashPos + 1);
        }

        // Case with dot and slash
        String fileNameWithoutExtension;
        if (lastSlashPos < extensionPos) {
            fileNameWithoutExtension = filePath.substring(lastSlashPos + 1, extensionPos);
        } else {
            fileNameWithoutExtension = filePath.substring(lastSlashPos + 1);
        }
        return fileNameWithoutExtension;
    }

    /**
     * Returns -1 for a blank path, a missing path, or a directory.
     */
    public static long getFileSize(String filePath)
    {
        if (StringUtils.isBlank(filePath)) {
            return -1;
        }
        long fileSize = -1L;

        File f = new File(filePath);
        if (f.exists() && f.isFile()) {
            fileSize = f.length();
        }

        return fileSize;
    }

    /**
     * Sums regular-file lengths recursively. For a plain file it returns that file's length.
     */
    public static long getFolderSize(final File dir)
    {
        if (dir.isDirectory()) {
            long result = 0;
            for (File file: dir.listFiles()) {
                result += getFolderSize(file);
            }
            return result;
        }
        return dir.length();
    }

    /**
     * Builds the path that leads from base to target. Example with "/": target "/a/b/c.txt" and
     * base "/a/d/" share "" and "a", so common_end is 2 and commonPath is "/a/". The base does not
     * exist and ends with "/", so it counts as a directory. That gives 3 - 2 = 1 climb, and the
     * result is "../b/c.txt".
     */
    public static String getRelativePath(String target, String base, String pathSeparator)
    {
        // Normalize the paths
        String normalizedTargetPath = FilenameUtils.normalizeNoEndSeparator(target);
        String normalizedBasePath = FilenameUtils.normalizeNoEndSeparator(base);

        // Undo the changes to the separators made by normalization
        if (pathSeparator.equals("/")) {
            normalizedTargetPath = FilenameUtils.separatorsToUnix(normalizedTargetPath);
            normalizedBasePath = FilenameUtils.separatorsToUnix(normalizedBasePath);

        }
        else if (pathSeparator.equals("\\")) {
            normalizedTargetPath = FilenameUtils.separatorsToWindows(normalizedTargetPath);
            normalizedBasePath = FilenameUtils.separatorsToWindows(normalizedBasePath);

        }
        else {
            throw new IllegalArgumentException("Unrecognised dir separator '" + pathSeparator + "'");

        }

        // base_array holds target's segments and target_array holds base's segments, so
        // target_array.length below is the depth of base. Pattern.quote is needed because "\\" is
        // a regex escape.
        String[] base_array = normalizedTargetPath.split(Pattern.quote(pathSeparator));
        String[] target_array = normalizedBasePath.split(Pattern.quote(pathSeparator));
        StringBuilder commonPath = new StringBuilder();

        // Number of leading path elements both paths share.
        int common_end = 0;
        for (int i = 0; i < base_array.length && i < target_array.length; i++) {
            if (base_array[i].equals(target_array[i])) {
                common_end = i + 1;
                commonPath.append(base_array[i] + pathSeparator);
            }
            else {
                break;
            }
        }

        // Two absolute Unix paths always share the leading empty segment, so this fires only for
        // relative or differently rooted paths.
        if (common_end == 0) {
            throw new CommonPathException("No common path element found for '" +
                    normalizedTargetPath + "' and '" + normalizedBasePath + "'");
        }

        // Whether the base path denotes a file rather than a directory
        boolean path_above_common = false;
        File baseFile = new File(normalizedBasePath);
        // Ask the file system if the base exists, otherwise rely on a trailing separator in the input.
        if (baseFile.exists()) {
            path_above_common = baseFile.isFile();
        }
        else {
            path_above_common = !base.endsWith(pathSeparator);
        }

        StringBuilder relative_path = new StringBuilder();
        // Is the base the common path?
        if (target_array.length != common_end) {
            int num_dir_ups = target_array.length - common_end;
            // a base file's own name does not count as a directory level
            if (path_above_common) {
                num_dir_ups--;
            }
            for (int i = 0; i < num_dir_ups; i++) {
                relative_path.append(".." + pathSeparator);
            }
        }
        // commonPath includes the trailing separator, so its length is exactly the prefix to drop
        // from the target.
        relative_path.append(normalizedTargetPath.substring(commonPath.length()));
        return relative_path.toString();
    }

    /**
     * False for a blank path and for directories; true only for an existing regular file.
     */
    public static boolean isFileExist(String filePath)
    {
        if (StringUtils.isBlank(filePath)) {
            return false;
        }
        boolean fileExist = false;

        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            fileExist = true;
        }
        return fileExist;
    }

    /**
     * False for a blank path and for regular files.
     */
    public static boolean isFolderExist(String dirPath)
    {
        if (StringUtils.isBlank(dirPath)) {
            return false;
        }
        boolean dirExist = false;

        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            dirExist = true;
        }

        return dirExist;
    }

    /**
     * Creates the parent directories of dir, not dir itself. "a/b/c" creates "a/b", and a path
     * with no separator returns false.
     */
    public static boolean makeFolders(String dir)
    {
        return createParentDirectories(dir);
    }

    /**
     * Throws when either path is null or empty.
     */
    public static void moveFile(String sourceFilePath, String destFilePath)
    {
        if (!TextUtils.isEmpty(sourceFilePath) && !TextUtils.isEmpty(destFilePath)) {
            moveEntry(new File(sourceFilePath), new File(destFilePath));
        }
        else {
            throw new RuntimeException("Both sourceFilePath and destFilePath cannot be null.");
        }
    }

    /**
     * Demands three times fileSize beyond what current downloads will still take. A 100 MB file
     * needs more than 300 MB free after that reservation, and the method returns true when there
     * is less.
     */
    public static boolean notEnoughDiskSpace(long fileSize)
    {
        long spaceNeededForCurrentDownloads = ContentManager.getInstance().spaceNeededForCurrentDownloads();
        return fileSize * 3 > getAvailableSize() - spaceNeededForCurrentDownloads;
    }

    /**
     * The buffer size comes from available() when the stream opens, and a single read() fills it.
     * Any exception returns null.
     */
    public static byte[] readFile(String filePath)
    {
        if (StringUtils.isBlank(filePath)) {
            return null;
        }
        byte[] fileBytes = null;

        try {
            InputStream in = new BufferedInputStream(new FileInputStream(filePath));
            // Read in the bytes
            int bytesAvailable = in.available();

            fileBytes = new byte[bytesAvailable];
            in.read(fileBytes);

            in.close();

        }
        catch (Exception e) {
            // Any read failure yields null.
            return null;
        }
        return fileBytes;
    }

    /**
     * Returns null when the path is not a regular file. Line terminators are dropped. An
     * IOException, including an unsupported encoding, becomes a RuntimeException, and the reader
     * is closed in every case.
     */
    public static List<String> readFileToList(String filePath, String encoding)
    {
        File file = new File(filePath);
        List<String> lines = new ArrayList();
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file), encoding);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        }
        finally {
            StreamCloser.closeQuietly(reader);
        }
        return lines;
    }

    /**
     * Deletes whatever is at oldPath, then renames the file at newPath to oldPath. Nothing reports
     * whether the rename happened.
     */
    public static void renameFile(String oldPath, String newPath)
    {
        deleteFile(oldPath);
        File file = new File(oldPath);
        File file2 = new File(newPath);
        file2.renameTo(file);
    }

    /**
     * Each writeFile overload passes append false, so the file's contents are replaced. Missing
     * parent directories are created first.
     */
    public static boolean writeFile(String outputFilePath, String message)
    {
        return writeString(outputFilePath, message, false);
    }

    public static boolean writeFile(String outputFilePath, List<String> messageLines)
    {
        return writeLines(outputFilePath, messageLines, false);
    }

    public static boolean writeFile(String outputFilePath, InputStream inputStream)
    {
        return writeStreamToPath(outputFilePath, inputStream, false);
    }

    /**
     * Decodes with the platform default charset and sizes the buffer from available(). An
     * IOException yields "".
     */
    public static String readFileToStringFromAssets(Context context, String assetFileName)
    {
        String json = "";
        try {
            InputStream is = context.getAssets().open(assetFileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer);

        }
        catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    public static boolean writeFile(File file, InputStream inputStream)
    {
        return writeStreamToFile(file, inputStream, false);
    }

    /**
     * Returns true if the parent already exists as a directory or mkdirs creates it.
     * "/data/x/y.txt" targets "/data/x", but "/y.txt" has an empty parent and returns false.
     */
    private static boolean createParentDirectories(String filePath)
    {
        String parentPath = getParentPath(filePath);
        if (StringUtils.isEmpty(parentPath)) {
            return false;
        }
        File fileToCreate = new File(parentPath);
        return (fileToCreate.exists() && fileToCreate.isDirectory()) || fileToCreate.mkdirs();
    }

    /**
     * A null or empty message writes nothing and returns false. The mkdirs result is not
     * consulted, so a missing directory shows up as the FileWriter IOException, rethrown
     * unchecked.
     */
    private static boolean writeString(String outputFilePath, String message, boolean append)
    {
        if (StringUtils.isEmpty(message)) {
            return false;
        }
        Writer fw = null;
        try {
            boolean mkDirs = createParentDirectories(outputFilePath);
            fw = new FileWriter(outputFilePath, append);
            fw.write(message);
        }
        catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        }
        finally {
            StreamCloser.closeQuietly(fw);
        }
        return true;
    }

    /**
     * Joins lines with CRLF and puts no terminator after the last one, so ["a","b"] becomes
     * "a\r\nb". An empty list writes nothing and returns false.
     */
    private static boolean writeLines(String outputFilePath, List messageLines, boolean append)
    {
        if (messageLines.isEmpty()) {
            return false;
        }
        Writer fw = null;
        try {
            boolean mkDirs = createParentDirectories(outputFilePath);
            fw = new FileWriter(outputFilePath, append);
            int i = 0;
            for (String line: (List<String>) messageLines) {
                if (i++ > 0) {
                    fw.write("\r\n");
                }
                fw.write(line);
            }
        }
        catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        }
        finally {
            StreamCloser.closeQuietly(fw);
        }
        return true;
    }

    private static boolean writeStreamToPath(String outputFilePath, InputStream inputStream, boolean append)
    {
        File outputFile = outputFilePath != null ? new File(outputFilePath) : null;
        return writeStreamToFile(outputFile, inputStream, append);
    }

    /**
     * Copies in 32 KiB chunks until read returns -1. Both streams are closed in finally, so
     * callers must not reuse inputStream. Failures are thrown as RuntimeException, so this never
     * returns false.
     */
    private static boolean writeStreamToFile(File outputFile, InputStream inputStream, boolean append)
    {
        FileOutputStream fos = null;
        try {
            boolean b = createParentDirectories(outputFile.getAbsolutePath());
            fos = new FileOutputStream(outputFile, append);
            byte[] buff = new byte[32 * 1024];
            int read = 0;
            while ((read = inputStream.read(buff)) != -1) {
                fos.write(buff, 0, read);
            }
            fos.flush();

        }
        catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        }
        finally {
            StreamCloser.closeQuietly(fos);
            StreamCloser.closeQuietly(inputStream);
        }
        return true;
    }

    /**
     * The buffer length is file.length() cast to int, filled by one read call. Any exception
     * returns null.
     */
    private static byte[] readBytes(File file)
    {
        byte[] buffer = new byte[(int) file.length()];
        try {
            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(buffer);
            inputStream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return buffer;
    }

    /**
     * Returns null when the bytes cannot be read or the encoding name is unsupported.
     */
    public static String readFile(String path, String encoding)
    {
        try {
            String readString = null;
            byte[] readBytes = readBytes(new File(path));
            if (readBytes != null) {
                readString = new String(readBytes, encoding);
            }
            return readString;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Divides by 1024 whenever the value exceeds 999, capped at GB. 1000 bytes prints "0.98" KB
     * and 1536 prints "1.50" KB. The unit is a localization key, translated before formatting.
     */
    public static String sizeFormatter(long sizeInBytes)
    {
        float size = sizeInBytes;
        String units = "GT_SIZE_B";
        if (size > 999) {
            size /= 1024;
            units = "GT_SIZE_KB";
            if (size > 999) {
                size /= 1024;
                units = "GT_SIZE_MB";
                if (size > 999) {
                    size /= 1024;
                    units = "GT_SIZE_GB";
                }
            }
        }
        return String.format("%.2f %s", size, LocalizationManager.getInstance().translateString(units));
    }

    /**
     * Renaming is tried first. If it fails, the file is copied and then the source is deleted.
     * copyFile throws when the source cannot be opened, so the delete is then skipped.
     */
    private static void moveEntry(final File source, final File dest)
    {
        if (!source.renameTo(dest)) {
            copyFile(source.getAbsolutePath(), dest.getAbsolutePath());
            deleteFile(source.getAbsolutePath());
        }
    }

    /**
     * The opened stream is handed to writeFile, which closes it.
     */
    private static boolean copyFile(String inputFilePath, String outputFilePath)
    {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(inputFilePath);
        }
        catch (FileNotFoundException e1) {
            throw new RuntimeException("FileNotFoundException occurred. ", e1);
        }
        return writeFile(outputFilePath, fis);
    }

    /**
     * Carries the running maximum through the recursion, so nested directories compare against
     * files already seen.
     */
    private static long maxFileLength(final File maxDir, long max)
    {
        for (final File file: maxDir.listFiles()) {
            if (file.isDirectory()) {
                max = maxFileLength(file, max);
            }
            else if (file.length() > max) {
                max = file.length();
            }
        }
        return max;
    }

    /**
     * Returns false on an IOException opening or closing a source file, or as soon as a nested
     * copy fails, leaving later entries uncopied. RuntimeException from writeFile propagates to
     * the caller.
     */
    private static boolean copyDirectory(final File src, final File dest, final boolean shouldRemoveSource)
    {
        boolean result = true;
        InputStream input;

        try {
            if (!dest.exists()) {
                dest.mkdirs();
            }

            File[] files = src.listFiles();
            for (File f: files) {
                if (f.isDirectory()) {
                    result = copyDirectory(f, new File(dest, f.getName()), shouldRemoveSource);
                    if (!result) {
                        return false;
                    }
                    else if (shouldRemoveSource) {
                        f.delete();
                    }
                }
                else {
                    File newFile = new File(dest, f.getName());
                    input = new FileInputStream(f);
                    writeFile(newFile, input);
                    input.close();
                    if (shouldRemoveSource) {
                        f.delete();
                    }
                }
            }
        }
        catch (final IOException e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns the text before the last separator. It returns "" when there is none, and for a
     * root-level path such as "/x". Null or empty input is returned unchanged.
     */
    private static String getParentPath(String filePath)
    {
        if (StringUtils.isEmpty(filePath)) {
            return filePath;
        }
        int lastSlashPos = filePath.lastIndexOf(File.separator);
        if (lastSlashPos == -1) {
            return "";
        }
        else {
            return filePath.substring(0, lastSlashPos);
        }
    }
}

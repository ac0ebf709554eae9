/*
 * Walks the binary font layout with a RandomAccessFile. It reads the header, scans the table
 * directory for the name table's offset, then scans the name records for the full name and decodes
 * it from the string area. The file handle is a field shared by the private readers, so one
 * instance must not run two lookups at once. Any I/O failure, including a truncated file, gives
 * null.
 */
package com.talmelin.core.managers;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the full font name (name id 4) from the "name" table of a TrueType or OpenType file.
 */
public class TtfNameReader {

    /**
     * Big-endian four-byte tag built from its letters, compared directly with the tag int of each
     * directory entry.
     */
    private static final int NAME_TABLE_TAG = ('n' << 24) | ('a' << 16) | ('m' << 8) | 'e';
    private static final int NAME_ID_FULL_NAME = 4;

    /**
     * Opened and closed within each findFontName call, and used by the readers only while a lookup
     * runs.
     */
    private RandomAccessFile file;

    /**
     * Returns null for a file that is not a readable TrueType/OpenType font or has no full name.
     */
    public String findFontName(String fontPath) {
        try {
            // A missing or unreadable file throws an IOException here, which gives null.
            file = new RandomAccessFile(fontPath, "r");
            try {
                return readFontName();
            } finally {
                // Closed even when parsing throws, before the IOException is turned into null.
                file.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private String readFontName() throws IOException {
        int version = readDword();
        // 1.0 TrueType, "OTTO" OpenType (CFF), "true" Apple TrueType
        if (version != 0x00010000 && version != 0x4F54544F && version != 0x74727565) {
            return null;
        }
        // Number of directory entries. Each entry is 16 bytes: tag, checksum, offset and length.
        int numTables = readWord();
        // searchRange, entrySelector, rangeShift
        readWord();
        readWord();
        readWord();

        // Stops at the first name table; a font without one gives null.
        for (int i = 0; i < numTables; i++) {
            int tag = readDword();
            readDword(); // checksum
            // Byte offset from the start of the file, used directly as the seek target.
            int offset = readDword();
            readDword(); // length
            if (tag == NAME_TABLE_TAG) {
                return readNameTable(offset);
            }
        }
        return null;
    }

    private String readNameTable(int tableOffset) throws IOException {
        // The table starts with format, record count and the offset of the string storage, the
        // last relative to the table start.
        file.seek(tableOffset);
        readWord(); // format
        int count = readWord();
        int stringOffset = readWord();

        // Each record is six unsigned 16-bit words. Records are read in file order, and the first
        // full name in a handled encoding wins.
        for (int i = 0; i < count; i++) {
            int platformId = readWord();
            int encodingId = readWord();
            readWord(); // language id
            int nameId = readWord();
            int length = readWord();
            int offset = readWord();

            if (nameId == NAME_ID_FULL_NAME && length > 0) {
                // Position of the next record, restored when this record's platform is not
                // handled.
                long next = file.getFilePointer();
                byte[] bytes = new byte[length];
                // The string bytes sit at table offset + string offset + record offset, for
                // example 1000 + 200 + 30 = byte 1230.
                file.seek((long) tableOffset + stringOffset + offset);
                file.readFully(bytes);
                // Windows and Unicode platforms store UTF-16BE; Macintosh Roman is read as ASCII.
                if (platformId == 0 || (platformId == 3 && encodingId <= 10)) {
                    // Two bytes per character, so a length of 20 yields 10 characters.
                    return new String(bytes, "UTF-16BE");
                }
                if (platformId == 1) {
                    return new String(bytes, "ISO-8859-1");
                }
                // Other platforms fall through to the next record.
                file.seek(next);
            }
        }
        return null;
    }

    private int readWord() throws IOException {
        // Unsigned 16-bit, read big-endian as font files store it.
        return file.readUnsignedShort();
    }

    private int readDword() throws IOException {
        // Signed 32-bit big-endian; tags and versions are compared as raw ints.
        return file.readInt();
    }
}

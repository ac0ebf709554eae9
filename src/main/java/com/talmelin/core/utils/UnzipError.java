/*
 * Outcomes an unzip operation can report: success or one of four failures.
 */
package com.talmelin.core.utils;

public enum UnzipError {
    NO_ERROR,
    IO_EXCEPTION,
    FILE_DOES_NOT_EXIST,
    ZIP_EXCEPTION,
    NO_ENOUGH_SPACE

}

package com.talmelin.core.engines.reader.postloadingmodifiers;

import java.util.ArrayList;

/**
 * Transforms a list of content strings into a new list after loading.
 */
public interface IPostLoadingContentModifier {
    ArrayList<String> modify(ArrayList<String> contents);
}

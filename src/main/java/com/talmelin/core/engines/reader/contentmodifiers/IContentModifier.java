package com.talmelin.core.engines.reader.contentmodifiers;

import java.util.ArrayList;

public interface IContentModifier
{
    /**
     * Takes the page HTML in data and returns one HTML string; each implementation decides how
     * many entries it uses.
     */
    String modify( ContentModifierContext context, ArrayList<String> data );
}

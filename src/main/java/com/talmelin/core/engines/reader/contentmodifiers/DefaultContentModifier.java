/*
 * Passes content through unchanged by returning the first string; an empty list throws.
 */
package com.talmelin.core.engines.reader.contentmodifiers;

import java.util.ArrayList;

public class DefaultContentModifier implements IContentModifier
{
    @Override
    public String modify( ContentModifierContext context, ArrayList<String> data )
    {
        return data.get( 0 );
    }
}

/*
 * Reader feature switches set in the constructor. accessibility, toc, bookmark, highlight, note,
 * search and tts start on. textcopy, debugWebView and all the plain flags start off.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;

// Groups the configurable basic reader features.
public class ConfigAppReaderFeatures {
    public final ConfigValueBoolean accessibility;
    /**
     * The only ConfigValueBoolean here that is not final, so the whole value object can be
     * replaced after construction.
     */
    public ConfigValueBoolean toc;
    public final ConfigValueBoolean bookmark;
    public final ConfigValueBoolean highlight;
    public final ConfigValueBoolean note;
    public final ConfigValueBoolean search;
    public final ConfigValueBoolean tts;
    public final ConfigValueBoolean textcopy;
    public final ConfigValueBoolean debugWebView;
    /**
     * Plain primitive and Boolean flags with no label. Of these, only disableConfigBookV3 is not
     * final and so can be reassigned after construction.
     */
    public final boolean forceDefaultConfigBook;
    public final boolean recordResponseForExercise;
    public boolean disableConfigBookV3;
    public final Boolean displayLinks;

    public ConfigAppReaderFeatures(){
        accessibility       = new ConfigValueBoolean("",true);
        toc                 = new ConfigValueBoolean("",true);
        bookmark            = new ConfigValueBoolean("",true);
        highlight           = new ConfigValueBoolean("",true);
        note                = new ConfigValueBoolean("", true);
        search              = new ConfigValueBoolean("", true);
        tts                 = new ConfigValueBoolean("", true);
        textcopy            = new ConfigValueBoolean("", false);
        debugWebView        = new ConfigValueBoolean("", false);
        forceDefaultConfigBook   = false;
        recordResponseForExercise   = false;
        disableConfigBookV3 = false;
        displayLinks        = false;


    }

}

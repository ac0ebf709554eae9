/*
 * Chooses and applies the ordering of annotation list items. The chosen SortMethod is cached in a
 * static field. That field is loaded lazily from the user preferences database for the current
 * user and falls back to Content when nothing usable is stored. saveSort replaces the cache,
 * writes the choice back and can post an update event. sort reorders a list in place with a
 * comparator built for the chosen method: Content orders by page and then by CFI or character
 * offset depending on a config flag, and the other two order by last update time.
 */
package com.talmelin.core.ui.userinputs;

import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.utils.EpubCFI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class AnnotationsSortersManager {

    /**
     * Process-wide cache of the active method. While it is null, getCurrentSort reads it from
     * preferences; once it is set it is returned without touching the store again until saveSort
     * replaces it.
     */
    private static SortMethod                   currentSort;
    /**
     * Maps each enum constant's name to its localization key. All three SortMethod values have an
     * entry, so getTranslatedLabel finds a key for each of them.
     */
    private final static HashMap<String,String> translationKeys = new HashMap<String,String>(){{
        put(SortMethod.Content.toString(),"GT_ANNOTATIONS_SORT_CONTENT");
        put(SortMethod.Newest.toString(),"GT_ANNOTATIONS_SORT_NEW");
        put(SortMethod.Oldest.toString(),"GT_ANNOTATIONS_SORT_OLD");
    }};

    // -----------------------------------------------
    // region Solvers
    // -----------------------------------------------

    // -----------------------------------------------
    // region Getters (SortersManager)
    // -----------------------------------------------

    public static SortMethod getCurrentSort() {
        // The lookup runs only on first use. A missing preferences manager, or a stored name that
        // is empty or unknown, leaves the field null so the Content fallback below applies.
        if(currentSort == null){
            IDatabaseUserPreferences preferencesManager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
            if(preferencesManager != null){
                String annotationsSort = preferencesManager.getAnnotationsSorter(UsersManager.getInstance().getUserId());
                if(!annotationsSort.isEmpty()){
                    try{
                        // valueOf needs the exact constant name, which saveSort writes through
                        // toString; any other text throws and is ignored.
                        currentSort = SortMethod.valueOf(annotationsSort);
                    }
                    catch (IllegalArgumentException e){
                        //Doing nothing
                    }
                }
            }
            if(currentSort == null){
                currentSort = SortMethod.Content;
            }
        }

        return currentSort;
    }

    public static String getTranslatedLabel(SortMethod method){
        // Resolves the key from the enum name and passes it to the localization manager to get the
        // display text.
        return LocalizationManager.getInstance().translateString(translationKeys.get(method.toString()));
    }

    // -----------------------------------------------
    // endregion Getters (SortersManager)
    // -----------------------------------------------

    // -----------------------------------------------
    // region functionalities (SortersManager)
    // -----------------------------------------------

    public static void saveSort(SortMethod sortMethod, boolean refreshNeeded){
        // The cache is updated before persisting, so the new choice takes effect for this session
        // even when no preferences manager is registered.
        currentSort = sortMethod;
        IDatabaseUserPreferences preferencesManager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if(preferencesManager != null){
            preferencesManager.setAnnotationsSorter(UsersManager.getInstance().getUserId(), sortMethod.toString());
        }
        // Callers can pass false to skip posting the refresh event.
        if (refreshNeeded) {
            EventsManager.getEventBus().post(new AnnotationsNeedToUpdateEvent(false));
        }
    }

    public static void sort (ArrayList<UserInputItem> items){
        // Called for its side effect of loading the cached field, which the next line reads
        // directly; on first use that field would otherwise still be null.
        getCurrentSort();
        sort(items,currentSort);
    }

    public static void sort(ArrayList<UserInputItem> items,SortMethod sortMethod){
        Comparator<UserInputItem> comparator;
        switch (sortMethod){
            default:
                comparator  = null;
                break;
            case Content:
                comparator = (left,right) -> {
                    // Page number is the primary key; items on pages 3 and 5 keep that order
                    // whatever their offsets or CFIs.
                    int result = Integer.compare(left.getPageNumber(),right.getPageNumber());
                    if(result==0){
                        // The flag picks the tie-breaker. UserInputItem fills cfi only when the
                        // same flag is on, so with it off every cfi is null and the offset branch
                        // below is used instead.
                        if(ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()){
                            if(left.getCfi()!=null && right.getCfi()!=null ) {
                                result = new EpubCFI(left.getCfi()).compare(new EpubCFI(right.getCfi()));
                            }
                            else if(left.getCfi()==null && right.getCfi()==null){
                                // Items without a CFI compare equal to each other; the sort is
                                // stable, so they keep their incoming relative order.
                                result = 0; // TODO review ?
                            }
                            else{
                                // Items without a CFI come before items that have one.
                                result = left.getCfi()==null ? -1 : 1;
                            }
                        }
                        else{
                            // Ties on the same page fall back to the character offset, so offsets
                            // 2 and 10 put the offset-2 item first. Bookmarks have offset 0, so
                            // they sort ahead of text items with positive offsets on their page.
                            result = Integer.compare(left.getStartAt(),right.getStartAt());
                        }
                    }

                    return result;
                };
                break;
            case Newest:
                // The arguments are swapped to get descending order: update times 200 and 100 put
                // the 200 item first.
                comparator = (left,right) -> Long.compare(right.getLastUpdate(),left.getLastUpdate());
                break;
            case Oldest:
                comparator = (left,right) -> Long.compare(left.getLastUpdate(),right.getLastUpdate());
                break;
        }

        // Sorts the caller's list in place and returns nothing.
        Collections.sort(items,comparator);
    }

    // -----------------------------------------------
    // endregion functionalities (SortersManager)
    // -----------------------------------------------

    // -----------------------------------------------
    // endregion Solvers
    // -----------------------------------------------

    // -----------------------------------------------
    // region Enums
    // -----------------------------------------------

    public enum SortMethod{
        Content,
        Newest,
        Oldest
    }

    // -----------------------------------------------
    // endregion Enums
    // -----------------------------------------------

}

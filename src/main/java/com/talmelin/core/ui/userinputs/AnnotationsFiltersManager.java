/*
 * Holds the annotation filter for the current user and applies it to lists of UserInputItem. On
 * first access the filter is loaded from user preferences as JSON and cached in a static field,
 * which saveFilter replaces and stores again. filter() first normalizes the stored filter, so a
 * group whose options are all on or all off places no restriction. It then removes the highlights
 * and notes whose kind or color is not enabled. All state is static and shared by every caller.
 */
package com.talmelin.core.ui.userinputs;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.HighlightManager;

import java.util.ArrayList;

public class AnnotationsFiltersManager {

    /*
        Filtres
     */
    public static class Filter {

        //  Highlights
        public boolean mHighlights;
        //  Notes
        public boolean mNotes;
        //  Colors
        public final ArrayList<FilterColor> mColors;

        /**
         * @param enabled   True si activé
         */
        public Filter(boolean enabled) {
            // One flag sets everything at once: true gives a filter that lets every item through,
            // false gives one with every option off.
            this.mHighlights = enabled;
            this.mNotes = enabled;
            mColors = new ArrayList<>();
            // Requires HighlightManager to expose at least five colors. Entry i wraps
            // HighlightManager color i with its localization key, in the same order as the sheet's
            // rows.
            mColors.add(new FilterColor(HighlightManager.getInstance().getColors().get(0), "GT_READER_HIGHLIGHT_YELLOW_COLOR", enabled));
            mColors.add(new FilterColor(HighlightManager.getInstance().getColors().get(1), "GT_READER_HIGHLIGHT_GREEN_COLOR", enabled));
            mColors.add(new FilterColor(HighlightManager.getInstance().getColors().get(2), "GT_READER_HIGHLIGHT_BLUE_COLOR", enabled));
            mColors.add(new FilterColor(HighlightManager.getInstance().getColors().get(3), "GT_READER_HIGHLIGHT_PINK_COLOR", enabled));
            mColors.add(new FilterColor(HighlightManager.getInstance().getColors().get(4), "GT_READER_HIGHLIGHT_PURPLE_COLOR", enabled));
        }
        /**
         * Vide les filtres
         */
        public void clear() {
            mHighlights = false;
            mNotes = false;
            for (final FilterColor filterColor : mColors) {
                filterColor.setEnabled(false);
            }
        }
        //  Highlights
        public Filter setHighlights(boolean highlights) {
            mHighlights = highlights;
            return this;
        }
        public boolean hasHighlights() {
            return mHighlights;
        }
        //  Notes
        public Filter setNotes(boolean notes) {
            mNotes = notes;
            return this;
        }
        public boolean hasNotes() {
            return mNotes;
        }
        //  Colors
        public ArrayList<FilterColor> getColors() {
            return mColors;
        }
        public boolean hasColorEnabled(int channelColor) {
            // Matches by color value and returns the state of the first match. A color that is not
            // in the list counts as disabled.
            for (final FilterColor color : mColors) {
                if (color.color == channelColor) {
                    return color.isEnabled();
                }
            }
            return false;
        }
        /**
         * Classe filtre couleur.
         */
        public class FilterColor {
            private final int color;
            private final String name;
            private boolean enabled;

            public FilterColor(int color, String name, boolean enabled) {
                this.color = color;
                this.name = name;
                this.enabled = enabled;
            }
            public int getColor() {
                return color;
            }
            public String getName() {
                return name;
            }
            public boolean isEnabled() {
                return enabled;
            }
            public FilterColor setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }
        }
    }

    /*
        Variables
     */
    private static Filter currentFilter;

    /*
        Méthodes
     */

    /**
     * Teste le filtre et le normalise afin de ne pas marquer de couleurs alors que les couleurs ne sont pas filtrées.
     * @param filter    Filtre à normaliser.
     * @return  Filtre normalisé.
     */
    private static Filter normalizeFilter(Filter filter) {
        //  Highlights et notes ne sont restreints que s'ils diffèrent
        boolean same = true;
        // Starts fully permissive and copies over only the groups whose options disagree. Example:
        // highlights off and notes off gives both on, while highlights on and notes off is kept as
        // it is.
        final Filter newFilter = new Filter(true);
        if (filter.hasHighlights() != filter.hasNotes()) {
            newFilter.setHighlights(filter.hasHighlights());
            newFilter.setNotes(filter.hasNotes());
        }
        // Compares each color with its neighbour, and any mismatch means the selection is mixed.
        // With yellow on and the other four off, i=1 already differs, so all five states are
        // copied.
        for (int i = 1; i < filter.getColors().size(); i++) {
            if (filter.getColors().get(i - 1).isEnabled() != filter.getColors().get(i).isEnabled()) {
                same = false;
                break;
            }
        }
        if (!same) {
            for (int i = 0; i < filter.getColors().size(); i++) {
                newFilter.getColors().get(i).setEnabled(filter.getColors().get(i).isEnabled());
            }
        }
        return newFilter;
    }

    /**
     * Vide les filtres.
     */
    public static void clear() {
        // Clears the cached filter in place, without writing preferences or posting an event.
        getCurrentFilter().clear();
    }

    /**
     * Applique les filtres sur les annotations.
     */
    public static void filter(ArrayList<UserInputItem> userInputItems) {
        // Removals are collected first and applied after the loop, because removing from a list
        // while iterating over it throws ConcurrentModificationException.
        final ArrayList<UserInputItem> toRemove = new ArrayList<>();
        final Filter filter = normalizeFilter(getCurrentFilter());
        for (UserInputItem item : userInputItems) {
            // Only HIGHLIGHT and NOTE items are tested. Headers, bookmarks and any other types
            // stay in the list.
            if (item.getType() == UserInputItem.Type.HIGHLIGHT) {
                if (!filter.hasHighlights() || !filter.hasColorEnabled(item.getHighlight().getColor())) {
                    toRemove.add(item);
                }
            } else if (item.getType() == UserInputItem.Type.NOTE) {
                if (!filter.hasNotes() || !filter.hasColorEnabled(item.getNote().getColor())) {
                    toRemove.add(item);
                }
            }
        }
        for (final UserInputItem item : toRemove) {
            userInputItems.remove(item);
        }
    }

    /**
     * Accès au filtre courant. S'il n'est pas chargé, le charge depuis les préférences.
     * @return  Filtre courant.
     */
    public static Filter getCurrentFilter() {
        if (currentFilter == null) {
            // Falls back to an all-disabled Filter when there is no UserPreferences manager or
            // when the stored string is empty. A parse failure leaves currentFilter null, so the
            // same fallback applies.
            final IDatabaseUserPreferences manager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
            if (manager != null) {
                String filterJSON = manager.getAnnotationsFilters(UsersManager.getInstance().getUserId());
                if (!filterJSON.isEmpty()) {
                    try {
                        currentFilter = new Gson().fromJson(filterJSON, Filter.class);
                    } catch (IllegalArgumentException | JsonParseException ignored) { }
                }
            }
            if (currentFilter == null) {
                currentFilter = new Filter(false);
            }
        }
        return currentFilter;
    }

    public static boolean isEnabled() {
        // Reads the raw stored filter, not the normalized one. It returns true as soon as any kind
        // or color box is ticked, and false only when everything is off.
        if (getCurrentFilter().hasHighlights()) {
            return true;
        }
        if (getCurrentFilter().hasNotes()) {
            return true;
        }
        for (final AnnotationsFiltersManager.Filter.FilterColor color : getCurrentFilter().getColors()) {
            if (color.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sauvegarde le filtre.
     * @param filter                Filtre à sauvegarder.
     * @param needToRefreshList     Si true, alors demande le rafraichissement des listes d'annotations.
     */
    public static void saveFilter(Filter filter, boolean needToRefreshList) {
        // The in-memory filter changes even without a preferences manager; in that case nothing is
        // persisted.
        currentFilter = filter;
        final IDatabaseUserPreferences manager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (manager != null) {
            // Stored per user id as the Gson JSON of the whole Filter, which getCurrentFilter
            // reads back.
            manager.setAnnotationsFilters(UsersManager.getInstance().getUserId(), new Gson().toJson(filter));
        }
        if (needToRefreshList) {
            EventsManager.getEventBus().post(new AnnotationsNeedToUpdateEvent(false));
        }
    }
}

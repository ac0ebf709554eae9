package com.talmelin.gtreader;



import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.ui.desk.DeskActivityGeneric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The store tab. With dbn.exports on, the shelf comes from DBN userProjects (status DISTRIBUTED) and
 * ContentManager.addProject puts every project in the "shelf" distribution: that path has no store.
 * The store distribution comes only with the REST shelf (GET v2/reader/books/store, each book's
 * sharing.distributions), the path the app takes when dbn.exports is off, as here.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppTestSupport {

    @Test
    public void storeTabListsTheStoreBooksOfTheRestShelf() throws Exception {
        ConfigManager.getInstance().getConfigApp().dbn.exports = false;
        DeskActivityGeneric desk = openDesk();

        showTab(desk, "GT_DESK_ITEM_STORE");
        waitUntil(() -> titles(desk, 0).equals(Arrays.asList("Harbour Recipes")), 20000);

        // the shelf keeps the shelf books; the expired one (licenseEndDate in the past) is left out
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        waitUntil(() -> sortedTitles(desk, 0).equals(Arrays.asList("Field Notes on Tides", "The Lighthouse Keeper")), 20000);
    }
}

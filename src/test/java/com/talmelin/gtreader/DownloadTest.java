package com.talmelin.gtreader;

import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends ReaderTestSupport {

    @Test
    public void shelfBookDownloadsAndInstalls() throws Exception {
        DeskActivityGeneric desk = signedInDesk();
        Book book = download(desk, LIGHTHOUSE);
        String path = ContentManager.getInstance().buildBookPath(book.getId());
        assertTrue(new File(path, "structure.json").isFile());
        ReaderActivity reader = openReader(desk, LIGHTHOUSE);
    }
}

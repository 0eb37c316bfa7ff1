/*
 * Follows the category screen's info button to the PDF reader and checks the reader's download and
 * paging. openFromCategory builds the category screen with a PDF address on the TestService server
 * and clicks info. It checks that the reader intent carries that same address in its "PDF" extra,
 * then builds the reader from it. One test downloads a three-page file and pages through it, and
 * the other asks for a path the server does not serve.
 */
package com.teldanix.hollywoodwallpapers.activity;

import static app.network.TestService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import app.network.TestService;

import com.teldanix.hollywoodwallpapers.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PDFReaderActivityTest {
    PDFReaderActivity openFromCategory(TestService service, String pdf) {
        // Reuses WallpaperByCategoryActivityTest's intent, giving it a non-empty PDF address so
        // the info button is shown.
        WallpaperByCategoryActivity screen = Robolectric.buildActivity(WallpaperByCategoryActivity.class,
                WallpaperByCategoryActivityTest.categoryIntent(service.server.url(pdf).toString())).setup().get();
        screen.findViewById(R.id.ivInfo).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFReaderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(service.server.url(pdf).toString(), open.getStringExtra("PDF"));
        return Robolectric.buildActivity(PDFReaderActivity.class, open).setup().get();
    }

    @Test
    public void infoButtonDownloadsTheCategoryPdfAndShowsItsPagesWithTheirNumber() throws Exception {
        PDFReaderActivity reader = openFromCategory(new TestService(), "/a.pdf");
        TextView label = reader.findViewById(R.id.ivPageCount);
        // The page label reads current page over page count, and "1/3" appears only once the file
        // is downloaded and opened.
        waitFor(() -> "1/3".equals(label.getText().toString()));
        // The download is written under the cache directory at a fixed name, whatever the URL's
        // file name.
        assertTrue(new File(reader.getCacheDir(), "Test/WikiPediaInfo.pdf").isFile());
        String title = shadowOf(PDFReaderActivity.getProgressDialog(reader)).getTitle().toString();
        // The progress title holds a whole-number percentage, and the dialog is hidden once
        // loading is done.
        assertTrue(title, title.matches("Please wait \\d+%\\.\\.\\."));
        assertTrue(!PDFReaderActivity.getProgressDialog(reader).isShowing());

        ViewPager pager = reader.findViewById(R.id.pdfViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping to index 2 without smooth scrolling must update the label at once to 2+1 over 3,
        // that is "3/3".
        pager.setCurrentItem(2, false);
        assertEquals("3/3", label.getText().toString());
        reader.findViewById(R.id.btnBack).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aFailedDownloadAsksToTryAgain() throws Exception {
        PDFReaderActivity reader = openFromCategory(new TestService(), "/missing.pdf");
        // A path the server has no file for must end in the retry toast with the progress dialog
        // hidden.
        waitFor(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!PDFReaderActivity.getProgressDialog(reader).isShowing());
    }
}

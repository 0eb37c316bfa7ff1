/*
 * Stand-in for the PDF pager adapter of pdfviewpager (not served by the registries here; a PDF
 * renderer is not rebuilt): counts the pages of the PDF file and shows each as a plain view
 * saying "Page n".
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final Context context;
    private final int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        int pages = 0;
        try {
            // Counts pages with a regex over the raw file bytes, where the library asks Android's
            // PdfRenderer.
            Matcher matcher = PAGE.matcher(new String(Files.readAllBytes(Paths.get(pdfPath)), StandardCharsets.ISO_8859_1));
            while (matcher.find()) {
                pages++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.pageCount = pages;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Text stands in for the page bitmap that the library renders.
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText("Page " + (position + 1));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

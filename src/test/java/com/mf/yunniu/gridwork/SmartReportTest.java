/*
 * Walks the report feature from the home tab. The list starts with two reports, and a search for
 * 花名册 narrows it to one. That row opens a detail screen whose TableLayout is read cell by cell
 * through cells. Pressing export writes a workbook into the 爱信州 folder under the public Downloads
 * directory, and the export is detected by its toast. readSheet then unzips the first worksheet so
 * the header and 孙阿姨's row can be matched in its XML.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.smart_report.SmartReportActivity;
import com.mf.yunniu.grid.activity.smart_report.SmartReportDetailActivity;
import com.mf.yunniu.grid.bean.SmartReportBean;
import com.mf.yunniu.grid.fragment.Home_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 报表 on the home tab lists the community's reports; the one found by name shows the residents as a table
 * (the sex decoded by its dictionary) and its export saves the file the stand-in serves under Downloads.
 */
public class SmartReportTest extends GridWorkBase {

    @Test
    public void searchShowAndExportReport() {
        MainActivity main = loginGrid();
        Home_Fragment home = tab(main, Home_Fragment.class, R.id.weixin);
        home.getView().findViewById(R.id.ll_form).performClick();
        SmartReportActivity reports = next(main, SmartReportActivity.class);
        RecyclerView list = reports.findViewById(R.id.recyclerview);
        // Two reports before any search; the search below must leave exactly one.
        assertEquals(2, rows(list, 2).getData().size());

        ((EditText) reports.findViewById(R.id.etSearch)).setText("花名册");
        reports.findViewById(R.id.search_go_btn).performClick();
        idleUntil(() -> rows(list, 1).getData().size() == 1);
        assertEquals("居民花名册", ((SmartReportBean.DataBean.RowsBean) rows(list, 1).getData().get(0)).getName());
        tapRow(list, 0);
        SmartReportDetailActivity report = next(reports, SmartReportDetailActivity.class);
        TableLayout table = report.findViewById(R.id.table);
        // Row 0 is the header, so more than one child means at least one data row has been drawn.
        idleUntil(() -> table.getChildCount() > 1);
        assertEquals(List.of("姓名", "性别", "联系电话", "居住地址"), cells(table, 0));
        List<String> sun = null;
        // Rows are scanned rather than indexed, so the resident's place in the table does not
        // matter; with no match sun stays null and the next line fails with NullPointerException.
        for (int i = 1; i < table.getChildCount(); i++) {
            if (cells(table, i).get(0).equals("孙阿姨")) {
                sun = cells(table, i);
            }
        }
        assertEquals("女", sun.get(1));
        // The page counter must begin at 1/.
        assertTrue(((TextView) report.findViewById(R.id.num_text)).getText().toString().startsWith("1/"));

        report.findViewById(R.id.export).performClick();
        // String.valueOf turns a null toast text into "null", so the wait cannot throw before any
        // toast has been shown.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件所在位置："));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "爱信州").listFiles();
        // Exactly one file may sit in the folder, so a second export in the same run would fail
        // this count.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("file.xlsx"));
        String sheet = new String(readSheet(saved[0]), StandardCharsets.UTF_8);
        // Each check spans the end of one inline-string cell and the start of the next. It
        // therefore proves the order 姓名 then 性别 and 孙阿姨 then 女, not just that each word is
        // present.
        assertTrue(sheet.contains("<t>姓名</t></is></c><c t=\"inlineStr\"><is><t>性别</t>")
                && sheet.contains("<t>孙阿姨</t></is></c><c t=\"inlineStr\"><is><t>女</t>"));
    }

    private static List<String> cells(TableLayout table, int row) {
        List<String> out = new ArrayList<>();
        TableRow r = (TableRow) table.getChildAt(row);
        // Every child of the row is cast to TextView; the returned texts keep column order.
        for (int i = 0; i < r.getChildCount(); i++) {
            out.add(((TextView) r.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** The worksheet part of the saved workbook (an .xlsx is a zip of XML parts). */
    private static byte[] readSheet(File f) {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(f.toPath()))) {
            // Entries are walked in order until the first worksheet; readAllBytes then returns
            // only that entry's data.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().equals("xl/worksheets/sheet1.xml")) {
                    return zip.readAllBytes();
                }
            }
            // Reaching here means the zip had no first worksheet. An IOException is likewise
            // rethrown as AssertionError, so the test fails without declaring throws.
            throw new AssertionError("no worksheet in " + f);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}

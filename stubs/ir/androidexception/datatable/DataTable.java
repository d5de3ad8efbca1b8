// Replacement for the datatable library (not served here): a header line and one line per row, in columns
// sized by the header's weights.
package ir.androidexception.datatable;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.androidexception.datatable.model.DataTableHeader;
import ir.androidexception.datatable.model.DataTableRow;

import java.util.ArrayList;
import java.util.List;

public class DataTable extends LinearLayout {
    private DataTableHeader header;
    private List<DataTableRow> rows = new ArrayList<>();

    public DataTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeader(DataTableHeader header) {
        this.header = header;
    }

    public void setRows(ArrayList<DataTableRow> rows) {
        this.rows = rows;
    }

    /** Replaces what the table showed with the header and rows set last. */
    public void inflate(Context context) {
        removeAllViews();
        addLine(context, header.getNames(), Typeface.BOLD);
        for (DataTableRow row : rows) {
            addLine(context, row.getValues(), Typeface.NORMAL);
        }
    }

    private void addLine(Context context, List<String> values, int style) {
        LinearLayout line = new LinearLayout(context);
        for (int i = 0; i < values.size(); i++) {
            TextView cell = new TextView(context);
            cell.setText(values.get(i));
            cell.setTypeface(null, style);
            line.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, header.getWeights().get(i)));
        }
        addView(line);
    }
}

// Replacement for the datatable library (not served here): the values of one row, column by column.
package ir.androidexception.datatable.model;

import java.util.ArrayList;
import java.util.List;

public class DataTableRow {
    final List<String> values = new ArrayList<>();

    public List<String> getValues() {
        return values;
    }

    public static class Builder {
        private final DataTableRow row = new DataTableRow();

        public Builder value(String value) {
            row.values.add(value);
            return this;
        }

        public DataTableRow build() {
            return row;
        }
    }
}

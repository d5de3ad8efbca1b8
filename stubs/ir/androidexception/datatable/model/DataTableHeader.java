// Replacement for the datatable library (not served here): the column names and their width weights.
package ir.androidexception.datatable.model;

import java.util.ArrayList;
import java.util.List;

public class DataTableHeader {
    final List<String> names = new ArrayList<>();
    final List<Integer> weights = new ArrayList<>();

    public List<String> getNames() {
        return names;
    }

    public List<Integer> getWeights() {
        return weights;
    }

    public static class Builder {
        private final DataTableHeader header = new DataTableHeader();

        public Builder item(String name, int weight) {
            header.names.add(name);
            header.weights.add(weight);
            return this;
        }

        public DataTableHeader build() {
            return header;
        }
    }
}

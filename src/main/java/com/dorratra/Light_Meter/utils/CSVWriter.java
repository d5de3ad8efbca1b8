/*
 * Formats string arrays as CSV lines and writes each to the wrapped Writer, which this class owns
 * and closes.
 */
package com.dorratra.Light_Meter.utils;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes rows of a CSV file: values separated by commas, one row a line. A value holding a comma,
 * a quote or a line break is put in quotes, with its quotes doubled.
 */
public class CSVWriter {
    private final Writer writer;

    public CSVWriter(Writer writer) {
        this.writer = writer;
    }

    public void writeNext(String[] values) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            // Example: a"b becomes "a""b", while 107.64 goes out bare. A null value throws
            // NullPointerException here.
            if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
                value = "\"" + value.replace("\"", "\"\"") + "\"";
            }
            line.append(i == 0 ? "" : ",").append(value);
        }
        // The whole row is built first and written in one call, ending in a bare \n. An empty
        // array writes just the line break.
        writer.write(line.append('\n').toString());
    }

    public void close() throws IOException {
        writer.close();
    }
}

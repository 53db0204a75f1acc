/* Part of the backend stand-in (see StubServer): the in-memory tables, seeded from seed.json. */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables;

    Store(Map<String, List<Map<String, Object>>> seed) {
        tables = seed;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose column holds that value, or null. */
    public synchronized Map<String, Object> find(String table, String column, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(String.valueOf(row.get(column)))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row under a new "id" (one more than the largest). */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        int max = 0;
        for (Map<String, Object> r : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(String.valueOf(r.get("id"))));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.put("id", String.valueOf(max + 1));
        table(table).add(copy);
        return copy;
    }

    /** Page num (from 1) of size rows; null when past the end. */
    public static <T> List<T> page(List<T> all, int num, int size) {
        int from = (Math.max(num, 1) - 1) * size;
        if (from >= all.size() && from > 0) {
            return null;
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}

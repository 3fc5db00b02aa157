/*
 * Stand-in for ActiveAndroid's Join (com.activeandroid.query.Join, imported by the tree under the shrunk package
 * name activeandroid): the ON clause of an INNER JOIN.
 */
package activeandroid.query;

public final class Join {

    private final From from;
    private final String table;

    Join(From from, String table) {
        this.from = from;
        this.table = table;
    }

    public From on(String on) {
        from.joins.append(" INNER JOIN ").append(table).append(" ON ").append(on);
        return from;
    }
}

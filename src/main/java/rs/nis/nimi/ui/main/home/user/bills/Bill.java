/*
 * Immutable value holding a bill's name and its creation time in epoch milliseconds.
 */
package rs.nis.nimi.ui.main.home.user.bills;

public class Bill {
    public final String name;
    public final long creationTimeMillis;

    public Bill(String name, long creationTimeMillis) {
        this.name = name;
        this.creationTimeMillis = creationTimeMillis;
    }
}

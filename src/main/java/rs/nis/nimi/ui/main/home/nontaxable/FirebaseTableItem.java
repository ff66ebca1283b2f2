/*
 * Holds a table heading's ime value; Firebase fills it through the empty constructor and setter.
 */
package rs.nis.nimi.ui.main.home.nontaxable;

class FirebaseTableItem {

    private String ime;

    public FirebaseTableItem() { }

    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }
}

package rs.nis.nimi.ui.main.home.nontaxable;

/**
 * Firebase fills the "opis" and "vrednost" children of a heading's "stavke" here through the empty
 * constructor and setters.
 */
class FirebaseTableSubItem {

    private String opis;
    private String vrednost;

    public FirebaseTableSubItem() { }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getVrednost() {
        return vrednost;
    }

    public void setVrednost(String vrednost) {
        this.vrednost = vrednost;
    }
}

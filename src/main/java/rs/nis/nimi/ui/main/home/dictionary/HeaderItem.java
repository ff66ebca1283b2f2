/*
 * Letter label that starts each glossary section, shown with the header layout.
 */
package rs.nis.nimi.ui.main.home.dictionary;

public class HeaderItem extends DictionaryItem {

    public String letter;

    public HeaderItem(String letter) {
        this.letter = letter;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}

/*
 * Base for glossary list rows; getType picks the row layout.
 */
package rs.nis.nimi.ui.main.home.dictionary;

public abstract class DictionaryItem {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;

    public abstract int getType();
}

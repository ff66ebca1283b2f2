/*
 * A glossary term with its explanation, reported to the adapter as TYPE_CONTENT so it gets the
 * content row layout.
 */
package rs.nis.nimi.ui.main.home.dictionary;

public class ContentItem extends DictionaryItem {

    public String title;
    public String content;

    public ContentItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public int getType() {
        return TYPE_CONTENT;
    }
}

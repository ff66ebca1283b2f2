package rs.nis.nimi.util;

/**
 * This class is only for constants. It is used to avoid hard-coded values in
 * other classes.
 */
public class Constants {

    /**
     * Shared log tag for the util classes.
     */
    public static final String TAG = "GAGA";
    public static final String TABLE = "tabela";
    public static final String ITEMS = "stavke";
    public static final String NOTE = "napomena";
    public static final String TITLE = "naslov";
    public static final String NONTAXABLE_AMOUNTS = "NeoporeziviIznosi";
    /**
     * Root folder in Firebase Storage used by UploadHelper.getFileNameRef.
     */
    public static final String CLIENTS = "Klijenti";
}

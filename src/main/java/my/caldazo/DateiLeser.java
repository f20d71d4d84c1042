package my.caldazo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * DateiLeser.java
 * 
 * Liest die entpackte Kartendatei Zeile für Zeile. Fehler werden ausgegeben,
 * nicht geworfen; danach gibt es keine weiteren Zeilen.
 */
public class DateiLeser {

    private BufferedReader leser;
    private String naechsteZeile;
    private String pfad;

    public DateiLeser(String pfad)
    {
        this.pfad = pfad;
        try {
            leser = new BufferedReader(new FileReader(pfad));
            naechsteZeile = leser.readLine();
        } catch (IOException e) {
            System.err.println("Fehler: Kann nicht lesen "+pfad);
        }
    }

    public boolean nochMehrZeilen()
    {
        return naechsteZeile != null;
    }

    /**
     * Liefert die nächste Zeile und liest schon die folgende.
     */
    public String gibZeile()
    {
        String zeile = naechsteZeile;
        try {
            naechsteZeile = leser.readLine();
        } catch (IOException e) {
            naechsteZeile = null;
            System.err.println("Fehler: Kann nicht lesen "+pfad);
        }
        return zeile;
    }

    public void close()
    {
        try {
            if (leser != null) leser.close();
        } catch (IOException e) {}
    }
}

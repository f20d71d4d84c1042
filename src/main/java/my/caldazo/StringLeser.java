package my.caldazo;

import java.util.Locale;
import java.util.Random;
import java.util.ResourceBundle;

/**
 * StringLeser.java
 * 
 * Liest die Eigenschaften des Programms (resources/Eigenschaften) in der
 * aktuellen Sprache der Information, ohne auf die Sprache des Rechners auszuweichen.
 */
public class StringLeser {

    private ResourceBundle eigenschaften;
    private Random zufall = new Random();

    public StringLeser(Information info)
    {
        eigenschaften = ResourceBundle.getBundle("resources.Eigenschaften",
                Locale.forLanguageTag(info.getAktuelleSprache()),
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    }

    /**
     * Liefert den Text unter dem Namen.
     */
    public String getString(String name)
    {
        return eigenschaften.getString(name);
    }

    /**
     * Liefert eine Zufallszahl aus dem Bereich unter dem Namen, z.B. "20-80",
     * beide Grenzen eingeschlossen.
     */
    public int getRandomValue(String name)
    {
        String[] grenzen = getString(name).split("-");
        int von = Integer.parseInt(grenzen[0].trim());
        int bis = Integer.parseInt(grenzen[1].trim());

        return von + zufall.nextInt(bis - von + 1);
    }
}

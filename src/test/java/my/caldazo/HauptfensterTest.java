/*
 * Drives the real editor panel without a frame. The tests click menu items found by their text key
 * and dispatch synthetic mouse presses at field centres, then check the shared Information. The
 * tests cover painting and undo, the brush shapes, toggling the start flag, and the style, zoom
 * and language menus.
 */
package my.caldazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JScrollPane;

import org.junit.Test;

public class HauptfensterTest {

    private Information info = new Information();
    private Hauptfenster fenster = new Hauptfenster(info);

    /** Menüeintrag nach seinem Namen (Schlüssel des Textes) oder, ohne Namen, nach seinem Text */
    private AbstractButton eintrag(String name) {
        // Radius and zoom items have no name, so they are found by their visible text, such as "2"
        // or "50 %".
        for (Component menue : fenster.getMenueleiste().getComponents()) {
            for (Component knopf : ((JMenu) menue).getMenuComponents()) {
                if (knopf instanceof AbstractButton && (name.equals(knopf.getName()) || name.equals(((AbstractButton) knopf).getText())))
                    return (AbstractButton) knopf;
            }
        }
        throw new AssertionError("kein Menüeintrag " + name);
    }

    private JComponent karte() {
        // Component 0 is the scroll pane, the only child the constructor adds.
        return (JComponent) ((JScrollPane) fenster.getComponent(0)).getViewport().getView();
    }

    /** Drückt die Maus mitten auf dem Feld (x, y), bei 100 % */
    private void druecken(int x, int y) {
        int i = x - 1;
        // Mirrors feldFlaeche at 100 % and aims at the image centre. Field (3,2): i=2 is even, so
        // the column is shifted, giving px=177 and py=80+40+40=160. feldBei gives back i=177/71=2
        // and j=floorDiv(160-40,80)=1, so field (3,2).
        int px = i * 71 + 35, py = (y - 1) * 80 + (i % 2 != 0 ? 0 : 40) + 40;
        // dispatchEvent calls the listeners synchronously, so the assertions see the result right
        // away.
        karte().dispatchEvent(new MouseEvent(karte(), MouseEvent.MOUSE_PRESSED, 0, 0, px, py, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void mausMaltFeldUndRueckgaengigHoltEsZurueck() {
        eintrag("Wald").doClick();
        druecken(3, 2);
        assertEquals(Information.Wald, info.getFeld(3, 2).getFeldtyp());
        assertEquals(new Point(3, 2), info.getMausAufFeld());
        // The neighbour stays water: the starting brush paints only the pressed field.
        assertEquals(Information.Wasser, info.getFeld(3, 1).getFeldtyp());

        eintrag("Rueckgaengig").doClick();
        assertEquals(Information.Wasser, info.getFeld(3, 2).getFeldtyp());
    }

    private Set<Point> gemalt() {
        Set<Point> felder = new HashSet<Point>();
        for (int x = 1; x <= 10; x++)
            for (int y = 1; y <= 10; y++)
                if (info.getFeld(x, y).getFeldtyp() == Information.Berg) felder.add(new Point(x, y));
        return felder;
    }

    private static Set<Point> felder(int... xy) {
        Set<Point> felder = new HashSet<Point>();
        for (int k = 0; k < xy.length; k += 2) felder.add(new Point(xy[k], xy[k + 1]));
        return felder;
    }

    @Test
    public void pinselMitRadiusZweiRundUndQuadratisch() {
        eintrag("Berg").doClick();
        eintrag("2").doClick();
        druecken(3, 2);
        // x = 3 liegt eine halbe Zeile tiefer: die Nachbarspalten berühren die Zeilen 2 und 3
        assertEquals(felder(3, 1, 3, 2, 3, 3, 2, 2, 2, 3, 4, 2, 4, 3), gemalt());
        druecken(6, 6);
        // x = 6 liegt höher: die Nachbarspalten berühren die Zeilen 5 und 6
        assertTrue(gemalt().containsAll(felder(6, 5, 6, 6, 6, 7, 5, 5, 5, 6, 7, 5, 7, 6)));
        // The two round strokes do not overlap, so 7 + 7 fields.
        assertEquals(14, gemalt().size());

        eintrag("Rueckgaengig").doClick();
        // Each press is one undo step, so two undos clear both strokes before the square stroke of
        // 3 × 3 = 9 fields.
        eintrag("Rueckgaengig").doClick();
        eintrag("Quadratisch").doClick();
        druecken(3, 2);
        assertEquals(felder(2, 1, 2, 2, 2, 3, 3, 1, 3, 2, 3, 3, 4, 1, 4, 2, 4, 3), gemalt());
    }

    @Test
    public void startfeldWirdUmgeschaltet() {
        eintrag("Startfeld").doClick();
        druecken(5, 5);
        assertTrue(info.getFeld(5, 5).isStartFeld());
        // Toggling the start flag leaves the field's type alone.
        assertEquals(Information.Wasser, info.getFeld(5, 5).getFeldtyp());
        druecken(5, 5);
        assertFalse(info.getFeld(5, 5).isStartFeld());
    }

    @Test
    public void stilZoomUndSpracheWirken() throws Exception {
        eintrag("Retro").doClick();
        BufferedImage retro = ImageIO.read(getClass().getClassLoader().getResource("resources/Wiese.retro.gif"));
        assertEquals(retro.getRGB(50, 50), ((BufferedImage) info.getBild(Information.Wiese)).getRGB(50, 50));

        eintrag("50 %").doClick();
        assertEquals(50, info.getZoom());
        // At 50 %, konst(71) is 35 and konst(100) is 50; 299 gaps plus one full image.
        assertEquals(299 * 35 + 50, karte().getPreferredSize().width);

        eintrag("Englisch").doClick();
        assertEquals("en", info.getAktuelleSprache());
        // The labels change only through texteSetzen, which proves the item was registered under
        // its key.
        assertEquals("Undo", eintrag("Rueckgaengig").getText());
        eintrag("Deutsch").doClick();
        assertEquals("de", info.getAktuelleSprache());
        assertEquals("Rückgängig", eintrag("Rueckgaengig").getText());
    }
}
